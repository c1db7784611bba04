/*
 * Shows a refreshable dashboard of passively collected phone data for the current user, and lets
 * the user switch individual signals on or off. Each refresh fixes the current time and loads a
 * snapshot on a single background thread through the visualization repository. It then posts the
 * snapshot to the main thread, where bindSnapshot hands it to section renderers that rebuild rows
 * and charts. Toggling a signal persists the choice, starts the collection service and re-renders;
 * a signal that needs a runtime or settings-screen permission is parked in the pending fields
 * until the permission result or the next onResume resolves it. Line chart x values are minutes
 * since the snapshot start, and axis formatters turn them back into clock times.
 */
package com.example.myapplication.ui.passive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.model.PassiveAppSession;
import com.example.myapplication.model.PassiveAppUsage;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveInteractionEvent;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveSensorSample;
import com.example.myapplication.passive.PassiveAccessibilityService;
import com.example.myapplication.passive.PassiveDataCollectionService;
import com.example.myapplication.passive.PassiveDataRepository;
import com.example.myapplication.passive.PassivePermissionHelper;
import com.example.myapplication.passive.SensorCollectionProfile;
import com.example.myapplication.passive.TemporalEventBinner;
import com.example.myapplication.utils.ChartThemeUtils;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The view fields below are set in bindViews from onCreateView and are only usable while the view
 * exists. Background results therefore go through mainHandler and are dropped when getView()
 * returns null.
 */
public class DataExplorerFragment extends Fragment {

    private static final String TAG = "DataExplorerFragment";
    /**
     * Passed unchanged as the third argument of loadRecentSnapshot in render.
     */
    private static final int SENSOR_LIMIT = 720;

    /**
     * Bound to the main looper, so snapshot results and error callbacks from the executor thread
     * touch views on the UI thread. onDestroyView removes every callback still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single worker thread, so refreshes run one at a time in the order they were requested. It
     * is shut down in onDestroyView and recreated by render when needed.
     */
    private ExecutorService executor;
    /**
     * Stays null when there is no positive current user id, which makes render show the empty
     * state instead of loading anything.
     */
    private PassiveVisualizationRepository visualizationRepository;

    private LineChart chartAccelerometer;
    private LineChart chartGyroscope;
    private LineChart chartRotation;
    private LineChart chartStepsRaw;
    private LineChart chartMagnetometer;
    private LineChart chartMicrophone;
    private LineChart chartLight;
    private LineChart chartPressure;
    private LineChart chartProximity;
    private BarChart chartInteractions;
    private BarChart chartScreenEvents;
    private BarChart chartChargingEvents;
    private BarChart chartSensitiveCounts;

    private TextView tvWindow;
    private TextView tvAccelMeta;
    private TextView tvGyroMeta;
    private TextView tvRotationMeta;
    private TextView tvStepMeta;
    private TextView tvMicrophoneMeta;
    private TextView tvMagnetometerMeta;
    private TextView tvLightMeta;
    private TextView tvPressureMeta;
    private TextView tvProximityMeta;

    private TextView tvInteractionMeta;
    private TextView tvScreenMeta;
    private TextView tvChargingMeta;
    private TextView tvAppMeta;
    private TextView tvSensitiveMeta;

