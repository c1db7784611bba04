/*
 * Room database for the User and Feedback tables. It is shared as one process-wide instance, built
 * lazily on the first request.
 */
package com.example.myapplication.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {User.class, Feedback.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "rehabilitation_app.db";
    private static volatile AppDatabase instance;

    public abstract UserDao userDao();
    public abstract FeedbackDao feedbackDao();

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // allowMainThreadQueries lets DAO calls run on the UI thread.
            // fallbackToDestructiveMigration drops and recreates tables when the version changes
            // without a migration.
            instance = Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    DATABASE_NAME
            ).allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
