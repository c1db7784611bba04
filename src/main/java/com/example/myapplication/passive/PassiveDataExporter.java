/*
 * Reads every kind of passive sensing record for the current user from a PassiveDataRepository and
 * writes each kind to its own CSV or JSON file under the app cache's "exports" folder. Each public
 * export method calls twelve private writers in a fixed order. Each writer pulls its full list
 * from the repository, builds the whole text in memory, writes it with writeFile and returns the
 * file. toUri then turns that file into a FileProvider content URI. One timestamp taken at
 * construction names every file, so files from one exporter instance share a suffix and can be
 * matched up.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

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
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exports passive sensing data as CSV or JSON files, ready for sharing.
 */
public class PassiveDataExporter {

    /**
     * Application context, so the exporter can outlive the calling screen without keeping it in
     * memory.
     */
    private final Context context;
    /**
     * Bound to the user id read once in the constructor; a later change of current user is not
     * seen by this instance.
     */
    private final PassiveDataRepository repository;
    /**
     * Construction time formatted as eight date digits, an underscore and six time digits. It is
     * shared by every file this instance writes in either format.
     */
    private final String dateSuffix;

    /**
     * Appended to the package name to form the FileProvider authority used by toUri.
     */
    private static final String AUTHORITY_SUFFIX = ".fileprovider";

