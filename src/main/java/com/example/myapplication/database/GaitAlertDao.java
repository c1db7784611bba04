/*
 * Stores and reads per-user alert rows in the gait_alert SQLite table. Each public method gets a
 * database from the shared helper, runs one statement, and closes the database before returning,
 * so no connection or cursor outlives a call. Objects are turned into column values by
 * createContentValues and rows are turned back into objects by cursorToAlert. The list queries
 * return the newest alerts first. The read and dismissed flags are separate 0/1 columns that are
 * set to 1 independently, and the cleanup methods delete rows either by the dismissed flag or by
 * alert_time.
 */
package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.GaitAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for GaitAlert entity.
 * Provides CRUD operations for gait_alert table.
 */
public class GaitAlertDao {

    /**
     * Helper obtained from DatabaseHelper.getInstance; every method opens its database through it
     * rather than holding a database between calls.
     */
    private DatabaseHelper dbHelper;

    public GaitAlertDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Insert a new alert.
     * @return The ID of the inserted alert, or -1 if failed
     */
    public long insertAlert(GaitAlert alert) {
        // The id column is not part of the values, so SQLite assigns the key; insert reports a
        // failure as -1 rather than throwing.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(alert);

        long id = db.insert("gait_alert", null, values);
        db.close();

        return id;
    }

    /**
     * Update an existing alert.
     */
    public boolean updateAlert(GaitAlert alert) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(alert);

        // Every mapped column is rewritten from the object, so any field left stale on the object
        // overwrites what is stored; an id with no matching row updates nothing and yields false.
        int rowsAffected = db.update(
                "gait_alert",
                values,
                "id = ?",
                new String[]{String.valueOf(alert.getId())}
        );

