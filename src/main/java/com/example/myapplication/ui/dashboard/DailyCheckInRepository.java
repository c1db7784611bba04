/*
 * Stores and reads each patient's daily self-report answers through DailySelfReportDao, one row
 * per patient, date and metric key. The public save methods all pass through saveReport, which
 * looks up any existing row so that a re-save keeps its id and original submittedAt. The read side
 * turns a day's rows into a map keyed by metric, which countCompletedRequired checks against the
 * seven required keys.
 */
package com.example.myapplication.ui.dashboard;

import android.content.Context;

import com.example.myapplication.database.DailySelfReportDao;
import com.example.myapplication.model.DailySelfReport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DailyCheckInRepository {

    public static final String KEY_KSS_SLEEPINESS = "kss_sleepiness";
    public static final String KEY_PAIN_NRS = "pain_nrs";
    public static final String KEY_MOOD = "mood";
    public static final String KEY_FATIGUE_ENERGY = "fatigue_energy";
    public static final String KEY_SLEEP_QUALITY = "sleep_quality";
    public static final String KEY_MEDICATION_ADHERENCE = "medication_adherence";
    public static final String KEY_REHAB_COMPLETION = "rehab_completion";
    public static final String KEY_DAILY_NOTE = "daily_note";

    private final DailySelfReportDao dao;

    public DailyCheckInRepository(Context context) {
        this.dao = new DailySelfReportDao(context.getApplicationContext());
    }

    /**
     * If the DAO returns two rows with the same metric key, the later one in the list replaces the
     * earlier one in the map.
     */
    public Map<String, DailySelfReport> getReportsForDate(int patientId, String reportDate) {
        List<DailySelfReport> reports = dao.getReportsForDate(patientId, reportDate);
        Map<String, DailySelfReport> result = new HashMap<>();
        for (DailySelfReport report : reports) {
            result.put(report.getMetricKey(), report);
        }
        return result;
    }

    public DailySelfReport getLatestReportBeforeDate(int patientId, String reportDate, String metricKey) {
        return dao.getLatestReportBeforeDate(patientId, reportDate, metricKey);
    }

    public void saveNumericReport(int patientId, String reportDate, String metricKey, float value) {
        saveReport(patientId, reportDate, metricKey, value, null, null);
    }

    public void saveOptionReport(int patientId, String reportDate, String metricKey, String optionValue) {
        saveReport(patientId, reportDate, metricKey, null, optionValue, null);
    }

    public void saveOptionReport(int patientId, String reportDate, String metricKey, String optionValue, String note) {
        saveReport(patientId, reportDate, metricKey, null, optionValue, note);
    }

    public void saveNote(int patientId, String reportDate, String note) {
        saveReport(patientId, reportDate, KEY_DAILY_NOTE, null, null, note);
    }

    /**
     * A required key counts only when it has a numeric value or non-blank option text; a note
     * alone does not count, and the daily note is not required. Example: pain 3 and mood "good"
     * give 2 of 7.
     */
    public int countCompletedRequired(Map<String, DailySelfReport> localReports) {
        int done = 0;
        for (String key : requiredMetricKeys()) {
            DailySelfReport report = localReports.get(key);
            if (report != null && (report.getNumericValue() != null || hasText(report.getOptionValue()))) {
                done++;
            }
        }
        return done;
    }

    public int requiredMetricCount() {
        return requiredMetricKeys().length;
    }

    /**
     * A new array is built on every call, so a caller that changes it does not affect later calls.
     */
    public String[] requiredMetricKeys() {
        return new String[]{
                KEY_KSS_SLEEPINESS,
                KEY_PAIN_NRS,
                KEY_MOOD,
                KEY_FATIGUE_ENERGY,
                KEY_SLEEP_QUALITY,
                KEY_MEDICATION_ADHERENCE,
                KEY_REHAB_COMPLETION
        };
    }

    private void saveReport(int patientId, String reportDate, String metricKey, Float numericValue,
                            String optionValue, String noteText) {
        DailySelfReport existing = dao.getReport(patientId, reportDate, metricKey);
        String now = nowString();
        // A blank stored submittedAt is treated as absent and replaced with now, while updatedAt
        // is always now.
        String submittedAt = existing != null && hasText(existing.getSubmittedAt()) ? existing.getSubmittedAt() : now;
        // Value fields not passed in are null in the new object, so a numeric save writes no
        // option or note for that key.
        DailySelfReport item = new DailySelfReport(patientId, reportDate, metricKey, numericValue, optionValue, noteText, submittedAt, now);
        if (existing != null) {
            item.setId(existing.getId());
        }
        dao.upsertReport(item);
    }

    private String nowString() {
        // A new formatter is made on each call, and it uses the device's default locale and time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    private boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
