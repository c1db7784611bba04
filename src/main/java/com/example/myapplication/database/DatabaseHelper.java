package com.example.myapplication.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own SQLite database (gait, self-report, health indicator, notification and passive
 * tables). Accounts live apart in Room's rehabilitation_app.db.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "rehab_data.db";
    private static final int DATABASE_VERSION = 1;
    private static final String ID = "id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    private static final String PASSIVE = ID + "user_id INTEGER NOT NULL, ";
    private static final String UPLOADED = ", uploaded INTEGER NOT NULL DEFAULT 0";

    private static final String[] SCHEMA = {
            "CREATE TABLE gait_session (" + ID + "user_id INTEGER, start_time TEXT, end_time TEXT, "
                    + "duration_seconds INTEGER DEFAULT 0, total_steps INTEGER DEFAULT 0, "
                    + "session_status TEXT, location_type TEXT, notes TEXT)",
            "CREATE TABLE gait_data_point (" + ID + "session_id INTEGER, timestamp INTEGER, "
                    + "accel_x REAL, accel_y REAL, accel_z REAL, gyro_x REAL, gyro_y REAL, gyro_z REAL, "
                    + "accel_magnitude REAL, step_detected INTEGER DEFAULT 0)",
            "CREATE TABLE gait_event (" + ID + "session_id INTEGER, event_type TEXT, "
                    + "event_timestamp INTEGER, duration_ms INTEGER, severity TEXT, event_data TEXT, "
                    + "alert_sent INTEGER NOT NULL DEFAULT 0)",
            "CREATE TABLE gait_analytics (" + ID + "session_id INTEGER, avg_cadence REAL, "
                    + "avg_stride_length REAL, avg_walking_speed REAL, gait_regularity REAL, "
                    + "step_time_variability REAL, fall_risk_score REAL, fall_risk_level TEXT, "
                    + "asymmetry_score REAL, left_step_time_avg REAL, right_step_time_avg REAL, "
                    + "fog_episode_count INTEGER, fog_total_duration INTEGER, activity_type TEXT, "
                    + "confidence_score REAL)",
            "CREATE TABLE gait_alert (" + ID + "user_id INTEGER, event_id INTEGER, alert_type TEXT, "
                    + "alert_title TEXT, alert_message TEXT, alert_time TEXT, "
                    + "is_read INTEGER DEFAULT 0, is_dismissed INTEGER DEFAULT 0)",
            "CREATE TABLE daily_self_report (" + ID + "user_id INTEGER, report_date TEXT, "
                    + "metric_key TEXT, numeric_value REAL, option_value TEXT, note TEXT, "
                    + "submitted_at TEXT, updated_at TEXT)",
            "CREATE TABLE health_indicator (" + ID + "user_id INTEGER, indicator_type TEXT, "
                    + "indicator_value REAL, record_time TEXT)",
            "CREATE TABLE notification (" + ID + "user_id INTEGER, notification_type TEXT, "
                    + "title TEXT, content TEXT, create_time TEXT, is_read INTEGER DEFAULT 0)",
            "CREATE TABLE daily_summary (" + PASSIVE + "date TEXT NOT NULL, total_steps INTEGER, "
                    + "walking_minutes INTEGER, running_minutes INTEGER, active_minutes INTEGER, "
                    + "sedentary_minutes INTEGER, vehicle_minutes INTEGER, screen_on_minutes INTEGER, "
                    + "screen_unlock_count INTEGER, max_screen_session_minutes INTEGER, "
                    + "sleep_proxy_start TEXT, sleep_proxy_end TEXT, charge_cycles INTEGER" + UPLOADED
                    + ", UNIQUE (user_id, date))",
            "CREATE TABLE screen_events (" + PASSIVE + "timestamp_ms INTEGER, event_type TEXT, "
                    + "session_duration_ms INTEGER" + UPLOADED + ")",
            "CREATE TABLE activity_events (" + PASSIVE + "timestamp_ms INTEGER, activity_type TEXT, "
                    + "confidence INTEGER, transition_type TEXT" + UPLOADED + ")",
            "CREATE TABLE app_usage (" + PASSIVE + "date TEXT NOT NULL, package_name TEXT NOT NULL, "
                    + "app_name TEXT, foreground_time_ms INTEGER, last_time_used INTEGER" + UPLOADED
                    + ", UNIQUE (user_id, date, package_name))",
            "CREATE TABLE app_sessions (" + PASSIVE + "date TEXT, package_name TEXT NOT NULL, "
                    + "app_name TEXT, category TEXT, start_ms INTEGER NOT NULL, end_ms INTEGER, "
                    + "duration_ms INTEGER" + UPLOADED + ", UNIQUE (user_id, package_name, start_ms))",
            "CREATE TABLE notification_events (" + PASSIVE + "date TEXT, notification_key TEXT, "
                    + "package_name TEXT, app_name TEXT, posted_ms INTEGER, removed_ms INTEGER, "
                    + "removed_reason INTEGER" + UPLOADED + ")",
            "CREATE TABLE daily_features (" + PASSIVE + "date TEXT NOT NULL, feature_key TEXT NOT NULL, "
                    + "feature_value REAL, window_key TEXT NOT NULL" + UPLOADED
                    + ", UNIQUE (user_id, date, feature_key, window_key))",
            "CREATE TABLE charging_events (" + PASSIVE + "timestamp_ms INTEGER, event_type TEXT, "
                    + "battery_level INTEGER" + UPLOADED + ")",
            "CREATE TABLE call_log_events (" + PASSIVE + "date TEXT, call_log_id INTEGER NOT NULL, "
                    + "timestamp_ms INTEGER, duration_seconds INTEGER, call_type TEXT" + UPLOADED
                    + ", UNIQUE (user_id, call_log_id))",
            "CREATE TABLE location_samples (" + PASSIVE + "timestamp_ms INTEGER, latitude REAL, "
                    + "longitude REAL, accuracy_meters REAL, provider TEXT" + UPLOADED + ")",
            "CREATE TABLE sensor_samples (" + PASSIVE + "timestamp_ms INTEGER, sensor_type TEXT, "
                    + "value0 REAL, value1 REAL, value2 REAL, value3 REAL, accuracy INTEGER" + UPLOADED + ")",
            "CREATE INDEX idx_sensor_samples ON sensor_samples (user_id, sensor_type, timestamp_ms)",
            "CREATE TABLE interaction_events (" + PASSIVE + "timestamp_ms INTEGER, source TEXT, "
                    + "package_name TEXT, event_type TEXT, added_chars INTEGER, removed_chars INTEGER"
                    + UPLOADED + ")",
    };

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * The gait and self-report DAOs close the database after each call. Every handle they get
     * carries its own reference, so their close releases only that one and the connection stays
     * open for the DAOs used from other threads.
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.acquireReference();
        return db;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        db.acquireReference();
        return db;
    }

    /** The shared handle for DAOs that never close it. */
    SQLiteDatabase database() {
        return super.getWritableDatabase();
    }
}
