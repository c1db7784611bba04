/*
 * Persists and queries per-session gait metrics in the gait_analytics table, and joins
 * gait_session to answer questions per user. Each public method opens a database from the shared
 * helper, runs one statement (two for the upsert), and closes the database before returning.
 * createContentValues and cursorToAnalytics convert between objects and rows. upsertAnalytics
 * keeps writes keyed by session, while insertAnalytics always adds a row. The per-user queries
 * list rows newest session first or aggregate averages over completed sessions only.
 */
package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.GaitAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for GaitAnalytics entity.
 * Provides CRUD operations for gait_analytics table.
 */
public class GaitAnalyticsDao {

    /**
     * Helper obtained from DatabaseHelper.getInstance; no database handle is kept between calls.
     */
    private DatabaseHelper dbHelper;

    public GaitAnalyticsDao(Context context) {
        this.dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Insert new analytics.
     * @return The ID of the inserted analytics, or -1 if failed
     */
    public long insertAnalytics(GaitAnalytics analytics) {
        // Adds a row even if the session already has analytics; upsertAnalytics is the path that
        // avoids a second row for the same session.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = createContentValues(analytics);

        long id = db.insert("gait_analytics", null, values);
        db.close();

        return id;
    }

    /**
     * Insert or update analytics for a session (upsert operation).
     * @return true if operation was successful
     */
    public boolean upsertAnalytics(GaitAnalytics analytics) {
        // First looks up an existing row id by session_id, then either updates by session_id or
        // inserts, so callers need not know whether analytics were saved before.
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Check if analytics already exists for this session
        Cursor cursor = db.query(
                "gait_analytics",
                new String[]{"id"},
                "session_id = ?",
                new String[]{String.valueOf(analytics.getSessionId())},
                null, null, null
        );

        // The cursor is only positioned, not read, until the existence check passes.
        boolean exists = (cursor != null && cursor.moveToFirst());
        if (cursor != null) {
            if (exists) {
                // Copies the found key into the caller's object, so after an update the passed
                // object carries the stored id.
                analytics.setId(cursor.getInt(0));
            }
            cursor.close();
        }

        ContentValues values = createContentValues(analytics);
        long result;

        // The update is keyed by session_id, so every row with that session id receives the
        // values; id is not among the values, so stored keys stay unchanged.
        if (exists) {
            // Update existing
            result = db.update(
                    "gait_analytics",
                    values,
                    "session_id = ?",
                    new String[]{String.valueOf(analytics.getSessionId())}
            );
        } else {
            // Insert new
            result = db.insert("gait_analytics", null, values);
        }

        db.close();
        // update returns the affected row count and insert returns the new row id or -1, so both
        // collapse to the same test: updating 1 row gives true, and a failed insert gives false.
        return result > 0;
    }

    /**
     * Get analytics by session ID.
     */
    public GaitAnalytics getAnalyticsBySessionId(int sessionId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Only the first row is returned if a session somehow has several.
        Cursor cursor = db.query(
                "gait_analytics",
                null,
                "session_id = ?",
                new String[]{String.valueOf(sessionId)},
                null, null, null
        );

        GaitAnalytics analytics = null;
        if (cursor != null && cursor.moveToFirst()) {
            analytics = cursorToAnalytics(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return analytics;
    }

    /**
     * Get analytics by ID.
     */
    public GaitAnalytics getAnalyticsById(int analyticsId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "gait_analytics",
                null,
                "id = ?",
                new String[]{String.valueOf(analyticsId)},
                null, null, null
        );

        GaitAnalytics analytics = null;
        if (cursor != null && cursor.moveToFirst()) {
            analytics = cursorToAnalytics(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return analytics;
    }

    /**
     * Get all analytics for a user (via sessions).
     */
    public List<GaitAnalytics> getUserAnalytics(int userId) {
        List<GaitAnalytics> analyticsList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The inner join drops analytics whose session row is missing; ga.* keeps only analytics
        // columns, so gait_session's own id cannot clash with the id that cursorToAnalytics reads.
        String query = "SELECT ga.* FROM gait_analytics ga " +
                "JOIN gait_session gs " +
                "ON ga.session_id = gs.id" +
                " WHERE gs.user_id = ?" +
                " ORDER BY gs.start_time DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitAnalytics analytics = cursorToAnalytics(cursor);
                analyticsList.add(analytics);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return analyticsList;
    }

    /**
     * Get high-risk analytics for a user.
     */
    public List<GaitAnalytics> getUserHighRiskAnalytics(int userId) {
        List<GaitAnalytics> analyticsList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The level is matched against the literal 'high' exactly, so other spellings or cases are
        // not returned.
        String query = "SELECT ga.* FROM gait_analytics ga " +
                "JOIN gait_session gs " +
                "ON ga.session_id = gs.id" +
                " WHERE gs.user_id = ?" +
                " AND ga.fall_risk_level = 'high'" +
                " ORDER BY gs.start_time DESC";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                GaitAnalytics analytics = cursorToAnalytics(cursor);
                analyticsList.add(analytics);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();
        return analyticsList;
    }

    /**
     * Get average analytics for a user (across all completed sessions).
     */
    public GaitAnalytics getUserAverageAnalytics(int userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Averages only over sessions whose status is 'completed'. Without GROUP BY the query
        // always returns one row, and with no matching sessions each AVG is NULL. AVG also skips
        // NULL values within a column. Only six metrics are averaged; step time variability, the
        // FOG counts, level, activity type and confidence are not.
        String query = "SELECT " +
                "AVG(ga.avg_cadence) as avg_cadence, " +
                "AVG(ga.avg_stride_length) as avg_stride_length, " +
                "AVG(ga.avg_walking_speed) as avg_walking_speed, " +
                "AVG(ga.gait_regularity) as gait_regularity, " +
                "AVG(ga.fall_risk_score) as fall_risk_score, " +
                "AVG(ga.asymmetry_score) as asymmetry_score " +
                "FROM gait_analytics ga " +
                "JOIN gait_session gs " +
                "ON ga.session_id = gs.id" +
                " WHERE gs.user_id = ? AND gs.session_status = 'completed'";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(userId)});

        GaitAnalytics avgAnalytics = null;
        if (cursor != null && cursor.moveToFirst()) {
            avgAnalytics = new GaitAnalytics();
            // Columns are read by position 0 to 5 in SELECT order, so reordering the SELECT list
            // means reordering these reads; the unaveraged fields keep whatever a new
            // GaitAnalytics holds.
            avgAnalytics.setAvgCadence(cursor.getFloat(0));
            avgAnalytics.setAvgStrideLength(cursor.getFloat(1));
            avgAnalytics.setAvgWalkingSpeed(cursor.getFloat(2));
            avgAnalytics.setGaitRegularity(cursor.getFloat(3));
            avgAnalytics.setFallRiskScore(cursor.getFloat(4));
            avgAnalytics.setAsymmetryScore(cursor.getFloat(5));
            cursor.close();
        }

        db.close();
        return avgAnalytics;
    }

    /**
     * Delete analytics for a session.
     */
    public boolean deleteAnalytics(int sessionId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The key here is the session id, not the analytics id; the result is true if any row for
        // the session was removed.
        int rowsAffected = db.delete(
                "gait_analytics",
                "session_id = ?",
                new String[]{String.valueOf(sessionId)}
        );

        db.close();
        return rowsAffected > 0;
    }

    /**
     * id is left out so the table assigns it on insert and upsert never overwrites it.
     */
    private ContentValues createContentValues(GaitAnalytics analytics) {
        ContentValues values = new ContentValues();
        values.put("session_id", analytics.getSessionId());
        values.put("avg_cadence", analytics.getAvgCadence());
        values.put("avg_stride_length", analytics.getAvgStrideLength());
        values.put("avg_walking_speed", analytics.getAvgWalkingSpeed());
        values.put("gait_regularity", analytics.getGaitRegularity());
        values.put("step_time_variability", analytics.getStepTimeVariability());
        values.put("fall_risk_score", analytics.getFallRiskScore());
        values.put("fall_risk_level", analytics.getFallRiskLevel());
        values.put("asymmetry_score", analytics.getAsymmetryScore());
        values.put("left_step_time_avg", analytics.getLeftStepTimeAvg());
        values.put("right_step_time_avg", analytics.getRightStepTimeAvg());
        values.put("fog_episode_count", analytics.getFogEpisodeCount());
        values.put("fog_total_duration", analytics.getFogTotalDuration());
        values.put("activity_type", analytics.getActivityType());
        values.put("confidence_score", analytics.getConfidenceScore());
        return values;
    }

    /**
     * Every column is looked up by name and throws if absent, so callers must select all analytics
     * columns, as the null projections and ga.* do.
     */
    private GaitAnalytics cursorToAnalytics(Cursor cursor) {
        GaitAnalytics analytics = new GaitAnalytics();
        analytics.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        analytics.setSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("session_id")));
        analytics.setAvgCadence(cursor.getFloat(cursor.getColumnIndexOrThrow("avg_cadence")));
        analytics.setAvgStrideLength(cursor.getFloat(cursor.getColumnIndexOrThrow("avg_stride_length")));
        analytics.setAvgWalkingSpeed(cursor.getFloat(cursor.getColumnIndexOrThrow("avg_walking_speed")));
        analytics.setGaitRegularity(cursor.getFloat(cursor.getColumnIndexOrThrow("gait_regularity")));
        analytics.setStepTimeVariability(cursor.getFloat(cursor.getColumnIndexOrThrow("step_time_variability")));
        analytics.setFallRiskScore(cursor.getFloat(cursor.getColumnIndexOrThrow("fall_risk_score")));
        analytics.setFallRiskLevel(cursor.getString(cursor.getColumnIndexOrThrow("fall_risk_level")));
        analytics.setAsymmetryScore(cursor.getFloat(cursor.getColumnIndexOrThrow("asymmetry_score")));
        analytics.setLeftStepTimeAvg(cursor.getFloat(cursor.getColumnIndexOrThrow("left_step_time_avg")));
        analytics.setRightStepTimeAvg(cursor.getFloat(cursor.getColumnIndexOrThrow("right_step_time_avg")));
        analytics.setFogEpisodeCount(cursor.getInt(cursor.getColumnIndexOrThrow("fog_episode_count")));
        analytics.setFogTotalDuration(cursor.getInt(cursor.getColumnIndexOrThrow("fog_total_duration")));
        analytics.setActivityType(cursor.getString(cursor.getColumnIndexOrThrow("activity_type")));
        analytics.setConfidenceScore(cursor.getFloat(cursor.getColumnIndexOrThrow("confidence_score")));
        return analytics;
    }
}
