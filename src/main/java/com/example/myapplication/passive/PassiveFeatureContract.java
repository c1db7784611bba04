package com.example.myapplication.passive;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Feature keys shared by PassiveFeatureAggregator (writer) and the feature cards (reader).
 */
public final class PassiveFeatureContract {

    /**
     * The categories AppUsageCollector assigns; "other" also takes any unknown category.
     */
    public static final List<String> APP_CATEGORIES = Collections.unmodifiableList(Arrays.asList(
            "social_media", "communication", "entertainment", "productivity", "health", "other"));

    private PassiveFeatureContract() {
    }

    public static String categoryMinutesKey(String category) {
        return "app_category_" + category + "_minutes";
    }

    public static String categorySessionsKey(String category) {
        return "app_category_" + category + "_sessions";
    }

    public static String categoryPeakPeriodKey(String category) {
        return "app_category_" + category + "_peak_period";
    }

    public static String baselineDeltaKey(String metric) {
        return "baseline_" + metric + "_delta";
    }

    public static String baselineZScoreKey(String metric) {
        return "baseline_" + metric + "_zscore";
    }
}
