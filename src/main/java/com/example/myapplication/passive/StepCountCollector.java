/*
 * Keeps a running count of today's steps. It prefers the hardware step counter, which reports a
 * cumulative total, and falls back to counting step-detector events. The counters are persisted in
 * SharedPreferences stamped with today's date and are also mirrored into a second, legacy
 * preferences file. The count is pushed to HealthIndicatorDao as a single "steps" row per calendar
 * day. The constructor restores state, start registers the sensor listeners, each event updates
 * and saves the counters and may sync, and stop unregisters the listeners and forces a final sync.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.model.HealthIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StepCountCollector implements SensorEventListener {

    private static final String PREFS_NAME = "PassiveStepCollectorPrefs";
    private static final String LEGACY_PREFS_NAME = "StepCounterPrefs";
    private static final String KEY_LAST_DATE = "lastDate";
    private static final String KEY_INITIAL_SENSOR_TOTAL = "initialSensorTotal";
    private static final String KEY_DAILY_STEPS = "dailySteps";
    private static final String KEY_DETECTOR_STEPS = "detectorSteps";
    private static final String KEY_LAST_SENSOR_TOTAL = "lastSensorTotal";

    private static final String LEGACY_KEY_LAST_DATE = "lastDate";
    private static final String LEGACY_KEY_INITIAL_STEP_COUNT = "initialStepCount";
    private static final String LEGACY_KEY_SESSION_STEPS = "sessionSteps";
    private static final String LEGACY_KEY_STEP_DETECTOR_COUNT = "stepDetectorCount";
    private static final String LEGACY_KEY_TOTAL_STEPS_TODAY = "totalStepsToday";

    private static final String STEP_TYPE = "steps";
    /**
     * A sync is skipped only while both of these hold: fewer than 5 new steps, and less than 2
     * minutes since the last sync.
     */
    private static final long DB_SYNC_INTERVAL_MS = TimeUnit.MINUTES.toMillis(2);
    private static final int DB_SYNC_STEP_DELTA = 5;

    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor stepCounterSensor;
    private final Sensor stepDetectorSensor;
    private final SharedPreferences prefs;
    private final SharedPreferences legacyPrefs;
    private final HealthIndicatorDao healthIndicatorDao;
    private final int userId;

    /**
     * -1 means no counter baseline has been taken yet today.
     */
    private int initialSensorTotal = -1;
    private int dailySteps = 0;
    private int detectorSteps = 0;
    private int lastSensorTotal = -1;
    /**
     * -1 means nothing has been synced in this instance, which forces the first sync through.
     */
    private int lastSyncedSteps = -1;
    private long lastSyncedAtMs = 0;
    private boolean running = false;

    public StepCountCollector(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.stepCounterSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER) : null;
        this.stepDetectorSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR) : null;
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.legacyPrefs = this.context.getSharedPreferences(LEGACY_PREFS_NAME, Context.MODE_PRIVATE);
        this.healthIndicatorDao = new HealthIndicatorDao(this.context);

        // loadState zeroes the counters in memory if the stored date is not today. resetIfNewDay
        // then saves those zeros under today's date.
        loadState();
        resetIfNewDay();
    }

    public void start() {
        // The running flag prevents registering the listener twice.
        if (running || sensorManager == null) return;
        resetIfNewDay();

        if (stepCounterSensor != null) {
            sensorManager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (stepDetectorSensor != null) {
            sensorManager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        saveState();
        // Forcing the sync writes today's row even when the count is zero.
        syncToDatabaseIfNeeded(true);
        running = true;
    }

    public void stop() {
        if (!running || sensorManager == null) return;
        sensorManager.unregisterListener(this);
        syncToDatabaseIfNeeded(true);
        saveState();
        running = false;
    }

    public boolean isAvailable() {
        return stepCounterSensor != null || stepDetectorSensor != null;
    }

    public int getDailySteps() {
        return dailySteps;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Checking the date on every event handles midnight passing while the listeners are
        // registered.
        resetIfNewDay();
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            handleStepCounterEvent(event);
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            handleStepDetectorEvent();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void handleStepCounterEvent(SensorEvent event) {
        // The step counter reports a float total. Casting it to int truncates any fraction.
        int sensorTotal = (int) event.values[0];
        // The first counter reading of the day sets a baseline that keeps steps already counted.
        // For example, a total of 10,500 with 120 daily steps gives a baseline of 10,380.
        if (initialSensorTotal == -1) {
            initialSensorTotal = sensorTotal - dailySteps;
        }
        // The total dropped below the baseline, as after a reboot, so the baseline is recomputed.
        // E.g. a total of 40 with 300 daily steps gives a baseline of -260, and the count
        // continues from 300.
        if (sensorTotal < initialSensorTotal) {
            initialSensorTotal = sensorTotal - dailySteps;
        }

        lastSensorTotal = sensorTotal;
        // The daily count never goes down within a day, even if the counter total moves backwards.
        int computedDaily = Math.max(0, sensorTotal - initialSensorTotal);
        if (computedDaily < dailySteps) {
            computedDaily = dailySteps;
        }
        dailySteps = computedDaily;
        // Raising the detector count to match means a switch to detector-only counting continues
        // from the current total instead of from a lower number.
        if (detectorSteps < dailySteps) {
            detectorSteps = dailySteps;
        }
        saveState();
        syncToDatabaseIfNeeded(false);
    }

    private void handleStepDetectorEvent() {
        // When a step counter exists, detector events are ignored so that steps are not counted
        // twice.
        if (stepCounterSensor != null) return;
        detectorSteps++;
        dailySteps = Math.max(dailySteps, detectorSteps);
        saveState();
        syncToDatabaseIfNeeded(false);
    }

    private void syncToDatabaseIfNeeded(boolean force) {
        long now = System.currentTimeMillis();
        // Example: if 100 steps were synced 60 s ago and there are now 103, the sync is skipped;
        // at 105 steps it runs.
        if (!force
                && lastSyncedSteps >= 0
                && (dailySteps - lastSyncedSteps) < DB_SYNC_STEP_DELTA
                && (now - lastSyncedAtMs) < DB_SYNC_INTERVAL_MS) {
            return;
        }

        String nowText = nowText();
        HealthIndicator latest = healthIndicatorDao.getLatestHealthIndicator(userId, STEP_TYPE);
        // A new row is inserted when there is no prior row or the latest row is from another date.
        // Otherwise today's row is updated in place, so each day keeps one row.
        if (latest == null || !isSameDate(latest.getRecordTime(), nowText)) {
            healthIndicatorDao.addHealthIndicator(new HealthIndicator(userId, STEP_TYPE, dailySteps, nowText));
        } else {
            // The stored value is compared as an int, so an unchanged count with the same type
            // causes no write.
            boolean changed = (int) latest.getIndicatorValue() != dailySteps;
            if (changed || !STEP_TYPE.equalsIgnoreCase(latest.getIndicatorType())) {
                latest.setIndicatorType(STEP_TYPE);
                latest.setIndicatorValue(dailySteps);
                latest.setRecordTime(nowText);
                healthIndicatorDao.updateHealthIndicator(latest);
            }
        }

        lastSyncedSteps = dailySteps;
        lastSyncedAtMs = now;
    }

    private void loadState() {
        String today = todayText();
        String storedDate = prefs.getString(KEY_LAST_DATE, "");
        if (!today.equals(storedDate)) {
            initialSensorTotal = -1;
            dailySteps = 0;
            detectorSteps = 0;
            lastSensorTotal = -1;
            return;
        }

        initialSensorTotal = prefs.getInt(KEY_INITIAL_SENSOR_TOTAL, -1);
        dailySteps = Math.max(0, prefs.getInt(KEY_DAILY_STEPS, 0));
        // If the detector key is missing, the detector count falls back to the restored daily
        // count.
        detectorSteps = Math.max(0, prefs.getInt(KEY_DETECTOR_STEPS, dailySteps));
        lastSensorTotal = prefs.getInt(KEY_LAST_SENSOR_TOTAL, -1);
    }

    private void resetIfNewDay() {
        String today = todayText();
        String storedDate = prefs.getString(KEY_LAST_DATE, "");
        if (today.equals(storedDate)) return;
        initialSensorTotal = -1;
        dailySteps = 0;
        detectorSteps = 0;
        saveState();
    }

    private void saveState() {
        String today = todayText();
        prefs.edit()
                .putString(KEY_LAST_DATE, today)
                .putInt(KEY_INITIAL_SENSOR_TOTAL, initialSensorTotal)
                .putInt(KEY_DAILY_STEPS, dailySteps)
                .putInt(KEY_DETECTOR_STEPS, detectorSteps)
                .putInt(KEY_LAST_SENSOR_TOTAL, lastSensorTotal)
                .apply();

        // The legacy file receives dailySteps under three separate keys; the detector count itself
        // is not mirrored there.
        legacyPrefs.edit()
                .putString(LEGACY_KEY_LAST_DATE, today)
                .putInt(LEGACY_KEY_INITIAL_STEP_COUNT, initialSensorTotal)
                .putInt(LEGACY_KEY_SESSION_STEPS, dailySteps)
                .putInt(LEGACY_KEY_STEP_DETECTOR_COUNT, dailySteps)
                .putInt(LEGACY_KEY_TOTAL_STEPS_TODAY, dailySteps)
                .apply();
    }

    private String todayText() {
        // Uses the device's current time zone, so the boundaries of a day move if the zone
        // changes.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private String nowText() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Compares the leading yyyy-MM-dd part of each timestamp. A null or short value counts as a
     * different day, which leads to a new row being inserted.
     */
    private boolean isSameDate(String t1, String t2) {
        if (t1 == null || t2 == null || t1.length() < 10 || t2.length() < 10) return false;
        return t1.substring(0, 10).equals(t2.substring(0, 10));
    }
}
