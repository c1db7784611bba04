package com.example.myapplication.passive;

import android.content.Context;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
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
import com.example.myapplication.model.PassiveTimeBucket;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One user's passive data for the screens and the exporter. Lists come oldest first, app usage
 * longest first. A user id of -1 (signed out) matches no row, so every read is empty.
 */
public class PassiveDataRepository {

    private static final long HOUR_MS = 60L * 60L * 1000L;

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;
    private final PassiveDataAggregator aggregator;
    private final AppUsageCollector appUsageCollector;

    public PassiveDataRepository(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
        this.aggregator = new PassiveDataAggregator(this.context, dao, userId);
        this.appUsageCollector = new AppUsageCollector(this.context, userId);
    }

    /**
     * Collects the day's app usage and recomputes its summary and features. A future day or a
     * signed-out user gets no row; the stored summary (usually null) is returned.
     */
    public PassiveDailySummary refreshDate(String date) {
        if (userId <= 0 || date.compareTo(dateText(System.currentTimeMillis())) > 0) {
            return getSummaryForDate(date);
        }
        if (SensorCollectionProfile.isEnabled(context, SensorCollectionProfile.SIGNAL_APP_USAGE)) {
            appUsageCollector.collectForDate(date);
        }
        PassiveDailySummary summary = new DailySummaryAggregator(context, userId).aggregate(date);
        new PassiveFeatureAggregator(context, userId).aggregate(date);
        return summary;
    }

    public PassiveDailySummary getSummaryForDate(String date) {
        return dao.getDailySummary(userId, date);
    }

    public List<PassiveTimeBucket> getDailyBucketsEndingAt(String date, int days) {
        return aggregator.aggregateDailyEndingAt(date, days);
    }

    public List<PassiveTimeBucket> getHourlyBuckets(String date) {
        long dayStart = dayStartMs(date);
        return aggregator.aggregateHourly(dayStart, dayStart + 24 * HOUR_MS);
    }

    /** The hour's 60 one-minute buckets. */
    public List<PassiveTimeBucket> getMinuteBuckets(String date, int hour) {
        long hourStart = dayStartMs(date) + hour * HOUR_MS;
        return aggregator.aggregateByMinute(hourStart, hourStart + HOUR_MS, 1);
    }

    public List<TemporalEventBinner.WeightedEvent> getTapCountEvents(long startMs, long endMs) {
        return InteractionSignalStore.getTapCountEvents(context, userId, startMs, endMs);
    }

    public boolean hasUsageStatsPermission() {
        return appUsageCollector.hasUsagePermission();
    }

    public List<PassiveAppUsage> getAppUsageForDate(String date) {
        return dao.getAppUsageForDate(userId, date);
    }

    public List<PassiveAppSession> getAppSessionsForDate(String date) {
        return dao.getAppSessionsForDate(userId, date);
    }

    public List<PassiveNotificationEvent> getNotificationEventsForDate(String date) {
        return dao.getNotificationEventsForDate(userId, date);
    }

    public List<PassiveFeatureDaily> getDailyFeaturesForDate(String date) {
        return dao.getDailyFeaturesForDate(userId, date);
    }

    public List<PassiveLocationSample> getLocationSamplesForDate(String date) {
        return dao.getLocationSamplesForDate(userId, date);
    }

    public List<PassiveActivityEvent> getActivityEventsForDate(String date) {
        return dao.getActivityEventsForDate(userId, date);
    }

    public List<PassiveScreenEvent> getScreenEvents(long startMs, long endMs) {
        return dao.getScreenEvents(userId, startMs, endMs);
    }

    public List<PassiveChargingEvent> getChargingEvents(long startMs, long endMs) {
        return dao.getChargingEvents(userId, startMs, endMs);
    }

    public List<PassiveCallLogEvent> getCallLogEvents(long startMs, long endMs) {
        return dao.getCallLogEvents(userId, startMs, endMs);
    }

    public List<PassiveInteractionEvent> getInteractionEvents(long startMs, long endMs, int limit) {
        return dao.getInteractionEvents(userId, startMs, endMs, limit);
    }

    public List<PassiveSensorSample> getSensorSamples(String sensorType, long startMs, long endMs, int limit) {
        return dao.getSensorSamples(userId, sensorType, startMs, endMs, limit);
    }

    public int getSensorSampleCount(String sensorType, long startMs, long endMs) {
        return dao.getSensorSampleCount(userId, sensorType, startMs, endMs);
    }

    public List<PassiveDailySummary> getAllSummaries() {
        return dao.getAllSummaries(userId);
    }

    public List<PassiveScreenEvent> getAllScreenEvents() {
        return dao.getAllScreenEvents(userId);
    }

    public List<PassiveActivityEvent> getAllActivityEvents() {
        return dao.getAllActivityEvents(userId);
    }

    public List<PassiveAppUsage> getAllAppUsage() {
        return dao.getAllAppUsage(userId);
    }

    public List<PassiveAppSession> getAllAppSessions() {
        return dao.getAllAppSessions(userId);
    }

    public List<PassiveNotificationEvent> getAllNotificationEvents() {
        return dao.getAllNotificationEvents(userId);
    }

    public List<PassiveFeatureDaily> getAllDailyFeatures() {
        return dao.getAllDailyFeatures(userId);
    }

    public List<PassiveChargingEvent> getAllChargingEvents() {
        return dao.getAllChargingEvents(userId);
    }

    public List<PassiveCallLogEvent> getAllCallLogEvents() {
        return dao.getAllCallLogEvents(userId);
    }

    public List<PassiveLocationSample> getAllLocationSamples() {
        return dao.getAllLocationSamples(userId);
    }

    public List<PassiveSensorSample> getAllSensorSamples() {
        return dao.getAllSensorSamples(userId);
    }

    public List<PassiveInteractionEvent> getAllInteractionEvents() {
        return dao.getAllInteractionEvents(userId);
    }

    static String dateText(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }

    /** Local midnight of a yyyy-MM-dd date; an unreadable date gives today's. */
    private static long dayStartMs(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception ignored) {
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }
}
