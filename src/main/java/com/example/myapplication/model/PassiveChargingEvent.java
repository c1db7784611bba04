/*
 * Records a charging event with its time, event type and battery level; uploaded starts false.
 */
package com.example.myapplication.model;

public class PassiveChargingEvent {
    public long id;
    public int userId;
    public long timestampMs;
    public String eventType;
    public int batteryLevel;
    public boolean uploaded;

    public PassiveChargingEvent(int userId, long timestampMs, String eventType, int batteryLevel) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.eventType = eventType;
        // batteryLevel is stored without a range check.
        this.batteryLevel = batteryLevel;
        this.uploaded = false;
    }
}
