/*
 * Counts the day's steps with the device step counter, falling back to step detector events, and
 * keeps the count across restarts in SharedPreferences. The constructor looks up both sensors and
 * loads the saved baseline and session count if they were saved under today's date; otherwise it
 * resets them. startTracking registers both sensors and replays any saved count to the listener;
 * stopTracking unregisters, saves and drops the listener. A counter event sets the session count
 * as the raw value minus a saved baseline, while detector events only add to the count when no
 * counter sensor exists.
 */
package com.example.myapplication.sensors;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StepCounterManager implements SensorEventListener {
    private static final String TAG = "StepCounterManager";

    /**
     * Null when the system returns no sensor service, in which case both sensor fields stay null
     * and tracking reports the sensors as unavailable.
     */
    private SensorManager sensorManager;
    private Sensor stepCounterSensor;
    private Sensor stepDetectorSensor;

    private StepCounterListener listener;

    // ⭐ SHARED PREFERENCES để lưu trữ
    private SharedPreferences prefs;
    private static final String PREFS_NAME = "StepCounterPrefs";
    private static final String KEY_INITIAL_STEP_COUNT = "initialStepCount";
    private static final String KEY_SESSION_STEPS = "sessionSteps";
    private static final String KEY_LAST_DATE = "lastDate";

    /**
     * -1 means no baseline yet; the next counter event becomes the baseline.
     */
    private int initialStepCount = -1;
    private int currentSessionSteps = 0;
    /**
     * The raw counter value of the latest event. It is not persisted, so it is 0 after
     * construction until a counter event arrives.
     */
    private int totalStepsToday = 0;
    private int stepDetectorCount = 0;
    /**
     * Fixed when the data is loaded in the constructor; saveData always writes this date, not the
     * current one.
     */
    private String dataDate;

    public interface StepCounterListener {
        void onStepCountChanged(int sessionSteps, int totalSteps);
        void onStepDetected();
        void onSensorNotAvailable();
    }

    public StepCounterManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initializeSensors();
        loadSavedData();
    }

    private void initializeSensors() {
        if (sensorManager == null) {
            Log.e(TAG, "SensorManager not available");
            return;
        }

        stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        stepDetectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);

        if (stepCounterSensor != null) {
            Log.d(TAG, "✓ Step Counter Available: " + stepCounterSensor.getName());
        } else {
            Log.w(TAG, "✗ Step Counter Not Available");
        }

        if (stepDetectorSensor != null) {
            Log.d(TAG, "✓ Step Detector Available: " + stepDetectorSensor.getName());
        } else {
            Log.w(TAG, "✗ Step Detector Not Available");
        }
    }

    // ⭐ LƯU TRỮ DỮ LIỆU
    private void loadSavedData() {
        // Kiểm tra xem có phải ngày mới không
        String currentDate = getCurrentDate();
        // The default empty string never equals a formatted date, so a first run takes the reset
        // branch.
        String lastDate = prefs.getString(KEY_LAST_DATE, "");
        dataDate = currentDate;

        if (currentDate.equals(lastDate)) {
            // Cùng ngày, load dữ liệu đã lưu
            initialStepCount = prefs.getInt(KEY_INITIAL_STEP_COUNT, -1);
            currentSessionSteps = prefs.getInt(KEY_SESSION_STEPS, 0);
            Log.d(TAG, "📂 Loaded saved data - Initial: " + initialStepCount +
                    ", Session: " + currentSessionSteps);
        } else {
            // Ngày mới, reset
            Log.d(TAG, "📅 New day detected, resetting counters");
            resetForNewDay();
        }
    }

    /**
     * apply() writes asynchronously; all three keys go in one edit so they stay consistent with
     * each other.
     */
    private void saveData() {
        prefs.edit()
                .putInt(KEY_INITIAL_STEP_COUNT, initialStepCount)
                .putInt(KEY_SESSION_STEPS, currentSessionSteps)
                .putString(KEY_LAST_DATE, dataDate)
                .apply();
    }

    /**
     * Uses the device's default time zone, so the day boundary follows local midnight.
     */
    private String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }

    /**
     * Saves right away so the stored values from the old day are replaced along with the date.
     */
    private void resetForNewDay() {
        initialStepCount = -1;
        currentSessionSteps = 0;
        stepDetectorCount = 0;
        saveData();
    }

    public boolean isStepCounterAvailable() {
        return stepCounterSensor != null || stepDetectorSensor != null;
    }

    /**
     * The listener is stored even when no sensor exists, so onSensorNotAvailable reaches it before
     * the early return.
     */
    public void startTracking(StepCounterListener listener) {
        this.listener = listener;

        if (!isStepCounterAvailable()) {
            Log.e(TAG, "No step sensors available");
            if (listener != null) {
                listener.onSensorNotAvailable();
            }
            return;
        }

        // ⭐ GỬI DỮ LIỆU ĐÃ LƯU NGAY
        if (listener != null && currentSessionSteps > 0) {
            listener.onStepCountChanged(currentSessionSteps, totalStepsToday);
            Log.d(TAG, "🔄 Restored session steps: " + currentSessionSteps);
        }

        // Đăng ký Step Counter (ưu tiên)
        if (stepCounterSensor != null) {
            // Both sensors are registered to this object when present; with a counter present,
            // detector events only produce onStepDetected.
            boolean registered = sensorManager.registerListener(
                    this,
                    stepCounterSensor,
                    SensorManager.SENSOR_DELAY_UI  // ⭐ UI mode = update nhanh
            );
            Log.d(TAG, "Step Counter registered: " + registered);
        }

        // Đăng ký Step Detector (backup)
        if (stepDetectorSensor != null) {
            boolean registered = sensorManager.registerListener(
                    this,
                    stepDetectorSensor,
                    SensorManager.SENSOR_DELAY_UI
            );
            Log.d(TAG, "Step Detector registered: " + registered);
        }

        Log.d(TAG, "===== Started tracking steps =====");
    }

    public void stopTracking() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        saveData();  // ⭐ Lưu dữ liệu khi dừng
        listener = null;
        Log.d(TAG, "===== Stopped tracking (data saved) =====");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // While no listener is set, events are ignored entirely, including the first counter value
        // that would set the baseline.
        if (listener == null) return;

        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            handleStepCounter(event);
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            handleStepDetector();
        }
    }

    private void handleStepCounter(SensorEvent event) {
        // The step counter reports a cumulative count as a float, which is cast to int.
        int totalSteps = (int) event.values[0];

        // Lưu initial step count lần đầu
        if (initialStepCount == -1) {
            // For example, a first reading of 5000 gives a baseline of 5000 and a session count of
            // 0; a later 5012 gives 12.
            initialStepCount = totalSteps;
            Log.d(TAG, "▶ Initial step count: " + initialStepCount);
            saveData();  // ⭐ Lưu ngay
        } else if (totalSteps < initialStepCount) {
            // The counter restarted after a reboot, so the baseline moves to keep the session count.
            initialStepCount = totalSteps - currentSessionSteps;
            saveData();
        }

        currentSessionSteps = totalSteps - initialStepCount;
        totalStepsToday = totalSteps;

        Log.d(TAG, "📊 Steps - Session: " + currentSessionSteps + ", Total: " + totalSteps);

        if (listener != null) {
            listener.onStepCountChanged(currentSessionSteps, totalSteps);
        }

        // Lưu mỗi 10 bước
        if (currentSessionSteps % 10 == 0) {
            saveData();
        }
    }

    private void handleStepDetector() {
        // Kept only in memory and cleared by resetForNewDay and resetSessionSteps.
        stepDetectorCount++;
        Log.d(TAG, "👣 Step detected! Count: " + stepDetectorCount);

        if (listener != null) {
            listener.onStepDetected();

            // Nếu không có Step Counter, dùng Detector làm step count
            if (stepCounterSensor == null) {
                // Without a counter sensor, detector events alone set the count. Each detected
                // step adds to the session count, including one restored from storage.
                currentSessionSteps++;
                // In this mode the detector count is passed in place of the raw counter total.
                listener.onStepCountChanged(currentSessionSteps, stepDetectorCount);

                // Lưu mỗi 10 bước
                if (stepDetectorCount % 10 == 0) {
                    saveData();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Any sensor other than the step counter is reported as the step detector.
        String sensorName = sensor.getType() == Sensor.TYPE_STEP_COUNTER ?
                "Step Counter" : "Step Detector";
        String accuracyStr;

        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracyStr = "HIGH";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracyStr = "MEDIUM";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracyStr = "LOW";
                break;
            // Covers SENSOR_STATUS_UNRELIABLE and any other value.
            default:
                accuracyStr = "UNRELIABLE";
        }
        Log.d(TAG, sensorName + " accuracy: " + accuracyStr);
    }

    /**
     * Sensors stay registered; the next counter event becomes the new baseline and restarts the
     * session at 0.
     */
    public void resetSessionSteps() {
        initialStepCount = -1;
        currentSessionSteps = 0;
        stepDetectorCount = 0;
        saveData();  // ⭐ Lưu sau khi reset
        Log.d(TAG, "🔄 Manual reset - Session step count cleared");
    }

    public int getCurrentSessionSteps() {
        return currentSessionSteps;
    }

    public int getTotalStepsToday() {
        return totalStepsToday;
    }
}
