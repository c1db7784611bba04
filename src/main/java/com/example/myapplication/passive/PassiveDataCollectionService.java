package com.example.myapplication.passive;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseLongArray;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveSensorSample;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Foreground service that runs the passive collectors the sensor profile allows. Every start
 * re-reads the profile, starting newly enabled signals and stopping disabled ones.
 */
public class PassiveDataCollectionService extends Service implements SensorEventListener {

    private static final String TAG = "PassiveCollection";
    private static final String CHANNEL_ID = "passive_collection";
    private static final int NOTIFICATION_ID = 6001;
    private static final long MICROPHONE_INTERVAL_MS = 5_000L;

    /** Sensor type, its sample name, its profile signal and the least gap between stored samples. */
    private static final Object[][] RAW_SENSORS = {
            {Sensor.TYPE_ACCELEROMETER, "ACCELEROMETER", SensorCollectionProfile.SIGNAL_ACCELEROMETER, 1_000L},
            {Sensor.TYPE_GYROSCOPE, "GYROSCOPE", SensorCollectionProfile.SIGNAL_GYROSCOPE, 1_000L},
            {Sensor.TYPE_ROTATION_VECTOR, "ROTATION_VECTOR", SensorCollectionProfile.SIGNAL_ROTATION_VECTOR, 5_000L},
            {Sensor.TYPE_STEP_COUNTER, "STEP_COUNTER", SensorCollectionProfile.SIGNAL_STEP, 0L},
            {Sensor.TYPE_STEP_DETECTOR, "STEP_DETECTOR", SensorCollectionProfile.SIGNAL_STEP, 0L},
            {Sensor.TYPE_MAGNETIC_FIELD, "MAGNETOMETER", SensorCollectionProfile.SIGNAL_MAGNETOMETER, 5_000L},
            {Sensor.TYPE_LIGHT, "LIGHT", SensorCollectionProfile.SIGNAL_LIGHT, 5_000L},
            {Sensor.TYPE_PRESSURE, "PRESSURE", SensorCollectionProfile.SIGNAL_PRESSURE, 5_000L},
            {Sensor.TYPE_PROXIMITY, "PROXIMITY", SensorCollectionProfile.SIGNAL_PROXIMITY, 5_000L},
    };

