/*
 * Records one activity-transition reading for a user: time, activity type, confidence and
 * transition type, with uploaded starting false.
 */
package com.example.myapplication.model;

public class PassiveActivityEvent {
    /**
     * The constructor does not set this, so it stays 0 until assigned.
     */
    public long id;
    public int userId;
    public long timestampMs;
    public String activityType;
    public int confidence;
    public String transitionType;
    public boolean uploaded;

    public PassiveActivityEvent(int userId, long timestampMs, String activityType, int confidence, String transitionType) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.activityType = activityType;
        this.confidence = confidence;
        this.transitionType = transitionType;
        this.uploaded = false;
    }
}
