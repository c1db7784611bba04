package com.example.myapplication;

import android.app.Application;

import androidx.work.testing.WorkManagerTestInitHelper;

/**
 * Robolectric runs no manifest provider, so WorkManager's start-up initialiser never runs; every
 * test app gets the test WorkManager instead (robolectric.properties).
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        WorkManagerTestInitHelper.initializeTestWorkManager(this);
    }
}
