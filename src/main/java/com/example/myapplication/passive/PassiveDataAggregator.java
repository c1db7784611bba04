/*
 * Builds time-bucketed series of one user's passive phone-usage and movement data. Daily buckets
 * are copied from stored per-day summaries. Hourly and per-minute buckets are rebuilt from raw
 * screen, activity and charging events and from step readings. In those two paths the buckets are
 * created first, then fillBucketsFromEvents runs screen, activity, charging and step passes over
 * the same list, each adding to bucket fields. The screen and activity passes are seeded with the
 * last event before the window, so a session already running at the window start is counted. Both
 * paths finish by adding tap counts through InteractionSignalStore.
 */
package com.example.myapplication.passive;

import android.content.Context;

import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveActivityEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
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

public class PassiveDataAggregator {

    private final Context appContext;
    private final PassiveDataDao dao;
    private final HealthIndicatorDao healthIndicatorDao;
    /**
     * Scopes every DAO query and the tap-count lookup made here.
     */
    private final int userId;

    public PassiveDataAggregator(Context context, PassiveDataDao dao, int userId) {
        // Only the application context is kept, so a short-lived context passed in is not retained
        // by this object.
        this.appContext = context.getApplicationContext();
        this.dao = dao;
        // Supplies the step readings used by the hourly and per-minute paths.
        this.healthIndicatorDao = new HealthIndicatorDao(appContext);
        this.userId = userId;
    }

