/*
 * Records one call-log entry for a user by its callLogId, time, duration in seconds and call type.
 */
package com.example.myapplication.model;

public class PassiveCallLogEvent {
    public long id;
    public int userId;
    public String date;
    public long callLogId;
    public long timestampMs;
    public int durationSeconds;
    public String callType;
    public boolean uploaded;

    /**
     * uploaded and id are not touched here, so they keep the Java defaults false and 0.
     */
    public PassiveCallLogEvent(int userId, String date, long callLogId, long timestampMs, int durationSeconds, String callType) {
        this.userId = userId;
        this.date = date;
        this.callLogId = callLogId;
        this.timestampMs = timestampMs;
        this.durationSeconds = durationSeconds;
        this.callType = callType;
    }
}
