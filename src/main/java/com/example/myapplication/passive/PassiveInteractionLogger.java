package com.example.myapplication.passive;

import android.content.Context;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveInteractionEvent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stores in-app taps and text changes as interaction events with source APP, off the main thread.
 */
public final class PassiveInteractionLogger {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PassiveInteractionLogger() {
    }

    public static void logAppInteraction(Context context, int userId, long timestampMs, String eventType) {
        log(context, new PassiveInteractionEvent(userId, timestampMs, PassiveInteractionEvent.SOURCE_APP,
                context.getPackageName(), eventType, 0, 0));
    }

    public static void logAppTextChange(Context context, int userId, long timestampMs, int added, int removed) {
        log(context, new PassiveInteractionEvent(userId, timestampMs, PassiveInteractionEvent.SOURCE_APP,
                context.getPackageName(), "TEXT_CHANGE", added, removed));
    }

    private static void log(Context context, PassiveInteractionEvent event) {
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> new PassiveDataDao(DatabaseHelper.getInstance(appContext))
                .insertInteractionEvent(event));
    }
}
