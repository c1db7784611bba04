/*
 * Turns accelerometer and gyroscope readings into a per-second motion score and summarizes a sleep
 * session from them. startSession resets state and registers for sensor events; each event adds to
 * the sums for the current window. When an event arrives at least one window after the window
 * began, analyzeWindow classifies the window as quiet, movement or disturbance, updates the
 * counters and quiet runs, and pushes a live update. stopSession unregisters, builds the summary
 * from the counters, saves the rounded score and hands the summary to the listener.
 */
package com.example.myapplication.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.example.myapplication.R;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepMotionAnalyzer implements SensorEventListener {

    /**
     * A window closes only inside onSensorChanged, at the first event that arrives 1000 ms or more
     * after the window began.
     */
    private static final long WINDOW_MS = 1000;
    /**
     * A movement or disturbance adds to its count at most once per 15 seconds, but every such
     * window is still classified and breaks the quiet run.
     */
    private static final long EVENT_DEBOUNCE_MS = 15000;
    /**
     * The intensity threshold for movement runs from 1.2 up to, but not including, the disturbance
     * threshold.
     */
    private static final float MOVEMENT_THRESHOLD = 1.2f;
    private static final float DISTURBANCE_THRESHOLD = 2.4f;
    /**
     * Intensity is divided by this value and capped at 1 to give a display level in [0, 1].
     */
    private static final float MAX_DISPLAY_INTENSITY = 5.0f;

    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor gyroscope;

    /**
     * Replaced on every startSession call, even one that returns early, so a second call swaps the
     * listener of a running session.
     */
    private SleepSessionListener listener;
    private boolean recording;
    private long sessionStartMs;
    private long sessionEndMs;
    private long windowStartMs;
    /**
     * The previous accelerometer reading, so each sample adds the size of its change rather than
     * its absolute value, which includes gravity.
     */
    private float lastAx;
    private float lastAy;
    private float lastAz;
    private float accelDeltaSum;
    private float gyroMagnitudeSum;
    private int accelSamples;
    private int gyroSamples;
    /**
     * False until the first accelerometer sample after reset(); resetWindow leaves it set, so the
     * delta across a window boundary is counted in the new window.
     */
    private boolean hasAccel;
    private int movementCount;
    private int disturbanceCount;
    private int totalWindows;
    private int quietWindows;
    /**
     * Counted in windows of roughly one second each, which buildSummary converts to minutes.
     */
    private int longestQuietRun;
    private int currentQuietRun;
    /**
     * Reset to 0, so the first qualifying window of a session always counts because now minus 0
     * exceeds the debounce.
     */
    private long lastMovementEventMs;
    private long lastDisturbanceEventMs;
    /**
     * Holds one entry per analyzed window, with its type and display level; cleared by reset().
     */
    private final List<SleepEvent> events = new ArrayList<>();

    public interface SleepSessionListener {
        void onRealTimeUpdate(SleepRealTimeData realTimeData);
        void onSessionComplete(SleepSessionSummary summary);
    }

    public enum EventType {
        QUIET,
        MOVEMENT,
        DISTURBANCE
    }

    public static class SleepEvent {
        public final EventType type;
        public final long timestamp;
        public final float intensity;

        public SleepEvent(EventType type, long timestamp, float intensity) {
            this.type = type;
            this.timestamp = timestamp;
            this.intensity = intensity;
        }
    }

    public static class SleepRealTimeData {
        public final long duration;
        public final int movementEvents;
        public final int disturbances;
        public final float currentMotionLevel;
        public final String currentStatus;

        public SleepRealTimeData(long duration, int movementEvents, int disturbances,
                                 float currentMotionLevel, String currentStatus) {
            this.duration = duration;
            this.movementEvents = movementEvents;
            this.disturbances = disturbances;
            this.currentMotionLevel = currentMotionLevel;
            this.currentStatus = currentStatus;
        }
    }

    public static class SleepSessionSummary {
        public long startTime;
        public long endTime;
        public long totalDuration;
        public int totalMovementEvents;
        public int totalDisturbances;
        public float sleepQualityScore;
        public String sleepQuality;
        public float quietPercentage;
        public int longestQuietMinutes;
        public List<String> recommendations = new ArrayList<>();
    }

    /**
     * Keeps the application context; the sensors are looked up once and stay null if the device or
     * the sensor service lacks them.
     */
    public SleepMotionAnalyzer(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        gyroscope = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
    }

    public void startSession(SleepSessionListener listener) {
        this.listener = listener;
        // Without an accelerometer the session never starts and no callback fires; the gyroscope
        // is optional.
        if (recording || sensorManager == null || accelerometer == null) {
            return;
        }

        reset();
        recording = true;
        sessionStartMs = System.currentTimeMillis();
        windowStartMs = sessionStartMs;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Does nothing unless a session is recording, so the summary is built and saved once per
     * session.
     */
    public void stopSession() {
        if (!recording) {
            return;
        }

        recording = false;
        sessionEndMs = System.currentTimeMillis();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        SleepSessionSummary summary = buildSummary();
        // Stores the score rounded to a whole number, for example 86.5 becomes 87.
        new SharedPreferencesUtil(context).putInt("sleep_motion_last_score", Math.round(summary.sleepQualityScore));
        if (listener != null) {
            listener.onSessionComplete(summary);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive after stopSession but before the unregistration takes effect are
        // dropped here.
        if (!recording || event == null || event.sensor == null) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            recordAcceleration(event.values);
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            // The gyroscope reports angular speed, so its magnitude is used directly rather than
            // as a change between samples.
            gyroMagnitudeSum += magnitude(event.values[0], event.values[1], event.values[2]);
            gyroSamples++;
        }

        long now = System.currentTimeMillis();
        if (now - windowStartMs >= WINDOW_MS) {
            analyzeWindow(now);
            resetWindow(now);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void recordAcceleration(float[] values) {
        float ax = values[0];
        float ay = values[1];
        float az = values[2];

        if (hasAccel) {
            accelDeltaSum += magnitude(ax - lastAx, ay - lastAy, az - lastAz);
            accelSamples++;
        } else {
            hasAccel = true;
        }

        lastAx = ax;
        lastAy = ay;
        lastAz = az;
    }

    /**
     * Intensity is the mean acceleration change plus 0.7 times the mean gyroscope magnitude. For
     * example, a mean change of 1.0 and a gyroscope mean of 0.5 give 1.35, a movement window with
     * a display level of 1.35 / 5 = 0.27. A window with no samples scores 0 and counts as quiet.
     */
    private void analyzeWindow(long now) {
        float accelIntensity = accelSamples > 0 ? accelDeltaSum / accelSamples : 0.0f;
        float gyroIntensity = gyroSamples > 0 ? gyroMagnitudeSum / gyroSamples : 0.0f;
        float intensity = accelIntensity + (0.7f * gyroIntensity);
        float displayLevel = Math.min(1.0f, intensity / MAX_DISPLAY_INTENSITY);

        totalWindows++;
        EventType type = EventType.QUIET;
        if (intensity >= DISTURBANCE_THRESHOLD) {
            type = EventType.DISTURBANCE;
            if (now - lastDisturbanceEventMs >= EVENT_DEBOUNCE_MS) {
                disturbanceCount++;
                lastDisturbanceEventMs = now;
            }
        } else if (intensity >= MOVEMENT_THRESHOLD) {
            type = EventType.MOVEMENT;
            if (now - lastMovementEventMs >= EVENT_DEBOUNCE_MS) {
                movementCount++;
                lastMovementEventMs = now;
            }
        }

        // Only quiet windows extend the run, and the longest run is updated as it grows, so a run
        // still open when the session stops is included.
        if (type == EventType.QUIET) {
            quietWindows++;
            currentQuietRun++;
            longestQuietRun = Math.max(longestQuietRun, currentQuietRun);
        } else {
            currentQuietRun = 0;
        }

        events.add(new SleepEvent(type, now, displayLevel));

        if (listener != null) {
            listener.onRealTimeUpdate(new SleepRealTimeData(
                    now - sessionStartMs,
                    movementCount,
                    disturbanceCount,
                    displayLevel,
                    statusFor(type)));
        }
    }

    /**
     * Reads the counters left by the last analyzed window; sessionEndMs must already be set by
     * stopSession.
     */
    private SleepSessionSummary buildSummary() {
        SleepSessionSummary summary = new SleepSessionSummary();
        summary.startTime = sessionStartMs;
        summary.endTime = sessionEndMs;
        summary.totalDuration = sessionEndMs - sessionStartMs;
        summary.totalMovementEvents = movementCount;
        summary.totalDisturbances = disturbanceCount;
        // For example, 540 quiet windows out of 600 give 90%.
        summary.quietPercentage = totalWindows > 0 ? (quietWindows * 100.0f) / totalWindows : 0.0f;
        // Treats each window as one second, so 90 quiet windows give 1.5 minutes, which rounds to
        // 2.
        summary.longestQuietMinutes = Math.round(longestQuietRun / 60.0f);
        summary.sleepQualityScore = calculateScore(summary);
        summary.sleepQuality = qualityFor(summary.sleepQualityScore);
        addRecommendations(summary);
        return summary;
    }

    /**
     * For example, 3 disturbances cost 12, 10 movements cost 15 and 90% quiet adds 13.5, giving
     * 86.5. Each penalty is capped, and the result is clamped to [0, 100]; a session with no
     * events and 100% quiet would reach 115 before clamping.
     */
    private float calculateScore(SleepSessionSummary summary) {
        float score = 100.0f;
        score -= Math.min(35.0f, summary.totalDisturbances * 4.0f);
        score -= Math.min(25.0f, summary.totalMovementEvents * 1.5f);
        score += Math.min(15.0f, summary.quietPercentage * 0.15f);
        return Math.max(0.0f, Math.min(100.0f, score));
    }

    /**
     * Score bands: 85 and above, 70 to below 85, 50 to below 70, and below 50.
     */
    private String qualityFor(float score) {
        if (score >= 85) {
            return context.getString(R.string.quality_excellent);
        }
        if (score >= 70) {
            return context.getString(R.string.quality_good);
        }
        if (score >= 50) {
            return context.getString(R.string.quality_fair);
        }
        return context.getString(R.string.quality_poor);
    }

    private void addRecommendations(SleepSessionSummary summary) {
        if (summary.totalDisturbances > 8) {
            summary.recommendations.add(context.getString(R.string.sleep_motion_rec_disturbance));
        }
        if (summary.totalMovementEvents > 20) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_movement_high));
        }
        if (summary.quietPercentage > 80.0f) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_quality_good));
        }
        // Ensures the summary always carries at least one recommendation.
        if (summary.recommendations.isEmpty()) {
            summary.recommendations.add(context.getString(R.string.sleep_motion_rec_position));
        }
    }

    private String statusFor(EventType type) {
        switch (type) {
            case DISTURBANCE:
                return context.getString(R.string.sleep_motion_disturbance);
            case MOVEMENT:
                return context.getString(R.string.sleep_active);
            default:
                return context.getString(R.string.sleep_quiet);
        }
    }

    /**
     * Clears the session totals and opens a fresh window; sessionStartMs is set by startSession
     * right after this call.
     */
    private void reset() {
        hasAccel = false;
        movementCount = 0;
        disturbanceCount = 0;
        quietWindows = 0;
        totalWindows = 0;
        longestQuietRun = 0;
        currentQuietRun = 0;
        lastMovementEventMs = 0;
        lastDisturbanceEventMs = 0;
        events.clear();
        resetWindow(System.currentTimeMillis());
    }

    private void resetWindow(long now) {
        windowStartMs = now;
        accelDeltaSum = 0;
        gyroMagnitudeSum = 0;
        accelSamples = 0;
        gyroSamples = 0;
    }

    /**
     * Euclidean length of a three-axis vector.
     */
    private float magnitude(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
