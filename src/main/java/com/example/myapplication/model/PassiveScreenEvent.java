/*
 * Records one screen event for a user with its time, type and an optional session duration.
 */
package com.example.myapplication.model;

public class PassiveScreenEvent {
    public long id;
    public int userId;
    public long timestampMs;
    public String eventType;
    /**
     * Boxed Long, so it may be null; unboxing a null throws NullPointerException.
     */
    public Long sessionDurationMs;
    public boolean uploaded;

    public PassiveScreenEvent(int userId, long timestampMs, String eventType, Long sessionDurationMs) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.eventType = eventType;
        this.sessionDurationMs = sessionDurationMs;
        this.uploaded = false;
    }
}
