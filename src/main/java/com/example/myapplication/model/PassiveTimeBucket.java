package com.example.myapplication.model;

/**
 * One chart bucket [startMs, endMs). The aggregators fill the counters; all start at 0.
 */
public class PassiveTimeBucket {
    public long startMs;
    public long endMs;
    public String label;
    public int steps;
    public int screenOnMinutes;
    public long screenOnDurationMs;
    public int unlockCount;
    public int chargingEvents;
    public int walkingMinutes;
    public int runningMinutes;
    public int stillMinutes;
    public int vehicleMinutes;
    public int tapCount;

    public PassiveTimeBucket(long startMs, long endMs, String label) {
        this.startMs = startMs;
        this.endMs = endMs;
        this.label = label;
    }
}
