package com.example.myapplication.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One message from the help and feedback screen; FeedbackDao.insertFeedback has no caller, so
 * only the key is stored.
 */
@Entity(tableName = "feedback")
public class Feedback {
    @PrimaryKey(autoGenerate = true)
    private int id;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
}
