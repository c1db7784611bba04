/*
 * Turns a day's passive-sensing feature rows into display data for four cards: circadian timing,
 * behavior, app categories and baseline deviation. Each card has two public entry points fed the
 * same rows. A build*Visuals method returns VisualMetric items, each with a label, a value, an
 * optional detail, a 0–100 bar and a color resource. A format* method returns newline-joined
 * "Label: value" text. Both first flatten the rows with toMap, look up fixed feature keys, format
 * present values with small unit helpers, and skip any metric whose value is absent. The class
 * holds no state between calls.
 */
package com.example.myapplication.ui.passive;

import android.content.Context;

import com.example.myapplication.R;
import com.example.myapplication.model.PassiveFeatureDaily;
import com.example.myapplication.passive.PassiveFeatureContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static-only utility. Every public method takes an Android Context only to resolve string
 * resources, and a list of rows that may be null.
 */
public final class PassiveFeatureCardFormatter {
    /**
     * Keys for the circadian card. Lookups are exact string matches against each row's featureKey,
     * so a key that differs from the stored one makes that metric silently disappear rather than
     * fail.
     */
    private static final String CIRCADIAN_FIRST_UNLOCK_MINUTE_OF_DAY = "first_unlock_minute_of_day";
    private static final String CIRCADIAN_LAST_PHONE_USE_MINUTE_OF_DAY = "last_phone_use_minute_of_day";
    private static final String CIRCADIAN_LATE_NIGHT_SCREEN_MINUTES = "late_night_screen_minutes";
    private static final String CIRCADIAN_LATE_NIGHT_UNLOCK_COUNT = "late_night_unlock_count";
    private static final String CIRCADIAN_SLEEP_PROXY_DURATION_MINUTES = "sleep_proxy_duration_minutes";
    private static final String CIRCADIAN_CHARGING_DURATION_MINUTES = "charging_duration_minutes";
    private static final String CIRCADIAN_NIGHT_CHARGING_MINUTES = "night_charging_minutes";
    private static final String CIRCADIAN_NIGHT_CHARGING_SESSION_COUNT = "night_charging_session_count";

    /**
     * Keys for the behavior card. The two pairs at the end (sleep start/end and activity/screen
     * peak) are each merged into a single displayed metric rather than shown separately.
     */
    private static final String BEHAVIOR_RAPID_APP_SWITCH_COUNT = "rapid_app_switch_count";
    private static final String BEHAVIOR_SHORT_APP_SESSION_COUNT = "short_app_session_count";
    private static final String BEHAVIOR_REPEAT_UNLOCK_BURST_COUNT = "repeat_unlock_burst_count";
    private static final String BEHAVIOR_TAP_INTERVAL_STDDEV_MS = "tap_interval_stddev_ms";
    private static final String BEHAVIOR_TAP_FREQUENCY_PER_HOUR = "tap_frequency_per_hour";
    private static final String BEHAVIOR_TYPING_SPEED_CHARS_PER_MINUTE = "typing_speed_chars_per_minute";
    private static final String BEHAVIOR_TYPING_ERROR_RATE_PCT = "typing_error_rate_pct";
    private static final String BEHAVIOR_INTERACTION_LATENCY_MS = "interaction_latency_ms";
    private static final String BEHAVIOR_NOTIFICATION_RESPONSE_DELAY_MINUTES = "notification_response_delay_minutes";
    private static final String BEHAVIOR_NOTIFICATION_IGNORED_COUNT = "notification_ignored_count";
    private static final String BEHAVIOR_NOTIFICATION_RESPONSE_RATE_PCT = "notification_response_rate_pct";
    private static final String BEHAVIOR_NIGHT_NOTIFICATION_INTERACTION_COUNT = "night_notification_interaction_count";
    private static final String BEHAVIOR_STEP_CADENCE_STEPS_PER_ACTIVE_MINUTE = "step_cadence_steps_per_active_minute";
    private static final String BEHAVIOR_WALKING_REGULARITY_SCORE = "walking_regularity_score";
    private static final String BEHAVIOR_ACTIVITY_TRANSITION_COUNT = "activity_transition_count";
    private static final String BEHAVIOR_WALKING_WHILE_USING_PHONE_MINUTES = "walking_while_using_phone_minutes";
    private static final String BEHAVIOR_LYING_POSTURE_MINUTES = "lying_posture_minutes";
    private static final String BEHAVIOR_SEDENTARY_POSTURE_MINUTES = "sedentary_posture_minutes";
    private static final String BEHAVIOR_TRAVEL_DISTANCE_KM = "travel_distance_km";
    private static final String BEHAVIOR_MOBILITY_RADIUS_KM = "mobility_radius_km";
    private static final String BEHAVIOR_HOME_TIME_MINUTES = "home_time_minutes";
    private static final String BEHAVIOR_OUTSIDE_TIME_MINUTES = "outside_time_minutes";
    private static final String BEHAVIOR_WAKE_TIME_STDDEV_MINUTES = "wake_time_stddev_minutes";
    private static final String BEHAVIOR_SLEEP_PROXY_START_STDDEV_MINUTES = "sleep_proxy_start_stddev_minutes";
    private static final String BEHAVIOR_SLEEP_PROXY_END_STDDEV_MINUTES = "sleep_proxy_end_stddev_minutes";
    private static final String BEHAVIOR_ACTIVITY_PEAK_STDDEV_HOURS = "activity_peak_stddev_hours";
    private static final String BEHAVIOR_SCREEN_PEAK_STDDEV_HOURS = "screen_peak_stddev_hours";

    /**
     * Keys for the communication and call metrics shown after the per-category app rows.
     * Per-category keys are not listed here; they are built at call time by PassiveFeatureContract
     * helpers from a category name.
     */
    private static final String APP_MESSAGING_NOTIFICATION_COUNT = "messaging_notification_count";
    private static final String APP_MESSAGING_APP_OPEN_COUNT = "messaging_app_open_count";
    private static final String APP_COMMUNICATION_DURATION_MINUTES = "communication_duration_minutes";
    private static final String APP_DIALER_OPEN_COUNT = "dialer_open_count";
    private static final String APP_CALL_COUNT = "call_count";
    private static final String APP_INCOMING_CALL_COUNT = "incoming_call_count";
    private static final String APP_OUTGOING_CALL_COUNT = "outgoing_call_count";
    private static final String APP_MISSED_CALL_COUNT = "missed_call_count";
    private static final String APP_CALL_DURATION_MINUTES = "call_duration_minutes";
    private static final String APP_AVG_CALL_DURATION_MINUTES = "avg_call_duration_minutes";

    /**
     * Base feature names, not lookup keys. They are passed to
     * PassiveFeatureContract.baselineDeltaKey and baselineZScoreKey to derive the two keys read
     * for each baseline metric.
     */
    private static final String FEATURE_STEPS = "steps";
    private static final String FEATURE_SCREEN_TIME = "screen_time";
    private static final String FEATURE_UNLOCK_COUNT = "unlock_count";
    private static final String FEATURE_SLEEP_PROXY_DURATION = "sleep_proxy_duration";
    private static final String FEATURE_CHARGING_DURATION = "charging_duration";
    private static final String FEATURE_TRAVEL_DISTANCE = "travel_distance";
    private static final String FEATURE_LATE_NIGHT_SCREEN = "late_night_screen";
    private static final String FEATURE_ACTIVE_MINUTES = "active_minutes";
    private static final String FEATURE_COMMUNICATION_DURATION = "communication_duration";
    private static final String FEATURE_CALL_DURATION = "call_duration";
    private static final String FEATURE_STEP_CADENCE = "step_cadence";

