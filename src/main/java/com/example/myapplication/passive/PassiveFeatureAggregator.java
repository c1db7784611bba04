/*
 * Computes one user's per-day behaviour features from stored passive sensing data and writes them
 * back as feature rows. The aggregate method builds a DaySignalSnapshot for the target date from
 * several sources: the DAO's screen, app-session, notification, charging, call-log, location and
 * activity data, the hourly buckets, and the interaction and orientation stores. It then emits the
 * plain daily values and the per-category app usage. Next it adds three kinds of history-based
 * features: routine stability over 14 days, comparisons against the previous 28 days, and
 * week-over-week changes. Earlier days' snapshots come from a per-call map, so a day with a
 * summary is built once and shared by all three steps. Dates are "yyyy-MM-dd" strings read in the
 * device's default time zone. The date's stored rows are deleted and rewritten on every run.
 */
package com.example.myapplication.passive;

import android.content.Context;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveAppSession;
import com.example.myapplication.model.PassiveCallLogEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveFeatureDaily;
import com.example.myapplication.model.PassiveLocationSample;
import com.example.myapplication.model.PassiveNotificationEvent;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveTimeBucket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The instance holds only final references and the user id. All per-run state lives in local lists
 * and the snapshot map passed between methods, so one instance can aggregate several dates in
 * turn.
 */
public class PassiveFeatureAggregator {

    /**
     * Two hours. A session of the notifying package that starts within this time after posting
     * counts as a response, unless the notification was removed earlier.
     */
    private static final long NOTIFICATION_RESPONSE_WINDOW_MS = 2 * 60 * 60 * 1000L;
    /**
     * Two unlocks at most 60 s apart count as one burst pair in countRepeatUnlockBursts.
     */
    private static final long UNLOCK_BURST_GAP_MS = 60_000L;
    /**
     * A move to a different package counts as rapid when the new session starts at most 15 s after
     * the previous one ended.
     */
    private static final long RAPID_SWITCH_GAP_MS = 15_000L;
    /**
     * Sessions strictly shorter than 30 s count as short.
     */
    private static final long SHORT_SESSION_MS = 30_000L;
    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    /**
     * The baseline reads the 28 days before the date, never the date itself. A comparison also
     * needs at least MIN_HISTORY_DAYS_FOR_BASELINE of those days to carry a value.
     */
    private static final int BASELINE_WINDOW_DAYS = 28;
    private static final int MIN_HISTORY_DAYS_FOR_BASELINE = 7;
    /**
     * A routine-stability feature needs this many days with a value inside the 14-day window, and
     * that window includes the current day.
     */
    private static final int MIN_HISTORY_DAYS_FOR_STABILITY = 3;
    private static final int ROUTINE_WINDOW_DAYS = 14;
    private static final int WEEKLY_WINDOW_DAYS = 7;
    /**
     * Minimum home radius. isAtHome widens it to 1.5 times a sample's reported accuracy when that
     * is larger.
     */
    private static final double HOME_RADIUS_METERS = 250.0;
    private static final int HOME_LOOKBACK_DAYS = 14;
    /**
     * Consecutive location samples more than an hour apart are skipped for both travel distance
     * and home/outside time, because the path between them is unknown.
     */
    private static final long MAX_LOCATION_INTERVAL_MS = 60L * 60L * 1000L;
    private static final double MAX_LOCATION_SEGMENT_METERS = 100_000.0;
    /**
     * Late night runs from 22:00 to 06:00 and wraps past midnight. isLateNight counts 22:00 itself
     * but not 06:00.
     */
    private static final int LATE_NIGHT_START_MINUTES = 22 * 60;
    private static final int LATE_NIGHT_END_MINUTES = 6 * 60;

    private final Context context;
    private final PassiveDataDao dao;
    private final PassiveDataAggregator bucketAggregator;
    private final int userId;

    /**
     * The application context is kept instead of the caller's context, so the instance does not
     * hold a shorter-lived context. The DAO and the bucket aggregator both work on the shared
     * DatabaseHelper instance.
     */
    public PassiveFeatureAggregator(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
        this.bucketAggregator = new PassiveDataAggregator(this.context, dao, userId);
        this.userId = userId;
    }

    /**
     * Today is the current date in the device's default time zone, formatted as yyyy-MM-dd.
     */
    public List<PassiveFeatureDaily> aggregateToday() {
        return aggregate(todayString());
    }

