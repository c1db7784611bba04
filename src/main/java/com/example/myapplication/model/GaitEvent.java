package com.example.myapplication.model;

/**
 * One detected gait event of a session, a row of gait_event.
 */
public class GaitEvent {
    private int id;
    private int sessionId;
    private String eventType;
    private long eventTimestamp;
    private int durationMs;
    private String severity;
    private String eventData;
    private int alertSent;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getSessionId() { return sessionId; }
    public void setSessionId(int sessionId) { this.sessionId = sessionId; }
    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public long getEventTimestamp() { return eventTimestamp; }
    public void setEventTimestamp(long eventTimestamp) { this.eventTimestamp = eventTimestamp; }
    public int getDurationMs() { return durationMs; }
    public void setDurationMs(int durationMs) { this.durationMs = durationMs; }
    public String getSeverity() { return severity; }
    public void setSeverity(String severity) { this.severity = severity; }
    public String getEventData() { return eventData; }
    public void setEventData(String eventData) { this.eventData = eventData; }
    public int getAlertSent() { return alertSent; }
    public void setAlertSent(int alertSent) { this.alertSent = alertSent; }
}
