package com.example.myapplication.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One message sent from the help and feedback screen.
 */
@Entity(tableName = "feedback")
public class Feedback {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String feedbackType;
    private String content;
    private String contactInfo;
    private long createdAt;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getFeedbackType() { return feedbackType; }
    public void setFeedbackType(String feedbackType) { this.feedbackType = feedbackType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getContactInfo() { return contactInfo; }
    public void setContactInfo(String contactInfo) { this.contactInfo = contactInfo; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
}