    /**
     * Returns the rows that were written. When the date has no daily summary, the date's stored
     * features are deleted and an empty list is returned. Otherwise the rows are built in this
     * order: daily values, category values, stability, baseline and weekly features. Only after
     * that are they persisted. Each earlier day's snapshot is built lazily through the shared map.
     */
    public List<PassiveFeatureDaily> aggregate(String date) {
        Map<String, DaySignalSnapshot> snapshotCache = new HashMap<>();
        DaySignalSnapshot current = buildSnapshot(date, true);
        // Deleting here means a date whose summary has gone keeps no rows from an earlier run.
        if (current == null || current.summary == null) {
            dao.deleteDailyFeaturesForDate(userId, date);
            return new ArrayList<>();
        }

        // The current snapshot must be in the map before the weekly features run.
        // collectRecentSeries reads the target date only through cache.get, so without this entry
        // the current day would drop out of every trend series.
        snapshotCache.put(date, current);
        List<PassiveFeatureDaily> rows = new ArrayList<>();

        // addIfPresent skips null values, so features that could not be computed produce no row.
        // Primitive int and long fields are cast or boxed and so always produce a row. For
        // example, a day with no late-night unlocks still stores late_night_unlock_count as 0.
        addIfPresent(rows, date, "first_unlock_minute_of_day",
                current.firstUnlockMinuteOfDay, "daily");
        addIfPresent(rows, date, "last_phone_use_minute_of_day",
                current.lastPhoneUseMinuteOfDay, "daily");
        addIfPresent(rows, date, "late_night_screen_minutes",
                current.lateNightScreenMinutes, "daily");
        addIfPresent(rows, date, "late_night_unlock_count",
                (double) current.lateNightUnlockCount, "daily");
        // Null when the summary's sleep start or end is missing or not in HH:mm form.
        addIfPresent(rows, date, "sleep_proxy_duration_minutes",
                current.sleepProxyDurationMinutes, "daily");
        // Charging minutes are never null, because ChargingMetrics holds primitives that default
        // to zero. A day with no charging events therefore stores 0 here.
        addIfPresent(rows, date, "charging_duration_minutes",
                current.chargingDurationMinutes, "daily");
        addIfPresent(rows, date, "night_charging_minutes",
                current.nightChargingMinutes, "daily");
        addIfPresent(rows, date, "night_charging_session_count",
                valueAsDouble(current.nightChargingSessionCount), "daily");
        // The four mobility values are null when the day has no location sample that passes the
        // accuracy filter. Home and outside time are also null when no home could be inferred.
        addIfPresent(rows, date, "travel_distance_km",
                current.travelDistanceKm, "daily");
        addIfPresent(rows, date, "mobility_radius_km",
                current.mobilityRadiusKm, "daily");
        addIfPresent(rows, date, "home_time_minutes",
                current.homeTimeMinutes, "daily");
        addIfPresent(rows, date, "outside_time_minutes",
                current.outsideTimeMinutes, "daily");
        addIfPresent(rows, date, "activity_peak_hour",
                current.activityPeakHour, "daily");
        addIfPresent(rows, date, "screen_peak_hour",
                current.screenPeakHour, "daily");
        addIfPresent(rows, date, "rapid_app_switch_count",
                (double) current.rapidAppSwitchCount, "daily");
        addIfPresent(rows, date, "short_app_session_count",
                (double) current.shortAppSessionCount, "daily");
        addIfPresent(rows, date, "repeat_unlock_burst_count",
                (double) current.repeatUnlockBurstCount, "daily");
        addIfPresent(rows, date, "tap_count",
                (double) current.tapCount, "daily");
        addIfPresent(rows, date, "tap_interval_stddev_ms",
                current.tapIntervalStdDevMs, "daily");
        addIfPresent(rows, date, "tap_frequency_per_hour",
                current.tapFrequencyPerHour, "daily");
        addIfPresent(rows, date, "typing_speed_chars_per_minute",
                current.typingSpeedCharsPerMinute, "daily");
        addIfPresent(rows, date, "typing_error_rate_pct",
                current.typingErrorRatePct, "daily");
        addIfPresent(rows, date, "interaction_latency_ms",
                current.interactionLatencyMs, "daily");
        addIfPresent(rows, date, "notification_count",
                valueAsDouble(current.notificationCount), "daily");
        addIfPresent(rows, date, "notification_response_delay_minutes",
                current.notificationResponseDelayMinutes, "daily");
        addIfPresent(rows, date, "notification_ignored_count",
                valueAsDouble(current.notificationIgnoredCount), "daily");
        addIfPresent(rows, date, "notification_response_rate_pct",
                current.notificationResponseRatePct, "daily");
        addIfPresent(rows, date, "night_notification_interaction_count",
                valueAsDouble(current.nightNotificationInteractionCount), "daily");
        addIfPresent(rows, date, "messaging_notification_count",
                valueAsDouble(current.messagingNotificationCount), "daily");
        addIfPresent(rows, date, "messaging_app_open_count",
                valueAsDouble(current.messagingAppOpenCount), "daily");
        addIfPresent(rows, date, "communication_duration_minutes",
                current.communicationDurationMinutes, "daily");
        addIfPresent(rows, date, "dialer_open_count",
                valueAsDouble(current.dialerOpenCount), "daily");
        addIfPresent(rows, date, "call_count",
                valueAsDouble(current.callCount), "daily");
        addIfPresent(rows, date, "incoming_call_count",
                valueAsDouble(current.incomingCallCount), "daily");
        addIfPresent(rows, date, "outgoing_call_count",
                valueAsDouble(current.outgoingCallCount), "daily");
        addIfPresent(rows, date, "missed_call_count",
                valueAsDouble(current.missedCallCount), "daily");
        addIfPresent(rows, date, "call_duration_minutes",
                current.callDurationMinutes, "daily");
        addIfPresent(rows, date, "avg_call_duration_minutes",
                current.averageCallDurationMinutes, "daily");
        addIfPresent(rows, date, "step_cadence_steps_per_active_minute",
                current.stepCadence, "daily");
        addIfPresent(rows, date, "step_cadence_stddev",
                current.stepCadenceStdDev, "daily");
        addIfPresent(rows, date, "walking_regularity_score",
                current.walkingRegularityScore, "daily");
        addIfPresent(rows, date, "activity_transition_count",
                valueAsDouble(current.activityTransitionCount), "daily");
        addIfPresent(rows, date, "walking_while_using_phone_minutes",
                current.walkingWhileUsingPhoneMinutes, "daily");
        addIfPresent(rows, date, "lying_posture_minutes",
                current.lyingPostureMinutes, "daily");
        addIfPresent(rows, date, "sedentary_posture_minutes",
                current.sedentaryPostureMinutes, "daily");

        // aggregateCategories seeds an entry for every contract category, so stat is found here.
        // Minutes and session counts are written even when they are zero. The peak-period row
        // appears only when some period has positive minutes.
        for (String category : PassiveFeatureContract.APP_CATEGORIES) {
            CategoryAggregate stat = current.categoryAggregates.get(category);
            double categoryMinutes = stat != null ? stat.minutes : 0.0;
            double categorySessions = stat != null ? stat.sessionCount : 0.0;
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    PassiveFeatureContract.categoryMinutesKey(category),
                    categoryMinutes,
                    "daily"
            ));
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    PassiveFeatureContract.categorySessionsKey(category),
                    categorySessions,
                    "daily"
            ));
            // The code is 0 for night, 1 for morning, 2 for afternoon and 3 for evening, following
            // periodOfDay.
            if (stat != null && stat.peakPeriodCode != null) {
                rows.add(new PassiveFeatureDaily(
                        userId,
                        date,
                        PassiveFeatureContract.categoryPeakPeriodKey(category),
                        stat.peakPeriodCode.intValue(),
                        "daily"
                ));
            }
        }

        // The three history steps share one snapshot map. Whichever runs first builds an earlier
        // day's snapshot from the database, and the later ones reuse it.
        addRoutineStabilityFeatures(rows, date, current, snapshotCache);
        addBaselineFeatures(rows, date, current, snapshotCache);
        addWeeklyChangeFeatures(rows, date, current, snapshotCache);

        // Clearing the date first removes keys this run no longer produces, such as a baseline
        // whose history fell below seven days. The upserts then write the fresh set.
        dao.deleteDailyFeaturesForDate(userId, date);
        for (PassiveFeatureDaily row : rows) {
            dao.upsertDailyFeature(row);
        }
        return rows;
    }

    /**
     * Only two digits, a colon and two digits are accepted. "07:30" gives 450, while "7:30" and
     * "24:00" give null. The regex makes parsing safe, so the catch is reached only on unexpected
     * input.
     */
    static Integer minutesFromTime(String valueHhMm) {
        if (valueHhMm == null || !valueHhMm.matches("\\d{2}:\\d{2}")) {
            return null;
        }
        try {
            int hour = Integer.parseInt(valueHhMm.substring(0, 2));
            int minute = Integer.parseInt(valueHhMm.substring(3, 5));
            if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
                return null;
            }
            return hour * 60 + minute;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Worked example: "23:30" becomes 1410 and "07:15" becomes 435. Because 435 < 1410, the end
     * becomes 1875, so the duration is 465 minutes. Equal start and end times give 0, not 24
     * hours.
     */
    static Integer calculateSleepDurationMinutes(String startHhMm, String endHhMm) {
        Integer start = minutesFromTime(startHhMm);
        Integer end = minutesFromTime(endHhMm);
        if (start == null || end == null) {
            return null;
        }
        int normalizedEnd = end;
        // An end time before the start time means the sleep crossed midnight.
        if (normalizedEnd < start) {
            normalizedEnd += 24 * 60;
        }
        return normalizedEnd - start;
    }

    /**
     * Population standard deviation, dividing by n rather than n - 1. For [1, 3] the mean is 2,
     * the variance is (1 + 1) / 2 = 1 and the result is 1. A null or empty list gives 0.
     */
    static double calculateStdDev(List<Double> values) {
        if (values == null || values.isEmpty()) {
            return 0.0;
        }
        double mean = 0.0;
        for (Double value : values) {
            mean += value;
        }
        mean /= values.size();

        double variance = 0.0;
        for (Double value : values) {
            double diff = value - mean;
            variance += diff * diff;
        }
        variance /= values.size();
        return Math.sqrt(variance);
    }

    /**
     * Returns null when fewer than seven history values exist. Otherwise it gives the history
     * mean, the population standard deviation, the percent change of the current value from the
     * mean, and a z-score. Example: history 80, 90, 100, 100, 100, 110, 120 has mean 100 and sd
     * about 11.95. A current value of 124 then gives a delta of 24% and a z of about 2.01.
     */
    static BaselineComparison buildBaselineComparison(double currentValue, List<Double> historyValues) {
        if (historyValues == null || historyValues.size() < MIN_HISTORY_DAYS_FOR_BASELINE) {
            return null;
        }

        double mean = 0.0;
        for (Double value : historyValues) {
            mean += value;
        }
        mean /= historyValues.size();

        double stdDev = calculateStdDev(historyValues);
        // The delta is left null when the mean is about zero, since dividing by it would blow up.
        // For example, seven days of 0 steps give no delta row.
        Double deltaPct = Math.abs(mean) < 0.0001
                ? null
                : ((currentValue - mean) / mean) * 100.0;
        // With flat history the spread is about zero, so z is set to 0 instead of dividing. Seven
        // days of exactly 100 and a current value of 130 give a delta of 30% but a z of 0.
        double zScore = stdDev > 0.0001 ? (currentValue - mean) / stdDev : 0.0;
        return new BaselineComparison(mean, stdDev, deltaPct, zScore);
    }

    /**
     * Collects five time-of-day series over the 14 days ending on the date, oldest first. It
     * writes a standard-deviation row for each series that has at least three values. Days without
     * a summary or without the value are skipped, so a series may span fewer than 14 points.
     */
    private void addRoutineStabilityFeatures(List<PassiveFeatureDaily> rows, String date,
                                             DaySignalSnapshot current, Map<String, DaySignalSnapshot> cache) {
        List<Double> wakeValues = new ArrayList<>();
        List<Double> sleepStartValues = new ArrayList<>();
        List<Double> sleepEndValues = new ArrayList<>();
        List<Double> activityPeakValues = new ArrayList<>();
        List<Double> screenPeakValues = new ArrayList<>();

        // Offset 13 is the oldest day and offset 0 is the date itself, which uses the snapshot
        // already built rather than the map.
        for (int offset = ROUTINE_WINDOW_DAYS - 1; offset >= 0; offset--) {
            String historyDate = shiftDate(date, -offset);
            DaySignalSnapshot snapshot = historyDate.equals(date)
                    ? current
                    : getOrBuildSnapshot(historyDate, cache);
            if (snapshot == null) {
                continue;
            }
            if (snapshot.firstUnlockMinuteOfDay != null) {
                wakeValues.add(snapshot.firstUnlockMinuteOfDay);
            }
            // The normalized sleep start is used so a spread across midnight stays small. 23:00
            // becomes 1380 and 00:30 becomes 1470, a gap of 90 minutes rather than 1350.
            if (snapshot.sleepProxyStartMinuteOfDayNormalized != null) {
                sleepStartValues.add(snapshot.sleepProxyStartMinuteOfDayNormalized);
            }
            if (snapshot.sleepProxyEndMinuteOfDay != null) {
                sleepEndValues.add(snapshot.sleepProxyEndMinuteOfDay);
            }
            if (snapshot.activityPeakHour != null) {
                activityPeakValues.add(snapshot.activityPeakHour);
            }
            if (snapshot.screenPeakHour != null) {
                screenPeakValues.add(snapshot.screenPeakHour);
            }
        }

        if (wakeValues.size() >= MIN_HISTORY_DAYS_FOR_STABILITY) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "wake_time_stddev_minutes",
                    calculateStdDev(wakeValues),
                    "stability_14d"
            ));
        }
        if (sleepStartValues.size() >= MIN_HISTORY_DAYS_FOR_STABILITY) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "sleep_proxy_start_stddev_minutes",
                    calculateStdDev(sleepStartValues),
                    "stability_14d"
            ));
        }
        if (sleepEndValues.size() >= MIN_HISTORY_DAYS_FOR_STABILITY) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "sleep_proxy_end_stddev_minutes",
                    calculateStdDev(sleepEndValues),
                    "stability_14d"
            ));
        }
        if (activityPeakValues.size() >= MIN_HISTORY_DAYS_FOR_STABILITY) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "activity_peak_stddev_hours",
                    calculateStdDev(activityPeakValues),
                    "stability_14d"
            ));
        }
        if (screenPeakValues.size() >= MIN_HISTORY_DAYS_FOR_STABILITY) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "screen_peak_stddev_hours",
                    calculateStdDev(screenPeakValues),
                    "stability_14d"
            ));
        }
    }

    /**
     * Compares today's values with the 28 previous days, excluding today. A metric is skipped when
     * today's value is null or the history has fewer than seven values. Summary integers are cast
     * and boxed to Double for addBaselineMetric.
     */
    private void addBaselineFeatures(List<PassiveFeatureDaily> rows, String date,
                                     DaySignalSnapshot current, Map<String, DaySignalSnapshot> cache) {
        addBaselineMetric(rows, date, "steps", (double) current.summary.totalSteps,
                collectHistoricalMetricValues(date, cache, HistoryMetric.STEPS));
        addBaselineMetric(rows, date, "screen_time", (double) current.summary.screenOnMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.SCREEN_TIME));
        addBaselineMetric(rows, date, "unlock_count", (double) current.summary.screenUnlockCount,
                collectHistoricalMetricValues(date, cache, HistoryMetric.UNLOCK_COUNT));
        addBaselineMetric(rows, date, "sleep_proxy_duration", current.sleepProxyDurationMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.SLEEP_DURATION));
        addBaselineMetric(rows, date, "charging_duration", current.chargingDurationMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.CHARGING_DURATION));
        addBaselineMetric(rows, date, "travel_distance", current.travelDistanceKm,
                collectHistoricalMetricValues(date, cache, HistoryMetric.TRAVEL_DISTANCE));
        addBaselineMetric(rows, date, "first_unlock", current.firstUnlockMinuteOfDay,
                collectHistoricalMetricValues(date, cache, HistoryMetric.FIRST_UNLOCK));
        addBaselineMetric(rows, date, "late_night_screen", current.lateNightScreenMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.LATE_NIGHT_SCREEN));
        addBaselineMetric(rows, date, "active_minutes", valueAsDouble(current.summary.activeMinutes),
                collectHistoricalMetricValues(date, cache, HistoryMetric.ACTIVE_MINUTES));
        addBaselineMetric(rows, date, "notification_count", valueAsDouble(current.notificationCount),
                collectHistoricalMetricValues(date, cache, HistoryMetric.NOTIFICATION_COUNT));
        addBaselineMetric(rows, date, "communication_duration", current.communicationDurationMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.COMMUNICATION_DURATION));
        addBaselineMetric(rows, date, "call_duration", current.callDurationMinutes,
                collectHistoricalMetricValues(date, cache, HistoryMetric.CALL_DURATION));
        addBaselineMetric(rows, date, "step_cadence", current.stepCadence,
                collectHistoricalMetricValues(date, cache, HistoryMetric.STEP_CADENCE));
    }

    /**
     * Writes the delta row only when the history mean is not about zero. The z-score row is
     * written whenever a comparison exists. Both rows are tagged baseline_28d.
     */
    private void addBaselineMetric(List<PassiveFeatureDaily> rows, String date, String metricKey,
                                   Double currentValue, List<Double> historyValues) {
        if (currentValue == null) {
            return;
        }
        BaselineComparison comparison = buildBaselineComparison(currentValue, historyValues);
        if (comparison == null) {
            return;
        }
        if (comparison.deltaPct != null) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    PassiveFeatureContract.baselineDeltaKey(metricKey),
                    comparison.deltaPct,
                    "baseline_28d"
            ));
        }
        rows.add(new PassiveFeatureDaily(
                userId,
                date,
                PassiveFeatureContract.baselineZScoreKey(metricKey),
                comparison.zScore,
                "baseline_28d"
        ));
    }

    /**
     * Adds several families of features. First come percent changes against the 7-day mean and a
     * routine shift score. Then come anomaly scores from 28-day z-scores, a rolling deviation
     * score and a trend-slope score. Every row here is tagged weekly_7d, including the anomaly
     * rows, whose history spans 28 days.
     */
    private void addWeeklyChangeFeatures(List<PassiveFeatureDaily> rows, String date,
                                         DaySignalSnapshot current, Map<String, DaySignalSnapshot> cache) {
        addWeeklyChangeMetric(rows, date, "weekly_step_change_pct",
                valueAsDouble(current.summary.totalSteps),
                collectRecentHistory(date, cache, HistoryMetric.STEPS, WEEKLY_WINDOW_DAYS));
        addWeeklyChangeMetric(rows, date, "weekly_charging_duration_change_pct",
                current.chargingDurationMinutes,
                collectRecentHistory(date, cache, HistoryMetric.CHARGING_DURATION, WEEKLY_WINDOW_DAYS));
        addWeeklyChangeMetric(rows, date, "weekly_travel_distance_change_pct",
                current.travelDistanceKm,
                collectRecentHistory(date, cache, HistoryMetric.TRAVEL_DISTANCE, WEEKLY_WINDOW_DAYS));
        addWeeklyChangeMetric(rows, date, "weekly_late_night_change_pct",
                current.lateNightScreenMinutes,
                collectRecentHistory(date, cache, HistoryMetric.LATE_NIGHT_SCREEN, WEEKLY_WINDOW_DAYS));

        // The routine shift score is the mean, over the available components, of each value's
        // average absolute distance from the previous 7 days. First unlock and sleep duration are
        // in minutes, and the activity peak is in hours. Example: first unlock 480 against 420 and
        // 450 gives 45. Sleep 420 against [420] gives 0. The score is then 22.5.
        List<Double> diffs = new ArrayList<>();
        addIfNonNull(diffs, averageAbsoluteDifference(current.firstUnlockMinuteOfDay,
                collectRecentHistory(date, cache, HistoryMetric.FIRST_UNLOCK, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(diffs, averageAbsoluteDifference(current.sleepProxyDurationMinutes,
                collectRecentHistory(date, cache, HistoryMetric.SLEEP_DURATION, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(diffs, averageAbsoluteDifference(current.activityPeakHour,
                collectRecentHistory(date, cache, HistoryMetric.ACTIVITY_PEAK_HOUR, WEEKLY_WINDOW_DAYS)));
        if (!diffs.isEmpty()) {
            double sum = 0.0;
            for (Double diff : diffs) {
                sum += diff;
            }
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "weekly_routine_shift_score",
                    sum / diffs.size(),
                    "weekly_7d"
            ));
        }

        // Each metric whose 28-day history has at least seven values adds its |z|. The anomaly
        // score is the largest |z| and the composite is their mean. For |z| values of 2.0 and 0.5,
        // these are 2.0 and 1.25.
        List<Double> anomalySources = new ArrayList<>();
        collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                valueAsDouble(current.summary.totalSteps),
                collectHistoricalMetricValues(date, cache, HistoryMetric.STEPS)));
        collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                valueAsDouble(current.summary.screenOnMinutes),
                collectHistoricalMetricValues(date, cache, HistoryMetric.SCREEN_TIME)));
        collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                valueAsDouble(current.notificationCount),
                collectHistoricalMetricValues(date, cache, HistoryMetric.NOTIFICATION_COUNT)));
        // buildBaselineComparison takes a primitive double, so a null Double would fail on
        // unboxing. The nullable metrics are therefore checked first. Steps, screen time and
        // notification count come from ints and need no check.
        if (current.callDurationMinutes != null) {
            collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                    current.callDurationMinutes,
                    collectHistoricalMetricValues(date, cache, HistoryMetric.CALL_DURATION)));
        }
        if (current.chargingDurationMinutes != null) {
            collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                    current.chargingDurationMinutes,
                    collectHistoricalMetricValues(date, cache, HistoryMetric.CHARGING_DURATION)));
        }
        if (current.travelDistanceKm != null) {
            collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                    current.travelDistanceKm,
                    collectHistoricalMetricValues(date, cache, HistoryMetric.TRAVEL_DISTANCE)));
        }
        if (current.stepCadence != null) {
            collectAbsoluteZScore(anomalySources, buildBaselineComparison(
                    current.stepCadence,
                    collectHistoricalMetricValues(date, cache, HistoryMetric.STEP_CADENCE)));
        }
        if (!anomalySources.isEmpty()) {
            // Starting the maximum at 0 is fine because every collected value is an absolute
            // value.
            double maxZ = 0.0;
            double sumZ = 0.0;
            for (Double value : anomalySources) {
                maxZ = Math.max(maxZ, value);
                sumZ += value;
            }
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "behavior_anomaly_score",
                    maxZ,
                    "weekly_7d"
            ));
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "behavior_composite_anomaly_score",
                    sumZ / anomalySources.size(),
                    "weekly_7d"
            ));
        }

        // Each component is the absolute percent gap between today and the mean of the previous 7
        // days, and the score is their average. Example: steps 12000 against a mean of 10000 give
        // 20, and screen 150 against 200 gives 25, so the score is 22.5. Components with a null
        // current value or a near-zero mean are left out.
        List<Double> rollingDeviationComponents = new ArrayList<>();
        addIfNonNull(rollingDeviationComponents, meanAbsolutePercentDeviation(
                valueAsDouble(current.summary.totalSteps),
                collectRecentHistory(date, cache, HistoryMetric.STEPS, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(rollingDeviationComponents, meanAbsolutePercentDeviation(
                valueAsDouble(current.summary.screenOnMinutes),
                collectRecentHistory(date, cache, HistoryMetric.SCREEN_TIME, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(rollingDeviationComponents, meanAbsolutePercentDeviation(
                current.lateNightScreenMinutes,
                collectRecentHistory(date, cache, HistoryMetric.LATE_NIGHT_SCREEN, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(rollingDeviationComponents, meanAbsolutePercentDeviation(
                current.travelDistanceKm,
                collectRecentHistory(date, cache, HistoryMetric.TRAVEL_DISTANCE, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(rollingDeviationComponents, meanAbsolutePercentDeviation(
                current.callDurationMinutes,
                collectRecentHistory(date, cache, HistoryMetric.CALL_DURATION, WEEKLY_WINDOW_DAYS)));
        if (!rollingDeviationComponents.isEmpty()) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "behavior_rolling_deviation_score",
                    average(rollingDeviationComponents),
                    "weekly_7d"
            ));
        }

        // The trend series covers the 7 days ending on and including the date. Each series needs
        // at least three points and a non-zero mean. Missing days are skipped, so the remaining
        // values are fitted at consecutive positions.
        List<Double> trendSlopeComponents = new ArrayList<>();
        addIfNonNull(trendSlopeComponents, computeNormalizedSlopePctPerDay(
                collectRecentSeries(date, cache, HistoryMetric.STEPS, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(trendSlopeComponents, computeNormalizedSlopePctPerDay(
                collectRecentSeries(date, cache, HistoryMetric.LATE_NIGHT_SCREEN, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(trendSlopeComponents, computeNormalizedSlopePctPerDay(
                collectRecentSeries(date, cache, HistoryMetric.TRAVEL_DISTANCE, WEEKLY_WINDOW_DAYS)));
        addIfNonNull(trendSlopeComponents, computeNormalizedSlopePctPerDay(
                collectRecentSeries(date, cache, HistoryMetric.CALL_DURATION, WEEKLY_WINDOW_DAYS)));
        if (!trendSlopeComponents.isEmpty()) {
            rows.add(new PassiveFeatureDaily(
                    userId,
                    date,
                    "behavior_trend_slope_score",
                    average(trendSlopeComponents),
                    "weekly_7d"
            ));
        }
    }

    /**
     * Writes the signed percent change of today's value from the mean of the previous days'
     * values. Example: today 60 against [40, 50, 60] has mean 50 and gives +20%. Nothing is
     * written when today is null, the history is empty or the mean is about zero.
     */
    private void addWeeklyChangeMetric(List<PassiveFeatureDaily> rows, String date, String featureKey,
                                       Double currentValue, List<Double> historyValues) {
        if (currentValue == null || historyValues.isEmpty()) {
            return;
        }
        double average = 0.0;
        for (Double value : historyValues) {
            average += value;
        }
        average /= historyValues.size();
        if (Math.abs(average) < 0.0001) {
            return;
        }
        rows.add(new PassiveFeatureDaily(
                userId,
                date,
                featureKey,
                ((currentValue - average) / average) * 100.0,
                "weekly_7d"
        ));
    }

    /**
     * Returns values for the windowDays days before the date, oldest first, excluding the date.
     * Days without a summary or without the metric are skipped, so the list can be shorter than
     * the window.
     */
    private List<Double> collectRecentHistory(String date, Map<String, DaySignalSnapshot> cache,
                                              HistoryMetric metric, int windowDays) {
        List<Double> values = new ArrayList<>();
        for (int offset = windowDays; offset >= 1; offset--) {
            DaySignalSnapshot snapshot = getOrBuildSnapshot(shiftDate(date, -offset), cache);
            if (snapshot == null) {
                continue;
            }
            Double value = metric.extract(snapshot);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    private void addIfNonNull(List<Double> values, Double candidate) {
        if (candidate != null) {
            values.add(candidate);
        }
    }

    /**
     * Mean of |current - h| over the history. For 480 against [420, 450] this is (60 + 30) / 2 =
     * 45. Null when today's value is null or there is no history.
     */
    private Double averageAbsoluteDifference(Double currentValue, List<Double> historyValues) {
        if (currentValue == null || historyValues.isEmpty()) {
            return null;
        }
        double sum = 0.0;
        for (Double value : historyValues) {
            sum += Math.abs(currentValue - value);
        }
        return sum / historyValues.size();
    }

    /**
     * Unlike addWeeklyChangeMetric, the sign is dropped, so a fall and a rise of the same size
     * score the same.
     */
    private Double meanAbsolutePercentDeviation(Double currentValue, List<Double> historyValues) {
        if (currentValue == null || historyValues.isEmpty()) {
            return null;
        }
        double mean = average(historyValues);
        if (Math.abs(mean) < 0.0001) {
            return null;
        }
        return Math.abs(((currentValue - mean) / mean) * 100.0);
    }

    // Least-squares slope of the series, expressed as absolute percent of its mean per day.
    private Double computeNormalizedSlopePctPerDay(List<Double> values) {
        // Example: [100, 110, 120] gives xMean 1 and yMean 110. The numerator is (-1)(-10) + 0 +
        // (1)(10) = 20 and the denominator is 2, so the slope is 10 per position. That is about
        // 9.09% of the mean.
        if (values == null || values.size() < 3) {
            return null;
        }
        int n = values.size();
        // The x values are list positions 0 to n-1, not calendar offsets.
        double xMean = (n - 1) / 2.0;
        double yMean = average(values);
        if (Math.abs(yMean) < 0.0001) {
            return null;
        }

        double numerator = 0.0;
        double denominator = 0.0;
        for (int i = 0; i < n; i++) {
            double dx = i - xMean;
            double dy = values.get(i) - yMean;
            numerator += dx * dy;
            denominator += dx * dx;
        }
        if (Math.abs(denominator) < 0.0001) {
            return null;
        }
        double slope = numerator / denominator;
        return Math.abs((slope / yMean) * 100.0);
    }

    /**
     * Returns 0 for an empty list. Callers that divide by the result check emptiness or a
     * near-zero mean first.
     */
    private double average(List<Double> values) {
        double sum = 0.0;
        for (Double value : values) {
            sum += value;
        }
        return values.isEmpty() ? 0.0 : sum / values.size();
    }

    /**
     * Only the magnitude of the z-score is kept, so unusually low and unusually high days add
     * equally to the anomaly scores.
     */
    private void collectAbsoluteZScore(List<Double> values, BaselineComparison comparison) {
        if (comparison == null) {
            return;
        }
        values.add(Math.abs(comparison.zScore));
    }

    /**
     * Unlike collectRecentHistory, this window ends on and includes the date. The date's own
     * snapshot is read from the map, where aggregate placed it before any history step runs.
     */
    private List<Double> collectRecentSeries(String date, Map<String, DaySignalSnapshot> cache,
                                             HistoryMetric metric, int windowDays) {
        List<Double> values = new ArrayList<>();
        for (int offset = windowDays - 1; offset >= 0; offset--) {
            String targetDate = shiftDate(date, -offset);
            DaySignalSnapshot snapshot = targetDate.equals(date)
                    ? cache.get(date)
                    : getOrBuildSnapshot(targetDate, cache);
            if (snapshot == null) {
                continue;
            }
            Double value = metric.extract(snapshot);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Always the 28 days before currentDate, oldest first. It is called once per baseline metric
     * with the same map, so each day is built only on its first request.
     */
    private List<Double> collectHistoricalMetricValues(String currentDate, Map<String, DaySignalSnapshot> cache,
                                                       HistoryMetric metric) {
        List<Double> values = new ArrayList<>();
        for (int offset = BASELINE_WINDOW_DAYS; offset >= 1; offset--) {
            DaySignalSnapshot snapshot = getOrBuildSnapshot(shiftDate(currentDate, -offset), cache);
            if (snapshot == null) {
                continue;
            }
            Double value = metric.extract(snapshot);
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * A null result is not stored. A day without a summary is therefore looked up again on each
     * request, but only the summary query runs in that case, because buildSnapshot returns before
     * its other reads.
     */
    private DaySignalSnapshot getOrBuildSnapshot(String date, Map<String, DaySignalSnapshot> cache) {
        DaySignalSnapshot cached = cache.get(date);
        if (cached != null) {
            return cached;
        }
        DaySignalSnapshot built = buildSnapshot(date, false);
        if (built != null) {
            cache.put(date, built);
        }
        return built;
    }

    /**
     * Returns null when the date has no daily summary, and callers treat that as a missing day.
     * Otherwise it reads every raw source for the local day [start, next midnight) and derives all
     * snapshot fields. End bounds of range[1] - 1 are the day's last millisecond.
     */
    private DaySignalSnapshot buildSnapshot(String date, boolean includeSessions) {
        PassiveDailySummary summary = dao.getDailySummary(userId, date);
        if (summary == null) {
            return null;
        }
        long[] range = dateToRange(date);
        List<PassiveScreenEvent> screenEvents = dao.getScreenEvents(userId, range[0], range[1] - 1);
        List<PassiveAppSession> sessions = dao.getAppSessionsForDate(userId, date);
        List<PassiveNotificationEvent> notifications = dao.getNotificationEventsForDate(userId, date);
        // Charging events are read from one day before to one day after. This lets a session
        // plugged in before midnight, or unplugged after it, still be paired. analyzeCharging then
        // clips each session to this day.
        List<PassiveChargingEvent> chargingEvents = dao.getChargingEvents(
                userId,
                range[0] - DAY_MS,
                range[1] + DAY_MS
        );
        List<PassiveCallLogEvent> callLogs = dao.getCallLogEvents(userId, range[0], range[1] - 1);
        List<PassiveLocationSample> locationSamples = dao.getLocationSamples(
                userId,
                range[0],
                range[1] - 1
        );
        // The home is inferred from the previous 14 days plus this day, so a day with little
        // late-night data can still use earlier nights.
        List<PassiveLocationSample> locationHistorySamples = dao.getLocationSamples(
                userId,
                range[0] - (HOME_LOOKBACK_DAYS * DAY_MS),
                range[1] - 1
        );

        // Hourly buckets for the day. The peak-hour searches take a bucket's list index as its
        // hour.
        List<PassiveTimeBucket> buckets = bucketAggregator.aggregateHourly(range[0], range[1]);

        InteractionSignalStore.Snapshot interactionSnapshot =
                InteractionSignalStore.readSnapshot(context, userId, date);
        OrientationSignalStore.Snapshot orientationSnapshot =
                OrientationSignalStore.readSnapshot(context, userId, date);

        DaySignalSnapshot snapshot = new DaySignalSnapshot();
        snapshot.summary = summary;
        snapshot.firstUnlockMinuteOfDay = computeFirstUnlockMinuteOfDay(screenEvents);
        snapshot.lastPhoneUseMinuteOfDay = computeLastPhoneUseMinuteOfDay(screenEvents, sessions);
        // Screen events of the following day are included so a span ending after midnight still
        // adds its pre-midnight minutes to this day.
        snapshot.lateNightScreenMinutes = computeLateNightScreenMinutes(
                dao.getScreenEvents(userId, range[0], range[1] + DAY_MS - 1), range[0], range[1]);
        // Uses this day's events only, so it counts unlocks in 00:00-06:00 and 22:00-24:00 of this
        // date.
        snapshot.lateNightUnlockCount = countLateNightUnlocks(screenEvents);
        snapshot.sleepProxyDurationMinutes = valueAsDouble(
                calculateSleepDurationMinutes(summary.sleepProxyStart, summary.sleepProxyEnd)
        );
        Integer sleepStartMinute = minutesFromTime(summary.sleepProxyStart);
        snapshot.sleepProxyStartMinuteOfDayNormalized = normalizeSleepStart(sleepStartMinute);
        snapshot.sleepProxyEndMinuteOfDay = valueAsDouble(minutesFromTime(summary.sleepProxyEnd));
        // The analysis end is capped at the current time. A session still plugged in today is then
        // counted only up to now, while past days use their midnight end.
        ChargingMetrics chargingMetrics = analyzeCharging(
                chargingEvents,
                range[0],
                range[1],
                Math.min(range[1], System.currentTimeMillis())
        );
        snapshot.chargingDurationMinutes = chargingMetrics.totalChargingMinutes;
        snapshot.nightChargingMinutes = chargingMetrics.nightChargingMinutes;
        snapshot.nightChargingSessionCount = chargingMetrics.nightChargingSessionCount;
        MobilityMetrics mobilityMetrics = analyzeMobility(locationSamples, locationHistorySamples);
        snapshot.travelDistanceKm = mobilityMetrics.travelDistanceKm;
        snapshot.mobilityRadiusKm = mobilityMetrics.mobilityRadiusKm;
        snapshot.homeTimeMinutes = mobilityMetrics.homeTimeMinutes;
        snapshot.outsideTimeMinutes = mobilityMetrics.outsideTimeMinutes;
        snapshot.activityPeakHour = findActivityPeakHour(buckets);
        snapshot.screenPeakHour = findScreenPeakHour(buckets);
        snapshot.rapidAppSwitchCount = countRapidAppSwitches(sessions);
        snapshot.shortAppSessionCount = countShortAppSessions(sessions);
        snapshot.repeatUnlockBurstCount = countRepeatUnlockBursts(screenEvents);
        snapshot.categoryAggregates = aggregateCategories(sessions);
        // The same cap applies here, so today's recent notifications are not counted as ignored
        // before their window can close.
        NotificationMetrics notificationMetrics = analyzeNotifications(
                notifications,
                sessions,
                Math.min(range[1], System.currentTimeMillis())
        );
        snapshot.notificationCount = notificationMetrics.notificationCount;
        snapshot.notificationResponseDelayMinutes = notificationMetrics.averageResponseDelayMinutes;
        snapshot.notificationIgnoredCount = notificationMetrics.ignoredCount;
        snapshot.notificationResponseRatePct = notificationMetrics.responseRatePct;
        snapshot.nightNotificationInteractionCount = notificationMetrics.nightInteractionCount;
        snapshot.messagingNotificationCount = notificationMetrics.messagingNotificationCount;
        snapshot.tapCount = interactionSnapshot.tapCount;
        snapshot.tapIntervalStdDevMs = interactionSnapshot.tapIntervalStdDevMs;
        snapshot.tapFrequencyPerHour = interactionSnapshot.tapFrequencyPerHour;
        snapshot.typingSpeedCharsPerMinute = interactionSnapshot.typingSpeedCharsPerMinute;
        snapshot.typingErrorRatePct = interactionSnapshot.typingErrorRatePct;
        snapshot.interactionLatencyMs = interactionSnapshot.averageResumeLatencyMs;
        snapshot.messagingAppOpenCount = countMessagingAppOpens(sessions);
        snapshot.communicationDurationMinutes = computeCommunicationDurationMinutes(sessions);
        snapshot.dialerOpenCount = countDialerAppOpens(sessions);
        CallMetrics callMetrics = analyzeCallLogEvents(callLogs);
        snapshot.callCount = callMetrics.totalCount;
        snapshot.incomingCallCount = callMetrics.incomingCount;
        snapshot.outgoingCallCount = callMetrics.outgoingCount;
        snapshot.missedCallCount = callMetrics.missedCount;
        snapshot.callDurationMinutes = callMetrics.totalDurationMinutes;
        snapshot.averageCallDurationMinutes = callMetrics.averageDurationMinutes;
        snapshot.stepCadence = computeStepCadence(summary);
        snapshot.stepCadenceStdDev = computeStepCadenceStdDev(buckets);
        snapshot.walkingRegularityScore = computeWalkingRegularityScore(buckets);
        // The transition count is the number of activity events stored for the day.
        snapshot.activityTransitionCount = dao.getActivityEvents(userId, range[0], range[1] - 1).size();
        // The orientation store's milliseconds are turned into minutes by dividing by 60000.
        snapshot.walkingWhileUsingPhoneMinutes = orientationSnapshot.walkingWhileUsingMs / 60_000.0;
        snapshot.lyingPostureMinutes = orientationSnapshot.lyingMs / 60_000.0;
        snapshot.sedentaryPostureMinutes = orientationSnapshot.sedentaryMs / 60_000.0;
        return snapshot;
    }

    /**
     * Takes the first UNLOCK in the order the DAO returns, as local minute of day. It is the
     * earliest unlock only if that order is by time. Null when the day has no unlock.
     */
    private Double computeFirstUnlockMinuteOfDay(List<PassiveScreenEvent> events) {
        for (PassiveScreenEvent event : events) {
            if ("UNLOCK".equals(event.eventType)) {
                return valueAsDouble(minutesOfDay(event.timestampMs));
            }
        }
        return null;
    }

    /**
     * The latest timestamp among all screen events and session ends, as local minute of day. A
     * value of 0 means there were no events or sessions, which gives null.
     */
    private Double computeLastPhoneUseMinuteOfDay(List<PassiveScreenEvent> events,
                                                  List<PassiveAppSession> sessions) {
        long lastMs = 0L;
        for (PassiveScreenEvent event : events) {
            lastMs = Math.max(lastMs, event.timestampMs);
        }
        if (sessions != null) {
            for (PassiveAppSession session : sessions) {
                lastMs = Math.max(lastMs, session.endMs);
            }
        }
        return lastMs > 0L ? valueAsDouble(minutesOfDay(lastMs)) : null;
    }

    // Screen time falling into 00:00-06:00 and 22:00-24:00 of the given day.
    private Double computeLateNightScreenMinutes(List<PassiveScreenEvent> events, long dayStartMs, long dayEndMs) {
        double totalMinutes = 0.0;
        long earlyWindowEnd = dayStartMs + 6 * 60 * 60 * 1000L;
        long lateWindowStart = dayStartMs + 22 * 60 * 60 * 1000L;
        for (PassiveScreenEvent event : events) {
            // Only OFF events carry a finished session length. The span is rebuilt as [timestamp -
            // duration, timestamp]. Example: an OFF at 00:20 the next day with 40 minutes gives
            // 23:40 to 00:20, of which 20 minutes fall in this day's 22:00-24:00 window.
            if (!"OFF".equals(event.eventType) || event.sessionDurationMs == null) {
                continue;
            }
            long sessionEndMs = event.timestampMs;
            long sessionStartMs = sessionEndMs - event.sessionDurationMs;
            totalMinutes += overlapMinutes(sessionStartMs, sessionEndMs, dayStartMs, earlyWindowEnd);
            totalMinutes += overlapMinutes(sessionStartMs, sessionEndMs, lateWindowStart, dayEndMs);
        }
        return totalMinutes;
    }

    /**
     * CONNECTED opens a session and the next DISCONNECTED closes it. A second CONNECTED restarts
     * the open session at its own time, and a DISCONNECTED with nothing open is ignored. Example:
     * plugged in at 23:00 the evening before and unplugged at 07:00 gives 420 minutes for this
     * day. Of those, 360 are night minutes in one night session.
     */
    private ChargingMetrics analyzeCharging(List<PassiveChargingEvent> events, long dayStartMs, long dayEndMs,
                                            long analysisEndMs) {
        ChargingMetrics metrics = new ChargingMetrics();
        if (events == null || events.isEmpty()) {
            return metrics;
        }

        // -1 marks "no session open". The checks use > 0, so an event timestamp of exactly 0 would
        // also read as closed.
        long openSessionStart = -1L;
        for (PassiveChargingEvent event : events) {
            if (event == null || event.eventType == null) {
                continue;
            }
            if ("CONNECTED".equals(event.eventType)) {
                openSessionStart = event.timestampMs;
            } else if ("DISCONNECTED".equals(event.eventType) && openSessionStart > 0L) {
                accumulateChargingSession(metrics, openSessionStart,
                        Math.max(openSessionStart, event.timestampMs), dayStartMs, dayEndMs);
                openSessionStart = -1L;
            }
        }
        // A session still open is counted up to the end of the analysis window.
        if (openSessionStart > 0L) {
            accumulateChargingSession(metrics, openSessionStart,
                    Math.max(openSessionStart, analysisEndMs), dayStartMs, dayEndMs);
        }
        return metrics;
    }

    /**
     * Adds the part of the session inside the day to the total. It also adds the part inside this
     * day's 00:00-06:00 and 22:00-24:00 windows to the night minutes. A session that touches both
     * night windows still counts as one night session.
     */
    private void accumulateChargingSession(ChargingMetrics metrics, long sessionStartMs, long sessionEndMs,
                                           long dayStartMs, long dayEndMs) {
        if (metrics == null || sessionEndMs <= sessionStartMs) {
            return;
        }
        double overlapMinutes = overlapMinutes(sessionStartMs, sessionEndMs, dayStartMs, dayEndMs);
        if (overlapMinutes <= 0.0) {
            return;
        }
        metrics.totalChargingMinutes += overlapMinutes;

        long nightWindowEnd = dayStartMs + 6 * 60 * 60 * 1000L;
        long nightWindowStart = dayStartMs + 22 * 60 * 60 * 1000L;
        double nightMinutes = overlapMinutes(sessionStartMs, sessionEndMs, dayStartMs, nightWindowEnd)
                + overlapMinutes(sessionStartMs, sessionEndMs, nightWindowStart, dayEndMs);
        if (nightMinutes > 0.0) {
            metrics.nightChargingMinutes += nightMinutes;
            metrics.nightChargingSessionCount++;
        }
    }

    /**
     * Returns all four values null when no day sample passes the accuracy filter. The radius is
     * the farthest sample from the inferred home, or from the day's centroid when no home is
     * found. Home and outside time are set only when a home is known.
     */
    private MobilityMetrics analyzeMobility(List<PassiveLocationSample> daySamples,
                                            List<PassiveLocationSample> historySamples) {
        MobilityMetrics metrics = new MobilityMetrics();
        List<PassiveLocationSample> filteredDaySamples = filterLocationSamples(daySamples);
        if (filteredDaySamples.isEmpty()) {
            return metrics;
        }

        LatLng homeCentroid = inferHomeLocation(historySamples);
        LatLng reference = homeCentroid != null ? homeCentroid : computeCentroid(filteredDaySamples);
        metrics.travelDistanceKm = 0.0;
        if (reference != null) {
            double maxRadiusMeters = 0.0;
            for (PassiveLocationSample sample : filteredDaySamples) {
                maxRadiusMeters = Math.max(maxRadiusMeters,
                        haversineMeters(sample.latitude, sample.longitude, reference.latitude, reference.longitude));
            }
            metrics.mobilityRadiusKm = maxRadiusMeters / 1000.0;
        } else {
            metrics.mobilityRadiusKm = 0.0;
        }

        double homeMillis = 0.0;
        double outsideMillis = 0.0;
        boolean residenceTracked = false;
        // Samples are paired in list order. Non-positive or over-an-hour intervals are skipped, so
        // out-of-order samples add neither distance nor time.
        for (int i = 1; i < filteredDaySamples.size(); i++) {
            PassiveLocationSample previous = filteredDaySamples.get(i - 1);
            PassiveLocationSample current = filteredDaySamples.get(i);
            long intervalMs = current.timestampMs - previous.timestampMs;
            if (intervalMs <= 0L || intervalMs > MAX_LOCATION_INTERVAL_MS) {
                continue;
            }
            double segmentMeters = haversineMeters(
                    previous.latitude,
                    previous.longitude,
                    current.latitude,
                    current.longitude
            );
            // Implausibly long jumps are left out of the travel distance.
            if (segmentMeters <= MAX_LOCATION_SEGMENT_METERS) {
                metrics.travelDistanceKm += segmentMeters / 1000.0;
            }
            if (homeCentroid != null) {
                residenceTracked = true;
                // The whole interval is credited to the previous sample's place. Home at 10:00 and
                // away at 10:20 adds 20 minutes of home time.
                if (isAtHome(previous, homeCentroid)) {
                    homeMillis += intervalMs;
                } else {
                    outsideMillis += intervalMs;
                }
            }
        }

        // residenceTracked is set only when some interval was used. With a known home but only one
        // usable sample, home and outside time stay null rather than 0.
        if (homeCentroid != null && residenceTracked) {
            metrics.homeTimeMinutes = homeMillis / 60_000.0;
            metrics.outsideTimeMinutes = outsideMillis / 60_000.0;
        }
        return metrics;
    }

    /**
     * Samples reporting an accuracy above 250 m are dropped. Zero or negative accuracy passes, so
     * samples without an accuracy figure are kept.
     */
    private List<PassiveLocationSample> filterLocationSamples(List<PassiveLocationSample> samples) {
        List<PassiveLocationSample> filtered = new ArrayList<>();
        if (samples == null) {
            return filtered;
        }
        for (PassiveLocationSample sample : samples) {
            if (sample == null) {
                continue;
            }
            if (sample.accuracyMeters > 0 && sample.accuracyMeters > 250f) {
                continue;
            }
            filtered.add(sample);
        }
        return filtered;
    }

    // Home is estimated from late-night samples, clustered around their centroid.
    private LatLng inferHomeLocation(List<PassiveLocationSample> historySamples) {
        // The history samples are filtered in the same way as the day samples before late-night
        // selection.
        List<PassiveLocationSample> filtered = filterLocationSamples(historySamples);
        List<PassiveLocationSample> lateNightSamples = new ArrayList<>();
        for (PassiveLocationSample sample : filtered) {
            int minute = minutesOfDay(sample.timestampMs);
            if (isLateNight(minute)) {
                lateNightSamples.add(sample);
            }
        }
        // Fewer than three late-night samples are too few to infer a home, and null makes
        // analyzeMobility fall back to the day centroid for the radius.
        if (lateNightSamples.size() < 3) {
            return null;
        }

        LatLng centroid = computeCentroid(lateNightSamples);
        if (centroid == null) {
            return null;
        }
        List<PassiveLocationSample> cluster = new ArrayList<>();
        for (PassiveLocationSample sample : lateNightSamples) {
            double distance = haversineMeters(sample.latitude, sample.longitude, centroid.latitude, centroid.longitude);
            if (distance <= 1_000.0) {
                cluster.add(sample);
            }
        }
        // Samples farther than 1 km from the first centroid are dropped and the centroid is
        // recomputed. If fewer than three remain, the unrefined centroid is kept.
        return cluster.size() >= 3 ? computeCentroid(cluster) : centroid;
    }

    /**
     * A plain arithmetic mean of latitudes and of longitudes. Null for an empty or null list.
     */
    private LatLng computeCentroid(List<PassiveLocationSample> samples) {
        if (samples == null || samples.isEmpty()) {
            return null;
        }
        double latSum = 0.0;
        double lonSum = 0.0;
        for (PassiveLocationSample sample : samples) {
            latSum += sample.latitude;
            lonSum += sample.longitude;
        }
        return new LatLng(latSum / samples.size(), lonSum / samples.size());
    }

    /**
     * Example: a sample with 200 m accuracy gets a radius of max(250, 300) = 300 m, so a reading
     * 280 m from home still counts as home.
     */
    private boolean isAtHome(PassiveLocationSample sample, LatLng home) {
        double effectiveHomeRadiusMeters = Math.max(HOME_RADIUS_METERS, sample.accuracyMeters * 1.5);
        double distance = haversineMeters(sample.latitude, sample.longitude, home.latitude, home.longitude);
        return distance <= effectiveHomeRadiusMeters;
    }

    /**
     * Great-circle distance on a sphere of radius 6,371,000 m. A 0.01 degree change in latitude
     * comes to about 1,112 m.
     */
    private double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2.0) * Math.sin(dLat / 2.0)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2.0) * Math.sin(dLon / 2.0);
        double c = 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
        return 6_371_000.0 * c;
    }

    private int countLateNightUnlocks(List<PassiveScreenEvent> events) {
        int count = 0;
        for (PassiveScreenEvent event : events) {
            if ("UNLOCK".equals(event.eventType)
                    && isLateNight(minutesOfDay(event.timestampMs))) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts adjacent unlock pairs within the gap, not separate bursts. Unlocks at 0, 30 and 80 s
     * give 2, because both gaps, 30 s and 50 s, are at most 60 s.
     */
    private int countRepeatUnlockBursts(List<PassiveScreenEvent> events) {
        List<Long> unlocks = new ArrayList<>();
        for (PassiveScreenEvent event : events) {
            if ("UNLOCK".equals(event.eventType)) {
                unlocks.add(event.timestampMs);
            }
        }
        int bursts = 0;
        for (int i = 1; i < unlocks.size(); i++) {
            if (unlocks.get(i) - unlocks.get(i - 1) <= UNLOCK_BURST_GAP_MS) {
                bursts++;
            }
        }
        return bursts;
    }

    /**
     * Compares neighbours in list order. An overlap makes the gap negative, which is clamped to 0
     * and so counts as rapid. Returning to the same package is not a switch, however quick.
     */
    private int countRapidAppSwitches(List<PassiveAppSession> sessions) {
        int count = 0;
        for (int i = 1; i < sessions.size(); i++) {
            PassiveAppSession previous = sessions.get(i - 1);
            PassiveAppSession current = sessions.get(i);
            long gapMs = Math.max(0L, current.startMs - previous.endMs);
            if (!previous.packageName.equals(current.packageName) && gapMs <= RAPID_SWITCH_GAP_MS) {
                count++;
            }
        }
        return count;
    }

    private int countShortAppSessions(List<PassiveAppSession> sessions) {
        int count = 0;
        for (PassiveAppSession session : sessions) {
            if (session.durationMs < SHORT_SESSION_MS) {
                count++;
            }
        }
        return count;
    }
    /**
     * Sessions whose category is not a contract category, including a null one, go to "other".
     * This requires "other" to be in APP_CATEGORIES, because the lookup below would otherwise
     * return null. Each session's minutes go wholly to the period in which it started.
     */
    private Map<String, CategoryAggregate> aggregateCategories(List<PassiveAppSession> sessions) {
        Map<String, CategoryAggregate> stats = createEmptyCategoryAggregates();
        for (PassiveAppSession session : sessions) {
            String category = session.category;
            if (!stats.containsKey(category)) {
                category = "other";
            }
            CategoryAggregate aggregate = stats.get(category);
            double minutes = session.durationMs / 60_000.0;
            aggregate.minutes += minutes;
            aggregate.sessionCount++;
            int periodCode = periodOfDay(session.startMs);
            aggregate.periodMinutes[periodCode] += minutes;
        }
        // Peak periods are set only after every session is added, so they reflect the whole day's
        // totals.
        for (CategoryAggregate aggregate : stats.values()) {
            aggregate.peakPeriodCode = findPeakPeriodCode(aggregate.periodMinutes);
        }
        return stats;
    }

    private Map<String, CategoryAggregate> createEmptyCategoryAggregates() {
        Map<String, CategoryAggregate> stats = new HashMap<>();
        for (String category : PassiveFeatureContract.APP_CATEGORIES) {
            stats.put(category, new CategoryAggregate());
        }
        return stats;
    }

    /**
     * The list index is taken as the hour of day. Ties keep the earliest hour, and a day with no
     * walking or running gives null.
     */
    private Double findActivityPeakHour(List<PassiveTimeBucket> buckets) {
        int bestHour = -1;
        int bestMinutes = 0;
        for (int hour = 0; hour < buckets.size(); hour++) {
            PassiveTimeBucket bucket = buckets.get(hour);
            int score = bucket.walkingMinutes + bucket.runningMinutes;
            if (score > bestMinutes) {
                bestMinutes = score;
                bestHour = hour;
            }
        }
        return bestHour >= 0 ? valueAsDouble(bestHour) : null;
    }

    /**
     * The index is taken as the hour of day, and ties keep the earliest hour. With no screen time
     * at all the result is null.
     */
    private Double findScreenPeakHour(List<PassiveTimeBucket> buckets) {
        int bestHour = -1;
        int bestMinutes = 0;
        for (int hour = 0; hour < buckets.size(); hour++) {
            PassiveTimeBucket bucket = buckets.get(hour);
            if (bucket.screenOnMinutes > bestMinutes) {
                bestMinutes = bucket.screenOnMinutes;
                bestHour = hour;
            }
        }
        return bestHour >= 0 ? valueAsDouble(bestHour) : null;
    }

    /**
     * For each notification, the response window runs from posting to the earlier of its removal,
     * or analysisEndMs if it is still shown, and posting + 2 h. Example: posted 10:00, removed
     * 10:30, same-package session at 10:12 gives a delay of 12 minutes. The response rate is
     * responded / total * 100. One session can answer several notifications.
     */
    private NotificationMetrics analyzeNotifications(List<PassiveNotificationEvent> notifications,
                                                     List<PassiveAppSession> sessions,
                                                     long analysisEndMs) {
        NotificationMetrics metrics = new NotificationMetrics();
        if (notifications == null || notifications.isEmpty()) {
            return metrics;
        }
        for (PassiveNotificationEvent notification : notifications) {
            metrics.notificationCount++;
            if (isMessagingPackage(notification.packageName)) {
                metrics.messagingNotificationCount++;
            }
            // Using the removal time lets a dismissed notification stop the window, so a later app
            // open is not credited to it.
            long responseWindowEndMs = Math.min(
                    notification.removedMs != null ? notification.removedMs : analysisEndMs,
                    notification.postedMs + NOTIFICATION_RESPONSE_WINDOW_MS
            );
            PassiveAppSession responseSession = findFirstResponseSession(
                    sessions,
                    notification.packageName,
                    notification.postedMs,
                    responseWindowEndMs
            );
            if (responseSession != null) {
                metrics.respondedCount++;
                long delayMs = Math.max(0L, responseSession.startMs - notification.postedMs);
                metrics.responseDelayTotalMinutes += delayMs / 60_000.0;
                if (isLateNight(minutesOfDay(responseSession.startMs))) {
                    metrics.nightInteractionCount++;
                }
                continue;
            }
            // Only counted as ignored once the full response window has passed.
            if (responseWindowEndMs > notification.postedMs
                    && notification.postedMs + NOTIFICATION_RESPONSE_WINDOW_MS <= analysisEndMs) {
                metrics.ignoredCount++;
            }
        }
        if (metrics.respondedCount > 0) {
            metrics.averageResponseDelayMinutes = metrics.responseDelayTotalMinutes / metrics.respondedCount;
        }
        if (metrics.notificationCount > 0) {
            metrics.responseRatePct = (metrics.respondedCount * 100.0) / metrics.notificationCount;
        }
        return metrics;
    }

    /**
     * Returns the first matching session in list order. A session starting exactly at the posting
     * time or the window end still counts.
     */
    private PassiveAppSession findFirstResponseSession(List<PassiveAppSession> sessions, String packageName,
                                                       long postedMs, long responseWindowEndMs) {
        if (sessions == null || sessions.isEmpty() || packageName == null) {
            return null;
        }
        for (PassiveAppSession session : sessions) {
            if (!packageName.equals(session.packageName)) {
                continue;
            }
            if (session.startMs < postedMs || session.startMs > responseWindowEndMs) {
                continue;
            }
            return session;
        }
        return null;
    }

    /**
     * Counts sessions whose package name matches isMessagingPackage. It is separate from the
     * category-based communication minutes below.
     */
    private int countMessagingAppOpens(List<PassiveAppSession> sessions) {
        int count = 0;
        for (PassiveAppSession session : sessions) {
            if (isMessagingPackage(session.packageName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Selected by the session's category string rather than by package name, so the set can differ
     * from the messaging opens above.
     */
    private double computeCommunicationDurationMinutes(List<PassiveAppSession> sessions) {
        double minutes = 0.0;
        for (PassiveAppSession session : sessions) {
            if ("communication".equals(session.category)) {
                minutes += session.durationMs / 60_000.0;
            }
        }
        return minutes;
    }

    private int countDialerAppOpens(List<PassiveAppSession> sessions) {
        int count = 0;
        for (PassiveAppSession session : sessions) {
            if (isDialerPackage(session.packageName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Negative durations are clamped to 0. REJECTED is counted with MISSED, and other call types
     * raise only the total. Example: calls of 120, 0 and 300 s give 7 minutes in all and an
     * average of about 2.33.
     */
    private CallMetrics analyzeCallLogEvents(List<PassiveCallLogEvent> callLogs) {
        CallMetrics metrics = new CallMetrics();
        if (callLogs == null || callLogs.isEmpty()) {
            return metrics;
        }
        for (PassiveCallLogEvent call : callLogs) {
            metrics.totalCount++;
            metrics.totalDurationMinutes += Math.max(0, call.durationSeconds) / 60.0;
            if ("INCOMING".equals(call.callType)) {
                metrics.incomingCount++;
            } else if ("OUTGOING".equals(call.callType)) {
                metrics.outgoingCount++;
            } else if ("MISSED".equals(call.callType)
                    || "REJECTED".equals(call.callType)) {
                metrics.missedCount++;
            }
        }
        if (metrics.totalCount > 0) {
            metrics.averageDurationMinutes = metrics.totalDurationMinutes / metrics.totalCount;
        }
        return metrics;
    }

    /**
     * Steps per active minute for the whole day. 6000 steps over 60 active minutes gives 100. Null
     * when either figure is zero or negative.
     */
    private Double computeStepCadence(PassiveDailySummary summary) {
        if (summary == null || summary.activeMinutes <= 0 || summary.totalSteps <= 0) {
            return null;
        }
        return ((double) summary.totalSteps) / summary.activeMinutes;
    }

    /**
     * Needs at least two active hours, since one hour has no spread.
     */
    private Double computeStepCadenceStdDev(List<PassiveTimeBucket> buckets) {
        List<Double> cadenceValues = collectActiveCadenceValues(buckets);
        if (cadenceValues.size() < 2) {
            return null;
        }
        return calculateStdDev(cadenceValues);
    }

    // 100 means perfectly steady cadence across active hours; 0 means variation at least equal to the mean.
    private Double computeWalkingRegularityScore(List<PassiveTimeBucket> buckets) {
        // Example: hourly cadences of 100 and 120 have mean 110 and sd 10. The score is 100 * (1 -
        // 10/110), about 90.9.
        List<Double> cadenceValues = collectActiveCadenceValues(buckets);
        if (cadenceValues.size() < 2) {
            return null;
        }
        double mean = 0.0;
        for (Double value : cadenceValues) {
            mean += value;
        }
        mean /= cadenceValues.size();
        if (mean <= 0.0) {
            return null;
        }
        double stdDev = calculateStdDev(cadenceValues);
        double score = Math.max(0.0, 100.0 * (1.0 - Math.min(1.0, stdDev / mean)));
        return score;
    }

    /**
     * One cadence per hour that has both walking or running minutes and steps. Hours missing
     * either are left out, not counted as zero.
     */
    private List<Double> collectActiveCadenceValues(List<PassiveTimeBucket> buckets) {
        List<Double> values = new ArrayList<>();
        for (PassiveTimeBucket bucket : buckets) {
            int activeMinutes = bucket.walkingMinutes + bucket.runningMinutes;
            if (activeMinutes <= 0 || bucket.steps <= 0) {
                continue;
            }
            values.add(((double) bucket.steps) / activeMinutes);
        }
        return values;
    }
    /**
     * Uses the local hour. 0 is 00-06, 1 is 06-12, 2 is 12-18 and 3 is 18-24.
     */
    private int periodOfDay(long timestampMs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampMs);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            return 0;
        }
        if (hour < 12) {
            return 1;
        }
        if (hour < 18) {
            return 2;
        }
        return 3;
    }

    /**
     * A strict > keeps the earliest period on ties. All-zero minutes give null, so a category with
     * no usage gets no peak row.
     */
    private Integer findPeakPeriodCode(double[] periodMinutes) {
        int bestIndex = -1;
        double bestValue = 0.0;
        for (int i = 0; i < periodMinutes.length; i++) {
            if (periodMinutes[i] > bestValue) {
                bestValue = periodMinutes[i];
                bestIndex = i;
            }
        }
        return bestIndex >= 0 ? bestIndex : null;
    }

    /**
     * A case-insensitive substring test. Any package name containing one of these words counts as
     * messaging for both notifications and app opens.
     */
    private boolean isMessagingPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        String normalized = packageName.toLowerCase(Locale.US);
        return normalized.contains("message")
                || normalized.contains("messaging")
                || normalized.contains("sms")
                || normalized.contains("whatsapp")
                || normalized.contains("telegram")
                || normalized.contains("wechat")
                || normalized.contains("messenger");
    }

    /**
     * A substring test like isMessagingPackage, so any package name containing "phone" counts as a
     * dialer.
     */
    private boolean isDialerPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        String normalized = packageName.toLowerCase(Locale.US);
        return normalized.contains("dialer")
                || normalized.contains("phone")
                || normalized.contains("contacts");
    }

    private void addIfPresent(List<PassiveFeatureDaily> rows, String date, String key, Double value,
                              String windowKey) {
        if (value == null) {
            return;
        }
        rows.add(new PassiveFeatureDaily(userId, date, key, value, windowKey));
    }

    /**
     * The overlap of two half-open spans in minutes, 0 when they do not meet. A session from 21:30
     * to 23:00 against 22:00-24:00 gives 60.
     */
    private double overlapMinutes(long sessionStartMs, long sessionEndMs, long windowStartMs, long windowEndMs) {
        long overlapStartMs = Math.max(sessionStartMs, windowStartMs);
        long overlapEndMs = Math.min(sessionEndMs, windowEndMs);
        if (overlapStartMs >= overlapEndMs) {
            return 0.0;
        }
        return (overlapEndMs - overlapStartMs) / 60_000.0;
    }

    /**
     * Minute 1320 (22:00) is late night and minute 360 (06:00) is not.
     */
    private boolean isLateNight(int minuteOfDay) {
        return minuteOfDay >= LATE_NIGHT_START_MINUTES || minuteOfDay < LATE_NIGHT_END_MINUTES;
    }

    /**
     * Hour and minute in the device's default time zone, as all day boundaries in this class are.
     */
    private int minutesOfDay(long timestampMs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampMs);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    // Sleep starts before noon are moved past midnight so that evening and after-midnight starts stay comparable.
    private Double normalizeSleepStart(Integer minutes) {
        if (minutes == null) {
            return null;
        }
        // Example: 01:30 becomes 90 + 1440 = 1530 and 23:00 stays 1380, so the two are 150 minutes
        // apart.
        return minutes < (12 * 60) ? minutes + (24 * 60.0) : minutes.doubleValue();
    }

    private static Double valueAsDouble(Integer value) {
        return value != null ? value.doubleValue() : null;
    }

    /**
     * Adding to DAY_OF_YEAR lets Calendar roll across month and year ends. If the date cannot be
     * parsed, the calendar keeps the current time and the shift is taken from today.
     */
    private String shiftDate(String date, int deltaDays) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            Date parsed = dateFormat.parse(date);
            if (parsed != null) {
                cal.setTime(parsed);
            }
        } catch (Exception ignored) {
        }
        cal.add(Calendar.DAY_OF_YEAR, deltaDays);
        return dateFormat.format(cal.getTime());
    }

    /**
     * The range runs from local midnight to the next local midnight. On a daylight-saving change
     * day that is 23 or 25 hours, not DAY_MS. An unparseable date falls back to today, as in
     * shiftDate.
     */
    private long[] dateToRange(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        try {
            Date parsed = dateFormat.parse(date);
            if (parsed != null) {
                cal.setTime(parsed);
            }
        } catch (Exception ignored) {
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long start = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return new long[]{start, cal.getTimeInMillis()};
    }

    private String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Primitive fields start at zero, so a day without charging events reports 0 minutes and 0
     * sessions rather than null.
     */
    private static final class ChargingMetrics {
        double totalChargingMinutes;
        double nightChargingMinutes;
        int nightChargingSessionCount;
    }

    /**
     * Boxed fields stay null when analyzeMobility cannot compute them, and addIfPresent then skips
     * those features.
     */
    private static final class MobilityMetrics {
        Double travelDistanceKm;
        Double mobilityRadiusKm;
        Double homeTimeMinutes;
        Double outsideTimeMinutes;
    }

    /**
     * periodMinutes is indexed by the periodOfDay codes 0 to 3. peakPeriodCode stays null when
     * every entry is 0.
     */
    private static final class CategoryAggregate {
        double minutes;
        int sessionCount;
        Integer peakPeriodCode;
        final double[] periodMinutes = new double[4];
    }

    /**
     * The average delay stays null with no responses, and the rate stays null with no
     * notifications. Counts and the delay sum start at zero.
     */
    private static final class NotificationMetrics {
        int notificationCount;
        int ignoredCount;
        int messagingNotificationCount;
        int nightInteractionCount;
        int respondedCount;
        double responseDelayTotalMinutes;
        Double averageResponseDelayMinutes;
        Double responseRatePct;
    }

    /**
     * averageDurationMinutes stays null when the day has no calls.
     */
    private static final class CallMetrics {
        int totalCount;
        int incomingCount;
        int outgoingCount;
        int missedCount;
        double totalDurationMinutes;
        Double averageDurationMinutes;
    }

    /**
     * A pair of coordinates in degrees, used for home and centroid points.
     */
    private static final class LatLng {
        final double latitude;
        final double longitude;

        LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * The z-score is 0 when the history has about zero spread, and deltaPct is null when the
     * history mean is about zero.
     */
    static final class BaselineComparison {
        final double mean;
        final double stdDev;
        final Double deltaPct;
        final double zScore;

        BaselineComparison(double mean, double stdDev, Double deltaPct, double zScore) {
            this.mean = mean;
            this.stdDev = stdDev;
            this.deltaPct = deltaPct;
            this.zScore = zScore;
        }
    }

    /**
     * One day's derived signals, built only by buildSnapshot and never changed afterwards. Boxed
     * fields are null when a signal is unavailable, while int and long fields default to 0.
     * summary is set on every snapshot that buildSnapshot returns.
     */
    private static final class DaySignalSnapshot {
        PassiveDailySummary summary;
        Double firstUnlockMinuteOfDay;
        Double lastPhoneUseMinuteOfDay;
        Double lateNightScreenMinutes;
        int lateNightUnlockCount;
        Double sleepProxyDurationMinutes;
        Double chargingDurationMinutes;
        Double nightChargingMinutes;
        int nightChargingSessionCount;
        Double sleepProxyStartMinuteOfDayNormalized;
        Double sleepProxyEndMinuteOfDay;
        Double travelDistanceKm;
        Double mobilityRadiusKm;
        Double homeTimeMinutes;
        Double outsideTimeMinutes;
        Double activityPeakHour;
        Double screenPeakHour;
        int rapidAppSwitchCount;
        int shortAppSessionCount;
        int repeatUnlockBurstCount;
        long tapCount;
        Double tapIntervalStdDevMs;
        Double tapFrequencyPerHour;
        Double typingSpeedCharsPerMinute;
        Double typingErrorRatePct;
        Double interactionLatencyMs;
        int notificationCount;
        Double notificationResponseDelayMinutes;
        int notificationIgnoredCount;
        Double notificationResponseRatePct;
        int nightNotificationInteractionCount;
        int messagingNotificationCount;
        int messagingAppOpenCount;
        Double communicationDurationMinutes;
        int dialerOpenCount;
        int callCount;
        int incomingCallCount;
        int outgoingCallCount;
        int missedCallCount;
        Double callDurationMinutes;
        Double averageCallDurationMinutes;
        Double stepCadence;
        Double stepCadenceStdDev;
        Double walkingRegularityScore;
        int activityTransitionCount;
        Double walkingWhileUsingPhoneMinutes;
        Double lyingPostureMinutes;
        Double sedentaryPostureMinutes;
        Map<String, CategoryAggregate> categoryAggregates;
    }

    /**
     * Maps a day's snapshot to the single value that the history windows collect. A null return
     * makes the collectors skip that day for that metric only.
     */
    enum HistoryMetric {
        STEPS {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.summary != null ? (double) snapshot.summary.totalSteps : null;
            }
        },
        SCREEN_TIME {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.summary != null ? (double) snapshot.summary.screenOnMinutes : null;
            }
        },
        UNLOCK_COUNT {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.summary != null ? (double) snapshot.summary.screenUnlockCount : null;
            }
        },
        SLEEP_DURATION {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.sleepProxyDurationMinutes;
            }
        },
        CHARGING_DURATION {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.chargingDurationMinutes;
            }
        },
        TRAVEL_DISTANCE {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.travelDistanceKm;
            }
        },
        FIRST_UNLOCK {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.firstUnlockMinuteOfDay;
            }
        },
        LATE_NIGHT_SCREEN {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.lateNightScreenMinutes;
            }
        },
        ACTIVE_MINUTES {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.summary != null ? valueAsDouble(snapshot.summary.activeMinutes) : null;
            }
        },
        NOTIFICATION_COUNT {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                // notificationCount is an int, so every day with a summary contributes a value,
                // including 0.
                return valueAsDouble(snapshot.notificationCount);
            }
        },
        COMMUNICATION_DURATION {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.communicationDurationMinutes;
            }
        },
        CALL_DURATION {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.callDurationMinutes;
            }
        },
        STEP_CADENCE {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.stepCadence;
            }
        },
        ACTIVITY_PEAK_HOUR {
            @Override
            Double extract(DaySignalSnapshot snapshot) {
                return snapshot.activityPeakHour;
            }
        };

        abstract Double extract(DaySignalSnapshot snapshot);
    }
}
