/*
 * Describes each passive signal the app can collect and remembers whether the user has switched it
 * on. The on/off choices live in one private SharedPreferences file, with one boolean per signal
 * under the key "enabled_" plus the signal key. isEnabled reads that flag and falls back to a
 * hard-coded default, and setEnabled overwrites it. all() builds a new list of immutable snapshots
 * in a fixed order, reading each flag as it goes, so a list built earlier does not reflect later
 * setEnabled calls.
 */
package com.example.myapplication.passive;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

public class SensorCollectionProfile {
    /**
     * Sensitivity tiers are only labels carried on each profile. The nine signals tagged standard
     * in all() are exactly the nine that defaultEnabled turns on, but that match is kept by hand
     * and is not derived from the tier.
     */
    public static final String SENSITIVITY_STANDARD = "standard";
    public static final String SENSITIVITY_SENSITIVE = "sensitive";
    public static final String SENSITIVITY_RESEARCH = "research";

    /**
     * Each signal key is also the suffix of its stored flag, so renaming one orphans any saved
     * choice; for example, location is stored as "enabled_location".
     */
    public static final String SIGNAL_ACCELEROMETER = "accelerometer";
    public static final String SIGNAL_GYROSCOPE = "gyroscope";
    public static final String SIGNAL_ROTATION_VECTOR = "rotation_vector";
    public static final String SIGNAL_STEP = "step";
    public static final String SIGNAL_SCREEN = "screen";
    public static final String SIGNAL_CHARGING = "charging";
    public static final String SIGNAL_ACTIVITY = "activity";
    public static final String SIGNAL_APP_USAGE = "app_usage";
    public static final String SIGNAL_APP_INTERACTION = "app_interaction";
    public static final String SIGNAL_LOCATION = "location";
    public static final String SIGNAL_NOTIFICATION = "notification";
    public static final String SIGNAL_ACCESSIBILITY = "accessibility";
    public static final String SIGNAL_CALL_LOG = "call_log";
    public static final String SIGNAL_MAGNETOMETER = "magnetometer";
    public static final String SIGNAL_LIGHT = "light";
    public static final String SIGNAL_PRESSURE = "pressure";
    public static final String SIGNAL_PROXIMITY = "proximity";
    public static final String SIGNAL_MICROPHONE = "microphone";

    private static final String PREFS_NAME = "sensor_collection_profile";
    private static final String KEY_PREFIX = "enabled_";

    /**
     * Fields are final, so a profile is a snapshot of one moment; to see a changed flag, call
     * all() again.
     */
    public final String signalKey;
    public final boolean enabled;
    public final boolean defaultEnabled;
    public final String sensitivityLevel;
    /**
     * Free text shown as-is, not parsed anywhere in this class.
     */
    public final String samplingMode;
    public final int descriptionResId;

    public SensorCollectionProfile(String signalKey, boolean enabled, boolean defaultEnabled,
                                   String sensitivityLevel, String samplingMode, int descriptionResId) {
        this.signalKey = signalKey;
        this.enabled = enabled;
        this.defaultEnabled = defaultEnabled;
        this.sensitivityLevel = sensitivityLevel;
        this.samplingMode = samplingMode;
        this.descriptionResId = descriptionResId;
    }

    /**
     * Returns the stored flag when one exists, otherwise defaultEnabled, so a signal the user
     * never touched follows the built-in default.
     */
    public static boolean isEnabled(Context context, String signalKey) {
        SharedPreferences prefs = prefs(context);
        boolean defaultValue = defaultEnabled(signalKey);
        return prefs.getBoolean(KEY_PREFIX + signalKey, defaultValue);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an isEnabled call right after sees the new value.
     */
    public static void setEnabled(Context context, String signalKey, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_PREFIX + signalKey, enabled).apply();
    }