    /** Stop actions of the running parts, by signal or sensor name. */
    private final Map<String, Runnable> running = new HashMap<>();
    private final SparseArray<Object[]> sensorRows = new SparseArray<>();
    private final SparseLongArray lastSampleMs = new SparseLongArray();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private PassiveDataDao dao;
    private SensorManager sensorManager;
    private int userId = -1;
    private long screenSessionStartMs = -1L;
    /** User and date of the last finished day summarised; read and written on the executor only. */
    private String summarisedDay;

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long now = System.currentTimeMillis();
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenSessionStartMs = now;
                dao.insertScreenEvent(new PassiveScreenEvent(userId, now, "ON", null));
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (screenSessionStartMs < 0) screenSessionStartMs = now;
                dao.insertScreenEvent(new PassiveScreenEvent(userId, now, "UNLOCK", null));
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // The session length is known only when its start was seen by this service.
                Long duration = screenSessionStartMs >= 0 ? now - screenSessionStartMs : null;
                screenSessionStartMs = -1L;
                dao.insertScreenEvent(new PassiveScreenEvent(userId, now, "OFF", duration));
            }
        }
    };

    public static void start(Context context) {
        Context app = context.getApplicationContext();
        try {
            ContextCompat.startForegroundService(app, new Intent(app, PassiveDataCollectionService.class));
        } catch (IllegalStateException e) {
            // Android 12+ refuses foreground starts from the background (e.g. the watchdog).
            Log.w(TAG, "Collection service not started: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        dao = new PassiveDataDao(DatabaseHelper.getInstance(this));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!enterForeground()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        int currentUser = (int) new SharedPreferencesUtil(this).getCurrentUserId();
        if (currentUser != userId) {
            stopAll();
            userId = currentUser;
        }
        if (userId <= 0) {
            stopSelf();
            return START_NOT_STICKY;
        }
        applyProfile();
        int user = userId;
        executor.execute(() -> collectPulledData(user));
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopAll();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean enabled(String signal) {
        return SensorCollectionProfile.isEnabled(this, signal);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void applyProfile() {
        int user = userId;
        toggle("charging", enabled(SensorCollectionProfile.SIGNAL_CHARGING), () -> {
            ChargingCollector c = new ChargingCollector(this, user);
            c.start();
            return c::stop;
        });
        boolean activityGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || granted(Manifest.permission.ACTIVITY_RECOGNITION);
        toggle("activity", activityGranted && enabled(SensorCollectionProfile.SIGNAL_ACTIVITY), () -> {
            ActivityRecognitionCollector c = new ActivityRecognitionCollector(this, user);
            c.start();
            return c::stop;
        });
        toggle("steps", enabled(SensorCollectionProfile.SIGNAL_STEP), () -> {
            StepCountCollector c = new StepCountCollector(this, user);
            c.start();
            return c::stop;
        });
        // Posture needs the accelerometer, so it follows that signal.
        toggle("posture", enabled(SensorCollectionProfile.SIGNAL_ACCELEROMETER), () -> {
            DeviceOrientationCollector c = new DeviceOrientationCollector(this, user);
            c.start();
            return c::stop;
        });
        toggle("screen", enabled(SensorCollectionProfile.SIGNAL_SCREEN), () -> {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenReceiver, filter);
            return () -> unregisterReceiver(screenReceiver);
        });
        toggle("location", PassiveLocationCollector.hasLocationPermission(this)
                && enabled(SensorCollectionProfile.SIGNAL_LOCATION), () -> {
            PassiveLocationCollector c = new PassiveLocationCollector(this, user);
            c.start();
            return c::stop;
        });
        toggle("microphone", granted(Manifest.permission.RECORD_AUDIO)
                && enabled(SensorCollectionProfile.SIGNAL_MICROPHONE), () -> {
            Runnable sample = new Runnable() {
                @Override
                public void run() {
                    executor.execute(() -> sampleMicrophone(user));
                    handler.postDelayed(this, MICROPHONE_INTERVAL_MS);
                }
            };
            handler.post(sample);
            return () -> handler.removeCallbacks(sample);
        });
        for (Object[] row : RAW_SENSORS) {
            Sensor sensor = sensorManager != null ? sensorManager.getDefaultSensor((int) row[0]) : null;
            toggle((String) row[1], sensor != null && enabled((String) row[2]), () -> {
                sensorRows.put(sensor.getType(), row);
                // The platform rate is a hint; onSensorChanged keeps the stated gap.
                sensorManager.registerListener(this, sensor, (int) Math.max(200_000L, (long) row[3] * 1000L));
                return () -> sensorManager.unregisterListener(this, sensor);
            });
        }
    }

    /** Starts the named part when it should run and is not running, stops it when it should not. */
    private void toggle(String name, boolean on, Supplier<Runnable> starter) {
        Runnable stop = running.get(name);
        if (on && stop == null) {
            try {
                running.put(name, starter.get());
            } catch (RuntimeException e) {
                Log.w(TAG, "Could not start " + name, e);
            }
        } else if (!on && stop != null) {
            running.remove(name).run();
        }
    }

    private void stopAll() {
        for (Runnable stop : running.values()) {
            stop.run();
        }
        running.clear();
    }

    /** App usage and calls are read from the system, and summaries are kept current for history. */
    private void collectPulledData(int user) {
        try {
            if (enabled(SensorCollectionProfile.SIGNAL_APP_USAGE)) {
                new AppUsageCollector(this, user).collectToday();
            }
            if (enabled(SensorCollectionProfile.SIGNAL_CALL_LOG)) {
                new PassiveCallLogCollector(this, user).collectRecent();
            }
            DailySummaryAggregator summaries = new DailySummaryAggregator(this, user);
            String yesterday = PassiveDataRepository.dateText(System.currentTimeMillis() - 86_400_000L);
            // A finished day no longer changes, so it is summarised once, not on every start.
            if (!(user + yesterday).equals(summarisedDay)) {
                summaries.aggregate(yesterday);
                summarisedDay = user + yesterday;
            }
            summaries.aggregateToday();
        } catch (RuntimeException e) {
            Log.w(TAG, "Pulled collection failed", e);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        Object[] row = sensorRows.get(type);
        long now = System.currentTimeMillis();
        if (row == null || now - lastSampleMs.get(type, 0L) < (long) row[3]) return;
        lastSampleMs.put(type, now);
        float[] v = event.values;
        dao.insertSensorSample(new PassiveSensorSample(userId, now, (String) row[1], v[0],
                v.length > 1 ? v[1] : 0f, v.length > 2 ? v[2] : 0f, v.length > 3 ? v[3] : 0f, event.accuracy));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Reads 100 ms of audio and stores its RMS loudness in 0..1; no audio is kept. */
    private void sampleMicrophone(int user) {
        int rate = 8000;
        int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), rate / 10);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            short[] buffer = new short[rate / 10];
            int read = record.read(buffer, 0, buffer.length);
            double sum = 0;
            for (int i = 0; i < read; i++) {
                sum += (double) buffer[i] * buffer[i];
            }
            float level = read > 0 ? (float) Math.min(1.0, Math.sqrt(sum / read) / Short.MAX_VALUE) : 0f;
            dao.insertSensorSample(new PassiveSensorSample(user, System.currentTimeMillis(),
                    "MICROPHONE_LEVEL", level, 0f, 0f, 0f, 0));
        } catch (RuntimeException e) {
            Log.w(TAG, "Microphone level not read", e);
        } finally {
            if (record != null) record.release();
        }
    }

    /**
     * Shows the ongoing notification. The location type is claimed only with a location
     * permission, as Android 14 requires, and the microphone type only while the microphone
     * signal runs, without which Android 11 and later give background reads silence; a refused
     * start returns false.
     */
    private boolean enterForeground() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.title_passive_monitor), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.title_passive_monitor))
                .setContentText(getString(R.string.passive_status_active))
                .setOngoing(true)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                int type = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC;
                if (PassiveLocationCollector.hasLocationPermission(this)) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        && granted(Manifest.permission.RECORD_AUDIO)
                        && enabled(SensorCollectionProfile.SIGNAL_MICROPHONE)) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                }
                startForeground(NOTIFICATION_ID, notification, type);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "Foreground start refused: " + e.getMessage());
            return false;
        }
    }
}
