package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.myapplication.model.HealthIndicator;

/**
 * health_indicator rows. Types match without regard to letter case. record_time is text
 * "yyyy-MM-dd HH:mm:ss", so text comparison is chronological. The step queries read type "steps",
 * whose value is the day's running total.
 */
public class HealthIndicatorDao {
    private final DatabaseHelper dbHelper;

    public HealthIndicatorDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public long addHealthIndicator(HealthIndicator indicator) {
        return dbHelper.database().insert("health_indicator", null, toValues(indicator));
    }

    /** Rewrites the row with the indicator's id; false when there is none. */
    public boolean updateHealthIndicator(HealthIndicator indicator) {
        return dbHelper.database().update("health_indicator", toValues(indicator), "id = ?",
                new String[]{String.valueOf(indicator.getId())}) > 0;
    }

    /** The reading with the newest record_time, or null. */
    public HealthIndicator getLatestHealthIndicator(int userId, String type) {
        try (Cursor c = dbHelper.database().query("health_indicator", null,
                "user_id = ? AND indicator_type = ? COLLATE NOCASE",
                new String[]{String.valueOf(userId), type}, null, null, "record_time DESC, id DESC", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            HealthIndicator indicator = new HealthIndicator(c.getInt(c.getColumnIndexOrThrow("user_id")),
                    c.getString(c.getColumnIndexOrThrow("indicator_type")),
                    c.getFloat(c.getColumnIndexOrThrow("indicator_value")),
                    c.getString(c.getColumnIndexOrThrow("record_time")));
            indicator.setId(c.getInt(c.getColumnIndexOrThrow("id")));
            return indicator;
        }
    }

    /** The day's highest step reading (date yyyy-MM-dd), 0 when there is none. */
    public int getMaxStepValueForDate(int userId, String date) {
        return Math.max(0, maxSteps(userId, "substr(record_time, 1, 10) = ?", date));
    }

    /**
     * The highest step reading before dateTime on the same day, negative when there is none. An
     * earlier day's total is not a baseline for today's running total.
     */
    public int getMaxStepValueBefore(int userId, String dateTime) {
        return maxSteps(userId, "substr(record_time, 1, 10) = ? AND record_time < ?",
                dateTime.substring(0, 10), dateTime);
    }

    /** The highest step reading in [from, to), negative when there is none. */
    public int getMaxStepValueInRange(int userId, String fromDateTime, String toDateTime) {
        return maxSteps(userId, "record_time >= ? AND record_time < ?", fromDateTime, toDateTime);
    }

    private int maxSteps(int userId, String where, String... values) {
        String[] args = new String[values.length + 2];
        args[0] = String.valueOf(userId);
        args[1] = "steps";
        System.arraycopy(values, 0, args, 2, values.length);
        try (Cursor c = dbHelper.database().rawQuery("SELECT MAX(indicator_value) FROM health_indicator"
                + " WHERE user_id = ? AND indicator_type = ? COLLATE NOCASE AND " + where, args)) {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : -1;
        }
    }

    private static ContentValues toValues(HealthIndicator indicator) {
        ContentValues values = new ContentValues();
        values.put("user_id", indicator.getUserId());
        values.put("indicator_type", indicator.getIndicatorType());
        values.put("indicator_value", indicator.getIndicatorValue());
        values.put("record_time", indicator.getRecordTime());
        return values;
    }
}