        db.close();
        return rowsAffected > 0;
    }

    /**
     * Get an alert by ID.
     */
    public GaitAlert getAlertById(int alertId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A null projection selects every column, which cursorToAlert needs because it throws for
        // any column that is absent; only the first matching row is used.
        Cursor cursor = db.query(
                "gait_alert",
                null,
                "id = ?",
                new String[]{String.valueOf(alertId)},
                null, null, null
        );

        GaitAlert alert = null;
        if (cursor != null && cursor.moveToFirst()) {
            alert = cursorToAlert(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return alert;
    }

    /**
     * Get all alerts for a user.
     */
    public List<GaitAlert> getUserAlerts(int userId) {
        List<GaitAlert> alertList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // alert_time is read as a string, so DESC sorts the text; newest-first only holds while
        // the stored format sorts chronologically as text.
        Cursor cursor = db.query(
                "gait_alert",
                null,
                "user_id = ?",
                new String[]{String.valueOf(userId)},
                null, null,
                "alert_time DESC"
        );

        // moveToFirst is false on an empty result, so a user with no alerts gets an empty list,
        // never null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitAlert alert = cursorToAlert(cursor);
                alertList.add(alert);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return alertList;
    }

    /**
     * Get unread alerts for a user.
     */
    public List<GaitAlert> getUserUnreadAlerts(int userId) {
        List<GaitAlert> alertList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Unread means is_read is 0; dismissed alerts are still included if they are unread.
        Cursor cursor = db.query(
                "gait_alert",
                null,
                "user_id = ? AND is_read = 0",
                new String[]{String.valueOf(userId)},
                null, null,
                "alert_time DESC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitAlert alert = cursorToAlert(cursor);
                alertList.add(alert);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return alertList;
    }

    /**
     * Get alerts by type for a user.
     */
    public List<GaitAlert> getUserAlertsByType(int userId, String alertType) {
        List<GaitAlert> alertList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // alertType is bound as a parameter and compared exactly, so case and spelling must match
        // the stored value.
        Cursor cursor = db.query(
                "gait_alert",
                null,
                "user_id = ? AND alert_type = ?",
                new String[]{String.valueOf(userId), alertType},
                null, null,
                "alert_time DESC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitAlert alert = cursorToAlert(cursor);
                alertList.add(alert);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return alertList;
    }

    /**
     * Mark alert as read.
     */
    public boolean markAsRead(int alertId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Only is_read is put, so the other columns stay as stored, unlike updateAlert, which
        // rewrites them all.
        values.put("is_read", 1);

        int rowsAffected = db.update(
                "gait_alert",
                values,
                "id = ?",
                new String[]{String.valueOf(alertId)}
        );

        db.close();
        return rowsAffected > 0;
    }

    /**
     * Mark all user alerts as read.
     */
    public int markAllAsRead(int userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("is_read", 1);

        // Filtering on is_read = 0 makes the return value count only alerts that actually changed:
        // with 5 alerts of which 2 were already read, it returns 3.
        int rowsAffected = db.update(
                "gait_alert",
                values,
                "user_id = ? AND is_read = 0",
                new String[]{String.valueOf(userId)}
        );

        db.close();
        return rowsAffected;
    }

    /**
     * Mark alert as dismissed.
     */
    public boolean markAsDismissed(int alertId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Dismissing does not touch is_read, so a dismissed alert can still be counted as unread.
        values.put("is_dismissed", 1);

        int rowsAffected = db.update(
                "gait_alert",
                values,
                "id = ?",
                new String[]{String.valueOf(alertId)}
        );

        db.close();
        return rowsAffected > 0;
    }

    /**
     * Get count of unread alerts for a user.
     */
    public int getUnreadAlertCount(int userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // COUNT(*) without GROUP BY always yields exactly one row, so the result is 0 when the
        // user has no unread alerts.
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM gait_alert WHERE user_id = ? AND is_read = 0",
                new String[]{String.valueOf(userId)}
        );

        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
            cursor.close();
        }

        db.close();
        return count;
    }

    /**
     * Delete an alert.
     */
    public boolean deleteAlert(int alertId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns false when no row had that id.
        int rowsAffected = db.delete(
                "gait_alert",
                "id = ?",
                new String[]{String.valueOf(alertId)}
        );

        db.close();
        return rowsAffected > 0;
    }

    /**
     * Delete all dismissed alerts for a user.
     */
    public int deleteDismissedAlerts(int userId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only is_dismissed is tested, so dismissed alerts are removed whether or not they were
        // read.
        int rowsAffected = db.delete(
                "gait_alert",
                "user_id = ? AND is_dismissed = 1",
                new String[]{String.valueOf(userId)}
        );

        db.close();
        return rowsAffected;
    }

    /**
     * Delete old alerts (older than specified date).
     */
    public int deleteAlertsBeforeDate(String beforeDate) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The comparison is on text: a beforeDate of D becomes "D 00:00:00", so rows stamped at
        // that midnight are kept and earlier ones removed, and beforeDate must share the leading
        // format of alert_time for the ordering to hold; rows of every user are affected.
        int rowsAffected = db.delete(
                "gait_alert",
                "alert_time < ?",
                new String[]{beforeDate + " 00:00:00"}
        );

        db.close();
        return rowsAffected;
    }

    /**
     * id is left out, so inserts get a fresh key and updates never change the key; every other
     * column is always written.
     */
    private ContentValues createContentValues(GaitAlert alert) {
        ContentValues values = new ContentValues();
        values.put("user_id", alert.getUserId());
        values.put("event_id", alert.getEventId());
        values.put("alert_type", alert.getAlertType());
        values.put("alert_title", alert.getAlertTitle());
        values.put("alert_message", alert.getAlertMessage());
        values.put("alert_time", alert.getAlertTime());
        values.put("is_read", alert.getIsRead());
        values.put("is_dismissed", alert.getIsDismissed());
        return values;
    }

    /**
     * Reads the row the caller has already positioned the cursor on; each column is found by name,
     * so a query missing any of these columns throws IllegalArgumentException.
     */
    private GaitAlert cursorToAlert(Cursor cursor) {
        GaitAlert alert = new GaitAlert();
        alert.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        alert.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
        alert.setEventId(cursor.getInt(cursor.getColumnIndexOrThrow("event_id")));
        alert.setAlertType(cursor.getString(cursor.getColumnIndexOrThrow("alert_type")));
        alert.setAlertTitle(cursor.getString(cursor.getColumnIndexOrThrow("alert_title")));
        alert.setAlertMessage(cursor.getString(cursor.getColumnIndexOrThrow("alert_message")));
        alert.setAlertTime(cursor.getString(cursor.getColumnIndexOrThrow("alert_time")));
        alert.setIsRead(cursor.getInt(cursor.getColumnIndexOrThrow("is_read")));
        alert.setIsDismissed(cursor.getInt(cursor.getColumnIndexOrThrow("is_dismissed")));
        return alert;
    }
}
