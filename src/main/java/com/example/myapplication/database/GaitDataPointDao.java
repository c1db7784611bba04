/*
 * Writes and reads raw sensor samples in the gait_data_point table, one row per sample, keyed to a
 * session and a long timestamp. Each public method opens a database from the shared helper, runs
 * its statement, and closes the database before returning. createContentValues and
 * cursorToDataPoint convert between objects and rows. Bulk writes go through
 * batchInsertDataPoints, which wraps all inserts in one transaction. Every list query returns
 * samples in ascending timestamp order.
 */
package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.GaitDataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for GaitDataPoint entity.
 * Provides CRUD operations for gait_data_point table, including batch operations.
 */
public class GaitDataPointDao {

    /**
     * Helper obtained from DatabaseHelper.getInstance; no database handle is kept between calls.
     */
    private DatabaseHelper dbHelper;

    public GaitDataPointDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Insert a single data point.
     * @return The ID of the inserted data point, or -1 if failed
     */
    public long insertDataPoint(GaitDataPoint dataPoint) {
        // Single-row insert with its own open and close; for many samples the batch method avoids
        // a commit per row.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(dataPoint);

        long id = db.insert("gait_data_point", null, values);
        db.close();

        return id;
    }

    /**
     * Batch insert multiple data points in a single transaction.
     * @return The number of data points successfully inserted
     */
    public int batchInsertDataPoints(List<GaitDataPoint> dataPoints) {
        // Null and empty input return 0 before any database is opened.
        if (dataPoints == null || dataPoints.isEmpty()) {
            return 0;
        }

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int insertedCount = 0;

        // One transaction for the whole list, so successful rows commit together. If an exception
        // escapes the loop, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row in the batch.
        db.beginTransaction();
        try {
            for (GaitDataPoint dataPoint : dataPoints) {
                ContentValues values = createContentValues(dataPoint);
                long id = db.insert("gait_data_point", null, values);
                // insert reports a failure as -1 instead of throwing, so a failed sample is
                // skipped while the rest still commit: 10 samples with 1 failure return 9.
                if (id > 0) {
                    insertedCount++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
        return insertedCount;
    }

    /**
     * Get all data points for a session.
     */
    public List<GaitDataPoint> getSessionDataPoints(int sessionId) {
        List<GaitDataPoint> dataPoints = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Ascending timestamp gives the samples in recording order; an unknown session yields an
        // empty list.
        Cursor cursor = db.query(
                "gait_data_point",
                null,
                "session_id = ?",
                new String[]{String.valueOf(sessionId)},
                null, null,
                "timestamp ASC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitDataPoint dataPoint = cursorToDataPoint(cursor);
                dataPoints.add(dataPoint);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return dataPoints;
    }

    /**
     * Get data points with step detection for a session.
     */
    public List<GaitDataPoint> getSessionStepDataPoints(int sessionId) {
        List<GaitDataPoint> dataPoints = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Keeps only samples whose step_detected flag is 1, still in time order.
        Cursor cursor = db.query(
                "gait_data_point",
                null,
                "session_id = ? AND step_detected = 1",
                new String[]{String.valueOf(sessionId)},
                null, null,
                "timestamp ASC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitDataPoint dataPoint = cursorToDataPoint(cursor);
                dataPoints.add(dataPoint);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return dataPoints;
    }

    /**
     * Get data point count for a session.
     */
    public int getSessionDataPointCount(int sessionId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // COUNT(*) always returns one row, so a session with no samples gives 0.
        Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM gait_data_point WHERE session_id = ?",
                new String[]{String.valueOf(sessionId)}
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
     * Delete all data points for a session.
     */
    public int deleteSessionDataPoints(int sessionId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns how many samples were removed, 0 if the session had none.
        int rowsAffected = db.delete(
                "gait_data_point",
                "session_id = ?",
                new String[]{String.valueOf(sessionId)}
        );

        db.close();
        return rowsAffected;
    }

    /**
     * Delete data points older than specified timestamp.
     */
    public int deleteDataPointsBeforeTimestamp(long beforeTimestamp) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Filters only on timestamp, so samples from every session older than the bound are
        // removed; the bound itself is kept.
        int rowsAffected = db.delete(
                "gait_data_point",
                "timestamp < ?",
                new String[]{String.valueOf(beforeTimestamp)}
        );

        db.close();
        return rowsAffected;
    }

    /**
     * Get data points in a time range for a session.
     */
    public List<GaitDataPoint> getDataPointsInTimeRange(int sessionId, long startTimestamp, long endTimestamp) {
        List<GaitDataPoint> dataPoints = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Both bounds are inclusive: with start 1000 and end 2000, samples stamped exactly 1000 or
        // 2000 are returned.
        String selection = "session_id = ? AND " +
                "timestamp >= ? AND " +
                "timestamp <= ?";

        String[] selectionArgs = {
                String.valueOf(sessionId),
                String.valueOf(startTimestamp),
                String.valueOf(endTimestamp)
        };

        Cursor cursor = db.query(
                "gait_data_point",
                null,
                selection,
                selectionArgs,
                null, null,
                "timestamp ASC"
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitDataPoint dataPoint = cursorToDataPoint(cursor);
                dataPoints.add(dataPoint);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return dataPoints;
    }

    /**
     * id is omitted so SQLite assigns it; every sensor field is always written.
     */
    private ContentValues createContentValues(GaitDataPoint dataPoint) {
        ContentValues values = new ContentValues();
        values.put("session_id", dataPoint.getSessionId());
        values.put("timestamp", dataPoint.getTimestamp());
        values.put("accel_x", dataPoint.getAccelX());
        values.put("accel_y", dataPoint.getAccelY());
        values.put("accel_z", dataPoint.getAccelZ());
        values.put("gyro_x", dataPoint.getGyroX());
        values.put("gyro_y", dataPoint.getGyroY());
        values.put("gyro_z", dataPoint.getGyroZ());
        values.put("accel_magnitude", dataPoint.getAccelMagnitude());
        values.put("step_detected", dataPoint.getStepDetected());
        return values;
    }

    /**
     * timestamp is read with getLong to keep its full range. Each column is looked up by name and
     * throws if absent, so queries must select every column.
     */
    private GaitDataPoint cursorToDataPoint(Cursor cursor) {
        GaitDataPoint dataPoint = new GaitDataPoint();
        dataPoint.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        dataPoint.setSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("session_id")));
        dataPoint.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        dataPoint.setAccelX(cursor.getFloat(cursor.getColumnIndexOrThrow("accel_x")));
        dataPoint.setAccelY(cursor.getFloat(cursor.getColumnIndexOrThrow("accel_y")));
        dataPoint.setAccelZ(cursor.getFloat(cursor.getColumnIndexOrThrow("accel_z")));
        dataPoint.setGyroX(cursor.getFloat(cursor.getColumnIndexOrThrow("gyro_x")));
        dataPoint.setGyroY(cursor.getFloat(cursor.getColumnIndexOrThrow("gyro_y")));
        dataPoint.setGyroZ(cursor.getFloat(cursor.getColumnIndexOrThrow("gyro_z")));
        dataPoint.setAccelMagnitude(cursor.getFloat(cursor.getColumnIndexOrThrow("accel_magnitude")));
        dataPoint.setStepDetected(cursor.getInt(cursor.getColumnIndexOrThrow("step_detected")));
        return dataPoint;
    }
}