    /**
     * Produces 18 profiles in a fixed order. Each one reads preferences separately through
     * isEnabled, so a setEnabled racing with this call may show up in some entries and not in
     * others.
     */
    public static List<SensorCollectionProfile> all(Context context) {
        List<SensorCollectionProfile> items = new ArrayList<>();
        add(items, context, SIGNAL_ACCELEROMETER, SENSITIVITY_STANDARD, "1 Hz passive raw stream", R.string.sensor_profile_accelerometer);
        add(items, context, SIGNAL_GYROSCOPE, SENSITIVITY_STANDARD, "1 Hz passive raw stream", R.string.sensor_profile_gyroscope);
        add(items, context, SIGNAL_ROTATION_VECTOR, SENSITIVITY_STANDARD, "5 s orientation stream", R.string.sensor_profile_rotation);
        add(items, context, SIGNAL_STEP, SENSITIVITY_STANDARD, "event and counter", R.string.sensor_profile_step);
        add(items, context, SIGNAL_SCREEN, SENSITIVITY_STANDARD, "screen on/off and unlock events", R.string.sensor_profile_screen);
        add(items, context, SIGNAL_CHARGING, SENSITIVITY_STANDARD, "charge connect/disconnect events", R.string.sensor_profile_charging);
        add(items, context, SIGNAL_ACTIVITY, SENSITIVITY_STANDARD, "activity recognition transitions", R.string.sensor_profile_activity);
        add(items, context, SIGNAL_APP_USAGE, SENSITIVITY_STANDARD, "foreground app sessions and categories", R.string.sensor_profile_app_usage);
        add(items, context, SIGNAL_APP_INTERACTION, SENSITIVITY_STANDARD, "in-app interaction metadata", R.string.sensor_profile_app_interaction);
        add(items, context, SIGNAL_LOCATION, SENSITIVITY_SENSITIVE, "low-frequency mobility samples", R.string.sensor_profile_location);
        add(items, context, SIGNAL_NOTIFICATION, SENSITIVITY_SENSITIVE, "notification metadata", R.string.sensor_profile_notification);
        add(items, context, SIGNAL_ACCESSIBILITY, SENSITIVITY_SENSITIVE, "estimated cross-app interactions", R.string.sensor_profile_accessibility);
        add(items, context, SIGNAL_CALL_LOG, SENSITIVITY_SENSITIVE, "call metadata", R.string.sensor_profile_call_log);
        add(items, context, SIGNAL_MAGNETOMETER, SENSITIVITY_RESEARCH, "5 s raw stream", R.string.sensor_profile_magnetometer);
        add(items, context, SIGNAL_LIGHT, SENSITIVITY_RESEARCH, "5 s raw stream", R.string.sensor_profile_light);
        add(items, context, SIGNAL_PRESSURE, SENSITIVITY_RESEARCH, "5 s raw stream", R.string.sensor_profile_pressure);
        add(items, context, SIGNAL_PROXIMITY, SENSITIVITY_RESEARCH, "5 s raw stream", R.string.sensor_profile_proximity);
        // The microphone is listed last even though its tier is sensitive, so the list order does
        // not group tiers.
        add(items, context, SIGNAL_MICROPHONE, SENSITIVITY_SENSITIVE, "disabled research audio mode", R.string.sensor_profile_microphone);
        return items;
    }

    private static void add(List<SensorCollectionProfile> items, Context context, String signalKey,
                            String sensitivityLevel, String samplingMode, int descriptionResId) {
        // The default is computed from the key alone, independent of the sensitivityLevel passed
        // in.
        boolean defaultEnabled = defaultEnabled(signalKey);
        items.add(new SensorCollectionProfile(
                signalKey,
                isEnabled(context, signalKey),
                defaultEnabled,
                sensitivityLevel,
                samplingMode,
                descriptionResId
        ));
    }

    /**
     * Any key not named here, including null or a misspelt one, defaults to off, since
     * String.equals returns false for those.
     */
    private static boolean defaultEnabled(String signalKey) {
        return SIGNAL_ACCELEROMETER.equals(signalKey)
                || SIGNAL_GYROSCOPE.equals(signalKey)
                || SIGNAL_ROTATION_VECTOR.equals(signalKey)
                || SIGNAL_STEP.equals(signalKey)
                || SIGNAL_SCREEN.equals(signalKey)
                || SIGNAL_CHARGING.equals(signalKey)
                || SIGNAL_ACTIVITY.equals(signalKey)
                || SIGNAL_APP_USAGE.equals(signalKey)
                || SIGNAL_APP_INTERACTION.equals(signalKey);
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context keeps the preferences lookup from holding on to
        // whatever Context the caller passed.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
