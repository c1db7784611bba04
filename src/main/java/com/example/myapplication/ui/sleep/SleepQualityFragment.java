/*
 * Runs a sleep-monitoring screen. One button starts or stops a SleepMotionAnalyzer session with
 * this fragment as its listener, and a main-thread Handler redraws an elapsed-time label once per
 * second. Analyzer callbacks are moved onto the UI thread through the hosting activity before they
 * touch any view; they update the counters and feed three rolling line charts. All three charts
 * share dataPointIndex as their x coordinate. When the analyzer reports completion, the summary
 * card shows the score, durations, counts and recommendations. Pausing the fragment stops
 * recording, and destroying the view stops the timer and the analyzer.
 */
package com.example.myapplication.ui.sleep;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.sensors.SleepMotionAnalyzer;
import com.example.myapplication.utils.ChartThemeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Сон: запись движений через телефон (SleepMotionAnalyzer), графики, итоги сессии.
 */
public class SleepQualityFragment extends Fragment implements SleepMotionAnalyzer.SleepSessionListener {

    /**
     * Holds the inflated layout; every lookup in initViews goes through it, and startSession uses
     * it as the Snackbar anchor.
     */
    private View rootView;

    // Core components
    private SleepMotionAnalyzer sleepAnalyzer;

    // UI Elements
    private TextView tvSleepStatus;
    private TextView tvSleepDuration;
    private TextView tvCurrentStatus;
    private Button btnStartStop;
    private Button btnCalibrateBaseline;

    // Summary Card
    private MaterialCardView cardSummary;
    private TextView tvMovementCount;
    private TextView tvDisturbanceCount;
    private TextView tvMotionLevel;
    private TextView tvSleepQuality;
    private TextView tvSleepScore;

    // Sleep Summary
    private TextView tvSummaryDuration;
    private TextView tvSummaryLongestQuiet;
    private TextView tvSummaryMovement;
    private TextView tvSummaryDisturbance;
    private TextView tvSummaryQuiet;
    private TextView tvSummaryScore;

    // Recommendations
    private TextView tvSleepRecommendations;

    // Charts
    private MaterialCardView cardRealtimeCharts;
    private LinearLayout chartsContainer;
    private Button btnToggleCharts;
    private LineChart chartMotionLevel;
    private LineChart chartDisturbance;
    private LineChart chartWaveform;

    // Chart Data
    private final LinkedList<Entry> motionData = new LinkedList<>();
    private final LinkedList<Entry> disturbanceData = new LinkedList<>();
    private final LinkedList<Entry> waveformData = new LinkedList<>();
    /**
     * Shared x coordinate for all three charts; reset to 0 in startSession and advanced once per
     * real-time update.
     */
    private int dataPointIndex = 0;
    /**
     * When the 121st entry is added, the oldest is removed, so each chart shows only the latest
     * 120 updates.
     */
    private static final int MAX_POINTS = 120;
    private boolean chartsExpanded = false;

    // State
    private boolean isRecording = false;
    /**
     * Bound to the main looper so timerRunnable runs on the UI thread and may write to
     * tvSleepDuration.
     */
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    private long sessionStartTime = 0;