    /**
     * Week-over-week change keys, read as signed percentages. Their bars use the absolute value
     * against 100 and their color uses the deviation tone.
     */
    private static final String WEEKLY_STEP_CHANGE_PCT = "weekly_step_change_pct";
    private static final String WEEKLY_CHARGING_DURATION_CHANGE_PCT = "weekly_charging_duration_change_pct";
    private static final String WEEKLY_TRAVEL_DISTANCE_CHANGE_PCT = "weekly_travel_distance_change_pct";
    private static final String WEEKLY_LATE_NIGHT_CHANGE_PCT = "weekly_late_night_change_pct";
    private static final String WEEKLY_ROUTINE_SHIFT_SCORE = "weekly_routine_shift_score";
    /**
     * Scores shown on the baseline card. The two anomaly scores are decimals barred against 4. The
     * rolling deviation score is shown as a percent, and the trend slope score is barred by its
     * absolute value against 40.
     */
    private static final String BEHAVIOR_ANOMALY_SCORE = "behavior_anomaly_score";
    private static final String BEHAVIOR_COMPOSITE_ANOMALY_SCORE = "behavior_composite_anomaly_score";
    private static final String BEHAVIOR_ROLLING_DEVIATION_SCORE = "behavior_rolling_deviation_score";
    private static final String BEHAVIOR_TREND_SLOPE_SCORE = "behavior_trend_slope_score";

    /**
     * Private so the class is never instantiated; all access goes through the static methods.
     */
    private PassiveFeatureCardFormatter() {
    }

    /**
     * Builds the circadian card items in fixed display order. A missing value drops its item
     * entirely, because addVisualItem discards any null formatted value, so the result may be
     * empty but never contains placeholders.
     */
    public static List<VisualMetric> buildCircadianVisuals(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<VisualMetric> items = new ArrayList<>();
        // The bar here is the time's position within a 1440-minute day, not an amount. For
        // example, a first unlock at minute 420 (07:00) gives 420/1440 → 29%, drawn in the fixed
        // info color.
        addVisualItem(items,
                context.getString(R.string.passive_label_first_unlock),
                formatTime(values.get(CIRCADIAN_FIRST_UNLOCK_MINUTE_OF_DAY)),
                null,
                percentOfDay(values.get(CIRCADIAN_FIRST_UNLOCK_MINUTE_OF_DAY)),
                R.color.colorInfo);
        // The tone reads the raw minute value, while formatTime wraps it for display. 1380 (23:00)
        // is warning, anything at or above 1440 is danger, and a small value such as 30 is
        // success.
        addVisualItem(items,
                context.getString(R.string.passive_label_last_phone_use),
                formatTime(values.get(CIRCADIAN_LAST_PHONE_USE_MINUTE_OF_DAY)),
                null,
                percentOfDay(values.get(CIRCADIAN_LAST_PHONE_USE_MINUTE_OF_DAY)),
                toneLowIsGood(values.get(CIRCADIAN_LAST_PHONE_USE_MINUTE_OF_DAY), 22 * 60d, 24 * 60d));
        // Late-night screen time is barred against 180 minutes. For example, 45 minutes gives a
        // 25% bar, and since 45 sits between 30 and 90 it gets the warning color.
        addVisualItem(items,
                context.getString(R.string.passive_label_late_night_screen),
                formatMinutes(values.get(CIRCADIAN_LATE_NIGHT_SCREEN_MINUTES)),
                null,
                percentOf(values.get(CIRCADIAN_LATE_NIGHT_SCREEN_MINUTES), 180d),
                toneLowIsGood(values.get(CIRCADIAN_LATE_NIGHT_SCREEN_MINUTES), 30d, 90d));
        // Unlock counts are rounded for display. The bar saturates at 15 unlocks, and the tone
        // turns warning at 4 and danger at 10.
        addVisualItem(items,
                context.getString(R.string.passive_label_late_night_unlocks),
                formatWhole(values.get(CIRCADIAN_LATE_NIGHT_UNLOCK_COUNT)),
                null,
                percentOf(values.get(CIRCADIAN_LATE_NIGHT_UNLOCK_COUNT), 15d),
                toneLowIsGood(values.get(CIRCADIAN_LATE_NIGHT_UNLOCK_COUNT), 4d, 10d));
        // Sleep proxy duration is barred against 12 hours (720 minutes) and always uses a fixed
        // chart color. No tone judges it.
        addVisualItem(items,
                context.getString(R.string.passive_label_sleep_proxy_duration),
                formatMinutes(values.get(CIRCADIAN_SLEEP_PROXY_DURATION_MINUTES)),
                null,
                percentOf(values.get(CIRCADIAN_SLEEP_PROXY_DURATION_MINUTES), 12d * 60d),
                R.color.colorChart4);
        // Total charging time is barred against 10 hours with a fixed color. Only its night
        // portion, below, gets a tone.
        addVisualItem(items,
                context.getString(R.string.passive_label_charging_duration),
                formatMinutes(values.get(CIRCADIAN_CHARGING_DURATION_MINUTES)),
                null,
                percentOf(values.get(CIRCADIAN_CHARGING_DURATION_MINUTES), 10d * 60d),
                R.color.colorChart2);
        // For example, 150 night-charging minutes shows as "2h 30m" with a bar of 150/480 → 31%
        // and the warning color, since 150 is at least 120 but below 300.
        addVisualItem(items,
                context.getString(R.string.passive_label_night_charging),
                formatMinutes(values.get(CIRCADIAN_NIGHT_CHARGING_MINUTES)),
                null,
                percentOf(values.get(CIRCADIAN_NIGHT_CHARGING_MINUTES), 8d * 60d),
                toneLowIsGood(values.get(CIRCADIAN_NIGHT_CHARGING_MINUTES), 120d, 300d));
        // With thresholds 2 and 3, one session is success, two is warning and three or more is
        // danger. The bar reaches 100% at 4 sessions.
        addVisualItem(items,
                context.getString(R.string.passive_label_night_charging_sessions),
                formatWhole(values.get(CIRCADIAN_NIGHT_CHARGING_SESSION_COUNT)),
                null,
                percentOf(values.get(CIRCADIAN_NIGHT_CHARGING_SESSION_COUNT), 4d),
                toneLowIsGood(values.get(CIRCADIAN_NIGHT_CHARGING_SESSION_COUNT), 2d, 3d));
        return items;
    }