    /**
     * Uses today's date in the device's default time zone as the last day.
     */
    public List<PassiveTimeBucket> aggregateDaily(int days) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return aggregateDailyEndingAt(today, days);
    }

    /**
     * Returns one bucket per calendar day, oldest first, ending on endDate inclusive. If endDate
     * cannot be parsed, the exception is swallowed and the range ends today at midnight.
     */
    public List<PassiveTimeBucket> aggregateDailyEndingAt(String endDate, int days) {
        List<PassiveTimeBucket> buckets = new ArrayList<>();
        SimpleDateFormat parseFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        // Midnight today is the fallback end when parsing fails or returns null.
        Calendar endCal = Calendar.getInstance();
        endCal.set(Calendar.HOUR_OF_DAY, 0);
        endCal.set(Calendar.MINUTE, 0);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);
        try {
            Date parsed = parseFmt.parse(endDate);
            if (parsed != null) {
                endCal.setTime(parsed);
                endCal.set(Calendar.HOUR_OF_DAY, 0);
                endCal.set(Calendar.MINUTE, 0);
                endCal.set(Calendar.SECOND, 0);
                endCal.set(Calendar.MILLISECOND, 0);
            }
        } catch (Exception ignored) {
        }

        // A days value of zero or less still yields one bucket; days = 7 moves the start back 6
        // days, so the range holds 7 days including the end.
        int safeDays = Math.max(1, days);
        Calendar startCal = (Calendar) endCal.clone();
        startCal.add(Calendar.DAY_OF_YEAR, -(safeDays - 1));

        String startDate = parseFmt.format(startCal.getTime());
        // Reformatting gives the DAO a normalized date even when the fallback was used.
        String normalizedEndDate = parseFmt.format(endCal.getTime());

        List<PassiveDailySummary> summaries =
                dao.getDailySummariesBetween(userId, startDate, normalizedEndDate);

        // If two summaries share a date, the later one in the list wins.
        Map<String, PassiveDailySummary> byDate = new HashMap<>();
        for (PassiveDailySummary summary : summaries) {
            byDate.put(summary.date, summary);
        }

        Calendar cursor = (Calendar) startCal.clone();
        // Because the check is not-after, the end day itself gets a bucket.
        while (!cursor.after(endCal)) {
            String bucketDate = parseFmt.format(cursor.getTime());
            PassiveDailySummary summary = byDate.get(bucketDate);
            long startMs = cursor.getTimeInMillis();
            // Drops the year and swaps dashes for slashes, so a date text ending in 03-15 becomes
            // the label 03/15.
            String label = bucketDate.substring(5).replace("-", "/");
            PassiveTimeBucket bucket = new PassiveTimeBucket(
                    startMs, startMs + 86400000L, label);

            // Days without a summary keep the bucket's default values.
            if (summary != null) {
                bucket.steps = summary.totalSteps;
                bucket.screenOnMinutes = summary.screenOnMinutes;
                // Duration is derived from the stored minutes, e.g. 45 minutes gives 2,700,000 ms.
                bucket.screenOnDurationMs = summary.screenOnMinutes * 60000L;
                bucket.unlockCount = summary.screenUnlockCount;
                bucket.chargingEvents = summary.chargeCycles;
                bucket.walkingMinutes = summary.walkingMinutes;
                bucket.runningMinutes = summary.runningMinutes;
                bucket.stillMinutes = summary.sedentaryMinutes;
                bucket.vehicleMinutes = summary.vehicleMinutes;
            }

            buckets.add(bucket);
            cursor.add(Calendar.DAY_OF_YEAR, 1);
        }

            // Runs after every day bucket exists so tap counts can be matched to all of them.
            InteractionSignalStore.fillTapCounts(appContext, userId, buckets);

        return buckets;
    }

    /**
     * Always creates 24 one-hour buckets from dayStartMs. dayEndMs only bounds the event queries,
     * and events outside the 24 buckets are found in no bucket and are dropped.
     */
    public List<PassiveTimeBucket> aggregateHourly(long dayStartMs, long dayEndMs) {
        List<PassiveTimeBucket> buckets = new ArrayList<>();
        SimpleDateFormat hFmt = new SimpleDateFormat("HH:00", Locale.US);

        for (int hour = 0; hour < 24; hour++) {
            long bucketStart = dayStartMs + hour * 3600000L;
            long bucketEnd = bucketStart + 3600000L;
            String label = hFmt.format(new Date(bucketStart));
            buckets.add(new PassiveTimeBucket(bucketStart, bucketEnd, label));
        }

        fillBucketsFromEvents(buckets, dayStartMs, dayEndMs);
        return buckets;
    }

    /**
     * intervalMin must be positive, otherwise t never advances. The last bucket is clipped to
     * hourEndMs: a 60-minute window with intervalMin 25 gives buckets at 0, 25 and 50 minutes, the
     * last lasting 10 minutes.
     */
    public List<PassiveTimeBucket> aggregateByMinute(long hourStartMs, long hourEndMs, int intervalMin) {
        List<PassiveTimeBucket> buckets = new ArrayList<>();
        SimpleDateFormat mFmt = new SimpleDateFormat("HH:mm", Locale.US);

        long intervalMs = intervalMin * 60000L;
        for (long t = hourStartMs; t < hourEndMs; t += intervalMs) {
            long bucketEnd = Math.min(t + intervalMs, hourEndMs);
            String label = mFmt.format(new Date(t));
            buckets.add(new PassiveTimeBucket(t, bucketEnd, label));
        }

        fillBucketsFromEvents(buckets, hourStartMs, hourEndMs);
        return buckets;
    }

    /**
     * The screen pass must run before screenOnMinutes is computed below, since it only fills
     * screenOnDurationMs.
     */
    private void fillBucketsFromEvents(List<PassiveTimeBucket> buckets, long fromMs, long toMs) {
        if (buckets.isEmpty()) {
            return;
        }

        fillScreenMetrics(buckets, fromMs, toMs);
        fillActivityMetrics(buckets, fromMs, toMs);

        List<PassiveChargingEvent> chargingEvents = dao.getChargingEvents(userId, fromMs, toMs);
        for (PassiveChargingEvent event : chargingEvents) {
            // Charging events outside every bucket are skipped.
            PassiveTimeBucket bucket = findBucket(buckets, event.timestampMs);
            if (bucket != null) {
                bucket.chargingEvents++;
            }
        }

        fillBucketStepCounts(buckets);
        for (PassiveTimeBucket bucket : buckets) {
            // Rounds to the nearest minute: 90,000 ms is 1.5 minutes and becomes 2.
            bucket.screenOnMinutes = Math.round(bucket.screenOnDurationMs / 60000.0F);
        }

            InteractionSignalStore.fillTapCounts(appContext, userId, buckets);
    }

    /**
     * openSessionStartMs holds the start of the current screen-on session, or -1 when none is
     * open. If the last event before the window was ON or UNLOCK, the screen counts as on from
     * fromMs.
     */
    private void fillScreenMetrics(List<PassiveTimeBucket> buckets, long fromMs, long toMs) {
        List<PassiveScreenEvent> screenEvents = dao.getScreenEvents(userId, fromMs, toMs);
        PassiveScreenEvent previousScreenEvent = dao.getLatestScreenEventBefore(userId, fromMs);
        long openSessionStartMs = isScreenOnAfterEvent(previousScreenEvent) ? fromMs : -1L;
        // A session still open at the end is counted only up to the current time, never into the
        // future.
        long effectiveWindowEndMs = Math.min(toMs, System.currentTimeMillis());

        for (PassiveScreenEvent event : screenEvents) {
            if ("UNLOCK".equals(event.eventType)) {
                PassiveTimeBucket bucket = findBucket(buckets, event.timestampMs);
                if (bucket != null) {
                    bucket.unlockCount++;
                }

                // An UNLOCK opens a session only when none is open, so an UNLOCK after ON keeps
                // the earlier start.
                if (openSessionStartMs < 0L) {
                    openSessionStartMs = Math.max(fromMs, event.timestampMs);
                }
                continue;
            }

            if ("ON".equals(event.eventType)) {
                openSessionStartMs = Math.max(fromMs, event.timestampMs);
                continue;
            }

            if ("OFF".equals(event.eventType)) {
                long sessionEndMs = Math.min(event.timestampMs, toMs);
                long sessionStartMs = openSessionStartMs;

                // A recorded session duration overrides the tracked start, clamped to the window:
                // an OFF 10 minutes into the window with a 15-minute duration starts at fromMs.
                if (event.sessionDurationMs != null) {
                    sessionStartMs = Math.max(fromMs, event.timestampMs - event.sessionDurationMs);
                }

                if (sessionStartMs >= 0L) {
                    distributeScreenDurationAcrossBuckets(buckets, sessionStartMs, sessionEndMs);
                }

                // Cleared after every OFF, even when no start was known and nothing was credited.
                // Event types other than UNLOCK, ON and OFF change nothing.
                openSessionStartMs = -1L;
            }
        }

        if (openSessionStartMs >= 0L && effectiveWindowEndMs > openSessionStartMs) {
            distributeScreenDurationAcrossBuckets(buckets, openSessionStartMs, effectiveWindowEndMs);
        }
    }

    /**
     * Walks activity transitions, crediting the time since the last transition to whichever
     * activity was active then.
     */
    private void fillActivityMetrics(List<PassiveTimeBucket> buckets, long fromMs, long toMs) {
        List<PassiveActivityEvent> activityEvents = dao.getActivityEvents(userId, fromMs, toMs);
        PassiveActivityEvent previousActivityEvent = dao.getLatestActivityEventBefore(userId, fromMs);
        String activeActivity = PassiveActivityTimelineUtils.getInitialActiveActivity(previousActivityEvent);
        long activeStartMs = PassiveActivityTimelineUtils.getInitialActiveStartMs(previousActivityEvent, fromMs);
        long effectiveWindowEndMs = Math.min(toMs, System.currentTimeMillis());

        for (PassiveActivityEvent event : activityEvents) {
            // Event times are clamped into the window so segments never reach outside it.
            long eventMs = Math.max(fromMs, Math.min(toMs, event.timestampMs));
            if (activeActivity != null && eventMs > activeStartMs) {
                // The end may be shortened by clampSegmentEndMs before the segment is credited.
                long boundedEndMs = PassiveActivityTimelineUtils.clampSegmentEndMs(activeActivity, activeStartMs, eventMs);
                distributeActivityAcrossBuckets(buckets, activeActivity, activeStartMs, boundedEndMs);
            }

            if ("ENTER".equals(event.transitionType)) {
                activeActivity = PassiveActivityTimelineUtils.normalizeActivityType(event.activityType);
                activeStartMs = eventMs;
            } else if ("EXIT".equals(event.transitionType)
                    && activeActivity != null
                    && activeActivity.equals(PassiveActivityTimelineUtils.normalizeActivityType(event.activityType))) {
                activeActivity = null;
                // An EXIT of the active activity closes it, so time until the next ENTER is
                // credited to nothing.
                activeStartMs = eventMs;
            } else {
                // Any other transition keeps the activity but restarts its segment here, since the
                // time before was already credited above.
                activeStartMs = eventMs;
            }
        }

        // The activity still active at the end is credited up to now or toMs, whichever is
        // earlier.
        if (activeActivity != null && effectiveWindowEndMs > activeStartMs) {
            long boundedEndMs = PassiveActivityTimelineUtils.clampSegmentEndMs(activeActivity, activeStartMs, effectiveWindowEndMs);
            distributeActivityAcrossBuckets(buckets, activeActivity, activeStartMs, boundedEndMs);
        }
    }

    private void distributeScreenDurationAcrossBuckets(List<PassiveTimeBucket> buckets,
                                                       long sessionStartMs,
                                                       long sessionEndMs) {
        // Empty or reversed sessions add nothing.
        if (sessionEndMs <= sessionStartMs) {
            return;
        }

        for (PassiveTimeBucket bucket : buckets) {
            long overlapStart = Math.max(sessionStartMs, bucket.startMs);
            long overlapEnd = Math.min(sessionEndMs, bucket.endMs);
            if (overlapEnd <= overlapStart) {
                continue;
            }
            // A session crossing bucket edges is split; one from 10:50 to 11:20 gives 10 minutes
            // to the 10:00 bucket and 20 to the 11:00 bucket.
            bucket.screenOnDurationMs += (overlapEnd - overlapStart);
        }
    }

    private void distributeActivityAcrossBuckets(List<PassiveTimeBucket> buckets,
                                                 String activityType,
                                                 long activityStartMs,
                                                 long activityEndMs) {
        if (activityType == null || activityEndMs <= activityStartMs) {
            return;
        }

        for (PassiveTimeBucket bucket : buckets) {
            long overlapStart = Math.max(activityStartMs, bucket.startMs);
            long overlapEnd = Math.min(activityEndMs, bucket.endMs);
            if (overlapStart >= overlapEnd) {
                continue;
            }
            // Partial minutes are truncated, but any overlap below one minute still counts as 1:
            // 30 seconds gives 1 minute, 90 seconds also gives 1.
            int overlapMin = (int) ((overlapEnd - overlapStart) / 60000L);
            if (overlapMin <= 0) {
                overlapMin = 1;
            }
            // Activity types other than these five add nothing.
            switch (activityType) {
                case "WALKING":
                case "ON_FOOT":
                    bucket.walkingMinutes += overlapMin;
                    break;
                case "RUNNING":
                    bucket.runningMinutes += overlapMin;
                    break;
                case "STILL":
                    bucket.stillMinutes += overlapMin;
                    break;
                case "IN_VEHICLE":
                    bucket.vehicleMinutes += overlapMin;
                    break;
            }
        }
    }

    private boolean isScreenOnAfterEvent(PassiveScreenEvent event) {
        return event != null
                && event.eventType != null
                && ("ON".equals(event.eventType)
                || "UNLOCK".equals(event.eventType));
    }

    /**
     * Step readings are treated as a running total, so a bucket's steps are the rise of its
     * highest reading over the highest reading seen before it. E.g. previous 1200 and bucket 1500
     * give 300 steps; a next bucket whose highest is 1400 is raised to 1500 and gets 0.
     */
    private void fillBucketStepCounts(List<PassiveTimeBucket> buckets) {
        if (buckets.isEmpty()) {
            return;
        }

        int previousMax = healthIndicatorDao.getMaxStepValueBefore(userId, toDateTimeText(buckets.get(0).startMs));
        // A negative result means no reading, so counting starts from zero.
        if (previousMax < 0) {
            previousMax = 0;
        }

        for (PassiveTimeBucket bucket : buckets) {
            int bucketMax = healthIndicatorDao.getMaxStepValueInRange(
                    userId, toDateTimeText(bucket.startMs), toDateTimeText(bucket.endMs));
            // Buckets with no reading get 0 steps and leave previousMax unchanged for the next
            // bucket.
            if (bucketMax < 0) {
                bucket.steps = 0;
                continue;
            }

            if (bucketMax < previousMax) {
                bucketMax = previousMax;
            }

            bucket.steps = Math.max(0, bucketMax - previousMax);
            previousMax = bucketMax;
        }
    }

    /**
     * Formats in the device's default time zone, matching the text timestamps the step queries
     * compare against.
     */
    private String toDateTimeText(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /**
     * Buckets are half-open, start inclusive and end exclusive; returns the first match, or null
     * when the time falls outside every bucket.
     */
    private PassiveTimeBucket findBucket(List<PassiveTimeBucket> buckets, long timestampMs) {
        for (PassiveTimeBucket bucket : buckets) {
            if (timestampMs >= bucket.startMs && timestampMs < bucket.endMs) {
                return bucket;
            }
        }
        return null;
    }
}
