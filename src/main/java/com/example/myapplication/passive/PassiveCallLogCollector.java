/*
 * Copies recent device call-log entries for one user into the passive-data database. collectRecent
 * queries calls from a stored per-user checkpoint minus a grace window and passes each row to the
 * DAO's upsert. It then moves the checkpoint forward. Missing permission or a non-positive user id
 * makes it do nothing.
 */
package com.example.myapplication.passive;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.CallLog;

import androidx.core.content.ContextCompat;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveCallLogEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PassiveCallLogCollector {
    private static final String PREFS_NAME = "passive_call_log_collector";
    private static final String KEY_LAST_SYNC_PREFIX = "last_sync_";
    /**
     * With no stored checkpoint, the first run reads back 14 days.
     */
    private static final long INITIAL_LOOKBACK_MS = 14L * 24L * 60L * 60L * 1000L;
    // 每次查询从上次同步点往前回看一段时间，重新读取可能迟到的记录。
    private static final long RESCAN_GRACE_MS = 6L * 60L * 60L * 1000L;

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;

    /**
     * Keeps the application context, which is also used to obtain the shared DatabaseHelper.
     */
    public PassiveCallLogCollector(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
    }

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads CallLog rows in ascending date order and upserts each one with its call id, time,
     * duration and mapped type.
     */
    public void collectRecent() {
        if (userId <= 0 || !hasPermission(context)) {
            return;
        }
        long now = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = KEY_LAST_SYNC_PREFIX + userId;
        // For example, on the first run lastSync is now minus 14 days, so the query starts at now
        // minus 14 days and 6 hours.
        long lastSync = prefs.getLong(key, now - INITIAL_LOOKBACK_MS);
        // Clamped at 0 so an early checkpoint cannot give a negative bound.
        long queryStart = Math.max(0L, lastSync - RESCAN_GRACE_MS);
        long latestSeen = lastSync;

        String[] projection = new String[]{
                CallLog.Calls._ID,
                CallLog.Calls.DATE,
                CallLog.Calls.DURATION,
                CallLog.Calls.TYPE
        };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    projection,
                    CallLog.Calls.DATE + ">=?",
                    new String[]{String.valueOf(queryStart)},
                    CallLog.Calls.DATE + " ASC");
            if (cursor == null) return;
            while (cursor.moveToNext()) {
                long callId = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls._ID));
                long timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE));
                int duration = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
                int type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
                // Rows from the grace window are read again on every run and sent through
                // upsertCallLogEvent each time.
                dao.upsertCallLogEvent(new PassiveCallLogEvent(
                        userId,
                        dateText(timestamp),
                        callId,
                        timestamp,
                        duration,
                        mapType(type)));
                // Tracks the newest call time seen; it starts at the old checkpoint so it never
                // moves backward.
                latestSeen = Math.max(latestSeen, timestamp);
            }
        } catch (SecurityException e) {
            // 权限在查询期间被撤销时静默结束。
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs in finally, so the checkpoint moves to at least now even after a null cursor or
            // a SecurityException.
            prefs.edit().putLong(key, Math.max(latestSeen, now)).apply();
        }
    }

    /**
     * Call types without a case, including any added to CallLog later, map to OTHER.
     */
    private String mapType(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "INCOMING";
            case CallLog.Calls.OUTGOING_TYPE:
                return "OUTGOING";
            case CallLog.Calls.MISSED_TYPE:
                return "MISSED";
            case CallLog.Calls.REJECTED_TYPE:
                return "REJECTED";
            case CallLog.Calls.VOICEMAIL_TYPE:
                return "VOICEMAIL";
            default:
                return "OTHER";
        }
    }

    /**
     * Formats with the default time zone to give the local calendar date stored with each call.
     */
    private String dateText(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(timestamp));
    }
}
