package com.example.myapplication.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.accessibility.AccessibilityEvent;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.model.PassiveNotificationEvent;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassiveListenersTest {

    private static final int USER = 71;
    private final Context context = RuntimeEnvironment.getApplication();
    private final PassiveDataDao dao = new PassiveDataDao(DatabaseHelper.getInstance(context));

    @Before
    public void signIn() {
        new SharedPreferencesUtil(context).saveLoginInfo(USER, "lena");
    }

    @Test
    public void otherAppsNotificationIsRecordedOnceWithItsRemoval() {
        SensorCollectionProfile.setEnabled(context, SensorCollectionProfile.SIGNAL_NOTIFICATION, true);
        PassiveNotificationListenerService service =
                Robolectric.buildService(PassiveNotificationListenerService.class).create().get();
        long posted = System.currentTimeMillis();
        StatusBarNotification sbn = new StatusBarNotification("com.chat.app", "com.chat.app", 3, null,
                1000, 0, new Notification(), Process.myUserHandle(), null, posted);

        service.onNotificationPosted(sbn);
        service.onNotificationPosted(sbn);
        service.onNotificationRemoved(sbn, null, 2);

        List<PassiveNotificationEvent> rows = dao.getAllNotificationEvents(USER);
        assertEquals(1, rows.size());
        assertEquals("com.chat.app", rows.get(0).packageName);
        assertEquals(Integer.valueOf(2), rows.get(0).removedReason);
        assertTrue(rows.get(0).removedMs >= posted);
    }

    @Test
    public void accessibilityRecordsOtherAppsEventsOnlyWhileSwitchedOn() {
        PassiveAccessibilityService service =
                Robolectric.buildService(PassiveAccessibilityService.class).create().get();
        AccessibilityEvent typed = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        typed.setPackageName("com.mail.app");
        typed.setAddedCount(4);
        AccessibilityEvent own = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        own.setPackageName(context.getPackageName());

        SensorCollectionProfile.setEnabled(context, SensorCollectionProfile.SIGNAL_ACCESSIBILITY, false);
        service.onAccessibilityEvent(typed);
        SensorCollectionProfile.setEnabled(context, SensorCollectionProfile.SIGNAL_ACCESSIBILITY, true);
        service.onAccessibilityEvent(own);
        service.onAccessibilityEvent(typed);

        List<PassiveInteractionEvent> rows = dao.getAllInteractionEvents(USER);
        assertEquals(1, rows.size());
        assertEquals("TEXT_CHANGE", rows.get(0).eventType);
        assertEquals(4, rows.get(0).addedChars);
    }
}
