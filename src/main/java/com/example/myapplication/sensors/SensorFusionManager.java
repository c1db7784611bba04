package com.example.myapplication.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * SensorFusionManager - accelerometer + gyroscope
 */
public class SensorFusionManager implements SensorEventListener {

    private static final String TAG = "SensorFusionManager";

    // ========== SENSOR DATA STORAGE ==========
    private float[] accelData = new float[3];
    private float[] gyroData = new float[3];
    private float[] gravityData = new float[3];
    private float[] linearAcceleration = new float[3];
    private float[] deviceOrientation = new float[3];

    // Timestamps of the last received events
    private long lastAccelTimestamp = 0;
    private long lastGyroTimestamp = 0;

    // Sensors
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor gyroscope;

    // Alpha for low-pass filter (gravity separation)
    private static final float ALPHA = 0.8f;

    // Flags
    private boolean accelAvailable = false;
    private boolean gyroAvailable = false;

    // ========== CONSTRUCTOR ==========
    public SensorFusionManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Both flags stay false when there is no SensorManager, and start() then returns early.
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

            accelAvailable = (accelerometer != null);
            gyroAvailable = (gyroscope != null);

            Log.d(TAG, "Accelerometer available: " + accelAvailable);
            Log.d(TAG, "Gyroscope available: " + gyroAvailable);
        }
    }

    // ========== LIFECYCLE ==========
    public void start() {
        if (sensorManager == null) {
            Log.e(TAG, "SensorManager not available");
            return;
        }

        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            Log.d(TAG, "Started accelerometer");
        }

        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            Log.d(TAG, "Started gyroscope");
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // This removes the listener from both sensors at once.
            sensorManager.unregisterListener(this);
            Log.d(TAG, "Stopped sensors");
        }
    }

    // ========== SENSOR EVENT HANDLING ==========
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            handleAccelerometerData(event);
        } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            handleGyroscopeData(event);
        }
    }

    private void handleAccelerometerData(SensorEvent event) {
        // Copy raw accelerometer data
        System.arraycopy(event.values, 0, accelData, 0, 3);
        lastAccelTimestamp = event.timestamp;

        // Apply low-pass filter to separate gravity from linear acceleration
        gravityData[0] = ALPHA * gravityData[0] + (1 - ALPHA) * accelData[0];
        gravityData[1] = ALPHA * gravityData[1] + (1 - ALPHA) * accelData[1];
        gravityData[2] = ALPHA * gravityData[2] + (1 - ALPHA) * accelData[2];

        // Linear acceleration = raw acceleration - gravity
        linearAcceleration[0] = accelData[0] - gravityData[0];
        linearAcceleration[1] = accelData[1] - gravityData[1];
        linearAcceleration[2] = accelData[2] - gravityData[2];

        // Estimate device orientation
        estimateDeviceOrientation();
    }

    /**
     * Gyroscope values are only stored; they do not feed gravity or orientation.
     */
    private void handleGyroscopeData(SensorEvent event) {
        // Copy raw gyroscope data (rotation rate in rad/s)
        System.arraycopy(event.values, 0, gyroData, 0, 3);
        lastGyroTimestamp = event.timestamp;
    }

    /**
     * Angles are in radians and come only from the filtered gravity vector. Lying flat with
     * gravity (0, 0, 9.81) gives roll 0 and pitch 0, and held with gravity on +Y gives roll π/2.
     * Yaw is always 0.
     */
    private void estimateDeviceOrientation() {
        // Estimate device tilt from gravity vector
        // This gives us an idea of how the device is oriented

        // Roll (rotation around X-axis)
        deviceOrientation[0] = (float) Math.atan2(gravityData[1],
                Math.sqrt(gravityData[0] * gravityData[0] + gravityData[2] * gravityData[2]));

        // Pitch (rotation around Y-axis)
        deviceOrientation[1] = (float) Math.atan2(-gravityData[0],
                Math.sqrt(gravityData[1] * gravityData[1] + gravityData[2] * gravityData[2]));

        // Yaw (rotation around Z-axis) - cannot estimate without magnetometer
        deviceOrientation[2] = 0.0f;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Only the accelerometer and gyroscope are registered, so any other type is labelled
        // Gyroscope.
        String sensorName = (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
                ? "Accelerometer" : "Gyroscope";
        Log.d(TAG, sensorName + " accuracy changed: " + accuracy);
    }

    // ========== DATA ACCESS ==========

    /**
     * Fused sensor data - all sensors in one object
     */
    public static class FusedSensorData {
        public final float[] rawAcceleration;      // [x, y, z] in m/s²
        public final float[] rotationRate;         // [x, y, z] in rad/s
        public final float[] linearAcceleration;   // Gravity removed
        public final float[] gravity;              // Gravity component
        public final float[] orientation;          // Device orientation [roll, pitch, yaw]

        public FusedSensorData(float[] rawAccel, float[] gyro, float[] linearAccel,
                               float[] gravity, float[] orientation) {
            // The arrays are stored as passed, without copying.
            this.rawAcceleration = rawAccel;
            this.rotationRate = gyro;
            this.linearAcceleration = linearAccel;
            this.gravity = gravity;
            this.orientation = orientation;
        }

        /**
         * Get magnitude of linear acceleration (motion without gravity)
         */
        public float getLinearAccelerationMagnitude() {
            return (float) Math.sqrt(
                    linearAcceleration[0] * linearAcceleration[0] +
                            linearAcceleration[1] * linearAcceleration[1] +
                            linearAcceleration[2] * linearAcceleration[2]
            );
        }

        /**
         * Get magnitude of raw acceleration
         */
        public float getRawAccelerationMagnitude() {
            return (float) Math.sqrt(
                    rawAcceleration[0] * rawAcceleration[0] +
                            rawAcceleration[1] * rawAcceleration[1] +
                            rawAcceleration[2] * rawAcceleration[2]
            );
        }

        /**
         * Get vertical acceleration (Z-axis linear acceleration)
         */
        public float getVerticalAcceleration() {
            // Z is the device axis, so it matches world vertical only when the device lies flat.
            return linearAcceleration[2];
        }

        /**
         * Check if device is stationary (based on linear acceleration)
         */
        public boolean isStationary(float threshold) {
            // The threshold is in m/s² and is compared with the gravity-removed magnitude.
            return getLinearAccelerationMagnitude() < threshold;
        }
    }

    /**
     * Get all sensor data as a single object
     */
    public FusedSensorData getFusedData() {
        // The clones keep this snapshot unchanged by later sensor events.
        return new FusedSensorData(
                accelData.clone(),
                gyroData.clone(),
                linearAcceleration.clone(),
                gravityData.clone(),
                deviceOrientation.clone()
        );
    }

    /**
     * Get raw accelerometer data (includes gravity)
     */
    public float[] getAccelData() {
        return accelData.clone();
    }

    /**
     * Get gyroscope data (rotation rate in rad/s)
     */
    public float[] getGyroData() {
        return gyroData.clone();
    }

    /**
     * Get linear acceleration (gravity removed)
     * Useful for analyzing motion without gravity influence
     */
    public float[] getLinearAcceleration() {
        return linearAcceleration.clone();
    }

    /**
     * Get gravity vector
     */
    public float[] getGravity() {
        return gravityData.clone();
    }

    /**
     * Get estimated device orientation in radians
     */
    public float[] getDeviceOrientation() {
        return deviceOrientation.clone();
    }

    /**
     * Check if accelerometer is available
     */
    public boolean isAccelerometerAvailable() {
        return accelAvailable;
    }

    /**
     * Check if gyroscope is available
     */
    public boolean isGyroscopeAvailable() {
        return gyroAvailable;
    }

    /**
     * Check if sensor data has been received from the available sensors
     */
    public boolean isDataReady() {
        // Timestamps stay 0 until the first event. Without a gyroscope, only accelerometer data is
        // required.
        return lastAccelTimestamp > 0 && (!gyroAvailable || lastGyroTimestamp > 0);
    }
}
