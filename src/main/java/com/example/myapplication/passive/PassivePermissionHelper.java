package com.example.myapplication.passive;

import android.app.Activity;

/**
 * Permission checks for the passive signals that are granted in system settings.
 */
public class PassivePermissionHelper {

    private final Activity activity;

    public PassivePermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Usage access, tested the same way the usage collector tests it before reading.
     */
    public boolean hasUsageStatsPermission() {
        return new AppUsageCollector(activity, -1).hasUsagePermission();
    }
}
