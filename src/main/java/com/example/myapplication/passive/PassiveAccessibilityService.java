package com.example.myapplication.passive;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.utils.SharedPreferencesUtil;

/**
 * Records taps, text changes (counts only) and window changes in other apps as interaction events.
 */
public class PassiveAccessibilityService extends AccessibilityService {

    /** True when the user has switched this service on in the accessibility settings. */
    public static boolean isEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) return false;
        ComponentName self = new ComponentName(context, PassiveAccessibilityService.class);
        for (String service : services.split(":")) {
            if (self.equals(ComponentName.unflattenFromString(service))) return true;
        }
        return false;
    }

    private PassiveDataDao dao;

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new PassiveDataDao(DatabaseHelper.getInstance(this));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        int userId = (int) new SharedPreferencesUtil(this).getCurrentUserId();
        CharSequence packageName = event.getPackageName();
        // The app's own screens are logged as APP interactions already.
        if (userId <= 0 || packageName == null || getPackageName().contentEquals(packageName)
                || !SensorCollectionProfile.isEnabled(this, SensorCollectionProfile.SIGNAL_ACCESSIBILITY)) {
            return;
        }
        String type;
        int added = 0;
        int removed = 0;
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_VIEW_CLICKED:
                type = "CLICK";
                break;
            case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED:
                type = "TEXT_CHANGE";
                added = Math.max(0, event.getAddedCount());
                removed = Math.max(0, event.getRemovedCount());
                break;
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                type = "WINDOW_CHANGE";
                break;
            default:
                return;
        }
        dao.insertInteractionEvent(new PassiveInteractionEvent(userId, System.currentTimeMillis(),
                PassiveInteractionEvent.SOURCE_ACCESSIBILITY, packageName.toString(), type, added, removed));
    }

    @Override
    public void onInterrupt() {
    }
}
