/*
 * Accumulates per-user, per-day milliseconds spent in each posture state in its own
 * SharedPreferences file. recordDuration adds capped durations under
 * "u<userId>_<date>_<state>_ms", and readSnapshot reads back the three known states for one date.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class OrientationSignalStore {
    private static final String PREFS_NAME = "passive_orientation_signal_store";
    /**
     * Each recorded duration is capped at 60 s, so a long gap between samples adds at most one
     * minute.
     */
    private static final long MAX_SAMPLE_GAP_MS = 60_000L;

    public static final String STATE_LYING = "lying";
    public static final String STATE_SEDENTARY = "sedentary";
    public static final String STATE_WALKING_USING = "walking_using";

    private OrientationSignalStore() {
    }

    public static void recordDuration(
            Context context,
            int userId,
            long timestamp,
            String stateKey,
            long durationMs) {
        if (userId <= 0 || durationMs <= 0L) return;
        SharedPreferences prefs = prefs(context);
        // Any stateKey string is accepted, but readSnapshot reads back only the three STATE_
        // constants.
        String key = prefix(userId, dateText(timestamp)) + stateKey + "_ms";
        // For example, a 90,000 ms gap adds 60,000 ms.
        long cappedDuration = Math.min(durationMs, MAX_SAMPLE_GAP_MS);
        prefs.edit().putLong(key, prefs.getLong(key, 0L) + cappedDuration).apply();
    }

    /**
     * States with no recorded time read as 0; date must match the yyyy-MM-dd form used on write.
     */
    public static Snapshot readSnapshot(Context context, int userId, String date) {
        SharedPreferences prefs = prefs(context);
        String p = prefix(userId, date);
        return new Snapshot(
                prefs.getLong(p + STATE_LYING + "_ms", 0L),
                prefs.getLong(p + STATE_SEDENTARY + "_ms", 0L),
                prefs.getLong(p + STATE_WALKING_USING + "_ms", 0L));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String prefix(int userId, String date) {
        return "u" + userId + "_" + date + "_";
    }

    private static String dateText(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }

    public static final class Snapshot {
        public final long lyingMs;
        public final long sedentaryMs;
        public final long walkingWhileUsingMs;

        Snapshot(long lyingMs, long sedentaryMs, long walkingWhileUsingMs) {
            this.lyingMs = lyingMs;
            this.sedentaryMs = sedentaryMs;
            this.walkingWhileUsingMs = walkingWhileUsingMs;
        }
    }
}
