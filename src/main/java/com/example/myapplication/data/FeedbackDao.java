/*
 * Room data-access interface whose only operation inserts a Feedback row.
 */
package com.example.myapplication.data;

import androidx.room.Dao;
import androidx.room.Insert;

@Dao
public interface FeedbackDao {
    @Insert
    void insertFeedback(Feedback feedback);
}
