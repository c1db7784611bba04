package com.example.myapplication.passive;

import android.content.Context;
import android.content.pm.PackageManager;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveNotificationEvent;
import com.example.myapplication.utils.SharedPreferencesUtil;

/**
 * Records when other apps' notifications are posted and removed (metadata only, no content).
 */
public class PassiveNotificationListenerService extends NotificationListenerService {

    /** True when the user has granted this app notification access. */
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    private PassiveDataDao dao;

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new PassiveDataDao(DatabaseHelper.getInstance(this));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        int userId = recordingUserId(sbn);
        // Ongoing notices (media, downloads, services) are not notifications to respond to.
        if (userId <= 0 || sbn.isOngoing()) return;
        String date = PassiveDataRepository.dateText(sbn.getPostTime());
        // An update of a notification still shown is not a new one.
        for (PassiveNotificationEvent shown : dao.getNotificationEventsForDate(userId, date)) {
            if (sbn.getKey().equals(shown.notificationKey) && shown.removedMs == null) return;
        }
        String packageName = sbn.getPackageName();
        String appName = packageName;
        try {
            PackageManager pm = getPackageManager();
            appName = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        dao.insertNotificationEvent(new PassiveNotificationEvent(userId, date, sbn.getKey(), packageName,
                appName, sbn.getPostTime(), null, null));
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn, RankingMap rankingMap, int reason) {
        recordRemoval(sbn, reason);
    }

    /** Called instead of the variant with a reason before Android 8. */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        recordRemoval(sbn, null);
    }

    private void recordRemoval(StatusBarNotification sbn, Integer reason) {
        int userId = recordingUserId(sbn);
        if (userId > 0) {
            dao.updateNotificationRemoved(userId, sbn.getKey(), System.currentTimeMillis(), reason);
        }
    }

    /** The signed-in user while the signal is on and the notification is another app's, else -1. */
    private int recordingUserId(StatusBarNotification sbn) {
        if (getPackageName().equals(sbn.getPackageName())
                || !SensorCollectionProfile.isEnabled(this, SensorCollectionProfile.SIGNAL_NOTIFICATION)) {
            return -1;
        }
        return (int) new SharedPreferencesUtil(this).getCurrentUserId();
    }
}
