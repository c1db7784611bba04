/*
 * Runs as a periodic WorkManager job that restarts the passive collection service about every 15
 * minutes while a user is logged in. schedule registers one unique periodic job under a fixed
 * name, and cancel removes it by that name. Each tick, doWork checks the login state and, if a
 * user is logged in, calls PassiveDataCollectionService.start.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.concurrent.TimeUnit;

public class ServiceWatchdogWorker extends Worker {

    private static final String TAG = "ServiceWatchdog";
    private static final String WORK_NAME = "passive_service_watchdog";

    public ServiceWatchdogWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(ctx);
        // Reporting success when nobody is logged in leaves the periodic job scheduled, so
        // collection resumes on the first tick after login without rescheduling.
        if (!prefs.isLoggedIn()) return Result.success();

        Log.d(TAG, "Watchdog tick — ensuring PassiveDataCollectionService is running");
        PassiveDataCollectionService.start(ctx);
        return Result.success();
    }

    /**
     * Schedule the periodic watchdog every 15 minutes.
     * Uses KEEP policy so repeated calls are idempotent.
     */
    public static void schedule(Context context) {
        // Fifteen minutes is the smallest interval WorkManager accepts for periodic work.
        PeriodicWorkRequest request =
                new PeriodicWorkRequest.Builder(ServiceWatchdogWorker.class, 15, TimeUnit.MINUTES)
                        .build();

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request);
    }

    /**
     * Cancels by the unique name, so this stops the job however many times schedule was called.
     */
    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }
}
