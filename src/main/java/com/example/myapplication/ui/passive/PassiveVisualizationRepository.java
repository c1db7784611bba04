/*
 * Gathers the passive data recorded in a time window ending at endMs into one ExplorerSnapshot,
 * along with a status for each collection profile that counts its recent records. Data stored per
 * calendar day is read for each local date the window touches and is then mostly trimmed to the
 * window, while time-range queries go to the data repository directly. The snapshot also carries
 * the daily summary and daily features for the date of endMs. Most status counts come from the
 * same trimmed lists, so they match what the snapshot holds. The public loadSignalStatuses builds
 * a whole snapshot just to return those statuses.
 */
package com.example.myapplication.ui.passive;

import android.content.Context;

import com.example.myapplication.model.PassiveActivityEvent;
import com.example.myapplication.model.PassiveAppSession;
import com.example.myapplication.model.PassiveAppUsage;
import com.example.myapplication.model.PassiveCallLogEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveFeatureDaily;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.model.PassiveLocationSample;
import com.example.myapplication.model.PassiveNotificationEvent;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveSensorSample;
import com.example.myapplication.passive.PassiveDataRepository;
import com.example.myapplication.passive.SensorCollectionProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PassiveVisualizationRepository {
    /**
     * Six hours: 6 × 60 × 60 × 1000 = 21,600,000 ms.
     */
    public static final long DEFAULT_WINDOW_MS = 6L * 60L * 60L * 1000L;

    private final Context appContext;
    private final PassiveDataRepository repository;

    public PassiveVisualizationRepository(Context context, PassiveDataRepository repository) {
        // Only the application context is kept, and it is what SensorCollectionProfile.all reads
        // profiles from.
        this.appContext = context.getApplicationContext();
        this.repository = repository;
    }

    public ExplorerSnapshot loadRecentSnapshot(long endMs, long windowMs, int sensorLimit) {
        // The window is at least 1 ms and the start never goes below zero. For example, endMs
        // 1,000 with windowMs 5,000 gives startMs 0, and windowMs 0 gives startMs of endMs - 1.
        long startMs = Math.max(0L, endMs - Math.max(1L, windowMs));
        // A zero or negative sensorLimit becomes 1 before it is passed to the sensor queries.
        int safeSensorLimit = Math.max(1, sensorLimit);

        // Lists the local calendar dates the window touches. The per-day loops below read each of
        // them, so a window crossing midnight reads two days.
        List<String> dates = datesInRange(startMs, endMs);

        // The summary and features are for the local date of endMs only, even when the window
        // starts on an earlier day.
        String selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(endMs));
        PassiveDailySummary dailySummary = loadDailySummarySafely(selectedDate);
        List<PassiveFeatureDaily> dailyFeatures = loadDailyFeaturesSafely(selectedDate);

        List<PassiveAppUsage> appUsage = new ArrayList<>();
        List<PassiveAppSession> appSessions = new ArrayList<>();
        List<PassiveNotificationEvent> notificationEvents = new ArrayList<>();
        for (String date : dates) {
            // App-usage rows are added for each whole day without trimming to the window, so a
            // window spanning two days carries both days' rows in full.
            appUsage.addAll(repository.getAppUsageForDate(date));
            List<PassiveAppSession> filteredSessions = new ArrayList<>();
            for (PassiveAppSession session : repository.getAppSessionsForDate(date)) {
                // A session is kept if it overlaps the window at all, with inclusive bounds, so a
                // session that began before startMs but ended inside the window stays.
                if (session.endMs >= startMs && session.startMs <= endMs) {
                    filteredSessions.add(session);
                }
            }
            appSessions.addAll(filteredSessions);

            List<PassiveNotificationEvent> filteredNotifications = new ArrayList<>();
            for (PassiveNotificationEvent event : repository.getNotificationEventsForDate(date)) {
                // Notifications are kept only by their posted time, inclusive at both ends.
                if (event.postedMs >= startMs && event.postedMs <= endMs) {
                    filteredNotifications.add(event);
                }
            }
            notificationEvents.addAll(filteredNotifications);
        }

        // Interactions are capped at 1000 records regardless of sensorLimit, and that cap also
        // limits the accessibility count below.
        List<PassiveInteractionEvent> interactions = repository.getInteractionEvents(startMs, endMs, 1000);
        List<PassiveLocationSample> locationSamples = new ArrayList<>();
        for (String date : dates) {
            locationSamples.addAll(repository.getLocationSamplesForDate(date));
        }
        // Location samples from all touched days are trimmed to the window by timestamp, inclusive
        // at both ends.
        List<PassiveLocationSample> filteredLocationSamples = new ArrayList<>();
        for (PassiveLocationSample sample : locationSamples) {
            if (sample.timestampMs >= startMs && sample.timestampMs <= endMs) {
                filteredLocationSamples.add(sample);
            }
        }

        List<PassiveCallLogEvent> callLogEvents = repository.getCallLogEvents(startMs, endMs);
        List<PassiveScreenEvent> screenEvents = repository.getScreenEvents(startMs, endMs);
        List<PassiveChargingEvent> chargingEvents = repository.getChargingEvents(startMs, endMs);
        List<PassiveSensorSample> microphoneSamples =
                repository.getSensorSamples("MICROPHONE_LEVEL", startMs, endMs, safeSensorLimit);

        // The constructor is positional, so arguments must stay in the order of its parameters.
        // Each sensor list is capped at safeSensorLimit.
        return new ExplorerSnapshot(
                startMs,
                endMs,
                repository.getSensorSamples("ACCELEROMETER", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("GYROSCOPE", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("ROTATION_VECTOR", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("STEP_COUNTER", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("STEP_DETECTOR", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("MAGNETOMETER", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("LIGHT", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("PRESSURE", startMs, endMs, safeSensorLimit),
                repository.getSensorSamples("PROXIMITY", startMs, endMs, safeSensorLimit),
                microphoneSamples,
                interactions,
                screenEvents,
                chargingEvents,
                appUsage,
                appSessions,
                notificationEvents,
                callLogEvents,
                filteredLocationSamples,
                dailySummary,
                dailyFeatures,
                loadSignalStatuses(
                        startMs,
                        endMs,
                        interactions,
                        screenEvents,
                        chargingEvents,
                        appUsage,
                        appSessions,
                        notificationEvents,
                        callLogEvents,
                        filteredLocationSamples
                )
        );
    }

    /**
     * Builds a full snapshot with a sensor limit of 1 and keeps only its statuses, so every
     * non-sensor list is still loaded. The window is endMs - startMs, at least 1 ms, so the
     * original startMs is reproduced whenever it is at least 0 and below endMs.
     */
    public List<SignalStatus> loadSignalStatuses(long startMs, long endMs) {
        ExplorerSnapshot snapshot = loadRecentSnapshot(endMs, Math.max(1L, endMs - startMs), 1);
        return snapshot.signalStatuses;
    }

    /**
     * Returns the stored summary, or the result of refreshDate when none is stored. If either call
     * throws, the stored summary is read once more outside the try, so an exception there reaches
     * the caller and a null result can come back.
     */
    private PassiveDailySummary loadDailySummarySafely(String selectedDate) {
        try {
            PassiveDailySummary summary = repository.getSummaryForDate(selectedDate);
            return summary != null ? summary : repository.refreshDate(selectedDate);
        } catch (Exception ignored) {
            return repository.getSummaryForDate(selectedDate);
        }
    }

    /**
     * If the date query throws, falls back to scanning all daily features for entries whose date
     * equals selectedDate. Null entries are skipped, and a null full list gives an empty result.
     */
    private List<PassiveFeatureDaily> loadDailyFeaturesSafely(String selectedDate) {
        try {
            return repository.getDailyFeaturesForDate(selectedDate);
        } catch (Exception ignored) {
            List<PassiveFeatureDaily> allFeatures = repository.getAllDailyFeatures();
            List<PassiveFeatureDaily> filtered = new ArrayList<>();
            if (allFeatures == null) {
                return filtered;
            }
            for (PassiveFeatureDaily item : allFeatures) {
                if (item != null && selectedDate.equals(item.date)) {
                    filtered.add(item);
                }
            }
            return filtered;
        }
    }

    /**
     * Produces one status per profile, in the order SensorCollectionProfile.all returns them,
     * copying the profile's settings and adding its count of records in the window.
     */
    private List<SignalStatus> loadSignalStatuses(
            long startMs,
            long endMs,
            List<PassiveInteractionEvent> interactions,
            List<PassiveScreenEvent> screenEvents,
            List<PassiveChargingEvent> chargingEvents,
            List<PassiveAppUsage> appUsage,
            List<PassiveAppSession> appSessions,
            List<PassiveNotificationEvent> notificationEvents,
            List<PassiveCallLogEvent> callLogEvents,
            List<PassiveLocationSample> locationSamples
    ) {
        List<SignalStatus> statuses = new ArrayList<>();
        for (SensorCollectionProfile profile : SensorCollectionProfile.all(appContext)) {
            int recentCount = countForSignal(
                    profile.signalKey,
                    startMs,
                    endMs,
                    interactions,
                    screenEvents,
                    chargingEvents,
                    appUsage,
                    appSessions,
                    notificationEvents,
                    callLogEvents,
                    locationSamples
            );
            statuses.add(new SignalStatus(
                    profile.signalKey,
                    profile.enabled,
                    profile.defaultEnabled,
                    profile.sensitivityLevel,
                    profile.samplingMode,
                    recentCount
            ));
        }
        return statuses;
    }

    /**
     * Maps a profile's signal key to a record count for the window, and an unrecognized key counts
     * 0. Hardware sensor counts are queried from storage and are not limited by sensorLimit,
     * unlike the sample lists in the snapshot.
     */
    private int countForSignal(
            String signalKey,
            long startMs,
            long endMs,
            List<PassiveInteractionEvent> interactions,
            List<PassiveScreenEvent> screenEvents,
            List<PassiveChargingEvent> chargingEvents,
            List<PassiveAppUsage> appUsage,
            List<PassiveAppSession> appSessions,
            List<PassiveNotificationEvent> notificationEvents,
            List<PassiveCallLogEvent> callLogEvents,
            List<PassiveLocationSample> locationSamples
    ) {
        if ("accelerometer".equals(signalKey)) {
            return repository.getSensorSampleCount("ACCELEROMETER", startMs, endMs);
        }
        if ("gyroscope".equals(signalKey)) {
            return repository.getSensorSampleCount("GYROSCOPE", startMs, endMs);
        }
        if ("rotation_vector".equals(signalKey)) {
            return repository.getSensorSampleCount("ROTATION_VECTOR", startMs, endMs);
        }
        // Steps combine two sensor types, so 3 counter samples and 5 detector samples count as 8.
        if ("step".equals(signalKey)) {
            return repository.getSensorSampleCount("STEP_COUNTER", startMs, endMs)
                    + repository.getSensorSampleCount("STEP_DETECTOR", startMs, endMs);
        }
        if ("screen".equals(signalKey)) {
            return screenEvents.size();
        }
        if ("charging".equals(signalKey)) {
            return chargingEvents.size();
        }
        // Activity events are not part of the snapshot, so they are loaded here for each touched
        // date and trimmed to the window, inclusive at both ends.
        if ("activity".equals(signalKey)) {
            int count = 0;
            for (String date : datesInRange(startMs, endMs)) {
                for (PassiveActivityEvent event : repository.getActivityEventsForDate(date)) {
                    if (event.timestampMs >= startMs && event.timestampMs <= endMs) {
                        count++;
                    }
                }
            }
            return count;
        }
        // Counts usage rows plus sessions together. The usage rows are whole-day rows, so this
        // count can include data outside the window.
        if ("app_usage".equals(signalKey)) {
            return appUsage.size() + appSessions.size();
        }
        if ("app_interaction".equals(signalKey)) {
            return interactions.size();
        }
        if ("location".equals(signalKey)) {
            return locationSamples.size();
        }
        if ("notification".equals(signalKey)) {
            return notificationEvents.size();
        }
        // Counts only interactions whose source is ACCESSIBILITY, a subset of the capped
        // interaction list.
        if ("accessibility".equals(signalKey)) {
            int count = 0;
            for (PassiveInteractionEvent event : interactions) {
                if ("ACCESSIBILITY".equals(event.source)) {
                    count++;
                }
            }
            return count;
        }
        if ("call_log".equals(signalKey)) {
            return callLogEvents.size();
        }
        if ("magnetometer".equals(signalKey)) {
            return repository.getSensorSampleCount("MAGNETOMETER", startMs, endMs);
        }
        if ("light".equals(signalKey)) {
            return repository.getSensorSampleCount("LIGHT", startMs, endMs);
        }
        if ("pressure".equals(signalKey)) {
            return repository.getSensorSampleCount("PRESSURE", startMs, endMs);
        }
        if ("proximity".equals(signalKey)) {
            return repository.getSensorSampleCount("PROXIMITY", startMs, endMs);
        }
        if ("microphone".equals(signalKey)) {
            return repository.getSensorSampleCount("MICROPHONE_LEVEL", startMs, endMs);
        }
        return 0;
    }

    /**
     * Both ends are moved to local midnight, and every date from the first to the last is listed,
     * inclusive. For example, a start at 22:00 on one day and an end at 04:00 the next give two
     * dates. When the start's day is after the end's day, the list is empty.
     */
    private List<String> datesInRange(long startMs, long endMs) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        List<String> dates = new ArrayList<>();
        Calendar cursor = Calendar.getInstance();
        cursor.setTimeInMillis(startMs);
        cursor.set(Calendar.HOUR_OF_DAY, 0);
        cursor.set(Calendar.MINUTE, 0);
        cursor.set(Calendar.SECOND, 0);
        cursor.set(Calendar.MILLISECOND, 0);

        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(endMs);
        last.set(Calendar.HOUR_OF_DAY, 0);
        last.set(Calendar.MINUTE, 0);
        last.set(Calendar.SECOND, 0);
        last.set(Calendar.MILLISECOND, 0);

        while (!cursor.after(last)) {
            dates.add(fmt.format(new Date(cursor.getTimeInMillis())));
            // Calendar.add carries over month and year boundaries, so each day is still listed
            // across them.
            cursor.add(Calendar.DAY_OF_YEAR, 1);
        }
        return dates;
    }

    /**
     * Holds everything loaded for one window, and the constructor stores the given list references
     * unchanged.
     */
    public static class ExplorerSnapshot {
        public final long startMs;
        public final long endMs;
        public final List<PassiveSensorSample> accelerometer;
        public final List<PassiveSensorSample> gyroscope;
        public final List<PassiveSensorSample> rotationVector;
        public final List<PassiveSensorSample> stepCounter;
        public final List<PassiveSensorSample> stepDetector;
        public final List<PassiveSensorSample> magnetometer;
        public final List<PassiveSensorSample> light;
        public final List<PassiveSensorSample> pressure;
        public final List<PassiveSensorSample> proximity;
        public final List<PassiveSensorSample> microphone;
        public final List<PassiveInteractionEvent> interactions;
        public final List<PassiveScreenEvent> screenEvents;
        public final List<PassiveChargingEvent> chargingEvents;
        public final List<PassiveAppUsage> appUsage;
        public final List<PassiveAppSession> appSessions;
        public final List<PassiveNotificationEvent> notificationEvents;
        public final List<PassiveCallLogEvent> callLogEvents;
        public final List<PassiveLocationSample> locationSamples;
        public final PassiveDailySummary dailySummary;
        public final List<PassiveFeatureDaily> dailyFeatures;
        public final List<SignalStatus> signalStatuses;

        ExplorerSnapshot(
                long startMs,
                long endMs,
                List<PassiveSensorSample> accelerometer,
                List<PassiveSensorSample> gyroscope,
                List<PassiveSensorSample> rotationVector,
                List<PassiveSensorSample> stepCounter,
                List<PassiveSensorSample> stepDetector,
                List<PassiveSensorSample> magnetometer,
                List<PassiveSensorSample> light,
                List<PassiveSensorSample> pressure,
                List<PassiveSensorSample> proximity,
                List<PassiveSensorSample> microphone,
                List<PassiveInteractionEvent> interactions,
                List<PassiveScreenEvent> screenEvents,
                List<PassiveChargingEvent> chargingEvents,
                List<PassiveAppUsage> appUsage,
                List<PassiveAppSession> appSessions,
                List<PassiveNotificationEvent> notificationEvents,
                List<PassiveCallLogEvent> callLogEvents,
                List<PassiveLocationSample> locationSamples,
                PassiveDailySummary dailySummary,
                List<PassiveFeatureDaily> dailyFeatures,
                List<SignalStatus> signalStatuses
        ) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.accelerometer = accelerometer;
            this.gyroscope = gyroscope;
            this.rotationVector = rotationVector;
            this.stepCounter = stepCounter;
            this.stepDetector = stepDetector;
            this.magnetometer = magnetometer;
            this.light = light;
            this.pressure = pressure;
            this.proximity = proximity;
            this.microphone = microphone;
            this.interactions = interactions;
            this.screenEvents = screenEvents;
            this.chargingEvents = chargingEvents;
            this.appUsage = appUsage;
            this.appSessions = appSessions;
            this.notificationEvents = notificationEvents;
            this.callLogEvents = callLogEvents;
            this.locationSamples = locationSamples;
            this.dailySummary = dailySummary;
            this.dailyFeatures = dailyFeatures;
            this.signalStatuses = signalStatuses;
        }
    }

    /**
     * A collection profile's settings as read when the snapshot was built, plus recentCount, the
     * number of that signal's records in the window.
     */
    public static class SignalStatus {
        public final String signalKey;
        public final boolean enabled;
        public final boolean defaultEnabled;
        public final String sensitivityLevel;
        public final String samplingMode;
        public final int recentCount;

        SignalStatus(
                String signalKey,
                boolean enabled,
                boolean defaultEnabled,
                String sensitivityLevel,
                String samplingMode,
                int recentCount
        ) {
            this.signalKey = signalKey;
            this.enabled = enabled;
            this.defaultEnabled = defaultEnabled;
            this.sensitivityLevel = sensitivityLevel;
            this.samplingMode = samplingMode;
            this.recentCount = recentCount;
        }
    }
}
