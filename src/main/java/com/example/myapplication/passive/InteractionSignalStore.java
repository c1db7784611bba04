/*
 * Keeps per-user, per-day tap, text-edit and resume counters in one SharedPreferences file and
 * derives daily metrics from them. Every key is built as "u<userId>_<yyyy-MM-dd>_<name>", using
 * the local calendar date of the event. The record methods read the current values, stage updated
 * totals on one editor and apply them together. recordResume leaves a timestamp that the next
 * interaction on the same date consumes to measure latency. fillTapCounts and getTapCountEvents
 * read the hour and minute tap buckets back. readSnapshot turns running counts, sums and sums of
 * squares into the Snapshot metrics.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.myapplication.model.PassiveTimeBucket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class InteractionSignalStore {

    private static final String PREFS_NAME = "passive_interaction_signal_store";
    private static final String KEY_ACTIVE_USER_ID = "active_user_id";
    /**
     * Gaps longer than 60 s between consecutive taps or text changes are treated as pauses and
     * kept out of the interval statistics.
     */
    private static final long MAX_GESTURE_INTERVAL_MS = 60_000L;
    /**
     * Resume-to-first-tap latencies over 5 minutes are discarded, though the stored resume
     * timestamp is still removed.
     */
    private static final long MAX_RESUME_LATENCY_MS = 300_000L;

    private static final String KEY_TAP_COUNT = "tap_count";
    private static final String KEY_TAP_INTERVAL_COUNT = "tap_interval_count";
    private static final String KEY_TAP_INTERVAL_SUM = "tap_interval_sum";
    private static final String KEY_TAP_INTERVAL_SUM_SQ = "tap_interval_sum_sq";
    private static final String KEY_FIRST_TAP_TS = "first_tap_ts";
    private static final String KEY_LAST_TAP_TS = "last_tap_ts";
    private static final String KEY_TEXT_ADDED = "text_added";
    private static final String KEY_TEXT_REMOVED = "text_removed";
    private static final String KEY_TEXT_INTERVAL_COUNT = "text_interval_count";
    private static final String KEY_TEXT_INTERVAL_SUM = "text_interval_sum";
    private static final String KEY_TEXT_INTERVAL_SUM_SQ = "text_interval_sum_sq";
    private static final String KEY_FIRST_TEXT_TS = "first_text_ts";
    private static final String KEY_LAST_TEXT_TS = "last_text_ts";
    private static final String KEY_LAST_RESUME_TS = "last_resume_ts";
    private static final String KEY_RESUME_LATENCY_SUM = "resume_latency_sum";
    private static final String KEY_RESUME_LATENCY_COUNT = "resume_latency_count";
    /**
     * Hour buckets use suffixes 0-23 and minute buckets 0-1439, both in local time.
     */
    private static final String KEY_TAP_HOUR_PREFIX = "tap_hour_";
    private static final String KEY_TAP_MINUTE_PREFIX = "tap_minute_";

    private InteractionSignalStore() {
    }

    /**
     * A later resume on the same date overwrites an unconsumed earlier one, so latency is measured
     * from the most recent resume.
     */
    public static void recordResume(Context context, int userId, long resumeAt) {
        if (userId <= 0) return;
        setActiveUserId(context, userId);
        SharedPreferences prefs = prefs(context);
        prefs.edit()
                .putLong(key(userId, dateText(resumeAt), KEY_LAST_RESUME_TS), resumeAt)
                .apply();
    }

    /**
     * Increments the day total and the hour and minute buckets, and moves the last-tap time
     * forward. It sets the first-tap time once, and adds the gap from the previous tap and any
     * pending resume latency. All reads see the stored state from before this call's editor
     * applies.
     */
    public static void recordInteraction(Context context, int userId, long timestamp) {
        if (userId <= 0) return;
        setActiveUserId(context, userId);
        SharedPreferences prefs = prefs(context);
        String date = dateText(timestamp);
        String prefix = prefix(userId, date);
        // Read before the editor overwrites the last-tap key, so it still holds the previous tap.
        long previousTap = prefs.getLong(prefix + KEY_LAST_TAP_TS, -1L);
        long tapCount = prefs.getLong(prefix + KEY_TAP_COUNT, 0L) + 1L;

        // For example, a tap at 14:37 local time gives minute 877 and hour 14.
        int minuteOfDay = minuteOfDay(timestamp);
        int hour = minuteOfDay / 60;
        SharedPreferences.Editor editor = prefs.edit()
                .putLong(prefix + KEY_TAP_COUNT, tapCount)
                .putLong(prefix + hourTapKey(hour), prefs.getLong(prefix + hourTapKey(hour), 0L) + 1L)
                .putLong(prefix + minuteTapKey(minuteOfDay), prefs.getLong(prefix + minuteTapKey(minuteOfDay), 0L) + 1L)
                .putLong(prefix + KEY_LAST_TAP_TS, timestamp);
        // Defaults to -1 when absent, so only the day's first tap sets this.
        if (prefs.getLong(prefix + KEY_FIRST_TAP_TS, -1L) <= 0L) {
            editor.putLong(prefix + KEY_FIRST_TAP_TS, timestamp);
        }
        // Equal or out-of-order timestamps add no interval. For example, taps 2500 ms apart add 1
        // to the count, 2500 to the sum and 6,250,000 to the sum of squares.
        if (previousTap > 0L && timestamp > previousTap) {
            long interval = timestamp - previousTap;
            if (interval <= MAX_GESTURE_INTERVAL_MS) {
                accumulate(editor, prefs, prefix + KEY_TAP_INTERVAL_COUNT, 1L);
                accumulate(editor, prefs, prefix + KEY_TAP_INTERVAL_SUM, interval);
                accumulate(editor, prefs, prefix + KEY_TAP_INTERVAL_SUM_SQ, interval * interval);
            }
        }

        // Looked up under the tap's date, so only a resume recorded on the same calendar date can
        // match.
        long lastResumeAt = prefs.getLong(prefix + KEY_LAST_RESUME_TS, -1L);
        // A tap in the same millisecond as the resume counts as zero latency.
        if (lastResumeAt > 0L && timestamp >= lastResumeAt) {
            long latency = timestamp - lastResumeAt;
            if (latency <= MAX_RESUME_LATENCY_MS) {
                accumulate(editor, prefs, prefix + KEY_RESUME_LATENCY_COUNT, 1L);
                accumulate(editor, prefs, prefix + KEY_RESUME_LATENCY_SUM, latency);
            }
            // 只消费恢复后的首次轻触。
            editor.remove(prefix + KEY_LAST_RESUME_TS);
        }
        // apply writes asynchronously, and all staged changes land together.
        editor.apply();
    }

    public static void recordTap(Context context, int userId, long timestamp) {
        recordInteraction(context, userId, timestamp);
    }

    /**
     * Overwrites tapCount on every non-null bucket, including with 0 when nothing was recorded.
     */
    public static void fillTapCounts(Context context, int userId, List<PassiveTimeBucket> buckets) {
        if (userId <= 0 || buckets == null || buckets.isEmpty()) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        for (PassiveTimeBucket bucket : buckets) {
            if (bucket == null) continue;
            long count = readTapCountForBucket(prefs, userId, bucket.startMs, bucket.endMs);
            // Stored counts are long, so they are clamped into the int range of the field.
            bucket.tapCount = (int) Math.max(0L, Math.min(Integer.MAX_VALUE, count));
        }
    }

    /**
     * Returns one weighted event per whole minute in [startMs, endMs) whose minute bucket is
     * nonzero. Each minute resolves its own date, so a range crossing midnight reads the next
     * day's keys.
     */
    public static List<TemporalEventBinner.WeightedEvent> getTapCountEvents(
            Context context,
            int userId,
            long startMs,
            long endMs) {
        List<TemporalEventBinner.WeightedEvent> events = new ArrayList<>();
        if (userId <= 0 || endMs <= startMs) {
            return events;
        }
        SharedPreferences prefs = prefs(context);
        // Floors to a minute and steps forward if that lands before startMs. For example, startMs
        // 90,000 floors to 60,000 and is then moved to 120,000.
        long ts = alignToMinute(startMs);
        if (ts < startMs) {
            ts += MILLIS_PER_MINUTE;
        }
        // Reads one preference key per minute, so a full day costs 1440 lookups.
        for (; ts < endMs; ts += MILLIS_PER_MINUTE) {
            String prefix = prefix(userId, dateText(ts));
            long count = prefs.getLong(prefix + minuteTapKey(minuteOfDay(ts)), 0L);
            if (count > 0L) {
                events.add(new TemporalEventBinner.WeightedEvent(ts, count));
            }
        }
        return events;
    }

    /**
     * Records added and removed character counts, the first and last edit times, and the gap
     * between consecutive edits. A call with neither count positive changes nothing, and a
     * negative count is skipped on its own.
     */
    public static void recordTextChange(
            Context context,
            int userId,
            long timestamp,
            int addedChars,
            int removedChars) {
        if (userId <= 0 || (addedChars <= 0 && removedChars <= 0)) return;
        setActiveUserId(context, userId);
        SharedPreferences prefs = prefs(context);
        String date = dateText(timestamp);
        String prefix = prefix(userId, date);
        // Read before the editor overwrites it, so it still holds the previous edit time.
        long previousText = prefs.getLong(prefix + KEY_LAST_TEXT_TS, -1L);
        SharedPreferences.Editor editor = prefs.edit()
                .putLong(prefix + KEY_LAST_TEXT_TS, timestamp);
        if (prefs.getLong(prefix + KEY_FIRST_TEXT_TS, -1L) <= 0L) {
            editor.putLong(prefix + KEY_FIRST_TEXT_TS, timestamp);
        }
        if (addedChars > 0) {
            accumulate(editor, prefs, prefix + KEY_TEXT_ADDED, addedChars);
        }
        if (removedChars > 0) {
            accumulate(editor, prefs, prefix + KEY_TEXT_REMOVED, removedChars);
        }
        // Uses the same gap rules as taps: strictly increasing timestamps and at most 60 s apart.
        if (previousText > 0L && timestamp > previousText) {
            long interval = timestamp - previousText;
            if (interval <= MAX_GESTURE_INTERVAL_MS) {
                accumulate(editor, prefs, prefix + KEY_TEXT_INTERVAL_COUNT, 1L);
                accumulate(editor, prefs, prefix + KEY_TEXT_INTERVAL_SUM, interval);
                accumulate(editor, prefs, prefix + KEY_TEXT_INTERVAL_SUM_SQ, interval * interval);
            }
        }
        editor.apply();
    }

    /**
     * date must use the same yyyy-MM-dd form the writers use, or every value reads as missing. A
     * metric is left null when its inputs are absent.
     */
    public static Snapshot readSnapshot(Context context, int userId, String date) {
        SharedPreferences prefs = prefs(context);
        String prefix = prefix(userId, date);
        long tapCount = prefs.getLong(prefix + KEY_TAP_COUNT, 0L);
        long tapIntervalCount = prefs.getLong(prefix + KEY_TAP_INTERVAL_COUNT, 0L);
        long tapIntervalSum = prefs.getLong(prefix + KEY_TAP_INTERVAL_SUM, 0L);
        long tapIntervalSumSq = prefs.getLong(prefix + KEY_TAP_INTERVAL_SUM_SQ, 0L);
        long textAdded = prefs.getLong(prefix + KEY_TEXT_ADDED, 0L);
        long textRemoved = prefs.getLong(prefix + KEY_TEXT_REMOVED, 0L);
        long firstTextTs = prefs.getLong(prefix + KEY_FIRST_TEXT_TS, -1L);
        long lastTextTs = prefs.getLong(prefix + KEY_LAST_TEXT_TS, -1L);
        long resumeLatencyCount = prefs.getLong(prefix + KEY_RESUME_LATENCY_COUNT, 0L);
        long resumeLatencySum = prefs.getLong(prefix + KEY_RESUME_LATENCY_SUM, 0L);
        long firstTapTs = prefs.getLong(prefix + KEY_FIRST_TAP_TS, -1L);
        long lastTapTs = prefs.getLong(prefix + KEY_LAST_TAP_TS, -1L);

        Double tapIntervalStd = stdDev(tapIntervalCount, tapIntervalSum, tapIntervalSumSq);
        Double tapFrequency = null;
        if (tapCount > 0 && firstTapTs > 0L && lastTapTs >= firstTapTs) {
            // The elapsed span is floored at one minute so a single tap cannot divide by zero. For
            // example, 30 taps from 09:00 to 11:00 give 15 per hour.
            double hours = Math.max((lastTapTs - firstTapTs) / (double) MILLIS_PER_HOUR, 1.0 / 60.0);
            tapFrequency = tapCount / hours;
        }
        Double typingSpeed = null;
        if (textAdded > 0 && firstTextTs > 0L && lastTextTs >= firstTextTs) {
            // The floor of 1/60 minute is one second. For example, 120 characters added over 2
            // minutes give 60 per minute.
            double minutes = Math.max((lastTextTs - firstTextTs) / (double) MILLIS_PER_MINUTE, 1.0 / 60.0);
            typingSpeed = textAdded / minutes;
        }
        Double typingErrorRate = null;
        // Removed characters as a share of all edited characters. For example, 90 added and 10
        // removed give 10%.
        long editedChars = textAdded + textRemoved;
        if (editedChars > 0L) {
            typingErrorRate = textRemoved * 100.0 / editedChars;
        }
        Double averageResumeLatency = null;
        if (resumeLatencyCount > 0L) {
            averageResumeLatency = resumeLatencySum / (double) resumeLatencyCount;
        }
        return new Snapshot(
                tapCount,
                tapIntervalStd,
                tapFrequency,
                typingSpeed,
                typingErrorRate,
                averageResumeLatency);
    }

    /**
     * Stores the most recent user passed to any record method; null context and non-positive ids
     * are ignored.
     */
    public static void setActiveUserId(Context context, int userId) {
        if (context == null || userId <= 0) return;
        prefs(context).edit().putInt(KEY_ACTIVE_USER_ID, userId).apply();
    }

    /**
     * Returns -1 when no user has been stored or the context is null.
     */
    public static int getActiveUserId(Context context) {
        if (context == null) return -1;
        return prefs(context).getInt(KEY_ACTIVE_USER_ID, -1);
    }

    /**
     * Population standard deviation computed as sqrt(E[x²] − E[x]²), clamped at 0 because rounding
     * can make the difference slightly negative. For example, intervals 1000 and 3000 give a mean
     * of 2000, a mean square of 5,000,000 and a deviation of 1000.
     */
    private static Double stdDev(long count, long sum, long sumSq) {
        if (count <= 0L) return null;
        double mean = sum / (double) count;
        double meanOfSquares = sumSq / (double) count;
        double variance = Math.max(0.0, meanOfSquares - mean * mean);
        return Math.sqrt(variance);
    }

    /**
     * Picks the cheapest stored key for the bucket length. A day or longer returns only the start
     * date's total, and exactly one hour returns the clock hour containing startMs. Exactly one
     * minute returns that minute's bucket. Any other length sums minute buckets stepping from
     * startMs, so a 30-minute bucket reads 30 keys.
     */
    private static long readTapCountForBucket(
            SharedPreferences prefs,
            int userId,
            long startMs,
            long endMs) {
        // A reversed bucket becomes zero length, which falls through to the loop and returns 0.
        long safeEndMs = Math.max(startMs, endMs);
        long durationMs = safeEndMs - startMs;
        String date = dateText(startMs);
        String prefix = prefix(userId, date);
        if (durationMs >= MILLIS_PER_DAY) {
            return prefs.getLong(prefix + KEY_TAP_COUNT, 0L);
        }
        if (durationMs == MILLIS_PER_HOUR) {
            return prefs.getLong(prefix + hourTapKey(hourOfDay(startMs)), 0L);
        }
        if (durationMs == MILLIS_PER_MINUTE) {
            return prefs.getLong(prefix + minuteTapKey(minuteOfDay(startMs)), 0L);
        }

        long total = 0L;
        for (long ts = startMs; ts < safeEndMs; ts += MILLIS_PER_MINUTE) {
            String minutePrefix = prefix(userId, dateText(ts));
            total += prefs.getLong(minutePrefix + minuteTapKey(minuteOfDay(ts)), 0L);
        }
        return total;
    }

    /**
     * Adds to the persisted value, not to anything already staged on the editor, so each key must
     * be accumulated at most once per editor.
     */
    private static void accumulate(
            SharedPreferences.Editor editor,
            SharedPreferences prefs,
            String key,
            long delta) {
        editor.putLong(key, prefs.getLong(key, 0L) + delta);
    }

    /**
     * The application context is used so callers holding an Activity context all reach the same
     * file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String prefix(int userId, String date) {
        return "u" + userId + "_" + date + "_";
    }

    private static String key(int userId, String date, String suffix) {
        return prefix(userId, date) + suffix;
    }

    /**
     * Out-of-range hours are clamped onto 0 or 23 rather than creating extra keys.
     */
    private static String hourTapKey(int hour) {
        return KEY_TAP_HOUR_PREFIX + Math.max(0, Math.min(23, hour));
    }

    private static String minuteTapKey(int minute) {
        return KEY_TAP_MINUTE_PREFIX + Math.max(0, Math.min(1439, minute));
    }

    /**
     * Uses the device's default time zone, the same zone dateText formats with.
     */
    private static int hourOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private static final long MILLIS_PER_MINUTE = 60_000L;
    private static final long MILLIS_PER_HOUR = 60L * 60_000L;
    private static final long MILLIS_PER_DAY = 24L * 60L * 60_000L;

    private static int minuteOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * floorMod keeps the result at or below the input for negative timestamps too.
     */
    private static long alignToMinute(long timestamp) {
        return timestamp - Math.floorMod(timestamp, MILLIS_PER_MINUTE);
    }

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared between threads.
     */
    private static String dateText(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }

    /**
     * Immutable result of readSnapshot; every Double field is null when its data is missing.
     */
    public static final class Snapshot {
        public final long tapCount;
        public final Double tapIntervalStdDevMs;
        public final Double tapFrequencyPerHour;
        public final Double typingSpeedCharsPerMinute;
        public final Double typingErrorRatePct;
        public final Double averageResumeLatencyMs;

        Snapshot(
                long tapCount,
                Double tapIntervalStdDevMs,
                Double tapFrequencyPerHour,
                Double typingSpeedCharsPerMinute,
                Double typingErrorRatePct,
                Double averageResumeLatencyMs) {
            this.tapCount = tapCount;
            this.tapIntervalStdDevMs = tapIntervalStdDevMs;
            this.tapFrequencyPerHour = tapFrequencyPerHour;
            this.typingSpeedCharsPerMinute = typingSpeedCharsPerMinute;
            this.typingErrorRatePct = typingErrorRatePct;
            this.averageResumeLatencyMs = averageResumeLatencyMs;
        }
    }
}
