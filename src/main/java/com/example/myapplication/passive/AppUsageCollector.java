package com.example.myapplication.passive;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveAppSession;
import com.example.myapplication.model.PassiveAppUsage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Сбор агрегированного времени в приложениях и сессий из Usage Access.
 */
public class AppUsageCollector {

    /**
     * Aggregated entries and clipped sessions shorter than 1 s are not stored.
     */
    private static final long MIN_FOREGROUND_MS = 1_000L;
    /**
     * Events are read from 24 h before the day starts so an app already in the foreground at
     * midnight still yields a session, clipped to the day start.
     */
    private static final long SESSION_LOOKBACK_MS = 24L * 60L * 60L * 1000L;

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;
    private final PackageManager packageManager;

    public AppUsageCollector(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
        this.packageManager = this.context.getPackageManager();
    }

    public boolean hasUsagePermission() {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) return false;
        int mode = appOps.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(),
                context.getPackageName()
        );
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * A null date means today. Existing rows for the date are replaced, so rerunning is
     * idempotent.
     */
    public void collectForDate(String dateStr) {
        if (!hasUsagePermission()) return;

        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return;

        long[] range = dateToRange(dateStr);
        long start = range[0];
        long endExclusive = range[1];
        // The part of today that has not happened yet is excluded; for a future date the end is
        // earlier than the start and collectSessions returns early.
        long endClamped = Math.min(endExclusive, System.currentTimeMillis());
        String normalizedDate = dateStr != null ? dateStr : todayString();

        collectAggregatedUsage(usm, normalizedDate, start, endClamped);
        collectSessions(usm, normalizedDate, start, endClamped);
    }

    public void collectToday() {
        collectForDate(todayString());
    }

    private void collectAggregatedUsage(UsageStatsManager usm, String date, long start, long end) {
        Map<String, UsageStats> statsMap = usm.queryAndAggregateUsageStats(start, end);
        if (statsMap == null) return;
        // Deletion happens only after a non-null query, so a failed query keeps the old rows; an
        // empty result still clears the day.
        dao.deleteAppUsageForDate(userId, date);
        for (Map.Entry<String, UsageStats> entry : statsMap.entrySet()) {
            UsageStats st = entry.getValue();
            long durationMs = st.getTotalTimeInForeground();
            String packageName = st.getPackageName();
            if (durationMs < MIN_FOREGROUND_MS || !shouldTrackPackage(packageName)) continue;

            PassiveAppUsage usage = new PassiveAppUsage(
                    userId,
                    date,
                    packageName,
                    resolveAppName(packageName),
                    durationMs,
                    st.getLastTimeUsed()
            );
            dao.upsertAppUsage(usage);
        }
    }

    private void collectSessions(UsageStatsManager usm, String date, long start, long end) {
        if (end <= start) return;
        // Clamped at 0 so the lookback cannot go negative.
        long lookbackStart = Math.max(0L, start - SESSION_LOOKBACK_MS);
        UsageEvents events = usm.queryEvents(lookbackStart, end);
        if (events == null) return;
        // As with usage, old sessions are deleted only once events were obtained.
        dao.deleteAppSessionsForDate(userId, date);
        List<PassiveAppSession> sessions = parseSessions(events, date, start, end);
        for (PassiveAppSession session : sessions) {
            dao.upsertAppSession(session);
        }
    }

    /**
     * Tracks one foreground package at a time. A foreground event of another package closes the
     * open session at its timestamp; a background event closes it only for the same package.
     * Filtered packages are skipped, so they neither open nor close a session.
     */
    private List<PassiveAppSession> parseSessions(UsageEvents events, String date, long start, long end) {
        List<PassiveAppSession> result = new ArrayList<>();
        // One Event instance is reused; getNextEvent overwrites it on each step.
        UsageEvents.Event event = new UsageEvents.Event();
        String activePackage = null;
        long activeStart = 0L;

        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            String packageName = event.getPackageName();
            if (!shouldTrackPackage(packageName)) continue;

            int type = event.getEventType();
            long ts = event.getTimeStamp();

            if (isForegroundEvent(type)) {
                if (activePackage != null && !activePackage.equals(packageName)) {
                    // Equal or earlier timestamps give no session.
                    if (ts > activeStart) {
                        addSession(result, activePackage, activeStart, ts, start, end, date);
                    }
                }
                activePackage = packageName;
                activeStart = ts;
            } else if (isBackgroundEvent(type)) {
                if (activePackage != null && activePackage.equals(packageName) && ts > activeStart) {
                    addSession(result, packageName, activeStart, ts, start, end, date);
                    activePackage = null;
                    activeStart = 0L;
                }
            }
        }

        // An app still in the foreground at the end of the range is closed at end.
        if (activePackage != null && end > activeStart) {
            addSession(result, activePackage, activeStart, end, start, end, date);
        }

        Collections.sort(result, (a, b) -> Long.compare(a.startMs, b.startMs));
        return result;
    }

    /**
     * Clips the session to [filterStart, filterEnd] before the length check. Example: 23:59:30 to
     * 00:00:20 keeps 20 s; 23:59:59.5 to 00:00:00.8 keeps 800 ms and is dropped. Sessions wholly
     * before the day get a negative length and are dropped too.
     */
    private void addSession(List<PassiveAppSession> out, String packageName, long startMs, long endMs, long filterStart, long filterEnd, String date) {
        long clippedStart = Math.max(startMs, filterStart);
        long clippedEnd = Math.min(endMs, filterEnd);
        long duration = clippedEnd - clippedStart;
        if (duration < MIN_FOREGROUND_MS) return;

        out.add(new PassiveAppSession(
                userId,
                date,
                packageName,
                resolveAppName(packageName),
                resolveAppCategory(packageName),
                clippedStart,
                clippedEnd,
                duration
        ));
    }

    private boolean isForegroundEvent(int type) {
        // On API 29+ ACTIVITY_RESUMED has the same value as MOVE_TO_FOREGROUND, and
        // ACTIVITY_PAUSED the same as MOVE_TO_BACKGROUND.
        return type == UsageEvents.Event.MOVE_TO_FOREGROUND || type == UsageEvents.Event.ACTIVITY_RESUMED;
    }

    private boolean isBackgroundEvent(int type) {
        return type == UsageEvents.Event.MOVE_TO_BACKGROUND || type == UsageEvents.Event.ACTIVITY_PAUSED;
    }

    private boolean shouldTrackPackage(String packageName) {
        if (packageName == null || packageName.isEmpty()) return false;
        return !"android".equals(packageName) && !"com.android.systemui".equals(packageName);
    }

    private String resolveAppName(String packageName) {
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Uninstalled packages keep their package name as the label.
            return packageName;
        }
    }

    /**
     * Order: exact-name override, then the manifest category (API 26+), then name substrings; the
     * first match wins, so a name with both "mail" and "social" is communication.
     */
    private String resolveAppCategory(String packageName) {
        String override = categoryOverrideMap().get(packageName);
        if (override != null) return override;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                switch (info.category) {
                    case ApplicationInfo.CATEGORY_SOCIAL:
                        return "social_media";
                    case ApplicationInfo.CATEGORY_GAME:
                    case ApplicationInfo.CATEGORY_VIDEO:
                    case ApplicationInfo.CATEGORY_AUDIO:
                        return "entertainment";
                    case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                        return "productivity";
                    default:
                        break;
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        // Locale.US keeps lowercasing independent of the device locale.
        String lower = packageName.toLowerCase(Locale.US);
        if (lower.contains("message") || lower.contains("messaging") || lower.contains("sms")
                || lower.contains("mail") || lower.contains("dialer") || lower.contains("phone")
                || lower.contains("telegram") || lower.contains("wechat") || lower.contains("whatsapp")) {
            return "communication";
        }
        if (lower.contains("social") || lower.contains("instagram") || lower.contains("facebook")
                || lower.contains("twitter") || lower.contains("reddit") || lower.contains("snapchat")
                || lower.contains("tiktok")) {
            return "social_media";
        }
        if (lower.contains("health") || lower.contains("fit") || lower.contains("fitness")
                || lower.contains("med") || lower.contains("sleep")) {
            return "health";
        }
        return "other";
    }

    /**
     * Exact package names; these take precedence over the manifest category.
     */
    private Map<String, String> categoryOverrideMap() {
        Map<String, String> map = new HashMap<>();
        map.put("com.facebook.katana", "social_media");
        map.put("com.instagram.android", "social_media");
        map.put("com.twitter.android", "social_media");
        map.put("com.reddit.frontpage", "social_media");
        map.put("com.zhiliaoapp.musically", "social_media");
        map.put("com.ss.android.ugc.trill", "social_media");

        map.put("com.google.android.apps.messaging", "communication");
        map.put("com.android.mms", "communication");
        map.put("com.google.android.dialer", "communication");
        map.put("com.whatsapp", "communication");
        map.put("org.telegram.messenger", "communication");
        map.put("com.facebook.orca", "communication");
        map.put("com.tencent.mm", "communication");

        map.put("com.google.android.youtube", "entertainment");
        map.put("com.netflix.mediaclient", "entertainment");
        map.put("com.spotify.music", "entertainment");

        map.put("com.google.android.apps.docs", "productivity");
        map.put("com.google.android.apps.docs.editors.docs", "productivity");
        map.put("com.google.android.apps.docs.editors.sheets", "productivity");
        map.put("com.google.android.calendar", "productivity");

        map.put("com.google.android.apps.fitness", "health");
        map.put("com.samsung.android.app.shealth", "health");
        map.put("com.fitbit.FitbitMobile", "health");
        return map;
    }

    /**
     * Returns [start, end) in the device time zone. A null or unparseable date leaves the calendar
     * at today. Adding one calendar day rather than 24 h gives 23 or 25 hours on DST change days.
     */
    private long[] dateToRange(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                calendar.setTime(sdf.parse(date));
            } catch (Exception ignored) {
            }
        }

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, 1);
        long end = calendar.getTimeInMillis();
        return new long[]{start, end};
    }

    private String todayString() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
