package com.example.myapplication.passive;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveActivityEvent;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Подписка на переходы активности.
 * Требует ACTIVITY_RECOGNITION и Google Play Services.
 */
public class ActivityRecognitionCollector {

    private static final String ACTION_TRANSITION = "com.example.myapplication.passive.ACTIVITY_TRANSITION";

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;
    private ActivityRecognitionClient client;
    private PendingIntent pendingIntent;

    private final BroadcastReceiver transitionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The action check and the package-restricted intent keep this receiver to broadcasts
            // built in start().
            if (!ACTION_TRANSITION.equals(intent.getAction())) return;
            if (!ActivityTransitionResult.hasResult(intent)) return;

            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            if (result == null) return;

            // Read once per batch; used only when an event carries no usable elapsed time.
            long now = System.currentTimeMillis();
            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                String activityName = activityTypeToString(event.getActivityType());
                // Any transition type other than ENTER is stored as EXIT.
                String transitionName = event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER
                        ? "ENTER" : "EXIT";
                dao.insertActivityEvent(new PassiveActivityEvent(
                        userId,
                        resolveEventTimestampMs(event, now),
                        activityName,
                        90,
                        transitionName
                ));
            }
        }
    };

    public ActivityRecognitionCollector(Context context, int userId) {
        // The application context is held so the collector does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
        this.client = ActivityRecognition.getClient(this.context);
    }

    public void start() {
        // The package is set so the broadcast goes only to this app.
        Intent intent = new Intent(ACTION_TRANSITION);
        intent.setPackage(context.getPackageName());
        // From Android 12 a PendingIntent must declare mutability; it is mutable so Play Services
        // can add the transition result extras when it fires.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                : PendingIntent.FLAG_UPDATE_CURRENT;
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flags);

        List<ActivityTransition> transitions = buildTransitions();
        ActivityTransitionRequest request = new ActivityTransitionRequest(transitions);

        client.requestActivityTransitionUpdates(request, pendingIntent);

        IntentFilter filter = new IntentFilter(ACTION_TRANSITION);
        // The exported flag exists from API 33; not exporting stops other apps from sending this
        // action straight to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(transitionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(transitionReceiver, filter);
        }
    }

    public void stop() {
        // pendingIntent is null until start() has run, so there is nothing to remove.
        if (pendingIntent != null) {
            client.removeActivityTransitionUpdates(pendingIntent);
        }
        try {
            // Throws IllegalArgumentException if the receiver was never registered or was already
            // removed, e.g. stop() without start() or called twice.
            context.unregisterReceiver(transitionReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Each type gets both an ENTER and an EXIT transition, 12 in all.
     */
    private List<ActivityTransition> buildTransitions() {
        int[] types = {
                DetectedActivity.WALKING,
                DetectedActivity.RUNNING,
                DetectedActivity.ON_FOOT,
                DetectedActivity.ON_BICYCLE,
                DetectedActivity.IN_VEHICLE,
                DetectedActivity.STILL
        };
        List<ActivityTransition> list = new ArrayList<>();
        for (int type : types) {
            list.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                    .build());
            list.add(new ActivityTransition.Builder()
                    .setActivityType(type)
                    .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                    .build());
        }
        return list;
    }

    /**
     * TILTING is not subscribed in buildTransitions but still gets a name; any other type is
     * stored as UNKNOWN.
     */
    private static String activityTypeToString(int type) {
        switch (type) {
            case DetectedActivity.WALKING: return "WALKING";
            case DetectedActivity.RUNNING: return "RUNNING";
            case DetectedActivity.ON_FOOT: return "ON_FOOT";
            case DetectedActivity.ON_BICYCLE: return "ON_BICYCLE";
            case DetectedActivity.IN_VEHICLE: return "IN_VEHICLE";
            case DetectedActivity.STILL: return "STILL";
            case DetectedActivity.TILTING: return "TILTING";
            default: return "UNKNOWN";
        }
    }

    /**
     * Converts the event's time since boot into wall-clock ms. Example: now = 1,700,000,100,000
     * and elapsedRealtime = 100,000 give boot = 1,700,000,000,000; an event at 40,000,000,000 ns
     * is 40,000 ms, so 1,700,000,040,000.
     */
    private static long resolveEventTimestampMs(ActivityTransitionEvent event, long fallbackNowMs) {
        if (event == null) {
            return fallbackNowMs;
        }
        long elapsedNanos = event.getElapsedRealTimeNanos();
        long elapsedMs = elapsedNanos / 1_000_000L;
        // Under 1 ms after truncation counts as missing, so the batch's receive time is used.
        if (elapsedMs <= 0L) {
            return fallbackNowMs;
        }
        long now = System.currentTimeMillis();
        // A wall-clock change since boot shifts every converted timestamp by the same amount.
        long bootTimeWallClockMs = now - SystemClock.elapsedRealtime();
        return bootTimeWallClockMs + elapsedMs;
    }
}