    // Timer runnable
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every second until removeCallbacks runs in stopSession or
            // onDestroyView; updateTimer does nothing while isRecording is false.
            updateTimer();
            timerHandler.postDelayed(this, 1000);
        }
    };

    @Override
    @Nullable
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_sleep_quality, container, false);
        // A new analyzer is created each time the view is created, so it lives as long as this
        // view.
        sleepAnalyzer = new SleepMotionAnalyzer(requireContext());
        initViews();
        setupListeners();
        return rootView;
    }

    private void initViews() {
        tvSleepStatus = rootView.findViewById(R.id.tv_sleep_status);
        tvSleepDuration = rootView.findViewById(R.id.tv_sleep_duration);
        tvCurrentStatus = rootView.findViewById(R.id.tv_current_status);
        btnStartStop = rootView.findViewById(R.id.btn_start_stop_sleep);
        btnCalibrateBaseline = rootView.findViewById(R.id.btn_calibrate_baseline);

        cardSummary = rootView.findViewById(R.id.card_sleep_summary);
        tvMovementCount = rootView.findViewById(R.id.tv_movement_count);
        tvDisturbanceCount = rootView.findViewById(R.id.tv_disturbance_count);
        // Several view ids differ from their field names (tv_noise_level shows the motion percent,
        // tv_summary_snoring the longest quiet window); follow the field when tracing a value.
        tvMotionLevel = rootView.findViewById(R.id.tv_noise_level);
        tvSleepQuality = rootView.findViewById(R.id.tv_sleep_quality);
        tvSleepScore = rootView.findViewById(R.id.tv_sleep_score);

        tvSummaryDuration = rootView.findViewById(R.id.tv_summary_duration);
        tvSummaryLongestQuiet = rootView.findViewById(R.id.tv_summary_snoring);
        tvSummaryMovement = rootView.findViewById(R.id.tv_summary_movement);
        tvSummaryDisturbance = rootView.findViewById(R.id.tv_summary_disturbance);
        tvSummaryQuiet = rootView.findViewById(R.id.tv_summary_quiet);
        tvSummaryScore = rootView.findViewById(R.id.tv_summary_noise);

        tvSleepRecommendations = rootView.findViewById(R.id.tv_sleep_recommendations);

        cardRealtimeCharts = rootView.findViewById(R.id.card_realtime_charts);
        chartsContainer = rootView.findViewById(R.id.charts_container);
        btnToggleCharts = rootView.findViewById(R.id.btn_toggle_charts);

        chartMotionLevel = rootView.findViewById(R.id.chart_noise_level);
        chartDisturbance = rootView.findViewById(R.id.chart_breathing);
        chartWaveform = rootView.findViewById(R.id.chart_waveform);

        // This view is not kept in a field and is set to "--" once; the null check lets the layout
        // omit it.
        TextView tvSnoringCount = rootView.findViewById(R.id.tv_snoring_count);
        if (tvSnoringCount != null) {
            tvSnoringCount.setText("--");
        }
        // The calibrate button is only ever hidden in this class.
        if (btnCalibrateBaseline != null) {
            btnCalibrateBaseline.setVisibility(View.GONE);
        }
        // Kept hidden until onSessionComplete makes it visible.
        if (cardSummary != null) {
            cardSummary.setVisibility(View.GONE);
        }

        initializeChart(chartMotionLevel);
        initializeChart(chartDisturbance);
        initializeChart(chartWaveform);
    }

    /**
     * Applies the shared theme first so the settings below override it. The Y axis is fixed at
     * 0–100 to match the percent and 0/100 values that onRealTimeUpdate plots.
     */
    private void initializeChart(LineChart chart) {
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(100f);
        leftAxis.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        leftAxis.setGridColor(getResources().getColor(R.color.colorDivider));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.colorDivider));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.getLegend().setEnabled(false);
    }

    private void setupListeners() {
        // The same button starts and stops; isRecording decides which.
        btnStartStop.setOnClickListener(v -> {
            if (isRecording) {
                stopSession();
            } else {
                startSession();
            }
        });

        btnToggleCharts.setOnClickListener(v -> {
            // Only visibility changes; updateChart keeps feeding the charts while they are
            // collapsed.
            chartsExpanded = !chartsExpanded;
            chartsContainer.setVisibility(chartsExpanded ? View.VISIBLE : View.GONE);
            btnToggleCharts.setText(getString(chartsExpanded ? R.string.sleep_collapse : R.string.sleep_expand));
        });
    }

    /**
     * State and buffers are reset before the analyzer starts, so the first callback plots at x = 0
     * on empty charts. Posting the runnable at once makes the first tick show 00:00:00 right away.
     */
    private void startSession() {
        isRecording = true;
        sessionStartTime = System.currentTimeMillis();
        dataPointIndex = 0;

        motionData.clear();
        disturbanceData.clear();
        waveformData.clear();

        // Clears the data each chart holds; the buffers above are cleared separately because
        // updateChart rebuilds from them.
        chartMotionLevel.clear();
        chartDisturbance.clear();
        chartWaveform.clear();

        tvSleepStatus.setText(R.string.sleep_monitoring);
        tvCurrentStatus.setText(R.string.sleep_quiet);
        btnStartStop.setText(R.string.sleep_stop_monitoring);
        tvMovementCount.setText("0");
        tvDisturbanceCount.setText("0");
        tvMotionLevel.setText("0%");

        cardSummary.setVisibility(View.GONE);
        cardRealtimeCharts.setVisibility(View.VISIBLE);
        // The charts are expanded on every start, whatever the toggle state was before.
        chartsExpanded = true;
        chartsContainer.setVisibility(View.VISIBLE);
        btnToggleCharts.setText(R.string.sleep_collapse);

        sleepAnalyzer.startSession(this);
        timerHandler.post(timerRunnable);
        Snackbar.make(rootView, R.string.sleep_motion_start_msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The summary card is not shown here; it appears only when the analyzer calls
     * onSessionComplete.
     */
    private void stopSession() {
        isRecording = false;
        timerHandler.removeCallbacks(timerRunnable);
        tvSleepStatus.setText(R.string.sleep_monitoring_complete);
        btnStartStop.setText(R.string.sleep_start_monitoring);
        sleepAnalyzer.stopSession();
    }

    private void updateTimer() {
        if (!isRecording) {
            return;
        }
        // Example: elapsed 3,725,400 ms gives 3725 s, so seconds 5, minutes 62 % 60 = 2, hours 1,
        // shown as "01:02:05". Hours are not wrapped.
        long elapsed = System.currentTimeMillis() - sessionStartTime;
        int seconds = (int) (elapsed / 1000) % 60;
        int minutes = (int) ((elapsed / 1000) / 60) % 60;
        int hours = (int) ((elapsed / 1000) / 60 / 60);

        tvSleepDuration.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
    }

    @Override
    public void onRealTimeUpdate(SleepMotionAnalyzer.SleepRealTimeData data) {
        // If the fragment is detached there is no activity to post to, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            // The motion level is scaled to a rounded percent, e.g. 0.237 becomes 24.
            int motionPercent = Math.round(data.currentMotionLevel * 100f);
            tvMovementCount.setText(String.valueOf(data.movementEvents));
            tvDisturbanceCount.setText(String.valueOf(data.disturbances));
            tvMotionLevel.setText(motionPercent + "%");
            tvCurrentStatus.setText(data.currentStatus);

            updateChart(chartMotionLevel, motionData, motionPercent, Color.rgb(25, 118, 210));
            // Any nonzero disturbances value plots as 100 and zero plots as 0, so this chart is a
            // step line, not a magnitude.
            updateChart(chartDisturbance, disturbanceData, data.disturbances > 0 ? 100f : 0f,
                    Color.rgb(239, 108, 0));
            // The waveform chart gets the same percent as the motion chart, drawn in a different
            // color.
            updateChart(chartWaveform, waveformData, motionPercent, Color.rgb(46, 125, 50));

            // Incremented only after all three charts are fed, so their points share one x value.
            dataPointIndex++;
        });
    }

    @Override
    public void onSessionComplete(SleepMotionAnalyzer.SleepSessionSummary summary) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            cardSummary.setVisibility(View.VISIBLE);
            tvSleepQuality.setText(summary.sleepQuality);
            tvSleepScore.setText(String.format(Locale.getDefault(), "%.0f", summary.sleepQualityScore));

            // totalDuration is in milliseconds; e.g. 27,000,000 ms gives 7 h and 450 % 60 = 30
            // min. Leftover seconds are dropped.
            long hours = summary.totalDuration / 1000 / 60 / 60;
            long minutes = (summary.totalDuration / 1000 / 60) % 60;
            tvSummaryDuration.setText(getString(R.string.sleep_duration_format, hours, minutes));
            tvSummaryLongestQuiet.setText(getString(R.string.sleep_motion_summary_window,
                    summary.longestQuietMinutes));
            tvSummaryMovement.setText(getString(R.string.sleep_movement_format,
                    summary.totalMovementEvents));
            tvSummaryDisturbance.setText(getString(R.string.sleep_disturbance_format,
                    summary.totalDisturbances));
            tvSummaryQuiet.setText(getString(R.string.sleep_quiet_percent, summary.quietPercentage));
            tvSummaryScore.setText(getString(R.string.sleep_motion_score_format,
                    summary.sleepQualityScore));

            // Each recommendation is prefixed with "- " and joined with newlines, with none after
            // the last; an empty list leaves the text empty.
            StringBuilder recommendations = new StringBuilder();
            for (int i = 0; i < summary.recommendations.size(); i++) {
                recommendations.append("- ").append(summary.recommendations.get(i));
                if (i < summary.recommendations.size() - 1) {
                    recommendations.append("\n");
                }
            }
            tvSleepRecommendations.setText(recommendations.toString());
        });
    }

    /**
     * Appends the value at the current dataPointIndex, drops the oldest entry past MAX_POINTS,
     * then builds a new data set from a copy of the list. notifyDataSetChanged followed by
     * invalidate makes the chart redraw.
     */
    private void updateChart(LineChart chart, LinkedList<Entry> dataList, float value, int color) {
        dataList.add(new Entry(dataPointIndex, value));
        if (dataList.size() > MAX_POINTS) {
            dataList.removeFirst();
        }

        LineDataSet dataSet = new LineDataSet(new ArrayList<>(dataList), "");
        dataSet.setColor(color);
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        // An alpha of 35 out of 255 keeps the area under the line faint.
        dataSet.setFillAlpha(35);

        chart.setData(new LineData(dataSet));
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Recording stops whenever the fragment pauses; the isRecording guard avoids stopping a
        // session twice.
        if (isRecording) {
            stopSession();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the timer callbacks again in case no pause preceded this call. The analyzer's
        // own isRecording flag decides whether it is stopped, and the null check covers a view
        // whose analyzer was never created.
        timerHandler.removeCallbacks(timerRunnable);
        if (sleepAnalyzer != null && sleepAnalyzer.isRecording()) {
            sleepAnalyzer.stopSession();
        }
    }
}
