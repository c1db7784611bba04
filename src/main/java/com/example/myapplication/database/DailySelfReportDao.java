/*
 * Stores per-user daily self-report values in the daily_self_report table through the shared
 * DatabaseHelper. upsertReport keeps at most one row per user, date and metric key. Each public
 * method opens a database handle, runs one query or write, closes its cursor and then the handle
 * before returning. Rows are mapped to and from DailySelfReport by toContentValues and
 * cursorToReport. Report dates are passed and compared as strings, so ordering and the before-date
 * filter follow the database's string comparison.
 */
package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.DailySelfReport;

import java.util.ArrayList;
import java.util.List;

public class DailySelfReportDao {
    private final DatabaseHelper dbHelper;

    public DailySelfReportDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public long upsertReport(DailySelfReport report) {
        // getReport opens and closes its own handle before this method opens a writable one.
        DailySelfReport existing = getReport(report.getUserId(), report.getReportDate(), report.getMetricKey());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(report);
        long result;

        // On update, the result is the number of changed rows, normally 1. On insert, it is the
        // new row id, or -1 if the insert failed.
        if (existing != null) {
            // The update matches the existing id, so that id is kept while every other column,
            // including submitted_at, is overwritten from the new report.
            result = db.update(
                    "daily_self_report",
                    values,
                    "id = ?",
                    new String[]{String.valueOf(existing.getId())}
            );
        } else {
            result = db.insert("daily_self_report", null, values);
        }
        db.close();
        return result;
    }

    /**
     * Returns the row matching user, date and metric, or null if there is none.
     */
    public DailySelfReport getReport(int userId, String reportDate, String metricKey) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "daily_self_report",
                null,
                "user_id = ? AND report_date = ? AND metric_key = ?",
                new String[]{String.valueOf(userId), reportDate, metricKey},
                null,
                null,
                null
        );

        DailySelfReport report = null;
        if (cursor != null) {
            // Only the first row is read. The query has no ORDER BY, so if several rows share the
            // key, which one comes back is not fixed.
            if (cursor.moveToFirst()) {
                report = cursorToReport(cursor);
            }
            cursor.close();
        }
        db.close();
        return report;
    }

    /**
     * Returns every metric the user reported on that date, sorted by metric key; the list is empty
     * when there are none.
     */
    public List<DailySelfReport> getReportsForDate(int userId, String reportDate) {
        List<DailySelfReport> reports = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "daily_self_report",
                null,
                "user_id = ? AND report_date = ?",
                new String[]{String.valueOf(userId), reportDate},
                null,
                null,
                "metric_key ASC"
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The do-while runs only after moveToFirst succeeds, so an empty cursor adds
                // nothing.
                do {
                    reports.add(cursorToReport(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        db.close();
        return reports;
    }

    /**
     * Finds the latest earlier value of one metric. It keeps rows dated strictly before
     * beforeDate, newest date first, ties broken by latest updated_at, and returns one row. For a
     * metric reported on days A < B < C, passing C returns B's row, and passing A returns null.
     */
    public DailySelfReport getLatestReportBeforeDate(int userId, String beforeDate, String metricKey) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "daily_self_report",
                null,
                "user_id = ? AND metric_key = ? AND report_date < ?",
                new String[]{String.valueOf(userId), metricKey, beforeDate},
                null,
                null,
                "report_date DESC, updated_at DESC",
                "1"
        );

        DailySelfReport report = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                report = cursorToReport(cursor);
            }
            cursor.close();
        }
        db.close();
        return report;
    }

    /**
     * Returns every report for the user, newest date first, with metrics sorted by key within each
     * day.
     */
    public List<DailySelfReport> getReportsForUser(int userId) {
        List<DailySelfReport> reports = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(
                "daily_self_report",
                null,
                "user_id = ?",
                new String[]{String.valueOf(userId)},
                null,
                null,
                "report_date DESC, metric_key ASC"
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    reports.add(cursorToReport(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        db.close();
        return reports;
    }

    /**
     * The id column is never written, so inserts get an id assigned by the database and updates
     * keep the existing one.
     */
    private ContentValues toContentValues(DailySelfReport report) {
        ContentValues values = new ContentValues();
        values.put("user_id", report.getUserId());
        values.put("report_date", report.getReportDate());
        values.put("metric_key", report.getMetricKey());
        // A missing numeric value is stored as SQL NULL, so it can be read back as null instead of
        // being confused with 0.
        if (report.getNumericValue() != null) {
            values.put("numeric_value", report.getNumericValue());
        } else {
            values.putNull("numeric_value");
        }
        values.put("option_value", report.getOptionValue());
        values.put("note", report.getNote());
        values.put("submitted_at", report.getSubmittedAt());
        values.put("updated_at", report.getUpdatedAt());
        return values;
    }

    private DailySelfReport cursorToReport(Cursor cursor) {
        DailySelfReport report = new DailySelfReport();
        // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch surfaces
        // here.
        report.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        report.setUserId(cursor.getInt(cursor.getColumnIndexOrThrow("user_id")));
        report.setReportDate(cursor.getString(cursor.getColumnIndexOrThrow("report_date")));
        report.setMetricKey(cursor.getString(cursor.getColumnIndexOrThrow("metric_key")));
        int numericIndex = cursor.getColumnIndexOrThrow("numeric_value");
        // getFloat would report a NULL column as 0, so isNull is checked first to keep "no value"
        // apart from 0.
        report.setNumericValue(cursor.isNull(numericIndex) ? null : cursor.getFloat(numericIndex));
        report.setOptionValue(cursor.getString(cursor.getColumnIndexOrThrow("option_value")));
        report.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
        report.setSubmittedAt(cursor.getString(cursor.getColumnIndexOrThrow("submitted_at")));
        report.setUpdatedAt(cursor.getString(cursor.getColumnIndexOrThrow("updated_at")));
        return report;
    }
}
