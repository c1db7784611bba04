package com.example.myapplication.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.example.myapplication.Await;
import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.model.PassiveLocationSample;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveTimeBucket;
import com.example.myapplication.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassiveDataCollectionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensors = app.getSystemService(SensorManager.class);

    private ServiceController<PassiveDataCollectionService> startFor(int userId) {
        new SharedPreferencesUtil(app).saveLoginInfo(userId, "ann");
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return Robolectric.buildService(PassiveDataCollectionService.class).create().startCommand(0, 1);
    }

    private void feedEvents(String... actions) {
        Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accel)
                .setValues(new float[]{0f, 0f, 9.8f}).setTimestamp(1L).build());
        for (String action : actions) {
            app.sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesSensorScreenAndChargingEventsAndBucketsThemByHour() {
        ServiceController<PassiveDataCollectionService> service = startFor(61);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        feedEvents(Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT, Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_POWER_CONNECTED);

        PassiveDataRepository repository = new PassiveDataRepository(app, 61);
        long now = System.currentTimeMillis();
        assertEquals(1, repository.getSensorSamples("ACCELEROMETER", 0L, now, 10).size());
        List<PassiveScreenEvent> screen = repository.getScreenEvents(0L, now);
        assertEquals(3, screen.size());
        assertEquals("UNLOCK", screen.get(1).eventType);
        assertEquals("OFF", screen.get(2).eventType);
        assertNotNull(screen.get(2).sessionDurationMs);

        long unlockMs = screen.get(1).timestampMs;
        for (PassiveTimeBucket hour : repository.getHourlyBuckets(PassiveDataRepository.dateText(unlockMs))) {
            boolean inHour = unlockMs >= hour.startMs && unlockMs < hour.endMs;
            assertEquals(inHour ? 1 : 0, hour.unlockCount);
            assertEquals(inHour ? 1 : 0, hour.chargingEvents);
        }
    }

    @Test
    public void dailyStepsKeepCountingAfterTheCounterRestartsOnReboot() {
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        startFor(68);
        for (float total : new float[]{1000f, 1300f, 40f, 100f}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{total}).build(), counter);
        }
        assertEquals(360f, new HealthIndicatorDao(app).getLatestHealthIndicator(68, "steps").getIndicatorValue(), 0f);
    }

    @Test
    public void signalSwitchedOffIsNotCollectedAfterRestart() {
        ServiceController<PassiveDataCollectionService> service = startFor(62);
        SensorCollectionProfile.setEnabled(app, SensorCollectionProfile.SIGNAL_ACCELEROMETER, false);
        SensorCollectionProfile.setEnabled(app, SensorCollectionProfile.SIGNAL_CHARGING, false);
        service.startCommand(0, 2);
        feedEvents(Intent.ACTION_POWER_CONNECTED, Intent.ACTION_SCREEN_ON);

        PassiveDataRepository repository = new PassiveDataRepository(app, 62);
        long now = System.currentTimeMillis();
        assertEquals(0, repository.getSensorSampleCount("ACCELEROMETER", 0L, now));
        assertTrue(repository.getChargingEvents(0L, now).isEmpty());
        assertEquals(1, repository.getScreenEvents(0L, now).size());
    }

    @Test
    public void locationFixIsStoredOnceLocationIsAllowedAndSwitchedOn() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SensorCollectionProfile.setEnabled(app, SensorCollectionProfile.SIGNAL_LOCATION, true);
        startFor(66);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.3);
        fix.setLongitude(114.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        List<PassiveLocationSample> samples = new PassiveDataRepository(app, 66)
                .getLocationSamplesForDate(PassiveDataRepository.dateText(fix.getTime()));
        assertEquals(1, samples.size());
        assertEquals(22.3, samples.get(0).latitude, 1e-6);
    }

    @Test
    public void switchedOnMicrophoneIsClaimedAsAForegroundTypeTheManifestDeclares() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SensorCollectionProfile.setEnabled(app, SensorCollectionProfile.SIGNAL_MICROPHONE, true);
        int microphone = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
        assertEquals(microphone, startFor(69).get().getForegroundServiceType() & microphone);
        ServiceInfo declared = app.getPackageManager()
                .getServiceInfo(new ComponentName(app, PassiveDataCollectionService.class), 0);
        assertEquals(microphone, declared.getForegroundServiceType() & microphone);
    }

    @Test
    public void startSummarisesYesterdayAndToday() throws Exception {
        startFor(67);
        PassiveDataRepository repository = new PassiveDataRepository(app, 67);
        long now = System.currentTimeMillis();
        Await.until(() -> repository.getSummaryForDate(PassiveDataRepository.dateText(now)) != null);
        assertNotNull(repository.getSummaryForDate(PassiveDataRepository.dateText(now - 86_400_000L)));
    }

    @Test
    public void refreshWritesNoRowForAFutureDayOrASignedOutUser() {
        PassiveDataRepository repository = new PassiveDataRepository(app, 63);
        String today = PassiveDataRepository.dateText(System.currentTimeMillis());
        assertNull(repository.refreshDate(PassiveDataRepository.dateText(System.currentTimeMillis() + 86_400_000L)));
        assertTrue(repository.getAllSummaries().isEmpty());
        assertEquals(today, repository.refreshDate(today).date);
        assertEquals(1, repository.getAllSummaries().size());

        PassiveDataRepository signedOut = new PassiveDataRepository(app, -1);
        assertNull(signedOut.refreshDate(today));
        assertTrue(signedOut.getAllSummaries().isEmpty());
    }
}
