package com.example.myapplication.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.sensors.ClinicalGaitAnalyzer;
import com.example.myapplication.ui.gait.ClinicalGaitFragment;
import com.example.myapplication.ui.gait.GaitFragment;
import com.example.myapplication.ui.sleep.SleepQualityFragment;
import com.example.myapplication.utils.SharedPreferencesUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The analyzers read System.currentTimeMillis, which Robolectric fakes only in instrumented code. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.example.myapplication")
public class HealthScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowSensorManager sensors;
    private Sensor accel;
    private Sensor stepDetector;
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION);
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        stepDetector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        sensors.addSensor(accel);
        sensors.addSensor(stepDetector);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).build(), sensor);
    }

    /** One acceleration swing per step at 50 Hz, step i lasting periods[i % n] ms. */
    private void walk(int steps, int... periods) {
        for (int i = 0; i < steps; i++) {
            int period = periods[i % periods.length];
            send(stepDetector, 1f);
            for (int t = 0; t < period; t += 20) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                send(accel, 0f, 0f, 9.8f + 4f * (float) Math.sin(2 * Math.PI * t / period));
            }
        }
    }

    @Test
    public void gaitMonitorShowsCadenceOfFedWalk() {
        show(new GaitFragment());
        walk(12, 500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        int cadence = Integer.parseInt(text(R.id.tv_cadence));
        assertTrue("cadence " + cadence, cadence > 100 && cadence < 140);
        assertEquals(app.getString(R.string.activity_fast_walk), text(R.id.tv_current_activity));
    }

    @Test
    public void profileDialogRejectsHeightOutOfRange() {
        show(new GaitFragment());
        activity.findViewById(R.id.btn_user_profile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView height = dialog.findViewById(R.id.et_height);
        height.setText("2.6");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.gait_height_range_error), ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = app.getSharedPreferences("GaitAnalysisPrefs", Context.MODE_PRIVATE);
        assertFalse(prefs.contains("user_height"));
        height.setText("1.8");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals(1.8f, prefs.getFloat("user_height", 0f), 0.001f);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clinicalSessionShowsSummaryWithSteps() {
        show(new ClinicalGaitFragment());
        View startStop = activity.findViewById(R.id.btn_start_stop);
        startStop.performClick();
        walk(20, 500);
        startStop.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_summary).getVisibility());
        int steps = Integer.parseInt(text(R.id.tv_summary_steps).replaceAll("\\D", ""));
        assertTrue("steps " + steps, steps >= 15 && steps <= 20);
        assertEquals(app.getString(R.string.risk_low), text(R.id.tv_fall_risk));
    }

    private ClinicalGaitAnalyzer.GaitSessionSummary clinicalSummary(int steps, int... periods) {
        ClinicalGaitAnalyzer.GaitSessionSummary[] out = new ClinicalGaitAnalyzer.GaitSessionSummary[1];
        ClinicalGaitAnalyzer analyzer = new ClinicalGaitAnalyzer(app);
        analyzer.startSession(new ClinicalGaitAnalyzer.GaitSessionListener() {
            @Override
            public void onRealTimeUpdate(ClinicalGaitAnalyzer.RealTimeGaitData data) {
            }

            @Override
            public void onSessionComplete(ClinicalGaitAnalyzer.GaitSessionSummary summary) {
                out[0] = summary;
            }
        });
        walk(steps, periods);
        analyzer.stopSession();
        return out[0];
    }

    @Test
    public void clinicalAnalyzerRatesEvenAndLimpingWalks() {
        ClinicalGaitAnalyzer.GaitSessionSummary even = clinicalSummary(20, 500);
        assertEquals(app.getString(R.string.quality_excellent), even.gaitQualityLevel);
        assertEquals(app.getString(R.string.recovery_good), even.rehabilitationStatus);
        // the distance walked agrees with the speed over the walking time, to within two strides
        assertEquals(even.avgSpeed * even.activeDuration / 1000f, even.totalDistance, 2 * even.avgStrideLength);

        ClinicalGaitAnalyzer.GaitSessionSummary limping = clinicalSummary(20, 400, 800);
        assertEquals(app.getString(R.string.risk_high), limping.fallRiskLevel);
        assertTrue(limping.recommendations.contains(app.getString(R.string.recommendation_use_assistive_device)));

        ClinicalGaitAnalyzer.GaitSessionSummary still = clinicalSummary(0);
        assertEquals(app.getString(R.string.quality_poor), still.gaitQualityLevel);
    }

    @Test
    public void sleepScreenCountsMovementsAndStoresScore() {
        // the fake clock starts near zero, unlike a phone's, and the 15 s debounce counts from zero
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        show(new SleepQualityFragment());
        View startStop = activity.findViewById(R.id.btn_start_stop_sleep);
        startStop.performClick();
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // two seconds of turning over (movement), then two of a jolt (disturbance)
            send(accel, 0f, 0f, i % 2 == 0 ? 9.8f : (i < 20 ? 11.3f : 13.8f));
        }
        assertEquals("1", text(R.id.tv_movement_count));
        assertEquals("1", text(R.id.tv_disturbance_count));
        startStop.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_sleep_summary).getVisibility());
        int stored = new SharedPreferencesUtil(app).getInt("sleep_motion_last_score", -1);
        assertEquals(String.valueOf(stored), text(R.id.tv_sleep_score));
        assertEquals(95, stored);
    }

    @Test
    public void healthTabOpensGaitMonitor() {
        new SharedPreferencesUtil(app).saveLoginInfo(1, "ann");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_container)).setSelectedItemId(R.id.navigation_health);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.card_gait_feature).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof GaitFragment);
    }
}
