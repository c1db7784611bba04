package com.example.myapplication.model;

/**
 * An alert raised for a user from a gait event, a row of gait_alert. isRead and isDismissed are 0 or 1.
 */
public class GaitAlert {
    private int id;
    private int userId;
    private int eventId;
    private String alertType;
    private String alertTitle;
    private String alertMessage;
    private String alertTime;
    private int isRead;
    private int isDismissed;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public int getEventId() { return eventId; }
    public void setEventId(int eventId) { this.eventId = eventId; }
    public String getAlertType() { return alertType; }
    public void setAlertType(String alertType) { this.alertType = alertType; }
    public String getAlertTitle() { return alertTitle; }
    public void setAlertTitle(String alertTitle) { this.alertTitle = alertTitle; }
    public String getAlertMessage() { return alertMessage; }
    public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }
    public String getAlertTime() { return alertTime; }
    public void setAlertTime(String alertTime) { this.alertTime = alertTime; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
    public int getIsDismissed() { return isDismissed; }
    public void setIsDismissed(int isDismissed) { this.isDismissed = isDismissed; }
}
