package com.example.myapplication.model;

/**
 * One raw motion sample of a session, a row of gait_data_point.
 */
public class GaitDataPoint {
    private int id;
    private int sessionId;
    private long timestamp;
    private float accelX;
    private float accelY;
    private float accelZ;
    private float gyroX;
    private float gyroY;
    private float gyroZ;
    private float accelMagnitude;
    private int stepDetected;

    public void setId(int id) { this.id = id; }
    public int getSessionId() { return sessionId; }
    public void setSessionId(int sessionId) { this.sessionId = sessionId; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public float getAccelX() { return accelX; }
    public void setAccelX(float accelX) { this.accelX = accelX; }
    public float getAccelY() { return accelY; }
    public void setAccelY(float accelY) { this.accelY = accelY; }
    public float getAccelZ() { return accelZ; }
    public void setAccelZ(float accelZ) { this.accelZ = accelZ; }
    public float getGyroX() { return gyroX; }
    public void setGyroX(float gyroX) { this.gyroX = gyroX; }
    public float getGyroY() { return gyroY; }
    public void setGyroY(float gyroY) { this.gyroY = gyroY; }
    public float getGyroZ() { return gyroZ; }
    public void setGyroZ(float gyroZ) { this.gyroZ = gyroZ; }
    public float getAccelMagnitude() { return accelMagnitude; }
    public void setAccelMagnitude(float accelMagnitude) { this.accelMagnitude = accelMagnitude; }
    public int getStepDetected() { return stepDetected; }
    public void setStepDetected(int stepDetected) { this.stepDetected = stepDetected; }
}
