package com.example.myapplication.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.PassiveActivityEvent;
import com.example.myapplication.model.PassiveAppSession;
import com.example.myapplication.model.PassiveAppUsage;
import com.example.myapplication.model.PassiveCallLogEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveFeatureDaily;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.model.PassiveLocationSample;
import com.example.myapplication.model.PassiveNotificationEvent;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveSensorSample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the passive tables. Time ranges are inclusive at both ends and lists come back
 * oldest first unless a method says otherwise. The shared database is never closed here, so the
 * collectors can use it from their own threads. An upsert replaces the row with the same key (the
 * table's UNIQUE columns) and marks it not uploaded again.
 */
public class PassiveDataDao {
    /** Every passive table, for the upload worker's getUnuploadedRows/markUploaded. */
    public static final String[] TABLES = {"daily_summary", "screen_events", "activity_events",
            "app_usage", "app_sessions", "notification_events", "daily_features", "charging_events",
            "call_log_events", "location_samples", "sensor_samples", "interaction_events"};

    private interface RowMapper<T> {
        T map(Cursor c);
    }

    private final DatabaseHelper dbHelper;

    public PassiveDataDao(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    // ---- writes ----

    public long insertScreenEvent(PassiveScreenEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("timestamp_ms", e.timestampMs);
        v.put("event_type", e.eventType);
        v.put("session_duration_ms", e.sessionDurationMs);
        return write("screen_events", v, false);
    }

    public long insertActivityEvent(PassiveActivityEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("timestamp_ms", e.timestampMs);
        v.put("activity_type", e.activityType);
        v.put("confidence", e.confidence);
        v.put("transition_type", e.transitionType);
        return write("activity_events", v, false);
    }

    public long insertChargingEvent(PassiveChargingEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("timestamp_ms", e.timestampMs);
        v.put("event_type", e.eventType);
        v.put("battery_level", e.batteryLevel);
        return write("charging_events", v, false);
    }

    public long insertLocationSample(PassiveLocationSample s) {
        ContentValues v = base(s.userId, s.uploaded);
        v.put("timestamp_ms", s.timestampMs);
        v.put("latitude", s.latitude);
        v.put("longitude", s.longitude);
        v.put("accuracy_meters", s.accuracyMeters);
        v.put("provider", s.provider);
        return write("location_samples", v, false);
    }

    public long insertSensorSample(PassiveSensorSample s) {
        ContentValues v = base(s.userId, s.uploaded);
        v.put("timestamp_ms", s.timestampMs);
        v.put("sensor_type", s.sensorType);
        v.put("value0", s.value0);
        v.put("value1", s.value1);
        v.put("value2", s.value2);
        v.put("value3", s.value3);
        v.put("accuracy", s.accuracy);
        return write("sensor_samples", v, false);
    }

    public long insertInteractionEvent(PassiveInteractionEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("timestamp_ms", e.timestampMs);
        v.put("source", e.source);
        v.put("package_name", e.packageName);
        v.put("event_type", e.eventType);
        v.put("added_chars", e.addedChars);
        v.put("removed_chars", e.removedChars);
        return write("interaction_events", v, false);
    }

    public long insertNotificationEvent(PassiveNotificationEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("date", e.date);
        v.put("notification_key", e.notificationKey);
        v.put("package_name", e.packageName);
        v.put("app_name", e.appName);
        v.put("posted_ms", e.postedMs);
        v.put("removed_ms", e.removedMs);
        v.put("removed_reason", e.removedReason);
        return write("notification_events", v, false);
    }

    /** Sets the removal on the user's rows with this key that are not removed yet; returns their count. */
    public int updateNotificationRemoved(int userId, String notificationKey, long removedMs, Integer removedReason) {
        ContentValues v = new ContentValues();
        v.put("removed_ms", removedMs);
        v.put("removed_reason", removedReason);
        v.put("uploaded", 0);
        return dbHelper.database().update("notification_events", v,
                "user_id = ? AND notification_key = ? AND removed_ms IS NULL", args(userId, notificationKey));
    }

    public void deleteAppUsageForDate(int userId, String date) {
        delete("app_usage", userId, date);
    }

    public long upsertAppUsage(PassiveAppUsage u) {
        ContentValues v = base(u.userId, u.uploaded);
        v.put("date", u.date);
        v.put("package_name", u.packageName);
        v.put("app_name", u.appName);
        v.put("foreground_time_ms", u.foregroundTimeMs);
        v.put("last_time_used", u.lastTimeUsed);
        return write("app_usage", v, true);
    }

    public void deleteAppSessionsForDate(int userId, String date) {
        delete("app_sessions", userId, date);
    }

    public long upsertAppSession(PassiveAppSession s) {
        ContentValues v = base(s.userId, s.uploaded);
        v.put("date", s.date);
        v.put("package_name", s.packageName);
        v.put("app_name", s.appName);
        v.put("category", s.category);
        v.put("start_ms", s.startMs);
        v.put("end_ms", s.endMs);
        v.put("duration_ms", s.durationMs);
        return write("app_sessions", v, true);
    }

    /** Keyed on (user, call log id): calls read again by a later scan replace their row. */
    public long upsertCallLogEvent(PassiveCallLogEvent e) {
        ContentValues v = base(e.userId, e.uploaded);
        v.put("date", e.date);
        v.put("call_log_id", e.callLogId);
        v.put("timestamp_ms", e.timestampMs);
        v.put("duration_seconds", e.durationSeconds);
        v.put("call_type", e.callType);
        return write("call_log_events", v, true);
    }

    public long upsertDailySummary(PassiveDailySummary s) {
        ContentValues v = base(s.userId, s.uploaded);
        v.put("date", s.date);
        v.put("total_steps", s.totalSteps);
        v.put("walking_minutes", s.walkingMinutes);
        v.put("running_minutes", s.runningMinutes);
        v.put("active_minutes", s.activeMinutes);
        v.put("sedentary_minutes", s.sedentaryMinutes);
        v.put("vehicle_minutes", s.vehicleMinutes);
        v.put("screen_on_minutes", s.screenOnMinutes);
        v.put("screen_unlock_count", s.screenUnlockCount);
        v.put("max_screen_session_minutes", s.maxScreenSessionMinutes);
        v.put("sleep_proxy_start", s.sleepProxyStart);
        v.put("sleep_proxy_end", s.sleepProxyEnd);
        v.put("charge_cycles", s.chargeCycles);
        return write("daily_summary", v, true);
    }

    public void deleteDailyFeaturesForDate(int userId, String date) {
        delete("daily_features", userId, date);
    }

    public long upsertDailyFeature(PassiveFeatureDaily f) {
        ContentValues v = base(f.userId, f.uploaded);
        v.put("date", f.date);
        v.put("feature_key", f.featureKey);
        v.put("feature_value", f.featureValue);
        v.put("window_key", f.windowKey);
        return write("daily_features", v, true);
    }

    // ---- reads by time range ----

    public List<PassiveScreenEvent> getScreenEvents(int userId, long fromMs, long toMs) {
        return inRange("screen_events", SCREEN, userId, fromMs, toMs);
    }

    /** The newest screen event strictly before timeMs, or null. */
    public PassiveScreenEvent getLatestScreenEventBefore(int userId, long timeMs) {
        return latestBefore("screen_events", SCREEN, userId, timeMs);
    }

    public List<PassiveActivityEvent> getActivityEvents(int userId, long fromMs, long toMs) {
        return inRange("activity_events", ACTIVITY, userId, fromMs, toMs);
    }

    public PassiveActivityEvent getLatestActivityEventBefore(int userId, long timeMs) {
        return latestBefore("activity_events", ACTIVITY, userId, timeMs);
    }

    public List<PassiveChargingEvent> getChargingEvents(int userId, long fromMs, long toMs) {
        return inRange("charging_events", CHARGING, userId, fromMs, toMs);
    }

    public List<PassiveCallLogEvent> getCallLogEvents(int userId, long fromMs, long toMs) {
        return inRange("call_log_events", CALL_LOG, userId, fromMs, toMs);
    }

    public List<PassiveLocationSample> getLocationSamples(int userId, long fromMs, long toMs) {
        return inRange("location_samples", LOCATION, userId, fromMs, toMs);
    }

    /** The newest limit events in the range, oldest first. */
    public List<PassiveInteractionEvent> getInteractionEvents(int userId, long fromMs, long toMs, int limit) {
        return newestFirstReversed(query("interaction_events", INTERACTION,
                "user_id = ? AND timestamp_ms BETWEEN ? AND ?", "timestamp_ms DESC, id DESC",
                String.valueOf(limit), userId, fromMs, toMs));
    }

    /** The newest limit samples of the type in the range, oldest first. */
    public List<PassiveSensorSample> getSensorSamples(int userId, String sensorType, long fromMs, long toMs, int limit) {
        return newestFirstReversed(query("sensor_samples", SENSOR, SENSOR_WHERE,
                "timestamp_ms DESC, id DESC", String.valueOf(limit), userId, sensorType, fromMs, toMs));
    }

    public int getSensorSampleCount(int userId, String sensorType, long fromMs, long toMs) {
        try (Cursor c = dbHelper.database().rawQuery("SELECT COUNT(*) FROM sensor_samples WHERE "
                + SENSOR_WHERE, args(userId, sensorType, fromMs, toMs))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // ---- reads by date ----

    /** Null when the day has no summary. */
    public PassiveDailySummary getDailySummary(int userId, String date) {
        List<PassiveDailySummary> rows = query("daily_summary", SUMMARY, "user_id = ? AND date = ?",
                null, "1", userId, date);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<PassiveDailySummary> getDailySummariesBetween(int userId, String startDate, String endDate) {
        return query("daily_summary", SUMMARY, "user_id = ? AND date BETWEEN ? AND ?", "date",
                null, userId, startDate, endDate);
    }

    /** Longest foreground time first. */
    public List<PassiveAppUsage> getAppUsageForDate(int userId, String date) {
        return query("app_usage", APP_USAGE, "user_id = ? AND date = ?",
                "foreground_time_ms DESC, id", null, userId, date);
    }

    public List<PassiveAppSession> getAppSessionsForDate(int userId, String date) {
        return query("app_sessions", APP_SESSION, "user_id = ? AND date = ?", "start_ms, id",
                null, userId, date);
    }

    public List<PassiveNotificationEvent> getNotificationEventsForDate(int userId, String date) {
        return query("notification_events", NOTIFICATION, "user_id = ? AND date = ?",
                "posted_ms, id", null, userId, date);
    }

    public List<PassiveFeatureDaily> getDailyFeaturesForDate(int userId, String date) {
        return query("daily_features", FEATURE, "user_id = ? AND date = ?", "id", null, userId, date);
    }

    /** Samples of the local calendar day (yyyy-MM-dd). */
    public List<PassiveLocationSample> getLocationSamplesForDate(int userId, String date) {
        long[] day = dayRange(date);
        return getLocationSamples(userId, day[0], day[1]);
    }

    public List<PassiveActivityEvent> getActivityEventsForDate(int userId, String date) {
        long[] day = dayRange(date);
        return getActivityEvents(userId, day[0], day[1]);
    }

    // ---- everything of a user (export) ----

    public List<PassiveDailySummary> getAllSummaries(int userId) {
        return all("daily_summary", SUMMARY, userId, "date");
    }

    public List<PassiveScreenEvent> getAllScreenEvents(int userId) {
        return all("screen_events", SCREEN, userId, "timestamp_ms");
    }

    public List<PassiveActivityEvent> getAllActivityEvents(int userId) {
        return all("activity_events", ACTIVITY, userId, "timestamp_ms");
    }

    public List<PassiveAppUsage> getAllAppUsage(int userId) {
        return all("app_usage", APP_USAGE, userId, "date");
    }

    public List<PassiveAppSession> getAllAppSessions(int userId) {
        return all("app_sessions", APP_SESSION, userId, "start_ms");
    }

    public List<PassiveNotificationEvent> getAllNotificationEvents(int userId) {
        return all("notification_events", NOTIFICATION, userId, "posted_ms");
    }

    public List<PassiveFeatureDaily> getAllDailyFeatures(int userId) {
        return all("daily_features", FEATURE, userId, "date");
    }

    public List<PassiveChargingEvent> getAllChargingEvents(int userId) {
        return all("charging_events", CHARGING, userId, "timestamp_ms");
    }

    public List<PassiveCallLogEvent> getAllCallLogEvents(int userId) {
        return all("call_log_events", CALL_LOG, userId, "timestamp_ms");
    }

    public List<PassiveLocationSample> getAllLocationSamples(int userId) {
        return all("location_samples", LOCATION, userId, "timestamp_ms");
    }

    public List<PassiveSensorSample> getAllSensorSamples(int userId) {
        return all("sensor_samples", SENSOR, userId, "timestamp_ms");
    }

    public List<PassiveInteractionEvent> getAllInteractionEvents(int userId) {
        return all("interaction_events", INTERACTION, userId, "timestamp_ms");
    }

    // ---- upload ----

    /**
     * Up to limit rows of one of TABLES not uploaded yet, oldest id first, each as an object keyed
     * by column name (NULL columns are JSONObject.NULL).
     */
    public JSONArray getUnuploadedRows(String table, int userId, int limit) {
        JSONArray rows = new JSONArray();
        try (Cursor c = dbHelper.database().query(checkTable(table), null, "user_id = ? AND uploaded = 0",
                args(userId), null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    int type = c.getType(i);
                    row.put(c.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? c.getLong(i)
                            : type == Cursor.FIELD_TYPE_FLOAT ? c.getDouble(i)
                            : type == Cursor.FIELD_TYPE_NULL ? JSONObject.NULL : c.getString(i));
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /** Marks the rows with these ids uploaded; returns how many changed. */
    public int markUploaded(String table, List<Long> ids) {
        SQLiteDatabase db = dbHelper.database();
        ContentValues v = new ContentValues();
        v.put("uploaded", 1);
        int changed = 0;
        db.beginTransaction();
        try {
            for (Long id : ids) {
                changed += db.update(checkTable(table), v, "id = ?", args(id));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return changed;
    }

    // ---- helpers ----

    private static final String SENSOR_WHERE = "user_id = ? AND sensor_type = ? AND timestamp_ms BETWEEN ? AND ?";

    private static ContentValues base(int userId, boolean uploaded) {
        ContentValues v = new ContentValues();
        v.put("user_id", userId);
        v.put("uploaded", uploaded ? 1 : 0);
        return v;
    }

    /** Like the other DAOs, a failed write returns -1 instead of throwing. */
    private long write(String table, ContentValues v, boolean replace) {
        SQLiteDatabase db = dbHelper.database();
        return replace ? db.replace(table, null, v) : db.insert(table, null, v);
    }

    private void delete(String table, int userId, String date) {
        dbHelper.database().delete(table, "user_id = ? AND date = ?", args(userId, date));
    }

    private <T> List<T> inRange(String table, RowMapper<T> mapper, int userId, long fromMs, long toMs) {
        return query(table, mapper, "user_id = ? AND timestamp_ms BETWEEN ? AND ?", "timestamp_ms, id",
                null, userId, fromMs, toMs);
    }

    private <T> T latestBefore(String table, RowMapper<T> mapper, int userId, long timeMs) {
        List<T> rows = query(table, mapper, "user_id = ? AND timestamp_ms < ?", "timestamp_ms DESC, id DESC",
                "1", userId, timeMs);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T> List<T> all(String table, RowMapper<T> mapper, int userId, String orderColumn) {
        return query(table, mapper, "user_id = ?", orderColumn + ", id", null, userId);
    }

    private <T> List<T> query(String table, RowMapper<T> mapper, String where, String orderBy,
                              String limit, Object... values) {
        List<T> rows = new ArrayList<>();
        try (Cursor c = dbHelper.database().query(table, null, where, args(values), null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                rows.add(mapper.map(c));
            }
        }
        return rows;
    }

    private static <T> List<T> newestFirstReversed(List<T> rows) {
        Collections.reverse(rows);
        return rows;
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private static String checkTable(String table) {
        for (String known : TABLES) {
            if (known.equals(table)) {
                return known;
            }
        }
        throw new IllegalArgumentException("Not a passive table: " + table);
    }

    /** [local midnight, next local midnight - 1] of a yyyy-MM-dd date. */
    private static long[] dayRange(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Bad date: " + date, e);
        }
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return new long[]{start, cal.getTimeInMillis() - 1};
    }

    private static long l(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static int i(Cursor c, String column) {
        return c.getInt(c.getColumnIndexOrThrow(column));
    }

    private static float f(Cursor c, String column) {
        return c.getFloat(c.getColumnIndexOrThrow(column));
    }

    private static double d(Cursor c, String column) {
        return c.getDouble(c.getColumnIndexOrThrow(column));
    }

    private static String s(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    private static boolean isNull(Cursor c, String column) {
        return c.isNull(c.getColumnIndexOrThrow(column));
    }

    private static boolean up(Cursor c) {
        return i(c, "uploaded") != 0;
    }

    private static final RowMapper<PassiveScreenEvent> SCREEN = c -> {
        PassiveScreenEvent e = new PassiveScreenEvent(i(c, "user_id"), l(c, "timestamp_ms"), s(c, "event_type"),
                isNull(c, "session_duration_ms") ? null : l(c, "session_duration_ms"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveActivityEvent> ACTIVITY = c -> {
        PassiveActivityEvent e = new PassiveActivityEvent(i(c, "user_id"), l(c, "timestamp_ms"),
                s(c, "activity_type"), i(c, "confidence"), s(c, "transition_type"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveChargingEvent> CHARGING = c -> {
        PassiveChargingEvent e = new PassiveChargingEvent(i(c, "user_id"), l(c, "timestamp_ms"),
                s(c, "event_type"), i(c, "battery_level"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveLocationSample> LOCATION = c -> {
        PassiveLocationSample s = new PassiveLocationSample(i(c, "user_id"), l(c, "timestamp_ms"),
                d(c, "latitude"), d(c, "longitude"), f(c, "accuracy_meters"), s(c, "provider"));
        s.id = l(c, "id");
        s.uploaded = up(c);
        return s;
    };

    private static final RowMapper<PassiveSensorSample> SENSOR = c -> {
        PassiveSensorSample s = new PassiveSensorSample(i(c, "user_id"), l(c, "timestamp_ms"), s(c, "sensor_type"),
                f(c, "value0"), f(c, "value1"), f(c, "value2"), f(c, "value3"), i(c, "accuracy"));
        s.id = l(c, "id");
        s.uploaded = up(c);
        return s;
    };

    private static final RowMapper<PassiveInteractionEvent> INTERACTION = c -> {
        PassiveInteractionEvent e = new PassiveInteractionEvent(i(c, "user_id"), l(c, "timestamp_ms"),
                s(c, "source"), s(c, "package_name"), s(c, "event_type"), i(c, "added_chars"), i(c, "removed_chars"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveNotificationEvent> NOTIFICATION = c -> {
        PassiveNotificationEvent e = new PassiveNotificationEvent(i(c, "user_id"), s(c, "date"),
                s(c, "notification_key"), s(c, "package_name"), s(c, "app_name"), l(c, "posted_ms"),
                isNull(c, "removed_ms") ? null : l(c, "removed_ms"),
                isNull(c, "removed_reason") ? null : i(c, "removed_reason"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveAppUsage> APP_USAGE = c -> {
        PassiveAppUsage u = new PassiveAppUsage(i(c, "user_id"), s(c, "date"), s(c, "package_name"),
                s(c, "app_name"), l(c, "foreground_time_ms"), l(c, "last_time_used"));
        u.id = l(c, "id");
        u.uploaded = up(c);
        return u;
    };

    private static final RowMapper<PassiveAppSession> APP_SESSION = c -> {
        PassiveAppSession s = new PassiveAppSession(i(c, "user_id"), s(c, "date"), s(c, "package_name"),
                s(c, "app_name"), s(c, "category"), l(c, "start_ms"), l(c, "end_ms"), l(c, "duration_ms"));
        s.id = l(c, "id");
        s.uploaded = up(c);
        return s;
    };

    private static final RowMapper<PassiveCallLogEvent> CALL_LOG = c -> {
        PassiveCallLogEvent e = new PassiveCallLogEvent(i(c, "user_id"), s(c, "date"), l(c, "call_log_id"),
                l(c, "timestamp_ms"), i(c, "duration_seconds"), s(c, "call_type"));
        e.id = l(c, "id");
        e.uploaded = up(c);
        return e;
    };

    private static final RowMapper<PassiveFeatureDaily> FEATURE = c -> {
        PassiveFeatureDaily f = new PassiveFeatureDaily(i(c, "user_id"), s(c, "date"), s(c, "feature_key"),
                d(c, "feature_value"), s(c, "window_key"));
        f.id = l(c, "id");
        f.uploaded = up(c);
        return f;
    };

    private static final RowMapper<PassiveDailySummary> SUMMARY = c -> {
        PassiveDailySummary s = new PassiveDailySummary(i(c, "user_id"), s(c, "date"));
        s.id = l(c, "id");
        s.totalSteps = i(c, "total_steps");
        s.walkingMinutes = i(c, "walking_minutes");
        s.runningMinutes = i(c, "running_minutes");
        s.activeMinutes = i(c, "active_minutes");
        s.sedentaryMinutes = i(c, "sedentary_minutes");
        s.vehicleMinutes = i(c, "vehicle_minutes");
        s.screenOnMinutes = i(c, "screen_on_minutes");
        s.screenUnlockCount = i(c, "screen_unlock_count");
        s.maxScreenSessionMinutes = i(c, "max_screen_session_minutes");
        s.sleepProxyStart = s(c, "sleep_proxy_start");
        s.sleepProxyEnd = s(c, "sleep_proxy_end");
        s.chargeCycles = i(c, "charge_cycles");
        s.uploaded = up(c);
        return s;
    };
}