    /**
     * Builds the behavior card items in display order. Each item is skipped when its value is
     * missing. The last two items each merge a pair of standard-deviation values into one row.
     */
    public static List<VisualMetric> buildBehaviorVisuals(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<VisualMetric> items = new ArrayList<>();
        // Rapid switches and short sessions share the same scale: bar against 40, warning from 10,
        // danger from 25.
        addVisualItem(items,
                context.getString(R.string.passive_label_rapid_switches),
                formatWhole(values.get(BEHAVIOR_RAPID_APP_SWITCH_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_RAPID_APP_SWITCH_COUNT), 40d),
                toneLowIsGood(values.get(BEHAVIOR_RAPID_APP_SWITCH_COUNT), 10d, 25d));
        addVisualItem(items,
                context.getString(R.string.passive_label_short_sessions),
                formatWhole(values.get(BEHAVIOR_SHORT_APP_SESSION_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_SHORT_APP_SESSION_COUNT), 40d),
                toneLowIsGood(values.get(BEHAVIOR_SHORT_APP_SESSION_COUNT), 10d, 25d));
        addVisualItem(items,
                context.getString(R.string.passive_label_unlock_bursts),
                formatWhole(values.get(BEHAVIOR_REPEAT_UNLOCK_BURST_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_REPEAT_UNLOCK_BURST_COUNT), 20d),
                toneLowIsGood(values.get(BEHAVIOR_REPEAT_UNLOCK_BURST_COUNT), 5d, 12d));
        // For example, a tap interval deviation of 1500 ms is shown as "1.5s" by formatMillis,
        // bars at 75% of 2000, and is danger because it reaches 1400.
        addVisualItem(items,
                context.getString(R.string.passive_label_tap_variability),
                formatMillis(values.get(BEHAVIOR_TAP_INTERVAL_STDDEV_MS)),
                null,
                percentOf(values.get(BEHAVIOR_TAP_INTERVAL_STDDEV_MS), 2000d),
                toneLowIsGood(values.get(BEHAVIOR_TAP_INTERVAL_STDDEV_MS), 600d, 1400d));
        // Tap frequency and typing speed use the fixed info color, so only their bar length
        // varies, against 240 per hour and 300 characters per minute.
        addVisualItem(items,
                context.getString(R.string.passive_label_tap_frequency),
                formatRatePerHour(values.get(BEHAVIOR_TAP_FREQUENCY_PER_HOUR)),
                null,
                percentOf(values.get(BEHAVIOR_TAP_FREQUENCY_PER_HOUR), 240d),
                R.color.colorInfo);
        addVisualItem(items,
                context.getString(R.string.passive_label_typing_speed),
                formatRatePerMinute(values.get(BEHAVIOR_TYPING_SPEED_CHARS_PER_MINUTE)),
                null,
                percentOf(values.get(BEHAVIOR_TYPING_SPEED_CHARS_PER_MINUTE), 300d),
                R.color.colorInfo);
        // The error rate is already a percentage. It is barred against 25, so 12.5% fills half the
        // bar and is warning (at least 8, below 16).
        addVisualItem(items,
                context.getString(R.string.passive_label_typing_error_rate),
                formatPercent(values.get(BEHAVIOR_TYPING_ERROR_RATE_PCT)),
                null,
                percentOf(values.get(BEHAVIOR_TYPING_ERROR_RATE_PCT), 25d),
                toneLowIsGood(values.get(BEHAVIOR_TYPING_ERROR_RATE_PCT), 8d, 16d));
        addVisualItem(items,
                context.getString(R.string.passive_label_interaction_latency),
                formatMillis(values.get(BEHAVIOR_INTERACTION_LATENCY_MS)),
                null,
                percentOf(values.get(BEHAVIOR_INTERACTION_LATENCY_MS), 4000d),
                toneLowIsGood(values.get(BEHAVIOR_INTERACTION_LATENCY_MS), 1200d, 2500d));
        // formatMinutesPrecise keeps one decimal under a minute. A 0.4-minute delay shows "0.4m",
        // while 20 minutes shows "20m" with a 17% bar and the warning color.
        addVisualItem(items,
                context.getString(R.string.passive_label_notification_delay),
                formatMinutesPrecise(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_DELAY_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_DELAY_MINUTES), 120d),
                toneLowIsGood(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_DELAY_MINUTES), 15d, 45d));
        addVisualItem(items,
                context.getString(R.string.passive_label_notification_ignored),
                formatWhole(values.get(BEHAVIOR_NOTIFICATION_IGNORED_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_NOTIFICATION_IGNORED_COUNT), 30d),
                toneLowIsGood(values.get(BEHAVIOR_NOTIFICATION_IGNORED_COUNT), 6d, 15d));
        // The response rate uses the high-is-good tone. For example, 60% falls between 40 and 75
        // and is shown in the info color; below 40 it is warning, and 75 or more is success.
        addVisualItem(items,
                context.getString(R.string.passive_label_notification_rate),
                formatPercent(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_RATE_PCT)),
                null,
                percentOf(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_RATE_PCT), 100d),
                toneHighIsGood(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_RATE_PCT), 40d, 75d));
        addVisualItem(items,
                context.getString(R.string.passive_label_notification_night),
                formatWhole(values.get(BEHAVIOR_NIGHT_NOTIFICATION_INTERACTION_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_NIGHT_NOTIFICATION_INTERACTION_COUNT), 15d),
                toneLowIsGood(values.get(BEHAVIOR_NIGHT_NOTIFICATION_INTERACTION_COUNT), 3d, 8d));
        // For example, a cadence of 110 steps per active minute shows "110.0", bars at 110/140 →
        // 79%, and is success because it reaches 100.
        addVisualItem(items,
                context.getString(R.string.passive_label_step_cadence),
                formatDecimal(values.get(BEHAVIOR_STEP_CADENCE_STEPS_PER_ACTIVE_MINUTE)),
                null,
                percentOf(values.get(BEHAVIOR_STEP_CADENCE_STEPS_PER_ACTIVE_MINUTE), 140d),
                toneHighIsGood(values.get(BEHAVIOR_STEP_CADENCE_STEPS_PER_ACTIVE_MINUTE), 60d, 100d));
        // Regularity is printed as "N/100" and barred against 100. Scores of 75 or more are
        // success and scores under 50 are warning.
        addVisualItem(items,
                context.getString(R.string.passive_label_walking_regularity),
                formatScore(values.get(BEHAVIOR_WALKING_REGULARITY_SCORE)),
                null,
                percentOf(values.get(BEHAVIOR_WALKING_REGULARITY_SCORE), 100d),
                toneHighIsGood(values.get(BEHAVIOR_WALKING_REGULARITY_SCORE), 50d, 75d));
        addVisualItem(items,
                context.getString(R.string.passive_label_activity_transitions),
                formatWhole(values.get(BEHAVIOR_ACTIVITY_TRANSITION_COUNT)),
                null,
                percentOf(values.get(BEHAVIOR_ACTIVITY_TRANSITION_COUNT), 60d),
                R.color.colorChart2);
        // Minutes of walking while using the phone are barred against two hours, with warning from
        // 20 minutes and danger from an hour.
        addVisualItem(items,
                context.getString(R.string.passive_label_walking_while_using_phone),
                formatMinutes(values.get(BEHAVIOR_WALKING_WHILE_USING_PHONE_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_WALKING_WHILE_USING_PHONE_MINUTES), 120d),
                toneLowIsGood(values.get(BEHAVIOR_WALKING_WHILE_USING_PHONE_MINUTES), 20d, 60d));
        addVisualItem(items,
                context.getString(R.string.passive_label_lying_posture),
                formatMinutes(values.get(BEHAVIOR_LYING_POSTURE_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_LYING_POSTURE_MINUTES), 12d * 60d),
                R.color.colorChart4);
        // For example, 300 sedentary minutes shows "5h 00m", bars at 300/720 → 42%, and is warning
        // because it lies between 240 and 480.
        addVisualItem(items,
                context.getString(R.string.passive_label_sedentary_posture),
                formatMinutes(values.get(BEHAVIOR_SEDENTARY_POSTURE_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_SEDENTARY_POSTURE_MINUTES), 12d * 60d),
                toneLowIsGood(values.get(BEHAVIOR_SEDENTARY_POSTURE_MINUTES), 4d * 60d, 8d * 60d));
        // Distance and radius share a fixed chart color. The bars saturate at 20 km and 15 km, and
        // the text keeps two decimals.
        addVisualItem(items,
                context.getString(R.string.passive_label_travel_distance),
                formatKilometers(values.get(BEHAVIOR_TRAVEL_DISTANCE_KM)),
                null,
                percentOf(values.get(BEHAVIOR_TRAVEL_DISTANCE_KM), 20d),
                R.color.colorChart1);
        addVisualItem(items,
                context.getString(R.string.passive_label_mobility_radius),
                formatKilometers(values.get(BEHAVIOR_MOBILITY_RADIUS_KM)),
                null,
                percentOf(values.get(BEHAVIOR_MOBILITY_RADIUS_KM), 15d),
                R.color.colorChart1);
        // Home time is barred against a full day while outside time uses 12 hours, so equal
        // minutes give different bar lengths.
        addVisualItem(items,
                context.getString(R.string.passive_label_home_time),
                formatMinutes(values.get(BEHAVIOR_HOME_TIME_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_HOME_TIME_MINUTES), 24d * 60d),
                R.color.colorChart2);
        addVisualItem(items,
                context.getString(R.string.passive_label_outside_time),
                formatMinutes(values.get(BEHAVIOR_OUTSIDE_TIME_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_OUTSIDE_TIME_MINUTES), 12d * 60d),
                R.color.colorChart3);
        // Wake-time deviation is barred against 180 minutes, with warning from 30 and danger from
        // 90 minutes.
        addVisualItem(items,
                context.getString(R.string.passive_label_wake_variability),
                formatMinutes(values.get(BEHAVIOR_WAKE_TIME_STDDEV_MINUTES)),
                null,
                percentOf(values.get(BEHAVIOR_WAKE_TIME_STDDEV_MINUTES), 180d),
                toneLowIsGood(values.get(BEHAVIOR_WAKE_TIME_STDDEV_MINUTES), 30d, 90d));
        // Start and end deviations are shown together as "start / end". Bar and tone use their
        // mean. For example, 40 and 80 give 60, a 33% bar and warning. If only one value exists,
        // it is used alone.
        Double sleepStart = values.get(BEHAVIOR_SLEEP_PROXY_START_STDDEV_MINUTES);
        Double sleepEnd = values.get(BEHAVIOR_SLEEP_PROXY_END_STDDEV_MINUTES);
        addVisualItem(items,
                context.getString(R.string.passive_label_sleep_variability),
                combineValues(formatMinutes(sleepStart), formatMinutes(sleepEnd)),
                null,
                percentOf(averageOf(sleepStart, sleepEnd), 180d),
                toneLowIsGood(averageOf(sleepStart, sleepEnd), 30d, 90d));
        // For example, peaks of 1.0 and 2.0 hours show "1.0h / 2.0h". Their mean 1.5 bars at 25%
        // of 6 hours and is warning, because the check is inclusive at 1.5.
        Double activityPeak = values.get(BEHAVIOR_ACTIVITY_PEAK_STDDEV_HOURS);
        Double screenPeak = values.get(BEHAVIOR_SCREEN_PEAK_STDDEV_HOURS);
        addVisualItem(items,
                context.getString(R.string.passive_label_peak_variability),
                combineValues(formatHours(activityPeak), formatHours(screenPeak)),
                null,
                percentOf(averageOf(activityPeak, screenPeak), 6d),
                toneLowIsGood(averageOf(activityPeak, screenPeak), 1.5d, 3d));
        return items;
    }

    /**
     * Builds one item per app category, followed by messaging and call items. Each category bar
     * shows that category's share of all positive category minutes rather than a fixed ceiling.
     */
    public static List<VisualMetric> buildAppCategoryVisuals(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<VisualMetric> items = new ArrayList<>();
        // The total sums only positive minutes over the contract's category list. Null and
        // non-positive entries are ignored, so the total is zero when no category has usage.
        double totalCategoryMinutes = 0d;
        for (String category : PassiveFeatureContract.APP_CATEGORIES) {
            Double minutes = values.get(PassiveFeatureContract.categoryMinutesKey(category));
            if (minutes != null && minutes > 0d) {
                totalCategoryMinutes += minutes;
            }
        }
        // Category order here is the display order. Each call resolves its own minutes, sessions
        // and peak keys from the category name.
        addCategoryVisual(context, items, values, "social_media",
                context.getString(R.string.passive_category_social_media), totalCategoryMinutes, R.color.colorChart1);
        addCategoryVisual(context, items, values, "communication",
                context.getString(R.string.passive_category_communication), totalCategoryMinutes, R.color.colorChart2);
        addCategoryVisual(context, items, values, "entertainment",
                context.getString(R.string.passive_category_entertainment), totalCategoryMinutes, R.color.colorChart3);
        addCategoryVisual(context, items, values, "productivity",
                context.getString(R.string.passive_category_productivity), totalCategoryMinutes, R.color.colorChart4);
        addCategoryVisual(context, items, values, "health",
                context.getString(R.string.passive_category_health), totalCategoryMinutes, R.color.colorSuccess);
        addCategoryVisual(context, items, values, "other",
                context.getString(R.string.passive_category_other), totalCategoryMinutes, R.color.colorTextSecondary);
        // Messaging and call items use fixed chart colors and only vary their bar, against their
        // own ceiling each.
        addVisualItem(items,
                context.getString(R.string.passive_label_messaging_notifications),
                formatWhole(values.get(APP_MESSAGING_NOTIFICATION_COUNT)),
                null,
                percentOf(values.get(APP_MESSAGING_NOTIFICATION_COUNT), 40d),
                R.color.colorChart2);
        addVisualItem(items,
                context.getString(R.string.passive_label_messaging_opens),
                formatWhole(values.get(APP_MESSAGING_APP_OPEN_COUNT)),
                null,
                percentOf(values.get(APP_MESSAGING_APP_OPEN_COUNT), 30d),
                R.color.colorChart2);
        addVisualItem(items,
                context.getString(R.string.passive_label_communication_duration),
                formatMinutes(values.get(APP_COMMUNICATION_DURATION_MINUTES)),
                null,
                percentOf(values.get(APP_COMMUNICATION_DURATION_MINUTES), 4d * 60d),
                R.color.colorChart2);
        addVisualItem(items,
                context.getString(R.string.passive_label_dialer_opens),
                formatWhole(values.get(APP_DIALER_OPEN_COUNT)),
                null,
                percentOf(values.get(APP_DIALER_OPEN_COUNT), 20d),
                R.color.colorChart1);
        addVisualItem(items,
                context.getString(R.string.passive_label_call_count),
                formatWhole(values.get(APP_CALL_COUNT)),
                null,
                percentOf(values.get(APP_CALL_COUNT), 20d),
                R.color.colorChart1);
        addVisualItem(items,
                context.getString(R.string.passive_label_incoming_calls),
                formatWhole(values.get(APP_INCOMING_CALL_COUNT)),
                null,
                percentOf(values.get(APP_INCOMING_CALL_COUNT), 12d),
                R.color.colorChart1);
        addVisualItem(items,
                context.getString(R.string.passive_label_outgoing_calls),
                formatWhole(values.get(APP_OUTGOING_CALL_COUNT)),
                null,
                percentOf(values.get(APP_OUTGOING_CALL_COUNT), 12d),
                R.color.colorChart1);
        // Missed calls are the one call metric with a tone: warning from 2, danger from 5, barred
        // against 8.
        addVisualItem(items,
                context.getString(R.string.passive_label_missed_calls),
                formatWhole(values.get(APP_MISSED_CALL_COUNT)),
                null,
                percentOf(values.get(APP_MISSED_CALL_COUNT), 8d),
                toneLowIsGood(values.get(APP_MISSED_CALL_COUNT), 2d, 5d));
        addVisualItem(items,
                context.getString(R.string.passive_label_call_duration),
                formatMinutes(values.get(APP_CALL_DURATION_MINUTES)),
                null,
                percentOf(values.get(APP_CALL_DURATION_MINUTES), 3d * 60d),
                R.color.colorChart1);
        // Average call duration goes through formatMinutesPrecise, so a sub-minute average like
        // 0.6 stays visible as "0.6m" instead of rounding to 0 or 1.
        addVisualItem(items,
                context.getString(R.string.passive_label_avg_call_duration),
                formatMinutesPrecise(values.get(APP_AVG_CALL_DURATION_MINUTES)),
                null,
                percentOf(values.get(APP_AVG_CALL_DURATION_MINUTES), 30d),
                R.color.colorChart1);
        return items;
    }

    /**
     * Builds the baseline card. Eleven features each get a delta/z-score item through
     * addBaselineVisual, followed by weekly changes and summary scores as plain items.
     */
    public static List<VisualMetric> buildBaselineVisuals(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<VisualMetric> items = new ArrayList<>();
        // Each feature reads two derived keys, percent change from baseline and z-score. The item
        // is dropped only when both are absent.
        addBaselineVisual(items, context.getString(R.string.passive_steps),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_STEPS)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_STEPS)));
        addBaselineVisual(items, context.getString(R.string.passive_screen),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_SCREEN_TIME)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_SCREEN_TIME)));
        addBaselineVisual(items, context.getString(R.string.passive_label_unlocks_baseline),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_UNLOCK_COUNT)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_UNLOCK_COUNT)));
        addBaselineVisual(items, context.getString(R.string.passive_sleep),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_SLEEP_PROXY_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_SLEEP_PROXY_DURATION)));
        addBaselineVisual(items, context.getString(R.string.passive_label_charging_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_CHARGING_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_CHARGING_DURATION)));
        addBaselineVisual(items, context.getString(R.string.passive_label_travel_distance),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_TRAVEL_DISTANCE)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_TRAVEL_DISTANCE)));
        addBaselineVisual(items, context.getString(R.string.passive_label_late_night_screen),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_LATE_NIGHT_SCREEN)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_LATE_NIGHT_SCREEN)));
        addBaselineVisual(items, context.getString(R.string.passive_active),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_ACTIVE_MINUTES)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_ACTIVE_MINUTES)));
        addBaselineVisual(items, context.getString(R.string.passive_label_communication_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_COMMUNICATION_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_COMMUNICATION_DURATION)));
        addBaselineVisual(items, context.getString(R.string.passive_label_call_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_CALL_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_CALL_DURATION)));
        addBaselineVisual(items, context.getString(R.string.passive_label_step_cadence),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_STEP_CADENCE)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_STEP_CADENCE)));
        // For example, a weekly step change of -40 shows "-40%", bars at |−40|/100 → 40%, and is
        // danger because its magnitude reaches 35. The sign does not affect bar or tone.
        addVisualItem(items,
                context.getString(R.string.passive_label_weekly_steps),
                formatSignedPercentNullable(values.get(WEEKLY_STEP_CHANGE_PCT)),
                null,
                percentOfAbs(values.get(WEEKLY_STEP_CHANGE_PCT), 100d),
                toneForDeviation(values.get(WEEKLY_STEP_CHANGE_PCT)));
        addVisualItem(items,
                context.getString(R.string.passive_label_weekly_charging),
                formatSignedPercentNullable(values.get(WEEKLY_CHARGING_DURATION_CHANGE_PCT)),
                null,
                percentOfAbs(values.get(WEEKLY_CHARGING_DURATION_CHANGE_PCT), 100d),
                toneForDeviation(values.get(WEEKLY_CHARGING_DURATION_CHANGE_PCT)));
        addVisualItem(items,
                context.getString(R.string.passive_label_weekly_travel_distance),
                formatSignedPercentNullable(values.get(WEEKLY_TRAVEL_DISTANCE_CHANGE_PCT)),
                null,
                percentOfAbs(values.get(WEEKLY_TRAVEL_DISTANCE_CHANGE_PCT), 100d),
                toneForDeviation(values.get(WEEKLY_TRAVEL_DISTANCE_CHANGE_PCT)));
        addVisualItem(items,
                context.getString(R.string.passive_label_weekly_late_night),
                formatSignedPercentNullable(values.get(WEEKLY_LATE_NIGHT_CHANGE_PCT)),
                null,
                percentOfAbs(values.get(WEEKLY_LATE_NIGHT_CHANGE_PCT), 100d),
                toneForDeviation(values.get(WEEKLY_LATE_NIGHT_CHANGE_PCT)));
        // The routine shift score is printed with a minute suffix and barred against 180. It is
        // warning from 20 and danger from 60.
        addVisualItem(items,
                context.getString(R.string.passive_label_routine_shift),
                formatMinutesPrecise(values.get(WEEKLY_ROUTINE_SHIFT_SCORE)),
                null,
                percentOf(values.get(WEEKLY_ROUTINE_SHIFT_SCORE), 180d),
                toneLowIsGood(values.get(WEEKLY_ROUTINE_SHIFT_SCORE), 20d, 60d));
        // For example, an anomaly score of 2.0 shows "2.0", bars at 2/4 → 50% and is warning (at
        // least 1.5, below 3).
        addVisualItem(items,
                context.getString(R.string.passive_label_anomaly_score),
                formatDecimal(values.get(BEHAVIOR_ANOMALY_SCORE)),
                null,
                percentOf(values.get(BEHAVIOR_ANOMALY_SCORE), 4d),
                toneLowIsGood(values.get(BEHAVIOR_ANOMALY_SCORE), 1.5d, 3d));
        addVisualItem(items,
                context.getString(R.string.passive_label_composite_anomaly_score),
                formatDecimal(values.get(BEHAVIOR_COMPOSITE_ANOMALY_SCORE)),
                null,
                percentOf(values.get(BEHAVIOR_COMPOSITE_ANOMALY_SCORE), 4d),
                toneLowIsGood(values.get(BEHAVIOR_COMPOSITE_ANOMALY_SCORE), 1.5d, 3d));
        // The rolling deviation score is shown as an unsigned percent and barred against 100.
        // Negative values give a zero bar because percentOf clamps them.
        addVisualItem(items,
                context.getString(R.string.passive_label_rolling_deviation_score),
                formatPercentNullable(values.get(BEHAVIOR_ROLLING_DEVIATION_SCORE)),
                null,
                percentOf(values.get(BEHAVIOR_ROLLING_DEVIATION_SCORE), 100d),
                toneLowIsGood(values.get(BEHAVIOR_ROLLING_DEVIATION_SCORE), 15d, 35d));
        // The trend slope keeps its sign in the text but bars and tones by magnitude. For example,
        // -10 shows "-10%", a 25% bar against 40, and success.
        addVisualItem(items,
                context.getString(R.string.passive_label_trend_slope_score),
                formatPercentNullable(values.get(BEHAVIOR_TREND_SLOPE_SCORE)),
                null,
                percentOfAbs(values.get(BEHAVIOR_TREND_SLOPE_SCORE), 40d),
                toneForDeviation(values.get(BEHAVIOR_TREND_SLOPE_SCORE)));
        return items;
    }

    /**
     * Text form of the circadian card with the same metrics and formatters as the visuals. Each
     * present value becomes one "Label: value" line, and the method falls back to the no-data
     * string when none are present.
     */
    public static String formatCircadian(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<String> lines = new ArrayList<>();
        addLine(lines, context.getString(R.string.passive_label_first_unlock), formatTime(values.get(CIRCADIAN_FIRST_UNLOCK_MINUTE_OF_DAY)));
        addLine(lines, context.getString(R.string.passive_label_last_phone_use), formatTime(values.get(CIRCADIAN_LAST_PHONE_USE_MINUTE_OF_DAY)));
        addLine(lines, context.getString(R.string.passive_label_late_night_screen), formatMinutes(values.get(CIRCADIAN_LATE_NIGHT_SCREEN_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_late_night_unlocks), formatWhole(values.get(CIRCADIAN_LATE_NIGHT_UNLOCK_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_sleep_proxy_duration), formatMinutes(values.get(CIRCADIAN_SLEEP_PROXY_DURATION_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_charging_duration), formatMinutes(values.get(CIRCADIAN_CHARGING_DURATION_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_night_charging), formatMinutes(values.get(CIRCADIAN_NIGHT_CHARGING_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_night_charging_sessions), formatWhole(values.get(CIRCADIAN_NIGHT_CHARGING_SESSION_COUNT)));
        return lines.isEmpty() ? context.getString(R.string.passive_derived_no_data) : joinLines(lines);
    }

    /**
     * Text form of the behavior card. It differs from the visuals only in the two merged rows,
     * which print labelled parts with "--" for a missing side.
     */
    public static String formatBehavior(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<String> lines = new ArrayList<>();
        addLine(lines, context.getString(R.string.passive_label_rapid_switches), formatWhole(values.get(BEHAVIOR_RAPID_APP_SWITCH_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_short_sessions), formatWhole(values.get(BEHAVIOR_SHORT_APP_SESSION_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_unlock_bursts), formatWhole(values.get(BEHAVIOR_REPEAT_UNLOCK_BURST_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_tap_variability), formatMillis(values.get(BEHAVIOR_TAP_INTERVAL_STDDEV_MS)));
        addLine(lines, context.getString(R.string.passive_label_tap_frequency), formatRatePerHour(values.get(BEHAVIOR_TAP_FREQUENCY_PER_HOUR)));
        addLine(lines, context.getString(R.string.passive_label_typing_speed), formatRatePerMinute(values.get(BEHAVIOR_TYPING_SPEED_CHARS_PER_MINUTE)));
        addLine(lines, context.getString(R.string.passive_label_typing_error_rate), formatPercent(values.get(BEHAVIOR_TYPING_ERROR_RATE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_interaction_latency), formatMillis(values.get(BEHAVIOR_INTERACTION_LATENCY_MS)));
        addLine(lines, context.getString(R.string.passive_label_notification_delay), formatMinutesPrecise(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_DELAY_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_notification_ignored), formatWhole(values.get(BEHAVIOR_NOTIFICATION_IGNORED_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_notification_rate), formatPercent(values.get(BEHAVIOR_NOTIFICATION_RESPONSE_RATE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_notification_night), formatWhole(values.get(BEHAVIOR_NIGHT_NOTIFICATION_INTERACTION_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_step_cadence), formatDecimal(values.get(BEHAVIOR_STEP_CADENCE_STEPS_PER_ACTIVE_MINUTE)));
        addLine(lines, context.getString(R.string.passive_label_walking_regularity), formatScore(values.get(BEHAVIOR_WALKING_REGULARITY_SCORE)));
        addLine(lines, context.getString(R.string.passive_label_activity_transitions), formatWhole(values.get(BEHAVIOR_ACTIVITY_TRANSITION_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_walking_while_using_phone), formatMinutes(values.get(BEHAVIOR_WALKING_WHILE_USING_PHONE_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_lying_posture), formatMinutes(values.get(BEHAVIOR_LYING_POSTURE_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_sedentary_posture), formatMinutes(values.get(BEHAVIOR_SEDENTARY_POSTURE_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_travel_distance), formatKilometers(values.get(BEHAVIOR_TRAVEL_DISTANCE_KM)));
        addLine(lines, context.getString(R.string.passive_label_mobility_radius), formatKilometers(values.get(BEHAVIOR_MOBILITY_RADIUS_KM)));
        addLine(lines, context.getString(R.string.passive_label_home_time), formatMinutes(values.get(BEHAVIOR_HOME_TIME_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_outside_time), formatMinutes(values.get(BEHAVIOR_OUTSIDE_TIME_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_wake_variability), formatMinutes(values.get(BEHAVIOR_WAKE_TIME_STDDEV_MINUTES)));
        String sleepStart = formatMinutes(values.get(BEHAVIOR_SLEEP_PROXY_START_STDDEV_MINUTES));
        String sleepEnd = formatMinutes(values.get(BEHAVIOR_SLEEP_PROXY_END_STDDEV_MINUTES));
        // The line is emitted when at least one side is present. For example, only a start of 25
        // gives "…: start 25m · end --".
        if (sleepStart != null || sleepEnd != null) {
            lines.add(context.getString(R.string.passive_label_sleep_variability) + ": start "
                    + defaultText(sleepStart) + " · end " + defaultText(sleepEnd));
        }
        String activityPeak = formatHours(values.get(BEHAVIOR_ACTIVITY_PEAK_STDDEV_HOURS));
        String screenPeak = formatHours(values.get(BEHAVIOR_SCREEN_PEAK_STDDEV_HOURS));
        if (activityPeak != null || screenPeak != null) {
            lines.add(context.getString(R.string.passive_label_peak_variability) + ": activity "
                    + defaultText(activityPeak) + " · screen " + defaultText(screenPeak));
        }
        return lines.isEmpty() ? context.getString(R.string.passive_derived_no_data) : joinLines(lines);
    }

    /**
     * Text form of the app card. Category lines come first and, unlike the visual items, skip a
     * category whose minutes and sessions are both zero or absent.
     */
    public static String formatAppCategories(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<String> lines = new ArrayList<>();
        addCategoryLine(context, lines, values, "social_media", context.getString(R.string.passive_category_social_media));
        addCategoryLine(context, lines, values, "communication", context.getString(R.string.passive_category_communication));
        addCategoryLine(context, lines, values, "entertainment", context.getString(R.string.passive_category_entertainment));
        addCategoryLine(context, lines, values, "productivity", context.getString(R.string.passive_category_productivity));
        addCategoryLine(context, lines, values, "health", context.getString(R.string.passive_category_health));
        addCategoryLine(context, lines, values, "other", context.getString(R.string.passive_category_other));
        addLine(lines, context.getString(R.string.passive_label_messaging_notifications), formatWhole(values.get(APP_MESSAGING_NOTIFICATION_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_messaging_opens), formatWhole(values.get(APP_MESSAGING_APP_OPEN_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_communication_duration), formatMinutes(values.get(APP_COMMUNICATION_DURATION_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_dialer_opens), formatWhole(values.get(APP_DIALER_OPEN_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_call_count), formatWhole(values.get(APP_CALL_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_incoming_calls), formatWhole(values.get(APP_INCOMING_CALL_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_outgoing_calls), formatWhole(values.get(APP_OUTGOING_CALL_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_missed_calls), formatWhole(values.get(APP_MISSED_CALL_COUNT)));
        addLine(lines, context.getString(R.string.passive_label_call_duration), formatMinutes(values.get(APP_CALL_DURATION_MINUTES)));
        addLine(lines, context.getString(R.string.passive_label_avg_call_duration), formatMinutesPrecise(values.get(APP_AVG_CALL_DURATION_MINUTES)));
        return lines.isEmpty() ? context.getString(R.string.passive_derived_no_data) : joinLines(lines);
    }

    /**
     * Text form of the baseline card. When nothing is present it returns the need-history string
     * instead of the generic no-data string used by the other cards.
     */
    public static String formatBaseline(Context context, List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = toMap(rows);
        List<String> lines = new ArrayList<>();
        addBaselineLine(lines, context.getString(R.string.passive_steps),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_STEPS)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_STEPS)));
        addBaselineLine(lines, context.getString(R.string.passive_screen),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_SCREEN_TIME)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_SCREEN_TIME)));
        addBaselineLine(lines, context.getString(R.string.passive_label_unlocks_baseline),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_UNLOCK_COUNT)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_UNLOCK_COUNT)));
        addBaselineLine(lines, context.getString(R.string.passive_sleep),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_SLEEP_PROXY_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_SLEEP_PROXY_DURATION)));
        addBaselineLine(lines, context.getString(R.string.passive_label_charging_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_CHARGING_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_CHARGING_DURATION)));
        addBaselineLine(lines, context.getString(R.string.passive_label_travel_distance),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_TRAVEL_DISTANCE)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_TRAVEL_DISTANCE)));
        addBaselineLine(lines, context.getString(R.string.passive_label_late_night_screen),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_LATE_NIGHT_SCREEN)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_LATE_NIGHT_SCREEN)));
        addBaselineLine(lines, context.getString(R.string.passive_active),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_ACTIVE_MINUTES)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_ACTIVE_MINUTES)));
        addBaselineLine(lines, context.getString(R.string.passive_label_communication_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_COMMUNICATION_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_COMMUNICATION_DURATION)));
        addBaselineLine(lines, context.getString(R.string.passive_label_call_duration),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_CALL_DURATION)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_CALL_DURATION)));
        addBaselineLine(lines, context.getString(R.string.passive_label_step_cadence),
                values.get(PassiveFeatureContract.baselineDeltaKey(FEATURE_STEP_CADENCE)),
                values.get(PassiveFeatureContract.baselineZScoreKey(FEATURE_STEP_CADENCE)));
        addLine(lines, context.getString(R.string.passive_label_weekly_steps), formatSignedPercentNullable(values.get(WEEKLY_STEP_CHANGE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_weekly_charging), formatSignedPercentNullable(values.get(WEEKLY_CHARGING_DURATION_CHANGE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_weekly_travel_distance), formatSignedPercentNullable(values.get(WEEKLY_TRAVEL_DISTANCE_CHANGE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_weekly_late_night), formatSignedPercentNullable(values.get(WEEKLY_LATE_NIGHT_CHANGE_PCT)));
        addLine(lines, context.getString(R.string.passive_label_routine_shift), formatMinutesPrecise(values.get(WEEKLY_ROUTINE_SHIFT_SCORE)));
        addLine(lines, context.getString(R.string.passive_label_anomaly_score), formatDecimal(values.get(BEHAVIOR_ANOMALY_SCORE)));
        addLine(lines, context.getString(R.string.passive_label_composite_anomaly_score), formatDecimal(values.get(BEHAVIOR_COMPOSITE_ANOMALY_SCORE)));
        addLine(lines, context.getString(R.string.passive_label_rolling_deviation_score), formatPercentNullable(values.get(BEHAVIOR_ROLLING_DEVIATION_SCORE)));
        addLine(lines, context.getString(R.string.passive_label_trend_slope_score), formatPercentNullable(values.get(BEHAVIOR_TREND_SLOPE_SCORE)));
        return lines.isEmpty() ? context.getString(R.string.passive_derived_need_history) : joinLines(lines);
    }

    /**
     * Returns a fixed resource string and reads no feature data.
     */
    public static String dayOnlyMessage(Context context) {
        return context.getString(R.string.passive_derived_day_only);
    }

    /**
     * Adds one category item. Minutes are the main value, falling back to a rounded session count
     * when minutes are absent and sessions are positive. The resolved peak period becomes the
     * detail line.
     */
    private static void addCategoryVisual(
            Context context,
            List<VisualMetric> items,
            Map<String, Double> values,
            String category,
            String label,
            double totalCategoryMinutes,
            int colorResId
    ) {
        Double minutes = values.get(PassiveFeatureContract.categoryMinutesKey(category));
        Double sessions = values.get(PassiveFeatureContract.categorySessionsKey(category));
        // A zero or negative minute value still formats as "0m", so such a category is shown here
        // even though addCategoryLine would skip it.
        String primary = formatMinutes(minutes);
        if (primary == null && sessions != null && sessions > 0d) {
            primary = formatWhole(sessions);
        }
        if (primary == null) {
            return;
        }
        String peak = formatPeakPeriod(context, values.get(PassiveFeatureContract.categoryPeakPeriodKey(category)));
        // The share is this category's minutes over the total. For example, 90 of 240 → 37.5 →
        // 38%. When only sessions are present, percentOf gets null minutes and the bar is 0.
        int percent = totalCategoryMinutes > 0d
                ? percentOf(minutes, totalCategoryMinutes)
                : 0;
        addVisualItem(items, label, primary, peak, percent, colorResId);
    }

    /**
     * Adds one baseline item. The percent delta takes priority as the main value with the z-score
     * as detail. With only a z-score, that becomes the main value and drives bar and tone instead.
     */
    private static void addBaselineVisual(List<VisualMetric> items, String label, Double deltaPercent, Double zScore) {
        if (deltaPercent == null && zScore == null) {
            return;
        }
        // The both-null return above guarantees zScore is non-null whenever deltaPercent is null,
        // so the z branches never format or unbox a null.
        String primary = deltaPercent != null ? formatSignedPercent(deltaPercent) : ("z " + formatSignedNumber(zScore));
        String secondary = zScore != null && deltaPercent != null ? ("z " + formatSignedNumber(zScore)) : null;
        // A delta bars against ±100%, a z-score against ±4. For example, z = 2.1 alone gives 2.1/4
        // → 52.5 → 53%.
        int progress = deltaPercent != null
                ? percentOfAbs(deltaPercent, 100d)
                : percentOfAbs(zScore, 4d);
        // A z-score alone is toned by its magnitude, so z = -2.1 and z = 2.1 both get warning (at
        // least 1.5, below 3).
        int color = deltaPercent != null
                ? toneForDeviation(deltaPercent)
                : toneLowIsGood(Math.abs(zScore), 1.5d, 3d);
        addVisualItem(items, label, primary, secondary, progress, color);
    }

    /**
     * Single gate for every visual item. A null formatted value means the metric is absent and no
     * item is added. The bar is clamped to 0–100 here, so callers may pass out-of-range percents.
     */
    private static void addVisualItem(
            List<VisualMetric> items,
            String label,
            String primary,
            String secondary,
            int progressPercent,
            int colorResId
    ) {
        if (primary == null) {
            return;
        }
        items.add(new VisualMetric(label, primary, secondary, clampPercent(progressPercent), colorResId));
    }

    /**
     * Adds one text line for a category through a string template. The arguments are label,
     * formatted minutes or "--", rounded session count or 0, and peak period or "--".
     */
    private static void addCategoryLine(Context context, List<String> lines, Map<String, Double> values, String category, String label) {
        Double minutes = values.get(PassiveFeatureContract.categoryMinutesKey(category));
        Double sessions = values.get(PassiveFeatureContract.categorySessionsKey(category));
        String peak = formatPeakPeriod(context, values.get(PassiveFeatureContract.categoryPeakPeriodKey(category)));
        // Skips the category only when neither minutes nor sessions is positive. For example, 0
        // minutes with 3 sessions still prints, showing "0m".
        if ((minutes == null || minutes <= 0d) && (sessions == null || sessions <= 0d)) {
            return;
        }
        lines.add(context.getString(
                R.string.passive_template_category_line_peak,
                label,
                defaultText(formatMinutes(minutes)),
                sessions != null ? Math.round(sessions) : 0L,
                defaultText(peak)
        ));
    }

    /**
     * Builds "Label: +12% · z +1.3". A missing delta prints "--" and a missing z-score omits its
     * part. The line is skipped only when both are absent.
     */
    private static void addBaselineLine(List<String> lines, String label, Double deltaPercent, Double zScore) {
        if (deltaPercent == null && zScore == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(label).append(": ");
        builder.append(deltaPercent != null ? formatSignedPercent(deltaPercent) : "--");
        if (zScore != null) {
            builder.append(" · z ").append(formatSignedNumber(zScore));
        }
        lines.add(builder.toString());
    }

    /**
     * Shared by every plain text line. A null value, which each formatter returns for a missing
     * input, drops the line.
     */
    private static void addLine(List<String> lines, String label, String value) {
        if (value != null) {
            lines.add(label + ": " + value);
        }
    }

    /**
     * Renders a minute-of-day as HH:mm, wrapping values outside 0–1439 into one day. For example,
     * 1500 → 60 → "01:00" and -30 → 1410 → "23:30".
     */
    private static String formatTime(Double minuteOfDay) {
        if (minuteOfDay == null) {
            return null;
        }
        int total = (int) Math.round(minuteOfDay);
        // Adding 1440 before the second modulo keeps negative remainders, which Java's % can
        // produce, in the 0–1439 range.
        int normalized = ((total % 1440) + 1440) % 1440;
        int hours = normalized / 60;
        int minutes = normalized % 60;
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    /**
     * Rounds to whole minutes and clamps negatives to zero. Under an hour it prints "45m",
     * otherwise hours and padded minutes, e.g. 135 → "2h 15m".
     */
    private static String formatMinutes(Double value) {
        if (value == null) {
            return null;
        }
        int total = Math.max(0, (int) Math.round(value));
        // The check runs after rounding, so 59.6 becomes 60 and prints "1h 00m" rather than "60m".
        if (total < 60) {
            return total + "m";
        }
        int hours = total / 60;
        int minutes = total % 60;
        return String.format(Locale.US, "%dh %02dm", hours, minutes);
    }

    /**
     * Values below one minute keep one decimal ("0.4m"), others print whole ("12m"). Any negative
     * value also falls in the first branch, e.g. -3 → "-3.0m".
     */
    private static String formatMinutesPrecise(Double value) {
        if (value == null) {
            return null;
        }
        if (value < 1d) {
            return String.format(Locale.US, "%.1fm", value);
        }
        return String.format(Locale.US, "%.0fm", value);
    }

    /**
     * One-decimal hours with an "h" suffix, e.g. 1.25 → "1.3h". Unlike formatMinutes, there is no
     * clamping.
     */
    private static String formatHours(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.1fh", value);
    }

    /**
     * Two decimals with a "km" suffix, e.g. 3.456 → "3.46km".
     */
    private static String formatKilometers(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.2fkm", value);
    }

    /**
     * Rounds half up to a whole number without a unit, e.g. 3.5 → "4". Used for counts.
     */
    private static String formatWhole(Double value) {
        if (value == null) {
            return null;
        }
        return String.valueOf(Math.round(value));
    }

    private static String formatDecimal(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Whole-number score out of 100, e.g. 72.4 → "72/100". Values above 100 are printed as is.
     */
    private static String formatScore(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.0f/100", value);
    }

    /**
     * Milliseconds under one second print as whole ms, others as seconds with one decimal, e.g.
     * 1340 → "1.3s". The branch tests the unrounded value, so 999.6 prints "1000ms".
     */
    private static String formatMillis(Double value) {
        if (value == null) {
            return null;
        }
        if (value < 1000d) {
            return String.format(Locale.US, "%.0fms", value);
        }
        return String.format(Locale.US, "%.1fs", value / 1000d);
    }

    private static String formatRatePerHour(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.1f/h", value);
    }

    private static String formatRatePerMinute(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.1f cpm", value);
    }

    /**
     * Whole percent with a literal % sign; "%%" is the format escape for it.
     */
    private static String formatPercent(Double value) {
        if (value == null) {
            return null;
        }
        return String.format(Locale.US, "%.0f%%", value);
    }

    /**
     * Always prints a sign, e.g. 12.4 → "+12%" and 0 → "+0%". Callers only pass non-null values;
     * the nullable wrapper below exists for direct map lookups.
     */
    private static String formatSignedPercent(Double value) {
        return String.format(Locale.US, "%+.0f%%", value);
    }

    private static String formatSignedPercentNullable(Double value) {
        return value != null ? formatSignedPercent(value) : null;
    }

    private static String formatPercentNullable(Double value) {
        return value != null ? formatPercent(value) : null;
    }

    /**
     * Signed one-decimal number used for z-scores, e.g. 1.34 → "+1.3". Callers ensure the value is
     * non-null.
     */
    private static String formatSignedNumber(Double value) {
        return String.format(Locale.US, "%+.1f", value);
    }

    /**
     * Placeholder for a missing part inside a combined text line.
     */
    private static String defaultText(String value) {
        return value != null ? value : "--";
    }

    /**
     * Maps a stored peak-period code, rounded to the nearest integer, to a period label: 0 night,
     * 1 morning, 2 afternoon, 3 evening. Any other code yields null, so no detail is shown.
     */
    private static String formatPeakPeriod(Context context, Double code) {
        if (code == null) {
            return null;
        }
        int rounded = (int) Math.round(code);
        switch (rounded) {
            case 0:
                return context.getString(R.string.passive_period_night);
            case 1:
                return context.getString(R.string.passive_period_morning);
            case 2:
                return context.getString(R.string.passive_period_afternoon);
            case 3:
                return context.getString(R.string.passive_period_evening);
            default:
                return null;
        }
    }

    /**
     * Bar length as a percent of a ceiling, with negatives treated as zero. For example, 45 of 180
     * → 25. Results above 100 are possible and are clamped later by addVisualItem.
     */
    private static int percentOf(Double value, double max) {
        if (value == null || max <= 0d) {
            return 0;
        }
        return (int) Math.round((Math.max(0d, value) / max) * 100d);
    }

    /**
     * Like percentOf but by magnitude, for signed values such as deltas. For example, -50 of 100 →
     * 50.
     */
    private static int percentOfAbs(Double value, double max) {
        if (value == null || max <= 0d) {
            return 0;
        }
        return (int) Math.round((Math.abs(value) / max) * 100d);
    }

    /**
     * Position of a minute-of-day within 24 hours after wrapping into 0–1440. For example, 360 →
     * 25% and -60 → 1380 → 96%.
     */
    private static int percentOfDay(Double minuteOfDay) {
        if (minuteOfDay == null) {
            return 0;
        }
        double wrapped = (minuteOfDay % 1440d + 1440d) % 1440d;
        return (int) Math.round((wrapped / 1440d) * 100d);
    }

    /**
     * Keeps bars within 0–100, e.g. 150 → 100 and -5 → 0.
     */
    private static int clampPercent(int value) {
        return Math.max(0, Math.min(100, value));
    }

    /**
     * Mean of two optional values. If one is missing, the other is returned unchanged; if both are
     * missing, the result is null.
     */
    private static Double averageOf(Double first, Double second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return (first + second) / 2d;
    }

    /**
     * Joins two optional strings with " / ", returning the present one alone or null when both are
     * missing. A null result makes addVisualItem drop the item.
     */
    private static String combineValues(String first, String second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return first + " / " + second;
    }

    /**
     * Three-step tone where larger is worse. Both bounds are inclusive, so a value equal to
     * dangerThreshold is danger. A missing value gets the neutral info color.
     */
    private static int toneLowIsGood(Double value, double warningThreshold, double dangerThreshold) {
        if (value == null) {
            return R.color.colorInfo;
        }
        if (value >= dangerThreshold) {
            return R.color.colorDanger;
        }
        if (value >= warningThreshold) {
            return R.color.colorWarning;
        }
        return R.color.colorSuccess;
    }

    /**
     * Three-step tone where larger is better. It never returns danger: below the warning bound is
     * warning, between the bounds is info, and at or above goodThreshold is success.
     */
    private static int toneHighIsGood(Double value, double warningThreshold, double goodThreshold) {
        if (value == null) {
            return R.color.colorInfo;
        }
        if (value >= goodThreshold) {
            return R.color.colorSuccess;
        }
        if (value >= warningThreshold) {
            return R.color.colorInfo;
        }
        return R.color.colorWarning;
    }

    /**
     * Tone by magnitude of a signed change with fixed bounds of 15 and 35, e.g. -20 → warning and
     * 40 → danger. It is used both for percent changes and for the trend slope score.
     */
    private static int toneForDeviation(Double value) {
        if (value == null) {
            return R.color.colorInfo;
        }
        double absolute = Math.abs(value);
        if (absolute >= 35d) {
            return R.color.colorDanger;
        }
        if (absolute >= 15d) {
            return R.color.colorWarning;
        }
        return R.color.colorSuccess;
    }

    /**
     * Joins lines with '\n' between entries and no trailing newline. Callers only pass non-empty
     * lists.
     */
    private static String joinLines(List<String> lines) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < lines.size(); index++) {
            if (index > 0) {
                builder.append('\n');
            }
            builder.append(lines.get(index));
        }
        return builder.toString();
    }

    /**
     * Flattens rows into a feature-key map. If several rows share a key, the later row's value
     * replaces the earlier one. A null list gives an empty map, so every lookup misses and each
     * card shows its empty fallback.
     */
    private static Map<String, Double> toMap(List<PassiveFeatureDaily> rows) {
        Map<String, Double> values = new HashMap<>();
        if (rows == null) {
            return values;
        }
        for (PassiveFeatureDaily row : rows) {
            values.put(row.featureKey, row.featureValue);
        }
        return values;
    }

    /**
     * Immutable display record for one card row. detail may be null, progressPercent is already
     * clamped to 0–100 when built by addVisualItem, and colorResId is a color resource id rather
     * than a color value.
     */
    public static final class VisualMetric {
        public final String label;
        public final String value;
        public final String detail;
        public final int progressPercent;
        public final int colorResId;

        public VisualMetric(String label, String value, String detail, int progressPercent, int colorResId) {
            this.label = label;
            this.value = value;
            this.detail = detail;
            this.progressPercent = progressPercent;
            this.colorResId = colorResId;
        }
    }
}
