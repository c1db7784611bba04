package com.example.myapplication.ui.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.myapplication.Await;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.model.HealthIndicator;
import com.example.myapplication.passive.SensorCollectionProfile;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.charts.Chart;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void openHomeWithTodaysSteps() throws Exception {
        new SharedPreferencesUtil(app).saveLoginInfo(7, "amy");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        new HealthIndicatorDao(app).addHealthIndicator(new HealthIndicator(7, "steps", 4321f, today + " 09:00:00"));
        main = Robolectric.setupActivity(MainActivity.class);
        Await.until(() -> "4321".equals(text(R.id.tv_step_count)));
    }

    @Test
    public void homeOpensDashboardAndExplorerWithBack() {
        click(R.id.btn_open_passive);
        assertTrue(shown() instanceof PassiveDashboardFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(shown() instanceof ResearchHomeFragment);
        click(R.id.btn_open_explorer);
        assertTrue(shown() instanceof DataExplorerFragment);
    }

    @Test
    public void dashboardShowsStoredStepsZoomsAndExportsThem() throws Exception {
        click(R.id.btn_open_passive);
        TextView stepsCard = main.findViewById(R.id.card_steps).findViewById(R.id.tv_stat_value);
        Await.until(() -> "4321".equals(stepsCard.getText().toString()));
        Chart<?> chart = main.findViewById(R.id.chart_steps);
        click(R.id.btn_zoom_out);
        Await.until(() -> chart.getData().getEntryCount() == 7);
        click(R.id.btn_zoom_in);
        Await.until(() -> chart.getData().getEntryCount() == 24);
        assertEquals(app.getString(R.string.passive_zoom_scope_format, app.getString(R.string.passive_zoom_scope_hour)),
                text(R.id.tv_zoom_scope));

        click(R.id.btn_export);
        ShadowDialog.getLatestDialog().findViewById(R.id.card_export_csv).performClick();
        Await.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("text/csv", send.getType());
        assertEquals(12, files.size());
        assertEquals("com.example.myapplication.fileprovider", files.get(0).getAuthority());
        String summaries = new String(Files.readAllBytes(new File(app.getCacheDir(), files.get(0).getPath()).toPath()));
        assertTrue(summaries, summaries.contains(",7,") && summaries.contains(",4321,"));
    }

    @Test
    public void explorerSwitchTurnedOffIsStoredInProfile() throws Exception {
        click(R.id.btn_open_explorer);
        ViewGroup rows = main.findViewById(R.id.layout_signal_status);
        Await.until(() -> rows.getChildCount() > 1);
        View accelerometer = rows.getChildAt(0);
        assertEquals(app.getString(R.string.signal_label_accelerometer),
                ((TextView) accelerometer.findViewById(R.id.tv_sensor_name)).getText().toString());
        accelerometer.findViewById(R.id.switch_sensor_enabled).performClick();
        assertFalse(SensorCollectionProfile.isEnabled(app, SensorCollectionProfile.SIGNAL_ACCELEROMETER));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

}
