/*
 * Gathers one user's per-day totals of activity minutes, charge cycles, screen use, steps and
 * sleep-proxy times.
 */
package com.example.myapplication.model;

public class PassiveDailySummary {
    public long id;
    public int userId;
    public String date;
    public int walkingMinutes;
    public int runningMinutes;
    public int vehicleMinutes;
    public int sedentaryMinutes;
    public int activeMinutes;
    public int chargeCycles;
    public int screenUnlockCount;
    public int maxScreenSessionMinutes;
    public String sleepProxyStart;
    public String sleepProxyEnd;
    public int totalSteps; // 总步数
    public int screenOnMinutes; // 屏幕亮屏时间（分钟）
    public boolean uploaded;

    /**
     * Only userId and date are set here; every count starts at 0 and both sleep-proxy strings at
     * null until filled.
     */
    public PassiveDailySummary(int userId, String date) {
        this.userId = userId;
        this.date = date;
        this.uploaded = false;
    }
}
