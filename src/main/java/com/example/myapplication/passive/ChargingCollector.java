package com.example.myapplication.passive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveChargingEvent;

/**
 * Подключение/отключение зарядки.
 */
public class ChargingCollector {

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Only the two power actions are recorded; anything else is ignored.
            if (intent == null || intent.getAction() == null) return;

            String eventType;
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_CONNECTED:
                    eventType = "CONNECTED";
                    break;
                case Intent.ACTION_POWER_DISCONNECTED:
                    eventType = "DISCONNECTED";
                    break;
                default:
                    return;
            }

            int batteryLevel = getCurrentBatteryLevel(ctx);
            long now = System.currentTimeMillis();
            dao.insertChargingEvent(new PassiveChargingEvent(
                    userId, now, eventType, batteryLevel
            ));
        }
    };

    public ChargingCollector(Context context, int userId) {
        // The application context is held so the receiver does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
    }

    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(receiver, filter);
    }

    public void stop() {
        try {
            // Throws IllegalArgumentException if not registered, e.g. stop() twice or before
            // start().
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private int getCurrentBatteryLevel(Context ctx) {
        // A null receiver only returns the last sticky battery broadcast without registering
        // anything.
        Intent batteryStatus = ctx.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryStatus == null) return -1;
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // -1 means the level is unknown.
        if (level < 0 || scale <= 0) return -1;
        // Percent, truncated: level 45 of scale 50 gives 90; 2 of 3 gives 66.
        return (int) (level / (float) scale * 100f);
    }
}
