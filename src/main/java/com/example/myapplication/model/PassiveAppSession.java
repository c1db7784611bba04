/*
 * Records one foreground session of an app on a given date, with start, end and duration in
 * milliseconds and an uploaded flag that starts false.
 */
package com.example.myapplication.model;

public class PassiveAppSession {
    public long id;
    public int userId;
    public String date;
    public String packageName;
    public String appName;
    public String category;
    public long startMs;
    public long endMs;
    public long durationMs;
    public boolean uploaded;

    /**
     * durationMs is stored as passed; nothing checks that it equals endMs minus startMs.
     */
    public PassiveAppSession(int userId, String date, String packageName, String appName, String category, long startMs, long endMs, long durationMs) {
        this.userId = userId;
        this.date = date;
        this.packageName = packageName;
        this.appName = appName;
        this.category = category;
        this.startMs = startMs;
        this.endMs = endMs;
        this.durationMs = durationMs;
        this.uploaded = false;
    }
}