    /**
     * Resolves the current user and fixes the file-name timestamp. Create a new exporter for each
     * export if later calls should get fresh names.
     */
    public PassiveDataExporter(Context context) {
        this.context = context.getApplicationContext();
        // The current user id comes from shared preferences; the repository is scoped to it.
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(this.context);
        // Cast to int because that is the type the repository constructor takes here.
        int userId = (int) prefs.getCurrentUserId();
        this.repository = new PassiveDataRepository(this.context, userId);
        // Locale.US keeps the digits ASCII whatever the device locale. Two exporters built within
        // the same second get the same suffix, so their files of the same kind share a name and
        // the later write replaces the earlier.
        this.dateSuffix = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** Export everything as CSV files. Returns list of shareable URIs. */
    public List<Uri> exportAsCsv() throws IOException {
        File dir = getExportDir();
        List<Uri> uris = new ArrayList<>();
        // The list order follows these calls, so index 0 is always the daily summary and index 11
        // the interaction events. Callers that pick files by position depend on this order.
        uris.add(toUri(writeDailySummaryCsv(dir)));
        uris.add(toUri(writeScreenEventsCsv(dir)));
        uris.add(toUri(writeActivityEventsCsv(dir)));
        uris.add(toUri(writeAppUsageCsv(dir)));
        uris.add(toUri(writeAppSessionsCsv(dir)));
        uris.add(toUri(writeNotificationEventsCsv(dir)));
        uris.add(toUri(writeDailyFeaturesCsv(dir)));
        uris.add(toUri(writeChargingEventsCsv(dir)));
        uris.add(toUri(writeCallLogEventsCsv(dir)));
        uris.add(toUri(writeLocationSamplesCsv(dir)));
        uris.add(toUri(writeSensorSamplesCsv(dir)));
        uris.add(toUri(writeInteractionEventsCsv(dir)));
        return uris;
    }

    /** Export everything as JSON files. Returns list of shareable URIs. */
    public List<Uri> exportAsJson() throws IOException, JSONException {
        File dir = getExportDir();
        List<Uri> uris = new ArrayList<>();
        uris.add(toUri(writeDailySummaryJson(dir)));
        uris.add(toUri(writeScreenEventsJson(dir)));
        uris.add(toUri(writeActivityEventsJson(dir)));
        uris.add(toUri(writeAppUsageJson(dir)));
        uris.add(toUri(writeAppSessionsJson(dir)));
        uris.add(toUri(writeNotificationEventsJson(dir)));
        uris.add(toUri(writeDailyFeaturesJson(dir)));
        uris.add(toUri(writeChargingEventsJson(dir)));
        uris.add(toUri(writeCallLogEventsJson(dir)));
        uris.add(toUri(writeLocationSamplesJson(dir)));
        uris.add(toUri(writeSensorSamplesJson(dir)));
        uris.add(toUri(writeInteractionEventsJson(dir)));
        return uris;
    }

    /**
     * Creates cache/exports on first use. Files there live in app-private cache storage and can be
     * removed by the system when space runs low.
     */
    private File getExportDir() {
        File dir = new File(context.getCacheDir(), "exports");
        if (!dir.exists()) {
            // If the folder cannot be created, the problem surfaces later as an IOException when
            // FileWriter opens a file inside it.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * getUriForFile throws IllegalArgumentException when no provider with this authority is
     * configured to cover the file's folder.
     */
    private Uri toUri(File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
    }

    /**
     * Replaces any existing file of the same name rather than appending. The writer is closed even
     * if write fails. FileWriter uses the platform default charset, which is UTF-8 on Android.
     */
    private void writeFile(File file, String content) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(content);
        }
    }

    // --- CSV Writers ---

    private File writeDailySummaryCsv(File dir) throws IOException {
        // Daily summary rows. An empty list still yields a file holding only the header line.
        List<PassiveDailySummary> items = repository.getAllSummaries();
        StringBuilder sb = new StringBuilder();
        // Fifteen header columns. Their order must match the append chain below; adding a field
        // means editing both in step.
        sb.append("id,user_id,date,total_steps,walking_minutes,running_minutes,active_minutes,")
                .append("sedentary_minutes,vehicle_minutes,screen_on_minutes,screen_unlock_count,")
                .append("max_screen_session_minutes,sleep_proxy_start,sleep_proxy_end,charge_cycles\n");
        for (PassiveDailySummary s : items) {
            // Text fields go through csvField so commas, quotes or newlines cannot shift columns.
            // Numeric fields are appended as their string form.
            sb.append(s.id).append(',').append(s.userId).append(',').append(csvField(s.date)).append(',')
                    .append(s.totalSteps).append(',').append(s.walkingMinutes).append(',').append(s.runningMinutes).append(',')
                    .append(s.activeMinutes).append(',').append(s.sedentaryMinutes).append(',').append(s.vehicleMinutes).append(',')
                    .append(s.screenOnMinutes).append(',').append(s.screenUnlockCount).append(',')
                    .append(s.maxScreenSessionMinutes).append(',').append(csvField(s.sleepProxyStart)).append(',')
                    .append(csvField(s.sleepProxyEnd)).append(',').append(s.chargeCycles).append('\n');
        }
        // The name prefix is shared with the JSON writer; only the extension differs.
        File file = new File(dir, "passive_daily_summary_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeScreenEventsCsv(File dir) throws IOException {
        // Screen events, one row per event.
        List<PassiveScreenEvent> items = repository.getAllScreenEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,event_type,session_duration_ms\n");
        for (PassiveScreenEvent e : items) {
            sb.append(e.id).append(',').append(e.userId).append(',').append(e.timestampMs).append(',')
                    .append(csvField(e.eventType)).append(',')
                    .append(e.sessionDurationMs != null ? e.sessionDurationMs : "").append('\n');
        }
        File file = new File(dir, "passive_screen_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeActivityEventsCsv(File dir) throws IOException {
        // Activity events. Activity and transition types are quoted when needed; confidence is
        // written raw.
        List<PassiveActivityEvent> items = repository.getAllActivityEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,activity_type,confidence,transition_type\n");
        for (PassiveActivityEvent e : items) {
            sb.append(e.id).append(',').append(e.userId).append(',').append(e.timestampMs).append(',')
                    .append(csvField(e.activityType)).append(',').append(e.confidence).append(',')
                    .append(csvField(e.transitionType)).append('\n');
        }
        File file = new File(dir, "passive_activity_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeAppUsageCsv(File dir) throws IOException {
        // Per-day app usage rows. Package and app names go through csvField, since app names may
        // contain commas.
        List<PassiveAppUsage> items = repository.getAllAppUsage();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,date,package_name,app_name,foreground_time_ms,last_time_used\n");
        for (PassiveAppUsage u : items) {
            sb.append(u.id).append(',').append(u.userId).append(',').append(csvField(u.date)).append(',')
                    .append(csvField(u.packageName)).append(',').append(csvField(u.appName)).append(',')
                    .append(u.foregroundTimeMs).append(',').append(u.lastTimeUsed).append('\n');
        }
        File file = new File(dir, "passive_app_usage_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeAppSessionsCsv(File dir) throws IOException {
        // App sessions. start_ms, end_ms and duration_ms are written exactly as stored and not
        // recomputed here.
        List<PassiveAppSession> items = repository.getAllAppSessions();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,date,package_name,app_name,category,start_ms,end_ms,duration_ms\n");
        for (PassiveAppSession session : items) {
            sb.append(session.id).append(',').append(session.userId).append(',').append(csvField(session.date)).append(',')
                    .append(csvField(session.packageName)).append(',').append(csvField(session.appName)).append(',')
                    .append(csvField(session.category)).append(',').append(session.startMs).append(',')
                    .append(session.endMs).append(',').append(session.durationMs).append('\n');
        }
        File file = new File(dir, "passive_app_sessions_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeNotificationEventsCsv(File dir) throws IOException {
        // Notification events. A null removed_ms or removed_reason becomes an empty cell.
        // removed_reason is written as-is rather than through csvField.
        List<PassiveNotificationEvent> items = repository.getAllNotificationEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,date,notification_key,package_name,app_name,posted_ms,removed_ms,removed_reason\n");
        for (PassiveNotificationEvent event : items) {
            sb.append(event.id).append(',').append(event.userId).append(',').append(csvField(event.date)).append(',')
                    .append(csvField(event.notificationKey)).append(',').append(csvField(event.packageName)).append(',')
                    .append(csvField(event.appName)).append(',').append(event.postedMs).append(',')
                    .append(event.removedMs != null ? event.removedMs : "").append(',').append(event.removedReason != null ? event.removedReason : "").append('\n');
        }
        File file = new File(dir, "passive_notification_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeDailyFeaturesCsv(File dir) throws IOException {
        // Daily feature rows pair a feature key with its value and a window key, one row per
        // stored feature.
        List<PassiveFeatureDaily> items = repository.getAllDailyFeatures();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,date,feature_key,feature_value,window_key\n");
        for (PassiveFeatureDaily feature : items) {
            sb.append(feature.id).append(',').append(feature.userId).append(',').append(csvField(feature.date)).append(',')
                    .append(csvField(feature.featureKey)).append(',').append(feature.featureValue).append(',')
                    .append(csvField(feature.windowKey)).append('\n');
        }
        File file = new File(dir, "passive_daily_features_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeChargingEventsCsv(File dir) throws IOException {
        // Charging events with the battery level written raw.
        List<PassiveChargingEvent> items = repository.getAllChargingEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,event_type,battery_level\n");
        for (PassiveChargingEvent e : items) {
            sb.append(e.id).append(',').append(e.userId).append(',').append(e.timestampMs).append(',')
                    .append(csvField(e.eventType)).append(',').append(e.batteryLevel).append('\n');
        }
        File file = new File(dir, "passive_charging_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeCallLogEventsCsv(File dir) throws IOException {
        // Call log rows. call_log_id sits beside the table's own id; both are written as stored.
        List<PassiveCallLogEvent> items = repository.getAllCallLogEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,date,call_log_id,timestamp_ms,duration_seconds,call_type\n");
        for (PassiveCallLogEvent event : items) {
            sb.append(event.id).append(',').append(event.userId).append(',').append(csvField(event.date)).append(',')
                    .append(event.callLogId).append(',').append(event.timestampMs).append(',')
                    .append(event.durationSeconds).append(',').append(csvField(event.callType)).append('\n');
        }
        File file = new File(dir, "passive_call_log_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeLocationSamplesCsv(File dir) throws IOException {
        // Location samples. Coordinates and accuracy use Java's default number-to-text form, and
        // only the provider string is quoted when needed.
        List<PassiveLocationSample> items = repository.getAllLocationSamples();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,latitude,longitude,accuracy_meters,provider\n");
        for (PassiveLocationSample sample : items) {
            sb.append(sample.id).append(',').append(sample.userId).append(',').append(sample.timestampMs).append(',')
                    .append(sample.latitude).append(',').append(sample.longitude).append(',')
                    .append(sample.accuracyMeters).append(',').append(csvField(sample.provider)).append('\n');
        }
        File file = new File(dir, "passive_location_samples_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeSensorSamplesCsv(File dir) throws IOException {
        // Sensor samples always carry four value columns plus accuracy, whatever the sensor type.
        List<PassiveSensorSample> items = repository.getAllSensorSamples();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,sensor_type,value0,value1,value2,value3,accuracy\n");
        for (PassiveSensorSample sample : items) {
            sb.append(sample.id).append(',').append(sample.userId).append(',').append(sample.timestampMs).append(',')
                    .append(csvField(sample.sensorType)).append(',')
                    .append(sample.value0).append(',').append(sample.value1).append(',')
                    .append(sample.value2).append(',').append(sample.value3).append(',')
                    .append(sample.accuracy).append('\n');
        }
        File file = new File(dir, "passive_sensor_samples_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    private File writeInteractionEventsCsv(File dir) throws IOException {
        // Interaction events. Added and removed character counts are written as plain numbers.
        List<PassiveInteractionEvent> items = repository.getAllInteractionEvents();
        StringBuilder sb = new StringBuilder();
        sb.append("id,user_id,timestamp_ms,source,package_name,event_type,added_chars,removed_chars\n");
        for (PassiveInteractionEvent event : items) {
            sb.append(event.id).append(',').append(event.userId).append(',').append(event.timestampMs).append(',')
                    .append(csvField(event.source)).append(',').append(csvField(event.packageName)).append(',')
                    .append(csvField(event.eventType)).append(',').append(event.addedChars).append(',')
                    .append(event.removedChars).append('\n');
        }
        File file = new File(dir, "passive_interaction_events_" + dateSuffix + ".csv");
        writeFile(file, sb.toString());
        return file;
    }

    /**
     * Null becomes an empty cell. A value with a comma, double quote or newline is wrapped in
     * quotes with inner quotes doubled. For example, say "hi", Bob becomes "say ""hi"", Bob",
     * while plain text passes through unchanged.
     */
    private String csvField(String value) {
        if (value == null) return "";
        if (value.contains(",") || value.contains("\"") || value.contains("\n")) {
            return "\"" + value.replace("\"", "\"\"") + "\"";
        }
        return value;
    }

    // --- JSON Writers ---

    private File writeDailySummaryJson(File dir) throws IOException, JSONException {
        // Each JSON writer builds an array of objects with camelCase keys, read from the same
        // repository method as the matching CSV writer.
        JSONArray arr = new JSONArray();
        for (PassiveDailySummary s : repository.getAllSummaries()) {
            JSONObject o = new JSONObject();
            o.put("id", s.id);
            o.put("userId", s.userId);
            o.put("date", s.date);
            o.put("totalSteps", s.totalSteps);
            o.put("walkingMinutes", s.walkingMinutes);
            o.put("runningMinutes", s.runningMinutes);
            o.put("activeMinutes", s.activeMinutes);
            o.put("sedentaryMinutes", s.sedentaryMinutes);
            o.put("vehicleMinutes", s.vehicleMinutes);
            o.put("screenOnMinutes", s.screenOnMinutes);
            o.put("screenUnlockCount", s.screenUnlockCount);
            o.put("maxScreenSessionMinutes", s.maxScreenSessionMinutes);
            // The sleep proxy values go in unconditionally, unlike the explicit null checks used
            // in the screen and notification writers.
            o.put("sleepProxyStart", s.sleepProxyStart);
            o.put("sleepProxyEnd", s.sleepProxyEnd);
            o.put("chargeCycles", s.chargeCycles);
            arr.put(o);
        }
        File file = new File(dir, "passive_daily_summary_" + dateSuffix + ".json");
        // The argument 2 pretty-prints with two-space indentation. An empty repository list gives
        // a file containing [].
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeScreenEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveScreenEvent e : repository.getAllScreenEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", e.id);
            o.put("userId", e.userId);
            o.put("timestampMs", e.timestampMs);
            o.put("eventType", e.eventType);
            // A null session duration leaves the key out of the object entirely. JSON consumers
            // must treat it as optional, whereas the CSV keeps an empty cell.
            if (e.sessionDurationMs != null) o.put("sessionDurationMs", e.sessionDurationMs);
            arr.put(o);
        }
        File file = new File(dir, "passive_screen_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeActivityEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveActivityEvent e : repository.getAllActivityEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", e.id);
            o.put("userId", e.userId);
            o.put("timestampMs", e.timestampMs);
            o.put("activityType", e.activityType);
            // If confidence is a double, a NaN or infinite value makes put throw JSONException and
            // the whole JSON export stops.
            o.put("confidence", e.confidence);
            o.put("transitionType", e.transitionType);
            arr.put(o);
        }
        File file = new File(dir, "passive_activity_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeAppUsageJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveAppUsage u : repository.getAllAppUsage()) {
            JSONObject o = new JSONObject();
            o.put("id", u.id);
            o.put("userId", u.userId);
            o.put("date", u.date);
            // Keys are passed through without escaping by this code; JSONObject handles string
            // escaping when serialising.
            o.put("packageName", u.packageName);
            o.put("appName", u.appName);
            o.put("foregroundTimeMs", u.foregroundTimeMs);
            o.put("lastTimeUsed", u.lastTimeUsed);
            arr.put(o);
        }
        File file = new File(dir, "passive_app_usage_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeAppSessionsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveAppSession session : repository.getAllAppSessions()) {
            JSONObject o = new JSONObject();
            o.put("id", session.id);
            o.put("userId", session.userId);
            o.put("date", session.date);
            o.put("packageName", session.packageName);
            o.put("appName", session.appName);
            o.put("category", session.category);
            o.put("startMs", session.startMs);
            o.put("endMs", session.endMs);
            // The stored duration is exported as-is, matching the CSV column.
            o.put("durationMs", session.durationMs);
            arr.put(o);
        }
        File file = new File(dir, "passive_app_sessions_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeNotificationEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveNotificationEvent event : repository.getAllNotificationEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", event.id);
            o.put("userId", event.userId);
            o.put("date", event.date);
            o.put("notificationKey", event.notificationKey);
            o.put("packageName", event.packageName);
            o.put("appName", event.appName);
            o.put("postedMs", event.postedMs);
            // Both removal fields are omitted when null, so the number of keys differs between
            // posted-only and removed notifications.
            if (event.removedMs != null) o.put("removedMs", event.removedMs);
            if (event.removedReason != null) o.put("removedReason", event.removedReason);
            arr.put(o);
        }
        File file = new File(dir, "passive_notification_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    /**
     * Declared after the notification writer here, but exportAsJson calls it eleventh, so the URI
     * order is set by the calls, not by where the methods sit.
     */
    private File writeSensorSamplesJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveSensorSample sample : repository.getAllSensorSamples()) {
            JSONObject o = new JSONObject();
            o.put("id", sample.id);
            o.put("userId", sample.userId);
            o.put("timestampMs", sample.timestampMs);
            o.put("sensorType", sample.sensorType);
            // The four value slots go in unconditionally. If they are doubles, a non-finite
            // reading makes put throw JSONException.
            o.put("value0", sample.value0);
            o.put("value1", sample.value1);
            o.put("value2", sample.value2);
            o.put("value3", sample.value3);
            o.put("accuracy", sample.accuracy);
            arr.put(o);
        }
        File file = new File(dir, "passive_sensor_samples_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    private File writeInteractionEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveInteractionEvent event : repository.getAllInteractionEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", event.id);
            o.put("userId", event.userId);
            o.put("timestampMs", event.timestampMs);
            o.put("source", event.source);
            o.put("packageName", event.packageName);
            o.put("eventType", event.eventType);
            // The character counts are written as stored numbers, the same as the CSV columns.
            o.put("addedChars", event.addedChars);
            o.put("removedChars", event.removedChars);
            arr.put(o);
        }
        File file = new File(dir, "passive_interaction_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    /**
     * Daily features use the same keys as the CSV columns, renamed to camelCase.
     */
    private File writeDailyFeaturesJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveFeatureDaily feature : repository.getAllDailyFeatures()) {
            JSONObject o = new JSONObject();
            o.put("id", feature.id);
            o.put("userId", feature.userId);
            o.put("date", feature.date);
            o.put("featureKey", feature.featureKey);
            o.put("featureValue", feature.featureValue);
            o.put("windowKey", feature.windowKey);
            arr.put(o);
        }
        File file = new File(dir, "passive_daily_features_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    /**
     * Charging events mirror the CSV writer field for field.
     */
    private File writeChargingEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveChargingEvent e : repository.getAllChargingEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", e.id);
            o.put("userId", e.userId);
            o.put("timestampMs", e.timestampMs);
            o.put("eventType", e.eventType);
            o.put("batteryLevel", e.batteryLevel);
            arr.put(o);
        }
        File file = new File(dir, "passive_charging_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    /**
     * The call type is a string field, included whenever present in the record.
     */
    private File writeCallLogEventsJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveCallLogEvent event : repository.getAllCallLogEvents()) {
            JSONObject o = new JSONObject();
            o.put("id", event.id);
            o.put("userId", event.userId);
            o.put("date", event.date);
            o.put("callLogId", event.callLogId);
            o.put("timestampMs", event.timestampMs);
            o.put("durationSeconds", event.durationSeconds);
            o.put("callType", event.callType);
            arr.put(o);
        }
        File file = new File(dir, "passive_call_log_events_" + dateSuffix + ".json");
        writeFile(file, arr.toString(2));
        return file;
    }

    /**
     * Location samples. If the coordinates are doubles, a NaN latitude or longitude makes put
     * throw JSONException.
     */
    private File writeLocationSamplesJson(File dir) throws IOException, JSONException {
        JSONArray arr = new JSONArray();
        for (PassiveLocationSample sample : repository.getAllLocationSamples()) {
            JSONObject o = new JSONObject();
            o.put("id", sample.id);
            o.put("userId", sample.userId);
            o.put("timestampMs", sample.timestampMs);
            o.put("latitude", sample.latitude);
            o.put("longitude", sample.longitude);
            o.put("accuracyMeters", sample.accuracyMeters);
            o.put("provider", sample.provider);
            arr.put(o);
        }
        File file = new File(dir, "passive_location_samples_" + dateSuffix + ".json");
        // Written last in the JSON export, so its URI is the final entry in the returned list.
        writeFile(file, arr.toString(2));
        return file;
    }
}
