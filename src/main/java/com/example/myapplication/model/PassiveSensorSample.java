package com.example.myapplication.model;

/**
 * One raw sensor reading. value0..value3 hold the sensor's axes in its own units; unused ones stay
 * 0 (a microphone level is value0 in 0..1).
 */
public class PassiveSensorSample {
    public long id;
    public int userId;
    public long timestampMs;
    public String sensorType;
    public float value0;
    public float value1;
    public float value2;
    public float value3;
    public int accuracy;
    public boolean uploaded;

    public PassiveSensorSample(int userId, long timestampMs, String sensorType,
                               float value0, float value1, float value2, float value3, int accuracy) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.sensorType = sensorType;
        this.value0 = value0;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.accuracy = accuracy;
    }
}
