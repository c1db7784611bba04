package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.GaitEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * GaitEvent Data Access Object
 * Handles CRUD operations for gait events
 */
public class GaitEventDao {
    /**
     * Every DAO built from any Context shares the one helper returned by
     * DatabaseHelper.getInstance, so all DAOs read and write the same database.
     */
    private DatabaseHelper dbHelper;

    public GaitEventDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Insert a new gait event
     * @param event GaitEvent object to insert
     * @return Row ID of the newly inserted event, or -1 if error
     */
    public long insertEvent(GaitEvent event) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(event);
        // The id is not among the inserted values, so SQLite assigns it. A failed insert returns
        // -1 rather than throwing.
        long id = db.insert("gait_event", null, values);
        db.close();
        return id;
    }

    /**
     * Update an existing gait event
     * @param event GaitEvent object with updated data
     * @return True if at least one row was updated
     */
    public boolean updateEvent(GaitEvent event) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(event);
        // This overwrites every column from createContentValues, including alert_sent and
        // session_id, with the object's current values. The row is matched by event.getId(), so an
        // event whose id was never set from the database updates nothing and returns false.
        int rowsAffected = db.update("gait_event", values,
                "id = ?",
                new String[]{String.valueOf(event.getId())});
        db.close();
        return rowsAffected > 0;
    }

    /**
     * Get event by ID
     * @param eventId ID of the event
     * @return GaitEvent object or null if not found
     */
    public GaitEvent getEventById(int eventId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "gait_event",
                null,
                "id = ?",
                new String[]{String.valueOf(eventId)},
                null, null, null
        );

        GaitEvent event = null;
        // With no matching row the cursor is empty and the method returns null, not an empty
        // event.
        if (cursor != null && cursor.moveToFirst()) {
            event = cursorToEvent(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return event;
    }

    /**
     * Get all events for a specific session
     * @param sessionId ID of the session
     * @return List of GaitEvent objects
     */
    public List<GaitEvent> getSessionEvents(int sessionId) {
        List<GaitEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Events within a session come back oldest first. The user-wide queries below return
        // newest first.
        Cursor cursor = db.query(
                "gait_event",
                null,
                "session_id = ?",
                new String[]{String.valueOf(sessionId)},
                null, null,
                "event_timestamp ASC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitEvent event = cursorToEvent(cursor);
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return eventList;
    }

    /**
     * Get events by type for a session
     * @param sessionId ID of the session
     * @param eventType Type of event
     * @return List of GaitEvent objects
     */
    public List<GaitEvent> getSessionEventsByType(int sessionId, String eventType) {
        List<GaitEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Both filters must match. eventType is compared exactly as stored, as a bound argument.
        Cursor cursor = db.query(
                "gait_event",
                null,
                "session_id = ? AND " +
                        "event_type = ?",
                new String[]{String.valueOf(sessionId), eventType},
                null, null,
                "event_timestamp ASC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitEvent event = cursorToEvent(cursor);
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return eventList;
    }

    /**
     * Get all events for a user (across all sessions)
     * @param userId ID of the user
     * @return List of GaitEvent objects
     */
    public List<GaitEvent> getUserEvents(int userId) {
        List<GaitEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Join with gait_session to get user's events
        String query = "SELECT ge.* FROM gait_event ge " +
                "JOIN gait_session gs ON ge." +
                "session_id = gs.id" +
                " WHERE gs.user_id = ?" +
                " ORDER BY ge.event_timestamp DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitEvent event = cursorToEvent(cursor);
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return eventList;
    }

    /**
     * Get user events by type
     * @param userId ID of the user
     * @param eventType Type of event
     * @return List of GaitEvent objects
     */
    public List<GaitEvent> getUserEventsByType(int userId, String eventType) {
        List<GaitEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Same join and column rule as getUserEvents, with the type as a second bound argument in
        // the same order as the placeholders.
        String query = "SELECT ge.* FROM gait_event ge " +
                "JOIN gait_session gs ON ge." +
                "session_id = gs.id" +
                " WHERE gs.user_id = ?" +
                " AND ge.event_type = ?" +
                " ORDER BY ge.event_timestamp DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId), eventType});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitEvent event = cursorToEvent(cursor);
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return eventList;
    }

    /**
     * Get events that haven't had alerts sent
     * @param userId ID of the user
     * @return List of GaitEvent objects
     */
    public List<GaitEvent> getUnalertedEvents(int userId) {
        List<GaitEvent> eventList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Only rows whose alert_sent is exactly 0 qualify. Rows set to 1 by markEventAlertSent are
        // excluded, and so are rows where alert_sent is NULL, because NULL = 0 is not true in SQL.
        String query = "SELECT ge.* FROM gait_event ge " +
                "JOIN gait_session gs ON ge." +
                "session_id = gs.id" +
                " WHERE gs.user_id = ?" +
                " AND ge.alert_sent = 0" +
                " ORDER BY ge.event_timestamp DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitEvent event = cursorToEvent(cursor);
                eventList.add(event);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return eventList;
    }

    /**
     * Mark event as alert sent
     * @param eventId ID of the event
     * @return True if successful
     */
    public boolean markEventAlertSent(int eventId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only alert_sent is written, so the other columns keep their stored values, unlike
        // updateEvent.
        values.put("alert_sent", 1);

        int rowsAffected = db.update("gait_event", values,
                "id = ?",
                new String[]{String.valueOf(eventId)});

        db.close();
        return rowsAffected > 0;
    }

    /**
     * Get count of events for a session
     * @param sessionId ID of the session
     * @return Number of events
     */
    public int getSessionEventCount(int sessionId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // COUNT(*) always yields one row, so a session with no events gives 0 rather than an empty
        // cursor.
        String query = "SELECT COUNT(*) FROM gait_event" +
                " WHERE session_id = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(sessionId)});

        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        }

        db.close();
        return count;
    }

    /**
     * Delete all events for a session
     * @param sessionId ID of the session
     * @return Number of events deleted
     */
    public int deleteSessionEvents(int sessionId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns how many rows matched; 0 when the session has no events or does not exist.
        int rowsAffected = db.delete("gait_event",
                "session_id = ?",
                new String[]{String.valueOf(sessionId)});
        db.close();
        return rowsAffected;
    }

    /**
     * Helper method to create ContentValues from GaitEvent object
     */
    private ContentValues createContentValues(GaitEvent event) {
        // id is left out on purpose: insert lets SQLite generate it, and update never rewrites the
        // key used in its WHERE clause.
        ContentValues values = new ContentValues();
        values.put("session_id", event.getSessionId());
        values.put("event_type", event.getEventType());
        values.put("event_timestamp", event.getEventTimestamp());
        values.put("duration_ms", event.getDurationMs());
        values.put("severity", event.getSeverity());
        values.put("event_data", event.getEventData());
        values.put("alert_sent", event.getAlertSent());
        return values;
    }

    /**
     * Helper method to convert Cursor to GaitEvent object
     */
    private GaitEvent cursorToEvent(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. Every query
        // feeding this method must therefore return all eight event columns under these exact
        // names.
        GaitEvent event = new GaitEvent();
        event.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        event.setSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("session_id")));
        event.setEventType(cursor.getString(cursor.getColumnIndexOrThrow("event_type")));
        event.setEventTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("event_timestamp")));
        event.setDurationMs(cursor.getInt(cursor.getColumnIndexOrThrow("duration_ms")));
        event.setSeverity(cursor.getString(cursor.getColumnIndexOrThrow("severity")));
        event.setEventData(cursor.getString(cursor.getColumnIndexOrThrow("event_data")));
        event.setAlertSent(cursor.getInt(cursor.getColumnIndexOrThrow("alert_sent")));
        return event;
    }
}
