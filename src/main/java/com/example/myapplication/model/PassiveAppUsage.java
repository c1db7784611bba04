/*
 * Holds one app's usage for a user on a date: foreground time, last-used time and an uploaded flag
 * that starts false.
 */
package com.example.myapplication.model;

public class PassiveAppUsage {
    public long id;
    public int userId;
    public String date;
    public String packageName;
    public String appName;
    public long foregroundTimeMs;
    public long lastTimeUsed;
    public boolean uploaded;

    /**
     * Values are copied as given, with no aggregation or check, and id stays 0.
     */
    public PassiveAppUsage(int userId, String date, String packageName, String appName, long foregroundTimeMs, long lastTimeUsed) {
        this.userId = userId;
        this.date = date;
        this.packageName = packageName;
        this.appName = appName;
        this.foregroundTimeMs = foregroundTimeMs;
        this.lastTimeUsed = lastTimeUsed;
        this.uploaded = false;
    }
}
