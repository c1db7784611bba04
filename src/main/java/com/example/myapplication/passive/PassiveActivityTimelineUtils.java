/*
 * Helpers for building activity timelines from transition events. normalizeActivityType folds
 * ON_FOOT into WALKING and ON_BICYCLE into IN_VEHICLE. The getInitial methods take the last event
 * before a window and return the activity still in effect at the window's start, and when it
 * starts. clampSegmentEndMs limits how far a segment can extend beyond its start.
 */
package com.example.myapplication.passive;

import com.example.myapplication.model.PassiveActivityEvent;

public final class PassiveActivityTimelineUtils {

    /**
     * Longest time a segment is carried forward from its start, per activity; unknown types use
     * the default.
     */
    private static final long DEFAULT_CARRY_MS = 10L * 60_000L;
    private static final long WALKING_CARRY_MS = 15L * 60_000L;
    private static final long RUNNING_CARRY_MS = 10L * 60_000L;
    private static final long VEHICLE_CARRY_MS = 10L * 60_000L;
    private static final long STILL_CARRY_MS = 15L * 60_000L;

    private PassiveActivityTimelineUtils() {
    }

    public static String normalizeActivityType(String activityType) {
        if (activityType == null) return null;
        switch (activityType) {
            case "ON_FOOT":
                return "WALKING";
            case "ON_BICYCLE":
                return "IN_VEHICLE";
            default:
                return activityType;
        }
    }

    /**
     * Returns startMs for an empty or reversed request. For example, WALKING from 0 with a
     * requested end of 20 minutes is cut to 15 minutes.
     */
    public static long clampSegmentEndMs(String activityType, long startMs, long requestedEndMs) {
        if (requestedEndMs <= startMs) {
            return startMs;
        }
        long maxCarryMs = maxCarryMs(activityType);
        long carryLimit = startMs + maxCarryMs;
        return Math.min(requestedEndMs, carryLimit);
    }

    /**
     * Only an ENTER event means the activity is still active at the window start; any other event
     * or null gives null.
     */
    public static String getInitialActiveActivity(PassiveActivityEvent latestBeforeWindow) {
        if (latestBeforeWindow == null || !"ENTER".equals(latestBeforeWindow.transitionType)) {
            return null;
        }
        return normalizeActivityType(latestBeforeWindow.activityType);
    }

    /**
     * An event timestamp before the window is moved up to startTs, so the segment never starts
     * before the window.
     */
    public static long getInitialActiveStartMs(PassiveActivityEvent latestBeforeWindow, long startTs) {
        if (latestBeforeWindow == null) {
            return startTs;
        }
        return Math.max(startTs, latestBeforeWindow.timestampMs);
    }

    /**
     * Accepts both raw and normalized type names, so callers need not normalize first.
     */
    private static long maxCarryMs(String activityType) {
        if (activityType == null) return DEFAULT_CARRY_MS;
        switch (activityType) {
            case "WALKING":
            case "ON_FOOT":
                return WALKING_CARRY_MS;
            case "RUNNING":
                return RUNNING_CARRY_MS;
            case "IN_VEHICLE":
            case "ON_BICYCLE":
                return VEHICLE_CARRY_MS;
            case "STILL":
                return STILL_CARRY_MS;
            default:
                return DEFAULT_CARRY_MS;
        }
    }
}
