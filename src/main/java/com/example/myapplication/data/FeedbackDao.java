package com.example.myapplication.data;

/**
 * Reached through AppDatabase.feedbackDao(); one call stores one feedback.
 */
public interface FeedbackDao {
    void insertFeedback(Feedback feedback);
}
