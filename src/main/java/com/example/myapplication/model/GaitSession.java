package com.example.myapplication.model;

/**
 * One gait monitoring session, a row of gait_session. Times are text "yyyy-MM-dd HH:mm:ss".
 */
public class GaitSession {
    private int id;
    private int userId;
    private String startTime;
    private String endTime;
    private int durationSeconds;
    private int totalSteps;
    private String sessionStatus;
    private String locationType;
    private String notes;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public int getDurationSeconds() { return durationSeconds; }
    public void setDurationSeconds(int durationSeconds) { this.durationSeconds = durationSeconds; }
    public int getTotalSteps() { return totalSteps; }
    public void setTotalSteps(int totalSteps) { this.totalSteps = totalSteps; }
    public String getSessionStatus() { return sessionStatus; }
    public void setSessionStatus(String sessionStatus) { this.sessionStatus = sessionStatus; }
    public String getLocationType() { return locationType; }
    public void setLocationType(String locationType) { this.locationType = locationType; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
}
