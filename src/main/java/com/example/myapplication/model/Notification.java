package com.example.myapplication.model;

import java.io.Serializable;

/**
 * A message for the user (type TASK, ABNORMAL, FOLLOW_UP or SYSTEM). Serializable because the list
 * hands it to the detail screen as an intent extra. isRead is 0 or 1.
 */
public class Notification implements Serializable {
    private int id;
    private int userId;
    private String notificationType;
    private String title;
    private String content;
    private String createTime;
    private int isRead;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getNotificationType() { return notificationType; }
    public void setNotificationType(String notificationType) { this.notificationType = notificationType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public int getIsRead() { return isRead; }
    public void setIsRead(int isRead) { this.isRead = isRead; }
}