    private android.widget.LinearLayout layoutSignalStatus;
    private android.widget.LinearLayout layoutMotionMetrics;
    private android.widget.LinearLayout layoutPhoneMetrics;
    private android.widget.LinearLayout layoutAppResearchMetrics;
    private android.widget.LinearLayout layoutSensitiveMetrics;
    private android.widget.LinearLayout layoutInteractionEvents;
    private android.widget.LinearLayout layoutAppUsageBars;
    private android.widget.LinearLayout layoutAppSessionSummary;
    private android.widget.LinearLayout layoutSensitiveStatus;
    private android.widget.LinearLayout groupMagnetometer;
    private android.widget.LinearLayout groupLight;
    private android.widget.LinearLayout groupPressure;
    private android.widget.LinearLayout groupProximity;
    private android.widget.LinearLayout groupMicrophone;
    private TextView tvExtendedEmpty;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_data_explorer, container, false);

        SharedPreferencesUtil prefs = new SharedPreferencesUtil(requireContext());
        // The stored id is narrowed to int. Only a positive id builds the repositories; zero or a
        // negative id leaves visualizationRepository null, so every render shows the empty state.
        int userId = (int) prefs.getCurrentUserId();
        if (userId > 0) {
            PassiveDataRepository repository = new PassiveDataRepository(requireContext(), userId);
            visualizationRepository = new PassiveVisualizationRepository(requireContext(), repository);
        }
        // Created for this view; render replaces it if it has been cleared or shut down by the
        // time a refresh is requested.
        executor = Executors.newSingleThreadExecutor();

        // Must run before any render, because render and its helpers write to the bound fields
        // without null checks. The first render comes from onResume, after this method has
        // returned.
        bindViews(view);
        // The refresh button reuses render, which captures a new end time for each press.
        view.findViewById(R.id.btn_refresh).setOnClickListener(v -> render());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before render, so a signal whose permission was just granted on a system settings
        // screen is enabled and shown as on in the same refresh.
        resolvePendingSignalPermission();
        render();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted. The pending key and switch are
        // left untouched, so resolvePendingSignalPermission can still pick them up on the next
        // resume.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read, because each request made by requestRuntimePermission
        // asks for exactly one permission.
        boolean granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
        String signalKey = null;
        // Maps the request code back to the signal key used when asking. A code not issued by this
        // fragment leaves signalKey null, and the result is ignored.
        if (requestCode == REQUEST_MICROPHONE_PERMISSION) {
            signalKey = "microphone";
        } else if (requestCode == REQUEST_LOCATION_PERMISSION) {
            signalKey = "location";
        } else if (requestCode == REQUEST_CALL_LOG_PERMISSION) {
            signalKey = "call_log";
        } else if (requestCode == REQUEST_ACTIVITY_PERMISSION) {
            signalKey = "activity";
        }
        if (signalKey == null) {
            return;
        }

        // A grant persists the signal, which also clears the pending state and re-renders. A
        // denial unchecks the pending switch silently, so its listener does not start another
        // request, and then names the refused signal in a toast.
        if (granted) {
            setSignalEnabled(signalKey, true);
        } else {
            revertPendingToggle();
            Toast.makeText(requireContext(),
                    getString(R.string.data_explorer_signal_permission_denied, signalLabel(signalKey)),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts a running load and drops queued ones. Nulling the field lets
        // render build a fresh executor later.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        // Drops any snapshot or error runnable already posted, so nothing is bound to views that
        // are being torn down.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every id looked up here must exist in the inflated layout, because the fields are
     * dereferenced later without null checks. Chart styling is applied once here, not on every
     * render.
     */
    private void bindViews(View view) {
        chartAccelerometer = view.findViewById(R.id.chart_accelerometer);
        chartGyroscope = view.findViewById(R.id.chart_gyroscope);
        chartRotation = view.findViewById(R.id.chart_rotation);
        chartStepsRaw = view.findViewById(R.id.chart_steps_raw);
        chartMicrophone = view.findViewById(R.id.chart_microphone);
        chartMagnetometer = view.findViewById(R.id.chart_magnetometer);
        chartLight = view.findViewById(R.id.chart_light);
        chartPressure = view.findViewById(R.id.chart_pressure);
        chartProximity = view.findViewById(R.id.chart_proximity);
        chartInteractions = view.findViewById(R.id.chart_interactions);
        chartScreenEvents = view.findViewById(R.id.chart_screen_events);
        chartChargingEvents = view.findViewById(R.id.chart_charging_events);
        chartSensitiveCounts = view.findViewById(R.id.chart_sensitive_counts);

        tvWindow = view.findViewById(R.id.tv_window);
        tvAccelMeta = view.findViewById(R.id.tv_accel_meta);
        tvGyroMeta = view.findViewById(R.id.tv_gyro_meta);
        tvRotationMeta = view.findViewById(R.id.tv_rotation_meta);
        tvStepMeta = view.findViewById(R.id.tv_step_meta);
        tvLightMeta = view.findViewById(R.id.tv_light_meta);
        tvMicrophoneMeta = view.findViewById(R.id.tv_microphone_meta);
        tvMagnetometerMeta = view.findViewById(R.id.tv_magnetometer_meta);
        tvPressureMeta = view.findViewById(R.id.tv_pressure_meta);
        tvProximityMeta = view.findViewById(R.id.tv_proximity_meta);
        tvInteractionMeta = view.findViewById(R.id.tv_interaction_meta);
        tvScreenMeta = view.findViewById(R.id.tv_screen_meta);
        tvChargingMeta = view.findViewById(R.id.tv_charging_meta);
        tvAppMeta = view.findViewById(R.id.tv_app_meta);
        tvSensitiveMeta = view.findViewById(R.id.tv_sensitive_meta);
        tvExtendedEmpty = view.findViewById(R.id.tv_extended_empty);

        layoutSignalStatus = view.findViewById(R.id.layout_signal_status);
        layoutMotionMetrics = view.findViewById(R.id.layout_motion_metrics);
        layoutPhoneMetrics = view.findViewById(R.id.layout_phone_metrics);
        layoutAppResearchMetrics = view.findViewById(R.id.layout_app_research_metrics);
        layoutSensitiveMetrics = view.findViewById(R.id.layout_sensitive_metrics);
        layoutInteractionEvents = view.findViewById(R.id.layout_interaction_events);
        layoutAppUsageBars = view.findViewById(R.id.layout_app_usage_bars);
        layoutAppSessionSummary = view.findViewById(R.id.layout_app_session_summary);
        layoutSensitiveStatus = view.findViewById(R.id.layout_sensitive_status);
        groupMagnetometer = view.findViewById(R.id.group_magnetometer);
        groupLight = view.findViewById(R.id.group_light);
        groupPressure = view.findViewById(R.id.group_pressure);
        groupProximity = view.findViewById(R.id.group_proximity);
        groupMicrophone = view.findViewById(R.id.group_microphone);

        setupLineChart(chartAccelerometer);
        setupLineChart(chartGyroscope);
        setupLineChart(chartRotation);
        setupLineChart(chartStepsRaw);
        setupLineChart(chartMicrophone);
        setupLineChart(chartMagnetometer);
        setupLineChart(chartLight);
        setupLineChart(chartPressure);
        setupLineChart(chartProximity);
        setupBarChart(chartInteractions);
        setupBarChart(chartScreenEvents);
        setupBarChart(chartChargingEvents);
        setupBarChart(chartSensitiveCounts);
        // Must follow setupLineChart, because setupBaseChart sets the generic no-data text and
        // this line overrides it for the microphone chart only.
        chartMicrophone.setNoDataText(getString(R.string.sensor_waiting_data));
    }

    private void render() {
        // Without a repository there is nothing to load, so the charts are cleared and the
        // executor is left alone.
        if (visualizationRepository == null) {
            showEmptyState();
            return;
        }
        // Recreates the executor if it was cleared or shut down, so a refresh after that point can
        // still run.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // The loading text stays until the posted snapshot or an error message replaces it.
        tvWindow.setText(R.string.data_explorer_loading);
        // The end time is fixed on the main thread when the refresh is requested, not when the
        // worker thread gets to the load.
        long end = System.currentTimeMillis();
        try {
            executor.execute(() -> {
                try {
                    // Runs off the main thread. Any exception from the load is logged and turned
                    // into the refresh-error message instead of escaping the worker.
                    PassiveVisualizationRepository.ExplorerSnapshot snapshot =
                            visualizationRepository.loadRecentSnapshot(
                                    end,
                                    21600000L,
                                    SENSOR_LIMIT);
                    // The snapshot is handed back to the main thread, because views may only be
                    // changed there.
                    mainHandler.post(() -> {
                        // The view can be destroyed while the load runs; this check drops results
                        // that arrive too late.
                        if (getView() == null) {
                            return;
                        }
                        bindSnapshot(snapshot);
                    });
                } catch (Exception exception) {
                    Log.e(TAG, "Failed to refresh data explorer", exception);
                    mainHandler.post(DataExplorerFragment.this::showRefreshError);
                }
            });
        } catch (java.util.concurrent.RejectedExecutionException exception) {
            Log.e(TAG, "Refresh requested after executor shutdown", exception);
            showRefreshError();
        }
    }

    private void showRefreshError() {
        // Error callbacks can arrive after the fragment is detached, when requireContext would
        // throw, so the method returns early in that case.
        if (getView() == null || !isAdded()) {
            return;
        }
        tvWindow.setText(R.string.data_explorer_refresh_failed);
        Toast.makeText(requireContext(), R.string.data_explorer_refresh_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread with a loaded snapshot. The header shows the snapshot start and end
     * as HH:mm in the default locale and time zone.
     */
    private void bindSnapshot(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        tvWindow.setText(getString(
                R.string.data_explorer_window_range,
                formatter.format(new Date(snapshot.startMs)),
                formatter.format(new Date(snapshot.endMs))));

        // Each section clears and rebuilds its own containers from the same snapshot.
        // renderSensitiveSignals and renderExtendedSignals also set group visibility, so group
        // visibility follows the signal statuses on every bind.
        renderSignalStatus(snapshot.signalStatuses);
        renderMotion(snapshot);
        renderPhoneBehavior(snapshot);
        renderApps(snapshot);
        renderSensitiveSignals(snapshot);
        renderExtendedSignals(snapshot);
    }

    /**
     * Used when no repository exists. The core charts are cleared so they show their no-data text,
     * and the microphone group is hidden.
     */
    private void showEmptyState() {
        tvWindow.setText(R.string.data_explorer_no_data_source);
        clearChart(chartAccelerometer);
        clearChart(chartGyroscope);
        clearChart(chartRotation);
        clearChart(chartStepsRaw);
        clearChart(chartMicrophone);
        clearChart(chartInteractions);
        clearChart(chartScreenEvents);
        clearChart(chartChargingEvents);
        clearChart(chartSensitiveCounts);
        if (groupMicrophone != null) {
            groupMicrophone.setVisibility(View.GONE);
        }
    }

    private void renderMotion(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        renderMotionMetrics(snapshot);
        // Accelerometer, gyroscope and rotation vector are each drawn as the length of their
        // three-axis vector, with x measured from the same snapshot start.
        renderMagnitudeChart(
                chartAccelerometer,
                snapshot.accelerometer,
                tvAccelMeta,
                getString(R.string.data_explorer_accelerometer_magnitude),
                Color.parseColor("#1A73E8"),
                snapshot.startMs);
        renderMagnitudeChart(
                chartGyroscope,
                snapshot.gyroscope,
                tvGyroMeta,
                getString(R.string.data_explorer_gyroscope_magnitude),
                Color.parseColor("#00A878"),
                snapshot.startMs);
        renderMagnitudeChart(
                chartRotation,
                snapshot.rotationVector,
                tvRotationMeta,
                getString(R.string.data_explorer_rotation_magnitude),
                Color.parseColor("#F9AB00"),
                snapshot.startMs);
        // The step chart comes last and picks its own source; see renderStepChart.
        renderStepChart(snapshot);
    }

    private void renderMotionMetrics(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        layoutMotionMetrics.removeAllViews();
        // removeAllViews ran just before this, so startCount is zero. The append flag below is
        // therefore true exactly when the daily summary rows were added.
        int startCount = layoutMotionMetrics.getChildCount();
        if (snapshot.dailySummary != null) {
            // The steps bar fills at 10000 steps. For example, percentOf(7500, 10000) =
            // round(750000 / 10000) = 75, and any total above 10000 clamps to 100.
            addVisualRow(layoutMotionMetrics, getString(R.string.passive_steps),
                    String.valueOf(snapshot.dailySummary.totalSteps),
                    percentOf(snapshot.dailySummary.totalSteps, 10000),
                    R.color.colorSuccess);
            // Active minutes are scaled against 120, so 30 active minutes give a 25 percent bar.
            addVisualRow(layoutMotionMetrics, getString(R.string.passive_active),
                    getString(R.string.research_minutes_format, snapshot.dailySummary.activeMinutes),
                    percentOf(snapshot.dailySummary.activeMinutes, 120),
                    R.color.colorInfo);
        }
        // Keeps only the listed behavior metrics, at most eight. With no summary, append is false,
        // so renderVisualMetrics adds its own no-data row when nothing qualifies.
        renderVisualMetrics(layoutMotionMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildBehaviorVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_step_cadence,
                        R.string.passive_label_walking_regularity,
                        R.string.passive_label_activity_transitions,
                        R.string.passive_label_walking_while_using_phone,
                        R.string.passive_label_lying_posture,
                        R.string.passive_label_sedentary_posture),
                8,
                layoutMotionMetrics.getChildCount() > startCount);
        if (layoutMotionMetrics.getChildCount() == 0) {
            addPlainRow(layoutMotionMetrics, getString(R.string.passive_derived_no_data));
        }
    }

    /**
     * With append false, the container is cleared first and gets a no-data row when nothing
     * qualifies. With append true, rows go after the existing ones and no placeholder is added, so
     * the caller decides what an empty container shows.
     */
    private void renderVisualMetrics(android.widget.LinearLayout target,
                                     List<PassiveFeatureCardFormatter.VisualMetric> metrics,
                                     int maxItems,
                                     boolean append) {
        if (!append) {
            target.removeAllViews();
        }
        if (metrics == null || metrics.isEmpty()) {
            if (!append) {
                addPlainRow(target, getString(R.string.passive_derived_no_data));
            }
            return;
        }
        int added = 0;
        for (PassiveFeatureCardFormatter.VisualMetric metric : metrics) {
            // Metrics with a null or empty value are skipped and do not count toward maxItems.
            if (TextUtils.isEmpty(metric.value)) {
                continue;
            }
            addVisualRow(target, metric.label, metric.value, metric.progressPercent, metric.colorResId);
            added++;
            // Stops once maxItems rows have been added. For example, with maxItems 2 and metrics
            // [A, B with empty value, C, D], A and C are shown.
            if (added >= maxItems) {
                return;
            }
        }
        if (added == 0 && !append) {
            addPlainRow(target, getString(R.string.passive_derived_no_data));
        }
    }

    private void renderStepChart(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        // The meta count adds counter and detector samples together, even though only one of the
        // two lists is drawn.
        int totalStepSamples = snapshot.stepCounter.size() + snapshot.stepDetector.size();
        tvStepMeta.setText(getString(
                R.string.data_explorer_named_series_count,
                getString(R.string.signal_label_step),
                totalStepSamples));
        // Counter samples take priority. When any exist, their raw value0 is plotted and detector
        // samples are ignored for the chart.
        if (!snapshot.stepCounter.isEmpty()) {
            renderScalarLineChart(
                    chartStepsRaw,
                    snapshot.stepCounter,
                    getString(R.string.data_explorer_step_counter),
                    Color.parseColor("#7E57C2"),
                    snapshot.startMs);
            return;
        }

        // Without counter data, each detector sample adds one to a running total. Three detections
        // at minutes 1, 4 and 9 plot as (1,1), (4,2), (9,3).
        List<Entry> entries = new ArrayList<>();
        int cumulative = 0;
        for (PassiveSensorSample sample : snapshot.stepDetector) {
            cumulative++;
            entries.add(new Entry(minutesFromStart(sample.timestampMs, snapshot.startMs), cumulative));
        }
        // An empty detector list gives no entries, and setLineData then clears the chart so its
        // no-data text shows.
        setLineData(chartStepsRaw, entries, getString(R.string.data_explorer_step_detector),
                Color.parseColor("#7E57C2"));
        styleElapsedXAxis(chartStepsRaw, snapshot.startMs);
    }

    private void renderPhoneBehavior(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        renderPhoneMetrics(snapshot);
        // Each event list gets a count label and a time-binned bar chart over the same snapshot
        // window.
        tvInteractionMeta.setText(getString(
                R.string.data_explorer_event_count_format,
                getString(R.string.signal_label_app_interaction),
                snapshot.interactions.size()));
        renderEventBarChart(
                chartInteractions,
                interactionWeightedEvents(snapshot.interactions),
                snapshot.startMs,
                snapshot.endMs,
                getString(R.string.data_explorer_interactions),
                Color.parseColor("#8E24AA"));

        tvScreenMeta.setText(getString(
                R.string.data_explorer_event_count_format,
                getString(R.string.signal_label_screen),
                snapshot.screenEvents.size()));
        renderEventBarChart(
                chartScreenEvents,
                screenWeightedEvents(snapshot.screenEvents),
                snapshot.startMs,
                snapshot.endMs,
                getString(R.string.data_explorer_screen_events),
                Color.parseColor("#FB8C00"));

        tvChargingMeta.setText(getString(
                R.string.data_explorer_event_count_format,
                getString(R.string.signal_label_charging),
                snapshot.chargingEvents.size()));
        renderEventBarChart(
                chartChargingEvents,
                chargingWeightedEvents(snapshot.chargingEvents),
                snapshot.startMs,
                snapshot.endMs,
                getString(R.string.data_explorer_charging_events),
                Color.parseColor("#43A047"));

        // Interactions also get a text list of their most recent rows beneath the chart.
        renderInteractionEvents(snapshot.interactions);
    }

    private void renderPhoneMetrics(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        layoutPhoneMetrics.removeAllViews();
        if (snapshot.dailySummary != null) {
            // Scales used: screen-on minutes against 480, unlocks against 120, charge cycles
            // against 4. For example, 2 charge cycles fill 50 percent.
            addVisualRow(layoutPhoneMetrics, getString(R.string.passive_screen),
                    getString(R.string.research_minutes_format, snapshot.dailySummary.screenOnMinutes),
                    percentOf(snapshot.dailySummary.screenOnMinutes, 480),
                    R.color.colorWarning);
            addVisualRow(layoutPhoneMetrics, getString(R.string.passive_chart_title_unlocks),
                    String.valueOf(snapshot.dailySummary.screenUnlockCount),
                    percentOf(snapshot.dailySummary.screenUnlockCount, 120),
                    R.color.colorPrimary);
            addVisualRow(layoutPhoneMetrics, getString(R.string.passive_charges),
                    String.valueOf(snapshot.dailySummary.chargeCycles),
                    percentOf(snapshot.dailySummary.chargeCycles, 4),
                    R.color.colorChart2);
        }
        // Both metric groups append, so no placeholder appears between them. Up to eight circadian
        // metrics come first, then up to six behavior metrics.
        renderVisualMetrics(layoutPhoneMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildCircadianVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_first_unlock,
                        R.string.passive_label_last_phone_use,
                        R.string.passive_label_late_night_screen,
                        R.string.passive_label_late_night_unlocks,
                        R.string.passive_label_sleep_proxy_duration,
                        R.string.passive_label_charging_duration,
                        R.string.passive_label_night_charging,
                        R.string.passive_label_night_charging_sessions),
                8,
                true);
        renderVisualMetrics(layoutPhoneMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildBehaviorVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_unlock_bursts,
                        R.string.passive_label_tap_frequency,
                        R.string.passive_label_tap_variability,
                        R.string.passive_label_typing_speed,
                        R.string.passive_label_typing_error_rate,
                        R.string.passive_label_interaction_latency),
                6,
                true);
        // Needed because both calls above append. With no summary and no matching metrics, the
        // container would otherwise stay empty.
        if (layoutPhoneMetrics.getChildCount() == 0) {
            addPlainRow(layoutPhoneMetrics, getString(R.string.passive_derived_no_data));
        }
    }

    private void renderApps(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        tvAppMeta.setText(getString(R.string.data_explorer_app_meta_format,
                snapshot.appUsage.size(), snapshot.appSessions.size()));
        // All three containers are cleared up front, because every later call here appends.
        layoutAppResearchMetrics.removeAllViews();
        layoutAppUsageBars.removeAllViews();
        layoutAppSessionSummary.removeAllViews();

        // The first call takes at most the two switching metrics. The second appends up to twelve
        // app-category metrics after them.
        renderVisualMetrics(layoutAppResearchMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildBehaviorVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_rapid_switches,
                        R.string.passive_label_short_sessions),
                2,
                true);
        renderVisualMetrics(layoutAppResearchMetrics,
                PassiveFeatureCardFormatter.buildAppCategoryVisuals(requireContext(), snapshot.dailyFeatures),
                12,
                true);
        if (layoutAppResearchMetrics.getChildCount() == 0) {
            addPlainRow(layoutAppResearchMetrics, getString(R.string.passive_derived_no_data));
        }

        // An empty usage list gets a single message row instead of bars.
        if (snapshot.appUsage.isEmpty()) {
            addPlainRow(layoutAppUsageBars, getString(R.string.passive_no_app_usage));
        } else {
            // max starts at 1, so percentOf never sees a zero max even when every time is zero. It
            // is taken over the whole usage list, not only the rows shown.
            long max = 1L;
            for (PassiveAppUsage usage : snapshot.appUsage) {
                max = Math.max(max, usage.foregroundTimeMs);
            }
            // Shows the first six entries in the order the snapshot holds them; this method does
            // not sort usage.
            int limit = Math.min(6, snapshot.appUsage.size());
            for (int i = 0; i < limit; i++) {
                PassiveAppUsage usage = snapshot.appUsage.get(i);
                // Bars are relative to the largest app. With max 3,600,000 ms, an app with 900,000
                // ms is formatted as 15 minutes and gets a 25 percent bar.
                addVisualRow(layoutAppUsageBars, usage.appName,
                        formatDuration(usage.foregroundTimeMs),
                        percentOf(usage.foregroundTimeMs, max),
                        R.color.colorPrimary);
            }
        }

        // Sums session durations per category. Sessions with a null or empty category are pooled
        // under the localized other label.
        Map<String, Long> categoryDurations = new HashMap<>();
        for (PassiveAppSession session : snapshot.appSessions) {
            String category = TextUtils.isEmpty(session.category)
                    ? getString(R.string.data_explorer_category_other)
                    : session.category;
            Long current = categoryDurations.get(category);
            categoryDurations.put(category, (current == null ? 0L : current) + session.durationMs);
        }
        if (categoryDurations.isEmpty()) {
            addPlainRow(layoutAppSessionSummary, getString(R.string.data_explorer_no_session_data));
        } else {
            List<Map.Entry<String, Long>> categories = new ArrayList<>(categoryDurations.entrySet());
            // Sorts by total duration, largest first. Equal totals keep the HashMap iteration
            // order, which is unspecified.
            Collections.sort(categories, (left, right) -> Long.compare(right.getValue(), left.getValue()));
            // After the sort, the first entry already holds the largest total. Starting at 1 keeps
            // percentOf away from a zero max when every total is zero.
            long max = 1L;
            for (Map.Entry<String, Long> category : categories) {
                max = Math.max(max, category.getValue());
            }
            for (Map.Entry<String, Long> category : categories) {
                // Category keys are shown with underscores turned into spaces; each bar is
                // relative to the largest category.
                addVisualRow(layoutAppSessionSummary, formatAppCategory(category.getKey()),
                        formatDuration(category.getValue()),
                        percentOf(category.getValue(), max),
                        R.color.colorInfo);
            }
        }
    }

    private void renderSensitiveSignals(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        // Counts only interactions whose source is exactly ACCESSIBILITY, matched
        // case-sensitively. This count feeds both the meta text and the fourth bar below.
        int accessibilityCount = 0;
        for (PassiveInteractionEvent event : snapshot.interactions) {
            if ("ACCESSIBILITY".equals(event.source)) {
                accessibilityCount++;
            }
        }
        tvSensitiveMeta.setText(getString(
                R.string.data_explorer_sensitive_meta_format,
                snapshot.locationSamples.size(),
                snapshot.notificationEvents.size(),
                snapshot.callLogEvents.size(),
                accessibilityCount));

        layoutSensitiveMetrics.removeAllViews();
        // Two appended groups. First come up to eight mobility and notification metrics from the
        // behavior visuals, then up to ten communication and call metrics from the app-category
        // visuals.
        renderVisualMetrics(layoutSensitiveMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildBehaviorVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_travel_distance,
                        R.string.passive_label_mobility_radius,
                        R.string.passive_label_home_time,
                        R.string.passive_label_outside_time,
                        R.string.passive_label_notification_delay,
                        R.string.passive_label_notification_ignored,
                        R.string.passive_label_notification_rate,
                        R.string.passive_label_notification_night),
                8,
                true);
        renderVisualMetrics(layoutSensitiveMetrics,
                filterVisualMetrics(
                        PassiveFeatureCardFormatter.buildAppCategoryVisuals(requireContext(), snapshot.dailyFeatures),
                        R.string.passive_label_messaging_notifications,
                        R.string.passive_label_messaging_opens,
                        R.string.passive_label_communication_duration,
                        R.string.passive_label_dialer_opens,
                        R.string.passive_label_call_count,
                        R.string.passive_label_incoming_calls,
                        R.string.passive_label_outgoing_calls,
                        R.string.passive_label_missed_calls,
                        R.string.passive_label_call_duration,
                        R.string.passive_label_avg_call_duration),
                10,
                true);
        if (layoutSensitiveMetrics.getChildCount() == 0) {
            addPlainRow(layoutSensitiveMetrics, getString(R.string.passive_derived_no_data));
        }

        // Bar x positions 0 to 4 are indices into the labels list built below, so both lists must
        // keep the same order and length.
        List<BarEntry> entries = new ArrayList<>();
        entries.add(new BarEntry(0f, snapshot.locationSamples.size()));
        entries.add(new BarEntry(1f, snapshot.notificationEvents.size()));
        entries.add(new BarEntry(2f, snapshot.callLogEvents.size()));
        entries.add(new BarEntry(3f, accessibilityCount));
        // The fifth bar counts microphone samples, which the meta text above does not include.
        entries.add(new BarEntry(4f, snapshot.microphone.size()));

        List<String> labels = new ArrayList<>();
        labels.add(getString(R.string.signal_label_location_short));
        labels.add(getString(R.string.signal_label_notification_short));
        labels.add(getString(R.string.signal_label_call_log_short));
        labels.add(getString(R.string.signal_label_accessibility_short));
        labels.add(getString(R.string.signal_label_microphone_short));

        renderCategoricalBarChart(
                chartSensitiveCounts,
                entries,
                labels,
                getString(R.string.data_explorer_sensitive_counts),
                Color.parseColor("#D97706"));

        // Lists only statuses tagged sensitive. Because this container is not layoutSignalStatus,
        // addStatusRow inflates the summary layout for these rows.
        layoutSensitiveStatus.removeAllViews();
        for (PassiveVisualizationRepository.SignalStatus status : snapshot.signalStatuses) {
            if ("sensitive".equals(status.sensitivityLevel)) {
                addStatusRow(layoutSensitiveStatus, status);
            }
        }

        // The microphone group shows when samples exist or, failing that, when the microphone
        // status is enabled. An enabled signal with no samples shows a waiting message and an
        // empty chart.
        boolean showMicrophone = shouldShowSignal(snapshot, "microphone", snapshot.microphone);
        groupMicrophone.setVisibility(showMicrophone ? View.VISIBLE : View.GONE);
        if (showMicrophone) {
            if (snapshot.microphone.isEmpty()) {
                tvMicrophoneMeta.setText(getString(R.string.signal_label_microphone) + " · "
                        + getString(R.string.sensor_waiting_data));
                clearChart(chartMicrophone);
            } else {
                renderMicrophoneEnvelopeChart(chartMicrophone, snapshot.microphone,
                        tvMicrophoneMeta, snapshot.startMs);
            }
        }
    }

    private void renderExtendedSignals(PassiveVisualizationRepository.ExplorerSnapshot snapshot) {
        // Each extended sensor uses the same rule: it shows when it has samples, or else when its
        // status is enabled.
        boolean showMagnetometer = shouldShowExtended(snapshot, "magnetometer", snapshot.magnetometer);
        boolean showLight = shouldShowExtended(snapshot, "light", snapshot.light);
        boolean showPressure = shouldShowExtended(snapshot, "pressure", snapshot.pressure);
        boolean showProximity = shouldShowExtended(snapshot, "proximity", snapshot.proximity);

        groupMagnetometer.setVisibility(showMagnetometer ? View.VISIBLE : View.GONE);
        groupLight.setVisibility(showLight ? View.VISIBLE : View.GONE);
        groupPressure.setVisibility(showPressure ? View.VISIBLE : View.GONE);
        groupProximity.setVisibility(showProximity ? View.VISIBLE : View.GONE);
        // The shared empty message appears only when all four extended groups are hidden.
        tvExtendedEmpty.setVisibility((showMagnetometer || showLight || showPressure || showProximity)
                ? View.GONE : View.VISIBLE);

        // Charts in hidden groups are not redrawn here and keep whatever data they last held.
        if (showMagnetometer) {
            renderMagnitudeChart(
                    chartMagnetometer,
                    snapshot.magnetometer,
                    tvMagnetometerMeta,
                    getString(R.string.signal_label_magnetometer),
                    Color.parseColor("#546E7A"),
                    snapshot.startMs);
        }
        if (showLight) {
            renderScalarLineChartWithMeta(chartLight, snapshot.light, tvLightMeta,
                    getString(R.string.signal_label_light), Color.parseColor("#DB4437"), snapshot.startMs);
        }
        if (showPressure) {
            renderScalarLineChartWithMeta(chartPressure, snapshot.pressure, tvPressureMeta,
                    getString(R.string.signal_label_pressure), Color.parseColor("#5E35B1"), snapshot.startMs);
        }
        if (showProximity) {
            renderScalarLineChartWithMeta(chartProximity, snapshot.proximity, tvProximityMeta,
                    getString(R.string.signal_label_proximity), Color.parseColor("#00897B"), snapshot.startMs);
        }
    }

    private boolean shouldShowExtended(PassiveVisualizationRepository.ExplorerSnapshot snapshot,
                                       String signalKey,
                                       List<PassiveSensorSample> samples) {
        // Samples present short-circuit to true. Otherwise the first status with a matching key
        // decides through its enabled flag, and a key with no status gives false.
        if (samples != null && !samples.isEmpty()) {
            return true;
        }
        for (PassiveVisualizationRepository.SignalStatus status : snapshot.signalStatuses) {
            if (signalKey.equals(status.signalKey)) {
                return status.enabled;
            }
        }
        return false;
    }

    private boolean shouldShowSignal(PassiveVisualizationRepository.ExplorerSnapshot snapshot,
                                     String signalKey,
                                     List<PassiveSensorSample> samples) {
        // The microphone uses the same samples-or-enabled rule as the extended sensors.
        return shouldShowExtended(snapshot, signalKey, samples);
    }

    private void renderSignalStatus(List<PassiveVisualizationRepository.SignalStatus> statuses) {
        layoutSignalStatus.removeAllViews();
        // A null or empty status list gets a single no-sensor-data row.
        if (statuses == null || statuses.isEmpty()) {
            addPlainRow(layoutSignalStatus, getString(R.string.data_explorer_no_sensor_data));
            return;
        }
        for (PassiveVisualizationRepository.SignalStatus status : statuses) {
            // A row is skipped only when all three hold: off by default, no recent samples, and
            // not sensitive. For example, an extended sensor that is off by default is hidden
            // while its recent count is zero, and it reappears once it records data.
            if (!status.defaultEnabled
                    && status.recentCount <= 0
                    && !"sensitive".equals(status.sensitivityLevel)) {
                continue;
            }
            addStatusRow(layoutSignalStatus, status);
        }
    }

    private void addStatusRow(android.widget.LinearLayout target,
                              PassiveVisualizationRepository.SignalStatus status) {
        // The layout is chosen by comparing the target with layoutSignalStatus: the main status
        // list gets the toggle layout, and other containers get the summary layout.
        View row = LayoutInflater.from(requireContext())
                .inflate(target == layoutSignalStatus
                        ? R.layout.item_sensor_toggle
                        : R.layout.item_sensor_summary, target, false);
        TextView name = row.findViewById(R.id.tv_sensor_name);
        TextView meta = row.findViewById(R.id.tv_sensor_meta);
        // Active means enabled in the status and permitted right now. An enabled location signal
        // whose permission was revoked renders with secondary colors and an unchecked switch.
        boolean active = isSignalActive(status.signalKey, status.enabled);
        name.setText(signalLabel(status.signalKey));
        name.setTextColor(ContextCompat.getColor(requireContext(),
                active ? R.color.colorTextPrimary : R.color.colorTextSecondary));
        // The main list shows tier, default and state text. Other lists show on or off with the
        // recent count, based only on the status flag and not on permission.
        meta.setText(target == layoutSignalStatus
                ? statusToggleMeta(status, active)
                : getString(status.enabled
                ? R.string.data_explorer_status_on
                : R.string.data_explorer_status_off, status.recentCount));
        meta.setTextColor(ContextCompat.getColor(requireContext(),
                active ? R.color.colorSuccess : R.color.colorTextSecondary));

        Switch toggle = row.findViewById(R.id.switch_sensor_enabled);
        // Only rows whose inflated layout contains the switch get a listener and become clickable.
        if (toggle != null) {
            toggle.setContentDescription(signalLabel(status.signalKey));
            // The switch is checked before its listener is attached, so this initial state does
            // not trigger a toggle.
            toggle.setChecked(active);
            toggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isAdded()) {
                    return;
                }
                // This flag is set while the code itself changes the switch, so programmatic
                // checks and unchecks do not re-enter this logic.
                if (suppressToggleCallback) {
                    return;
                }
                if (isChecked) {
                    // For runtime-permission signals, the switch stays checked while the system
                    // dialog is up. onRequestPermissionsResult later either enables the signal or
                    // reverts the switch.
                    if (requiresRuntimePermission(status.signalKey)
                            && !hasRuntimePermission(status.signalKey)) {
                        pendingSignalKey = status.signalKey;
                        pendingSignalSwitch = toggle;
                        requestRuntimePermission(status.signalKey);
                        return;
                    }
                    // For settings-permission signals, the switch is unchecked silently and a
                    // sheet offers the settings screen. resolvePendingSignalPermission checks
                    // access on the next resume and turns the switch back on if access was
                    // granted.
                    if (requiresSettingsPermission(status.signalKey)
                            && !hasSettingsAccess(status.signalKey)) {
                        pendingSignalKey = status.signalKey;
                        pendingSignalSwitch = toggle;
                        setSwitchCheckedSilently(toggle, false);
                        showSettingsPermissionDialog(status.signalKey);
                        return;
                    }
                }
                // Turning a signal off, or on when its permission is already present, persists
                // right away. That call re-renders, which rebuilds every status row.
                setSignalEnabled(status.signalKey, isChecked);
            });
            row.setClickable(true);
            row.setFocusable(true);
            // Tapping anywhere on the row flips the switch through performClick, which runs the
            // same listener as a direct tap.
            row.setOnClickListener(v -> toggle.performClick());
        }
        target.addView(row);
    }

    private boolean isSignalActive(String signalKey, boolean enabled) {
        // A status that is off is inactive whatever its permission. An enabled signal needs its
        // runtime permission or settings access, if any, and any other key counts as active.
        if (!enabled) {
            return false;
        }
        if (requiresRuntimePermission(signalKey)) {
            return hasRuntimePermission(signalKey);
        }
        if (requiresSettingsPermission(signalKey)) {
            return hasSettingsAccess(signalKey);
        }
        return true;
    }

    private void applySignalChangeToService(String signalKey, boolean enabled) {
        if (!isAdded()) {
            return;
        }
        // Uses the application context and runs only while the fragment is attached.
        PassiveDataCollectionService.start(requireContext().getApplicationContext());
    }

    /**
     * True only inside setSwitchCheckedSilently; the toggle listener returns early while it is
     * set.
     */
    private boolean suppressToggleCallback;
    /**
     * The signal waiting on a permission grant. It is set by the toggle listener and cleared by
     * setSignalEnabled for the same key or by revertPendingToggle.
     */
    private String pendingSignalKey;
    /**
     * The switch to check again or uncheck once the pending permission is resolved.
     */
    private Switch pendingSignalSwitch;

    private void setSignalEnabled(String signalKey, boolean enabled) {
        // The choice is persisted first, so the render at the end of this method sees the new
        // state.
        SensorCollectionProfile.setEnabled(requireContext(), signalKey, enabled);
        // The pending pair is cleared only when its key matches, so enabling another signal keeps
        // an unrelated request pending.
        if (signalKey.equals(pendingSignalKey)) {
            pendingSignalKey = null;
            pendingSignalSwitch = null;
        }
        Toast.makeText(
                requireContext(),
                getString(enabled
                        ? R.string.data_explorer_signal_enabled_toast
                        : R.string.data_explorer_signal_disabled_toast,
                        signalLabel(signalKey)),
                Toast.LENGTH_SHORT).show();
        applySignalChangeToService(signalKey, enabled);
        render();
    }

    private void requestRuntimePermission(String signalKey) {
        if (!isAdded()) {
            return;
        }
        // Each key maps to one permission and its own request code; keys not listed here do
        // nothing.
        if ("microphone".equals(signalKey)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_MICROPHONE_PERMISSION);
        } else if ("location".equals(signalKey)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        } else if ("call_log".equals(signalKey)) {
            requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_CALL_LOG_PERMISSION);
        } else if ("activity".equals(signalKey)) {
            // ACTIVITY_RECOGNITION is a runtime permission only from API 29, so older devices
            // enable the signal directly without a dialog.
            if (Build.VERSION.SDK_INT >= 29) {
                requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION}, REQUEST_ACTIVITY_PERMISSION);
            } else {
                setSignalEnabled(signalKey, true);
            }
        }
    }

    private boolean hasRuntimePermission(String signalKey) {
        if ("microphone".equals(signalKey)) {
            return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if ("location".equals(signalKey)) {
            // Either fine or coarse location counts as granted, while requestRuntimePermission
            // asks for fine location.
            return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if ("call_log".equals(signalKey)) {
            return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALL_LOG)
                    == PackageManager.PERMISSION_GRANTED;
        }
        if ("activity".equals(signalKey)) {
            return Build.VERSION.SDK_INT < 29
                    || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACTIVITY_RECOGNITION)
                    == PackageManager.PERMISSION_GRANTED;
        }
        // Keys without a runtime permission report true, so callers can check any key.
        return true;
    }

    private boolean requiresRuntimePermission(String signalKey) {
        return "microphone".equals(signalKey)
                || "location".equals(signalKey)
                || "call_log".equals(signalKey)
                || "activity".equals(signalKey);
    }

    private boolean hasSettingsAccess(String signalKey) {
        if ("notification".equals(signalKey)) {
            // The secure setting holds the enabled listener components as one string. Access is a
            // case-insensitive substring match on this package name, and a missing value means no
            // access.
            String enabled = android.provider.Settings.Secure.getString(
                    requireContext().getContentResolver(), "enabled_notification_listeners");
            return enabled != null
                    && enabled.toLowerCase().contains(requireContext().getPackageName().toLowerCase());
        }
        if ("accessibility".equals(signalKey)) {
            return PassiveAccessibilityService.isEnabled(requireContext());
        }
        if ("app_usage".equals(signalKey)) {
            return new PassivePermissionHelper(requireActivity()).hasUsageStatsPermission();
        }
        // Keys that need no settings screen count as accessible.
        return true;
    }

    private boolean requiresSettingsPermission(String signalKey) {
        return "notification".equals(signalKey)
                || "accessibility".equals(signalKey)
                || "app_usage".equals(signalKey);
    }

    private void showSettingsPermissionDialog(String signalKey) {
        if (!isAdded()) {
            return;
        }
        // Each settings-permission key picks its own title, message and system settings action;
        // any other key returns without showing anything.
        int titleRes;
        int messageRes;
        Intent settingsIntent;
        if ("notification".equals(signalKey)) {
            titleRes = R.string.perm_notification_access_title;
            messageRes = R.string.perm_notification_access_message;
            settingsIntent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        } else if ("accessibility".equals(signalKey)) {
            titleRes = R.string.perm_accessibility_access_title;
            messageRes = R.string.perm_accessibility_access_message;
            settingsIntent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
        } else if ("app_usage".equals(signalKey)) {
            titleRes = R.string.perm_usage_access_title;
            messageRes = R.string.perm_usage_access_message;
            settingsIntent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
        } else {
            return;
        }

        // Inflated with no parent because the view becomes the dialog content below.
        View sheetView = LayoutInflater.from(requireContext())
                .inflate(R.layout.dialog_permission_action_sheet, null, false);
        TextView tvTitle = sheetView.findViewById(R.id.tv_permission_title);
        TextView tvMessage = sheetView.findViewById(R.id.tv_permission_message);
        TextView btnPrimary = sheetView.findViewById(R.id.btn_permission_primary);
        TextView btnSecondary = sheetView.findViewById(R.id.btn_permission_secondary);
        tvTitle.setText(titleRes);
        tvMessage.setText(messageRes);
        btnPrimary.setText(R.string.open_settings);
        btnSecondary.setText(R.string.skip);

        com.google.android.material.bottomsheet.BottomSheetDialog dialog =
                new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext());
        // The sheet is dismissed before the settings screen opens. startActivity returns no result
        // here, so the grant is only noticed in onResume.
        btnPrimary.setOnClickListener(v -> {
            dialog.dismiss();
            startActivity(settingsIntent);
        });
        btnSecondary.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(sheetView);
        dialog.show();
    }

    private void setSwitchCheckedSilently(Switch toggle, boolean checked) {
        if (toggle == null) {
            return;
        }
        // Android calls the checked-change listener synchronously inside setChecked, so the
        // listener sees the flag set around that call. A null switch is ignored.
        suppressToggleCallback = true;
        toggle.setChecked(checked);
        suppressToggleCallback = false;
    }

    private void resolvePendingSignalPermission() {
        if (!isAdded() || pendingSignalKey == null) {
            return;
        }
        boolean ready;
        // Classifies the pending key the same way the toggle listener did. If access is still
        // missing, the pending pair stays so a later resume can check again.
        if (requiresRuntimePermission(pendingSignalKey)) {
            ready = hasRuntimePermission(pendingSignalKey);
        } else if (requiresSettingsPermission(pendingSignalKey)) {
            ready = hasSettingsAccess(pendingSignalKey);
        } else {
            ready = true;
        }
        if (!ready) {
            return;
        }
        // The switch is checked again silently before enabling, so the listener does not start
        // another permission flow.
        if (pendingSignalSwitch != null) {
            setSwitchCheckedSilently(pendingSignalSwitch, true);
        }
        setSignalEnabled(pendingSignalKey, true);
        pendingSignalKey = null;
        pendingSignalSwitch = null;
    }

    private void revertPendingToggle() {
        // Used after a denied runtime request: the switch goes back to off without firing its
        // listener, and nothing stays pending.
        if (pendingSignalSwitch != null) {
            setSwitchCheckedSilently(pendingSignalSwitch, false);
        }
        pendingSignalKey = null;
        pendingSignalSwitch = null;
    }


    private String statusToggleMeta(PassiveVisualizationRepository.SignalStatus status, boolean active) {
        String tierLabel;
        // A tier of standard maps to core and sensitive maps to sensitive; any other value,
        // including null, maps to extended.
        if ("standard".equals(status.sensitivityLevel)) {
            tierLabel = getString(R.string.data_explorer_signal_core);
        } else if ("sensitive".equals(status.sensitivityLevel)) {
            tierLabel = getString(R.string.data_explorer_signal_sensitive);
        } else {
            tierLabel = getString(R.string.data_explorer_signal_extended);
        }
        String defaultLabel = getString(status.defaultEnabled
                ? R.string.data_explorer_default_on
                : R.string.data_explorer_default_off);
        // The state text uses the active flag, so it reads off while the status is enabled but its
        // permission is missing.
        String stateLabel = getString(active
                ? R.string.data_explorer_status_on
                : R.string.data_explorer_status_off, status.recentCount);
        return getString(R.string.data_explorer_signal_toggle_meta, tierLabel, defaultLabel, stateLabel);
    }

    private List<PassiveFeatureCardFormatter.VisualMetric> filterVisualMetrics(
            List<PassiveFeatureCardFormatter.VisualMetric> source,
            int... labelResIds) {
        List<PassiveFeatureCardFormatter.VisualMetric> output = new ArrayList<>();
        // A null source, a null id array or no ids give an empty list.
        if (source == null || labelResIds == null || labelResIds.length == 0) {
            return output;
        }
        List<String> allowed = new ArrayList<>();
        for (int labelResId : labelResIds) {
            // Matching is done on resolved label strings, so metric.label must equal the text of
            // one of the given ids. The output keeps source order, not the order of the ids, and
            // null metrics are skipped.
            allowed.add(getString(labelResId));
        }
        for (PassiveFeatureCardFormatter.VisualMetric metric : source) {
            if (metric != null && allowed.contains(metric.label)) {
                output.add(metric);
            }
        }
        return output;
    }

    private void renderMagnitudeChart(LineChart chart,
                                      List<PassiveSensorSample> samples,
                                      TextView metaView,
                                      String label,
                                      int color,
                                      long startMs) {
        metaView.setText(getString(R.string.data_explorer_named_series_count, label, samples.size()));
        List<Entry> entries = new ArrayList<>();
        for (PassiveSensorSample sample : samples) {
            // Length of the three-axis vector, computed in double and cast to float. For example,
            // (3, 4, 0) gives 5.
            float magnitude = (float) Math.sqrt(
                    sample.value0 * sample.value0
                            + sample.value1 * sample.value1
                            + sample.value2 * sample.value2);
            entries.add(new Entry(minutesFromStart(sample.timestampMs, startMs), magnitude));
        }
        setLineData(chart, entries, label, color);
        styleElapsedXAxis(chart, startMs);
    }

    private void renderScalarLineChartWithMeta(LineChart chart,
                                               List<PassiveSensorSample> samples,
                                               TextView metaView,
                                               String label,
                                               int color,
                                               long startMs) {
        // Sets the sample count label and then plots value0 over time.
        metaView.setText(getString(R.string.data_explorer_named_series_count, label, samples.size()));
        renderScalarLineChart(chart, samples, label, color, startMs);
    }

    private void renderMicrophoneEnvelopeChart(LineChart chart,
                                                List<PassiveSensorSample> samples,
                                                TextView metaView,
                                                long startMs) {
        metaView.setText(getString(R.string.data_explorer_named_series_count,
                getString(R.string.signal_label_microphone), samples.size()));
        List<Entry> entries = new ArrayList<>();
        for (PassiveSensorSample sample : samples) {
            // value0 is multiplied by 100, so a sample of 0.25 plots as 25.
            float percent = sample.value0 * 100f;
            entries.add(new Entry(minutesFromStart(sample.timestampMs, startMs), percent));
        }
        setLineData(chart, entries, getString(R.string.signal_label_microphone), Color.parseColor("#EC407A"));
        styleElapsedXAxis(chart, startMs);
    }

    private void renderScalarLineChart(LineChart chart,
                                       List<PassiveSensorSample> samples,
                                       String label,
                                       int color,
                                       long startMs) {
        List<Entry> entries = new ArrayList<>();
        for (PassiveSensorSample sample : samples) {
            // Only value0 is plotted; x is minutes since startMs.
            entries.add(new Entry(minutesFromStart(sample.timestampMs, startMs), sample.value0));
        }
        setLineData(chart, entries, label, color);
        styleElapsedXAxis(chart, startMs);
    }

    private void setLineData(LineChart chart, List<Entry> entries, String label, int color) {
        // An empty series clears the chart so its no-data text shows instead of an empty axis.
        if (entries.isEmpty()) {
            clearChart(chart);
            return;
        }
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setColor(color);
        dataSet.setCircleColor(color);
        dataSet.setLineWidth(2.2f);
        // Point circles are drawn only for 24 points or fewer, so a dense series shows as a plain
        // line.
        dataSet.setDrawCircles(entries.size() <= 24);
        dataSet.setDrawValues(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        chart.setData(new LineData(dataSet));
        chart.invalidate();
    }

    private void renderEventBarChart(BarChart chart,
                                     List<TemporalEventBinner.WeightedEvent> events,
                                     long startMs,
                                     long endMs,
                                     String label,
                                     int color) {
        // The bin size is chosen from the window length, and events are binned between startMs and
        // endMs. Each bin becomes one bar at its index, labeled with its start time as HH:mm.
        List<TemporalEventBinner.TimeBin> bins = TemporalEventBinner.binEventsByTime(
                events,
                startMs,
                endMs,
                TemporalEventBinner.chooseBinSize(endMs - startMs));
        List<BarEntry> entries = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bins.size(); i++) {
            TemporalEventBinner.TimeBin bin = bins.get(i);
            entries.add(new BarEntry(i, bin.count));
            labels.add(formatBinLabel(bin.startMs));
        }
        renderCategoricalBarChart(chart, entries, labels, label, color);
    }

    private void renderCategoricalBarChart(BarChart chart,
                                           List<BarEntry> entries,
                                           List<String> labels,
                                           String label,
                                           int color) {
        // Null or empty entries clear the chart so it shows its no-data text.
        if (entries == null || entries.isEmpty()) {
            clearChart(chart);
            return;
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(color);
        // Value labels are drawn only up to eight bars. Bars are 0.6 wide for seven or fewer and
        // 0.8 otherwise.
        dataSet.setDrawValues(entries.size() <= 8);
        dataSet.setValueTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        dataSet.setValueTextSize(9f);

        BarData data = new BarData(dataSet);
        data.setBarWidth(entries.size() <= 7 ? 0.6f : 0.8f);
        chart.setData(data);
        // The index formatter maps bar i to labels.get(i). At most six axis labels are requested,
        // without forcing that exact count.
        chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
        chart.getXAxis().setLabelCount(Math.min(labels.size(), 6), false);
        chart.invalidate();
    }

    private void renderInteractionEvents(List<PassiveInteractionEvent> interactions) {
        layoutInteractionEvents.removeAllViews();
        if (interactions.isEmpty()) {
            addPlainRow(layoutInteractionEvents, getString(R.string.data_explorer_no_interaction_data));
            return;
        }
        // Shows only the last eight events in list order. With 20 events, start is 12 and indices
        // 12 to 19 are listed.
        int start = Math.max(0, interactions.size() - 8);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        for (int i = start; i < interactions.size(); i++) {
            PassiveInteractionEvent event = interactions.get(i);
            // Each row shows the time to the second, source/type, and the added and removed
            // character counts.
            String line = getString(
                    R.string.data_explorer_event_row,
                    formatter.format(new Date(event.timestampMs)),
                    event.source + "/" + event.eventType,
                    event.addedChars,
                    event.removedChars);
            addPlainRow(layoutInteractionEvents, line);
        }
    }

    private List<TemporalEventBinner.WeightedEvent> interactionWeightedEvents(
            List<PassiveInteractionEvent> interactions) {
        List<TemporalEventBinner.WeightedEvent> output = new ArrayList<>();
        for (PassiveInteractionEvent event : interactions) {
            // Each interaction contributes one event of weight 1 at its timestamp; the screen and
            // charging builders below do the same for their events.
            output.add(new TemporalEventBinner.WeightedEvent(event.timestampMs, 1L));
        }
        return output;
    }

    private List<TemporalEventBinner.WeightedEvent> screenWeightedEvents(
            List<PassiveScreenEvent> screenEvents) {
        List<TemporalEventBinner.WeightedEvent> output = new ArrayList<>();
        for (PassiveScreenEvent event : screenEvents) {
            output.add(new TemporalEventBinner.WeightedEvent(event.timestampMs, 1L));
        }
        return output;
    }

    private List<TemporalEventBinner.WeightedEvent> chargingWeightedEvents(
            List<PassiveChargingEvent> chargingEvents) {
        List<TemporalEventBinner.WeightedEvent> output = new ArrayList<>();
        for (PassiveChargingEvent event : chargingEvents) {
            output.add(new TemporalEventBinner.WeightedEvent(event.timestampMs, 1L));
        }
        return output;
    }

    private void addVisualRow(android.widget.LinearLayout target, String label, String value,
                              int percent, int colorRes) {
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_explorer_visual_row, target, false);
        TextView tvLabel = view.findViewById(R.id.tv_visual_label);
        TextView tvValue = view.findViewById(R.id.tv_visual_value);
        android.widget.ProgressBar progress = view.findViewById(R.id.progress_visual);
        tvLabel.setText(label);
        tvValue.setText(value);
        int color = ContextCompat.getColor(requireContext(), colorRes);
        // The percent is clamped to 0 to 100 again, so a caller passing 130 gets a full bar and -5
        // gets an empty one.
        progress.setProgress(Math.max(0, Math.min(100, percent)));
        progress.setProgressTintList(android.content.res.ColorStateList.valueOf(color));
        progress.setProgressBackgroundTintList(android.content.res.ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.colorDivider)));
        target.addView(view);
    }

    private void addPlainRow(android.widget.LinearLayout target, String text) {
        // Reuses the interaction event layout for any one-line message, including the no-data
        // placeholders.
        View view = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_interaction_event, target, false);
        TextView tv = view.findViewById(R.id.tv_event);
        tv.setText(text);
        target.addView(view);
    }

    private void setupLineChart(LineChart chart) {
        setupBaseChart(chart);
        // Line charts cannot be zoomed or scaled and keep their legend, which names the series.
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(true);
    }

    private void setupBarChart(BarChart chart) {
        setupBaseChart(chart);
        // Bar charts hide the legend; each bar is named by its x-axis label.
        chart.setFitBars(true);
        chart.setPinchZoom(false);
        chart.setScaleEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    private void setupBaseChart(com.github.mikephil.charting.charts.Chart<?> chart) {
        // The shared theme is applied first and the local settings below override it. An empty
        // description hides the chart's description text.
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.setDrawMarkers(false);
        chart.setNoDataText(getString(R.string.passive_no_data));
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        int textColor = ContextCompat.getColor(requireContext(), R.color.colorTextSecondary);

        if (chart instanceof LineChart) {
            LineChart lineChart = (LineChart) chart;
            lineChart.setDrawGridBackground(false);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getAxisLeft().setTextColor(textColor);
            lineChart.getAxisLeft().setGridColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));
            lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            lineChart.getXAxis().setTextColor(textColor);
            lineChart.getXAxis().setDrawGridLines(false);
            lineChart.getAxisRight().setTextColor(textColor);
            com.github.mikephil.charting.components.Legend legend = lineChart.getLegend();
            legend.setTextColor(textColor);
        } else if (chart instanceof BarChart) {
            BarChart barChart = (BarChart) chart;
            barChart.setDrawGridBackground(false);
            barChart.getAxisRight().setEnabled(false);
            // Bar charts start the left axis at zero, so counts are drawn from a zero baseline.
            barChart.getAxisLeft().setAxisMinimum(0f);
            barChart.getAxisLeft().setTextColor(textColor);
            barChart.getAxisLeft().setGridColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));
            barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            barChart.getXAxis().setTextColor(textColor);
            barChart.getXAxis().setDrawGridLines(false);
            barChart.getAxisRight().setTextColor(textColor);
        }
    }

    private void styleElapsedXAxis(LineChart chart, long startMs) {
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Inverse of minutesFromStart: x = 1.5 gives startMs + 90000, shown as HH:mm. The
                // formatter captures startMs, so each render installs a new one for the current
                // window.
                long timestamp = startMs + Math.round(value * 60000f);
                return formatBinLabel(timestamp);
            }
        });
    }

    private void clearChart(com.github.mikephil.charting.charts.Chart<?> chart) {
        // Removes the data and redraws, so the chart shows its no-data text.
        chart.clear();
        chart.invalidate();
    }

    private float minutesFromStart(long timestampMs, long startMs) {
        // For example, 90,000 ms after start gives 1.5. Timestamps before the start give negative
        // x values.
        return (timestampMs - startMs) / 60000f;
    }

    private String formatBinLabel(long timestampMs) {
        // Builds a new formatter on each call, in the default locale and time zone.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    private int percentOf(long value, long max) {
        // A max of zero or less gives 0. Otherwise the result is rounded and clamped: (45, 120)
        // gives round(37.5) = 38, and (200, 120) gives 100.
        if (max <= 0L) {
            return 0;
        }
        return Math.max(0, Math.min(100, Math.round(value * 100f / max)));
    }

    private String formatDuration(long durationMs) {
        // Rounds to whole minutes and clamps negatives to zero. 29,000 ms rounds to 0 minutes, and
        // 5,400,000 ms is 90 minutes, which is at least 60 and is shown as 1.5 hours.
        long minutes = Math.max(0L, Math.round(durationMs / 60000f));
        if (minutes < 60L) {
            return getString(R.string.research_minutes_format, (int) minutes);
        }
        return getString(R.string.research_hours_format, minutes / 60f);
    }

    private String formatAppCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            return getString(R.string.data_explorer_category_other);
        }
        // Underscores become spaces, so social_media shows as social media.
        return category.replace("_", " ");
    }

    private String signalLabel(String signalKey) {
        if ("accelerometer".equals(signalKey)) {
            return getString(R.string.signal_label_accelerometer);
        }
        if ("gyroscope".equals(signalKey)) {
            return getString(R.string.signal_label_gyroscope);
        }
        if ("rotation_vector".equals(signalKey)) {
            return getString(R.string.signal_label_rotation);
        }
        if ("step".equals(signalKey)) {
            return getString(R.string.signal_label_step);
        }
        if ("screen".equals(signalKey)) {
            return getString(R.string.signal_label_screen);
        }
        if ("charging".equals(signalKey)) {
            return getString(R.string.signal_label_charging);
        }
        if ("activity".equals(signalKey)) {
            return getString(R.string.signal_label_activity);
        }
        if ("app_usage".equals(signalKey)) {
            return getString(R.string.signal_label_app_usage);
        }
        if ("app_interaction".equals(signalKey)) {
            return getString(R.string.signal_label_app_interaction);
        }
        if ("location".equals(signalKey)) {
            return getString(R.string.signal_label_location);
        }
        if ("notification".equals(signalKey)) {
            return getString(R.string.signal_label_notification);
        }
        if ("accessibility".equals(signalKey)) {
            return getString(R.string.signal_label_accessibility);
        }
        if ("call_log".equals(signalKey)) {
            return getString(R.string.signal_label_call_log);
        }
        if ("magnetometer".equals(signalKey)) {
            return getString(R.string.signal_label_magnetometer);
        }
        if ("light".equals(signalKey)) {
            return getString(R.string.signal_label_light);
        }
        if ("pressure".equals(signalKey)) {
            return getString(R.string.signal_label_pressure);
        }
        if ("proximity".equals(signalKey)) {
            return getString(R.string.signal_label_proximity);
        }
        if ("microphone".equals(signalKey)) {
            return getString(R.string.signal_label_microphone);
        }
        // A key with no branch here is returned as-is, so it shows as raw text in rows, toggle
        // descriptions and toasts.
        return signalKey;
    }

    /**
     * Request codes that onRequestPermissionsResult maps back to signal keys, so each must stay
     * distinct from the others.
     */
    private static final int REQUEST_MICROPHONE_PERMISSION = 501;
    private static final int REQUEST_LOCATION_PERMISSION = 502;
    private static final int REQUEST_CALL_LOG_PERMISSION = 503;
    private static final int REQUEST_ACTIVITY_PERMISSION = 504;
}
