/*
 * Turns accelerometer and gyroscope readings into a posture state of "lying", "walking_using",
 * "sedentary" or none, and credits the time spent in each to OrientationSignalStore. Accelerometer
 * events drive the timing. When at least 5 s have passed, the state chosen at the last check is
 * recorded for the elapsed time, and then a new state is chosen. Gyroscope events only update the
 * last rotation magnitude. start must come before any data arrives, and stop records the pending
 * interval and resets so the next start begins fresh.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

/**
 * 使用手机传感器的姿态聚合器。
 * 按 5 秒切片判断姿态，并把各姿态耗时交给 OrientationSignalStore 累加。
 */
public class DeviceOrientationCollector implements SensorEventListener {

    private static final long SAMPLE_INTERVAL_MS = 5_000L;
    /**
     * The motion thresholds apply to the change in acceleration between samples and to gyroscope
     * magnitude. The flat and upright thresholds apply to |gravity z| / |gravity|. GRAVITY_ALPHA
     * moves the gravity estimate 15% toward each new reading.
     */
    private static final float MOVING_ACCEL_DELTA_THRESHOLD = 1.4f;
    private static final float MOVING_GYRO_THRESHOLD = 1.1f;
    private static final float FLAT_RATIO_THRESHOLD = 0.82f;
    private static final float UPRIGHT_RATIO_THRESHOLD = 0.45f;
    private static final float GRAVITY_ALPHA = 0.85f;

    private final Context context;
    private final int userId;
    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor gyroscope;
    private final PowerManager powerManager;
    private final float[] gravity = new float[3];
    private final float[] lastAccel = new float[3];

    private boolean running;
    private boolean hasAccelSample;
    private float accelDeltaMagnitude;
    private float lastGyroMagnitude;
    private long lastEvaluationMs;
    private String lastState = "";

    public DeviceOrientationCollector(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = sensorManager != null
                ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        this.gyroscope = sensorManager != null
                ? sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) : null;
        this.powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
    }

    /**
     * Needs an accelerometer, while the gyroscope is optional and motion then comes from
     * acceleration alone. The running flag prevents registering twice.
     */
    public void start() {
        if (running || sensorManager == null || accelerometer == null) return;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
        }
        running = true;
    }

    public void stop() {
        if (!running || sensorManager == null) return;

        long now = System.currentTimeMillis();
        // Flushes before unregistering so the time up to stop is credited.
        flushState(now);
        sensorManager.unregisterListener(this);
        running = false;
        // 重新启动时从新的首个样本开始计时，不把停止期间计入姿态耗时
        hasAccelSample = false;
        lastEvaluationMs = 0L;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            updateAcceleration(event.values);
            // The first sample after start only sets the baseline time and state, and no duration
            // is recorded.
            if (!hasAccelSample) {
                hasAccelSample = true;
                lastEvaluationMs = now;
                lastState = classifyState();
                return;
            }
            if (now - lastEvaluationMs >= SAMPLE_INTERVAL_MS) {
                // Credits the previous state, not the new one. With samples about every 200 ms, a
                // flush happens roughly every 5 s.
                flushState(now);
                lastState = classifyState();
                lastEvaluationMs = now;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            lastGyroMagnitude = magnitude(event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // 无需处理
    }

    private void flushState(long now) {
        // Time is dropped when there is no baseline or the last state is empty, for example while
        // the screen is off.
        if (lastEvaluationMs <= 0 || lastState == null || lastState.isEmpty()) return;
        long durationMs = now - lastEvaluationMs;
        if (durationMs <= 0) return;

        OrientationSignalStore.recordDuration(context, userId, lastEvaluationMs, lastState, durationMs);
    }

    private void updateAcceleration(float[] values) {
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // Gravity starts at zero, so after one reading of 9.81 its magnitude is only about 1.47.
        gravity[0] = gravity[0] * GRAVITY_ALPHA + x * (1f - GRAVITY_ALPHA);
        gravity[1] = gravity[1] * GRAVITY_ALPHA + y * (1f - GRAVITY_ALPHA);
        gravity[2] = gravity[2] * GRAVITY_ALPHA + z * (1f - GRAVITY_ALPHA);

        // The first sample becomes the baseline so the first change is not measured against zeros.
        if (!hasAccelSample) {
            lastAccel[0] = x;
            lastAccel[1] = y;
            lastAccel[2] = z;
            accelDeltaMagnitude = 0f;
            return;
        }

        accelDeltaMagnitude = magnitude(
                x - lastAccel[0],
                y - lastAccel[1],
                z - lastAccel[2]
        );
        lastAccel[0] = x;
        lastAccel[1] = y;
        lastAccel[2] = z;
    }

    private String classifyState() {
        // A non-interactive screen yields no state, so that time is never recorded.
        if (powerManager == null || !powerManager.isInteractive()) {
            return "";
        }

        float gravityMagnitude = magnitude(gravity[0], gravity[1], gravity[2]);
        // A gravity estimate still under 1, such as right after start from zero, gives no state.
        if (gravityMagnitude < 1f) {
            return "";
        }

        // Lying flat gives gravity near (0, 0, 9.8) and a ratio near 1, while held upright gives a
        // ratio near 0. A still phone with a ratio between 0.45 and 0.82 yields no state. A flat
        // phone with motion also yields none, because all three checks fail.
        float flatRatio = Math.abs(gravity[2]) / gravityMagnitude;
        boolean flatPose = flatRatio >= FLAT_RATIO_THRESHOLD;
        boolean uprightPose = flatRatio <= UPRIGHT_RATIO_THRESHOLD;
        boolean hasMotion = accelDeltaMagnitude >= MOVING_ACCEL_DELTA_THRESHOLD
                || lastGyroMagnitude >= MOVING_GYRO_THRESHOLD;

        if (flatPose && !hasMotion) {
            return "lying";
        }
        if (hasMotion && !flatPose) {
            return "walking_using";
        }
        if (uprightPose && !hasMotion) {
            return "sedentary";
        }
        return "";
    }

    private float magnitude(float x, float y, float z) {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
