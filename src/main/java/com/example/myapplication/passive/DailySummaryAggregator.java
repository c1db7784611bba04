/*
 * Builds one user's passive summary for one local calendar day and saves it with
 * upsertDailySummary before returning it. aggregate turns the date into a midnight-to-midnight
 * range. It runs the screen and activity passes over that range, counts charger connections and
 * reads the step value. Both passes start from the latest event before midnight, so state carried
 * over from the previous day counts from 00:00. Both also close a still-open segment at the
 * earlier of midnight and the current time.
 */
package com.example.myapplication.passive;

import android.content.Context;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveActivityEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveScreenEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日度汇总聚合器
 *
 * 从屏幕、活动、充电等原始事件中
 * 计算并 UPSERT 每日汇总行。
 */
public class DailySummaryAggregator {

    /**
     * An OFF event at hour 21 or later, or before 10, is a sleep-start candidate. An ON event from
     * 04:00 up to 09:59 is a wake candidate, so the end hour is exclusive in both checks.
     */
    private static final int SLEEP_WINDOW_START_HOUR = 21;
    private static final int SLEEP_WINDOW_END_HOUR = 10;

    private final PassiveDataDao dao;
    private final HealthIndicatorDao healthIndicatorDao;
    private final int userId;

    /**
     * Both DAOs get the application context, and the caller's context is not kept.
     */
    public DailySummaryAggregator(Context context, int userId) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context.getApplicationContext());
        this.dao = new PassiveDataDao(dbHelper);
        this.healthIndicatorDao = new HealthIndicatorDao(context.getApplicationContext());
        this.userId = userId;
    }

    public PassiveDailySummary aggregate(String date) {
        long[] range = dateToRange(date);
        long dayStartMs = range[0];
        long dayEndMs = range[1];

        PassiveDailySummary summary = new PassiveDailySummary(userId, date);

        ScreenAggregation screenAggregation = aggregateScreenMetrics(dayStartMs, dayEndMs);
        // Converting ms to minutes with integer division truncates, so 179,999 ms becomes 2
        // minutes.
        summary.screenOnMinutes = (int) (screenAggregation.totalScreenOnMs / 60000);
        summary.screenUnlockCount = screenAggregation.unlockCount;
        summary.maxScreenSessionMinutes = (int) (screenAggregation.maxSessionMs / 60000);

        // A candidate of 0 means none was found, and the field is then stored as null rather than
        // "00:00" or similar.
        summary.sleepProxyStart = screenAggregation.sleepCandidateOff > 0
                ? msToTimeString(screenAggregation.sleepCandidateOff) : null;
        summary.sleepProxyEnd = screenAggregation.wakeCandidate > 0
                ? msToTimeString(screenAggregation.wakeCandidate) : null;

        ActivityAggregation activityAggregation = aggregateActivityMetrics(dayStartMs, dayEndMs);
        summary.walkingMinutes = (int) (activityAggregation.walkingMs / 60000);
        summary.runningMinutes = (int) (activityAggregation.runningMs / 60000);
        summary.vehicleMinutes = (int) (activityAggregation.vehicleMs / 60000);
        summary.sedentaryMinutes = (int) (activityAggregation.stillMs / 60000);
        // Adds the minutes after truncation, so 90 s of walking plus 90 s of running gives 1 + 1 =
        // 2 rather than 3.
        summary.activeMinutes = summary.walkingMinutes + summary.runningMinutes;
        summary.totalSteps = queryStepsForDate(date);

        // Only CONNECTED events among those returned for the range count as a cycle, and
        // disconnects are ignored.
        List<PassiveChargingEvent> chargeEvents = dao.getChargingEvents(userId, dayStartMs, dayEndMs);
        int cycles = 0;
        for (PassiveChargingEvent ce : chargeEvents) {
            if ("CONNECTED".equals(ce.eventType)) cycles++;
        }
        summary.chargeCycles = cycles;

        dao.upsertDailySummary(summary);
        return summary;
    }

    public PassiveDailySummary aggregateToday() {
        return aggregate(todayString());
    }

    /**
     * Replays the day's screen events as an on/off state machine, where currentSessionStartMs of
     * -1 means no session is open. Each closed session adds to the total and may raise the
     * maximum.
     */
    private ScreenAggregation aggregateScreenMetrics(long dayStartMs, long dayEndMs) {
        ScreenAggregation result = new ScreenAggregation();
        List<PassiveScreenEvent> events = dao.getScreenEvents(userId, dayStartMs, dayEndMs);

        PassiveScreenEvent seed = dao.getLatestScreenEventBefore(userId, dayStartMs);
        boolean isScreenOn = isScreenOnAfterEvent(seed);
        long currentSessionStartMs = isScreenOn ? dayStartMs : -1L;
        // For today this stops an open session at "now" rather than at tomorrow's midnight.
        long effectiveWindowEndMs = Math.min(dayEndMs, System.currentTimeMillis());

        for (PassiveScreenEvent event : events) {
            // An UNLOCK always counts, and it opens a session only when none is open, for example
            // an unlock with no recorded ON before it.
            if ("UNLOCK".equals(event.eventType)) {
                result.unlockCount++;
                if (currentSessionStartMs < 0) {
                    currentSessionStartMs = Math.max(dayStartMs, event.timestampMs);
                }
                continue;
            }

            if ("ON".equals(event.eventType)) {
                // An ON replaces any open start, so a repeated ON without an OFF drops the earlier
                // open interval.
                currentSessionStartMs = Math.max(dayStartMs, event.timestampMs);
                int hour = msToHour(event.timestampMs);
                // Keeps the earliest morning ON, for example ON events at 06:10 and 07:30 give a
                // wake time of 06:10.
                if (hour >= 4 && hour < SLEEP_WINDOW_END_HOUR && (result.wakeCandidate == 0 || event.timestampMs < result.wakeCandidate)) {
                    result.wakeCandidate = event.timestampMs;
                }
                continue;
            }

            if ("OFF".equals(event.eventType)) {
                // The session end is capped at midnight of the next day.
                long endMs = Math.min(dayEndMs, event.timestampMs);
                long startMs = currentSessionStartMs;
                if (event.sessionDurationMs != null) {
                    // A recorded duration overrides the tracked start and is clamped to the day
                    // start. An OFF at 00:10 with a 30-minute duration starts at 23:40 the day
                    // before, clamps to 00:00, and adds 10 minutes.
                    startMs = Math.max(dayStartMs, event.timestampMs - event.sessionDurationMs);
                }
                // Skips an OFF that has neither an open session nor a duration, since startMs is
                // still -1.
                if (startMs >= 0 && endMs > startMs) {
                    long duration = endMs - startMs;
                    result.totalScreenOnMs += duration;
                    result.maxSessionMs = Math.max(result.maxSessionMs, duration);
                }
                currentSessionStartMs = -1L;

                int hour = msToHour(event.timestampMs);
                if (hour >= SLEEP_WINDOW_START_HOUR || hour < SLEEP_WINDOW_END_HOUR) {
                    // The latest OFF in the window wins, so an OFF at 23:00 replaces one at 02:00
                    // of the same day.
                    if (result.sleepCandidateOff == 0 || event.timestampMs > result.sleepCandidateOff) {
                        result.sleepCandidateOff = event.timestampMs;
                    }
                }
            }
        }

        // A session still open after the last event, or one seeded from the day before with no
        // events, runs to the effective window end.
        if (currentSessionStartMs >= 0 && effectiveWindowEndMs > currentSessionStartMs) {
            long duration = effectiveWindowEndMs - currentSessionStartMs;
            result.totalScreenOnMs += duration;
            result.maxSessionMs = Math.max(result.maxSessionMs, duration);
        }

        return result;
    }

    /**
     * Walks activity transitions and attributes the time between consecutive events to the current
     * activity. Each segment's end goes through clampSegmentEndMs before it is added.
     */
    private ActivityAggregation aggregateActivityMetrics(long dayStartMs, long dayEndMs) {
        ActivityAggregation result = new ActivityAggregation();
        List<PassiveActivityEvent> events = dao.getActivityEvents(userId, dayStartMs, dayEndMs);
        PassiveActivityEvent seed = dao.getLatestActivityEventBefore(userId, dayStartMs);

        String currentActivity = PassiveActivityTimelineUtils.getInitialActiveActivity(seed);
        long currentActivityStartMs = PassiveActivityTimelineUtils.getInitialActiveStartMs(seed, dayStartMs);
        long effectiveWindowEndMs = Math.min(dayEndMs, System.currentTimeMillis());

        for (PassiveActivityEvent event : events) {
            // Event times are pulled into [dayStartMs, dayEndMs] so out-of-range rows cannot add
            // time outside the day.
            long currentTimestampMs = Math.max(dayStartMs, Math.min(dayEndMs, event.timestampMs));
            if (currentActivity != null && currentTimestampMs > currentActivityStartMs) {
                long clampedEndMs = PassiveActivityTimelineUtils.clampSegmentEndMs(currentActivity, currentActivityStartMs, currentTimestampMs);
                addActivityDuration(result, currentActivity, clampedEndMs - currentActivityStartMs);
            }

            if ("ENTER".equals(event.transitionType)) {
                // ENTER switches to the new normalized activity from this moment.
                currentActivity = PassiveActivityTimelineUtils.normalizeActivityType(event.activityType);
                currentActivityStartMs = currentTimestampMs;
            } else if ("EXIT".equals(event.transitionType)
                    && currentActivity != null
                    && currentActivity.equals(PassiveActivityTimelineUtils.normalizeActivityType(event.activityType))) {
                // An EXIT clears the activity only when it matches the current one after
                // normalizing.
                currentActivity = null;
                currentActivityStartMs = currentTimestampMs;
            } else {
                // Other transitions keep the current activity but restart its segment here,
                // because the time up to this event was already added above.
                currentActivityStartMs = currentTimestampMs;
            }
        }

        if (currentActivity != null && effectiveWindowEndMs > currentActivityStartMs) {
            long clampedEndMs = PassiveActivityTimelineUtils.clampSegmentEndMs(currentActivity, currentActivityStartMs, effectiveWindowEndMs);
            addActivityDuration(result, currentActivity, clampedEndMs - currentActivityStartMs);
        }

        return result;
    }

    private void addActivityDuration(ActivityAggregation aggregation, String activityType, long durationMs) {
        // Zero or negative durations and a null type add nothing. WALKING and ON_FOOT both go to
        // walking, and any unlisted type is dropped.
        if (durationMs <= 0 || activityType == null) return;
        switch (activityType) {
            case "WALKING":
            case "ON_FOOT":
                aggregation.walkingMs += durationMs;
                break;
            case "RUNNING":
                aggregation.runningMs += durationMs;
                break;
            case "IN_VEHICLE":
                aggregation.vehicleMs += durationMs;
                break;
            case "STILL":
                aggregation.stillMs += durationMs;
                break;
            default:
                break;
        }
    }

    private int queryStepsForDate(String date) {
        return healthIndicatorDao.getMaxStepValueForDate(userId, date);
    }

    /**
     * Gives local midnight of the date and the next midnight, where Calendar.add makes
     * daylight-saving days 23 or 25 hours long. If parsing throws, including on a null date, the
     * calendar keeps the current time, so the range becomes today.
     */
    private long[] dateToRange(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
        } catch (Exception ignored) {}
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long begin = cal.getTimeInMillis();
        cal.add(Calendar.DATE, 1);
        return new long[]{begin, cal.getTimeInMillis()};
    }

    /**
     * Uses the default time zone, which is the same one dateToRange uses.
     */
    private int msToHour(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY);
    }

    private String msToTimeString(long ms) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(ms));
    }

    /**
     * Treats a missing seed or an OFF event as screen off.
     */
    private boolean isScreenOnAfterEvent(PassiveScreenEvent event) {
        if (event == null || event.eventType == null) return false;
        return "ON".equals(event.eventType) || "UNLOCK".equals(event.eventType);
    }

    private String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * A zero in sleepCandidateOff or wakeCandidate means it is not set.
     */
    private static class ScreenAggregation {
        long totalScreenOnMs;
        int unlockCount;
        long maxSessionMs;
        long sleepCandidateOff;
        long wakeCandidate;
    }

    private static class ActivityAggregation {
        long walkingMs;
        long runningMs;
        long vehicleMs;
        long stillMs;
    }
}
