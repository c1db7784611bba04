package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.GaitSession;

import java.util.ArrayList;
import java.util.List;

/**
 * GaitSession Data Access Object
 * Handles CRUD operations for gait monitoring sessions
 */
public class GaitSessionDao {
    private DatabaseHelper dbHelper;

    public GaitSessionDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Insert a new gait session
     * @param session GaitSession object to insert
     * @return Row ID of the newly inserted session, or -1 if error
     */
    public long insertSession(GaitSession session) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // user_id and start_time are written only here. updateSession leaves them unchanged, so a
        // session's owner and start cannot be altered through this DAO.
        values.put("user_id", session.getUserId());
        values.put("start_time", session.getStartTime());
        values.put("end_time", session.getEndTime());
        values.put("duration_seconds", session.getDurationSeconds());
        values.put("total_steps", session.getTotalSteps());
        values.put("session_status", session.getSessionStatus());
        values.put("location_type", session.getLocationType());
        values.put("notes", session.getNotes());

        long id = db.insert("gait_session", null, values);
        db.close();
        return id;
    }

    /**
     * Update an existing gait session
     * @param session GaitSession object with updated data
     * @return True if at least one row was updated
     */
    public boolean updateSession(GaitSession session) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the fields that change as a session progresses are written. The row is matched by
        // session.getId(), so an unsaved session updates nothing and returns false.
        ContentValues values = new ContentValues();
        values.put("end_time", session.getEndTime());
        values.put("duration_seconds", session.getDurationSeconds());
        values.put("total_steps", session.getTotalSteps());
        values.put("session_status", session.getSessionStatus());
        values.put("location_type", session.getLocationType());
        values.put("notes", session.getNotes());

        int rowsAffected = db.update("gait_session", values,
                "id = ?",
                new String[]{String.valueOf(session.getId())});
        db.close();
        return rowsAffected > 0;
    }

    /**
     * Get session by ID
     * @param sessionId ID of the session
     * @return GaitSession object or null if not found
     */
    public GaitSession getSessionById(int sessionId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "gait_session",
                null,
                "id = ?",
                new String[]{String.valueOf(sessionId)},
                null, null, null
        );

        GaitSession session = null;
        // An empty cursor means no such session and yields null.
        if (cursor != null && cursor.moveToFirst()) {
            session = cursorToSession(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return session;
    }

    /**
     * Get all sessions for a specific user
     * @param userId ID of the user
     * @return List of GaitSession objects
     */
    public List<GaitSession> getUserSessions(int userId) {
        List<GaitSession> sessionList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // start_time is read as a string, so this sort is a text comparison. It is chronological
        // only when times are stored zero-padded as "YYYY-MM-DD HH:MM:SS", the form the range
        // queries below assume.
        Cursor cursor = db.query(
                "gait_session",
                null,
                "user_id = ?",
                new String[]{String.valueOf(userId)},
                null, null,
                "start_time DESC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitSession session = cursorToSession(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return sessionList;
    }

    /**
     * Get sessions for a user on a specific date
     * @param userId ID of the user
     * @param date Date string in format "YYYY-MM-DD"
     * @return List of GaitSession objects
     */
    public List<GaitSession> getUserSessionsForDate(int userId, String date) {
        List<GaitSession> sessionList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Query sessions where start_time starts with the given date
        String selection = "user_id = ? AND " +
                "start_time LIKE ?";
        // Prefix match: date + "%" matches every start_time that begins with the date string. Any
        // "%" or "_" inside date also acts as a LIKE wildcard.
        String[] selectionArgs = {String.valueOf(userId), date + "%"};

        Cursor cursor = db.query(
                "gait_session",
                null,
                selection,
                selectionArgs,
                null, null,
                "start_time DESC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitSession session = cursorToSession(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return sessionList;
    }

    /**
     * Get sessions for a user within a date range
     * @param userId ID of the user
     * @param startDate Start date string in format "YYYY-MM-DD"
     * @param endDate End date string in format "YYYY-MM-DD"
     * @return List of GaitSession objects
     */
    public List<GaitSession> getUserSessionsForDateRange(int userId, String startDate, String endDate) {
        List<GaitSession> sessionList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String selection = "user_id = ? AND " +
                "start_time >= ? AND " +
                "start_time <= ?";
        // Both bounds are inclusive text comparisons covering the whole of endDate up to 23:59:59.
        // A start_time with fractional seconds after that, such as "... 23:59:59.5", compares
        // greater and is excluded.
        String[] selectionArgs = {
                String.valueOf(userId),
                startDate + " 00:00:00",
                endDate + " 23:59:59"
        };

        Cursor cursor = db.query(
                "gait_session",
                null,
                selection,
                selectionArgs,
                null, null,
                "start_time DESC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitSession session = cursorToSession(cursor);
                sessionList.add(session);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return sessionList;
    }

    /**
     * Get the latest session for a user
     * @param userId ID of the user
     * @return GaitSession object or null if no sessions exist
     */
    public GaitSession getLatestSession(int userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The LIMIT of "1" combined with the DESC order returns only the most recently started
        // session.
        Cursor cursor = db.query(
                "gait_session",
                null,
                "user_id = ?",
                new String[]{String.valueOf(userId)},
                null, null,
                "start_time DESC",
                "1"
        );

        GaitSession session = null;
        if (cursor != null && cursor.moveToFirst()) {
            session = cursorToSession(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return session;
    }

    /**
     * Get active session for a user (if any)
     * @param userId ID of the user
     * @return Active GaitSession or null
     */
    public GaitSession getActiveSession(int userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The status must equal the literal "active". If several sessions are active, only the one
        // that started most recently is returned.
        Cursor cursor = db.query(
                "gait_session",
                null,
                "user_id = ? AND " +
                        "session_status = ?",
                new String[]{String.valueOf(userId), "active"},
                null, null,
                "start_time DESC",
                "1"
        );

        GaitSession session = null;
        if (cursor != null && cursor.moveToFirst()) {
            session = cursorToSession(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return session;
    }

    /**
     * Delete a session by ID
     * @param sessionId ID of the session to delete
     * @return True if session was deleted
     */
    public boolean deleteSession(int sessionId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // This statement removes only the gait_session row; GaitEventDao.deleteSessionEvents
        // removes events by session_id. Events left without a session row no longer appear in
        // GaitEventDao's user-wide queries, which inner-join on gait_session.
        int rowsAffected = db.delete("gait_session",
                "id = ?",
                new String[]{String.valueOf(sessionId)});
        db.close();
        return rowsAffected > 0;
    }

    /**
     * Delete all sessions before a certain date
     * @param beforeDate Date string in format "YYYY-MM-DD"
     * @return Number of sessions deleted
     */
    public int deleteSessionsBeforeDate(String beforeDate) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The comparison is strict and uses midnight of beforeDate, so sessions starting on
        // beforeDate itself are kept. No user filter applies, so this covers every user's
        // sessions.
        int rowsAffected = db.delete("gait_session",
                "start_time < ?",
                new String[]{beforeDate + " 00:00:00"});
        db.close();
        return rowsAffected;
    }

    /**
     * Get total session count for a user
     * @param userId ID of the user
     * @return Number of sessions
     */
    public int getUserSessionCount(int userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // COUNT(*) always returns one row, so a user with no sessions gives 0.
        String query = "SELECT COUNT(*) FROM gait_session" +
                " WHERE user_id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        }

        db.close();
        return count;
    }

    /**
     * Helper method to convert Cursor to GaitSession object
     */
    private GaitSession cursorToSession(Cursor cursor) {
        // Every query feeding this method must return all nine session columns by these names, or
        // getColumnIndexOrThrow throws IllegalArgumentException.
        GaitSession session = new GaitSession();
        session.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        session.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
        session.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("start_time")));
        session.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("end_time")));
        session.setDurationSeconds(cursor.getInt(cursor.getColumnIndexOrThrow("duration_seconds")));
        session.setTotalSteps(cursor.getInt(cursor.getColumnIndexOrThrow("total_steps")));
        session.setSessionStatus(cursor.getString(cursor.getColumnIndexOrThrow("session_status")));
        session.setLocationType(cursor.getString(cursor.getColumnIndexOrThrow("location_type")));
        session.setNotes(cursor.getString(cursor.getColumnIndexOrThrow("notes")));
        return session;
    }
}
