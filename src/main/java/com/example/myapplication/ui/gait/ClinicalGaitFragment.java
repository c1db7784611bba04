/*
 * Runs a walking test screen: a start/stop button drives a ClinicalGaitAnalyzer session, and the
 * analyzer reports back through the GaitSessionListener callbacks. Each live update refreshes the
 * parameter text fields and appends one point to two rolling line charts. The completion callback
 * fills a summary card, colors the assessment levels and scrolls to the results. A one-second
 * main-thread timer shows elapsed time while recording. Height and weight are kept in
 * SharedPreferences and pushed to the analyzer at view creation and on every save from a
 * bottom-sheet dialog.
 */
package com.example.myapplication.ui.gait;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.sensors.ClinicalGaitAnalyzer;
import com.example.myapplication.utils.ChartThemeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 临床级步态分析Fragment
 *
 * 功能：
 * 1. 实时步态参数监测（步频、速度、对称性）
 * 2. 步态质量评估
 * 3. 康复追踪
 * 4. 跌倒风险评估
 * 5. 会话摘要与建议
 */
public class ClinicalGaitFragment extends Fragment implements ClinicalGaitAnalyzer.GaitSessionListener {

    // UI 组件
    private View rootView;

    // 状态和控制区域
    private TextView tvSessionStatus;
    /**
     * Shows elapsed recording time as mm:ss, written once a second by updateTimer.
     */
    private TextView tvSessionDuration;
    private TextView tvStepCount;
    /**
     * One button both starts and stops; the click handler picks the action from isRecording.
     */
    private Button btnStartStop;

    // 卡片容器
    private MaterialCardView cardRealtime;
    /**
     * Hidden at view creation and on each start, and shown only when a session summary arrives.
     */
    private MaterialCardView cardSummary;
    private MaterialCardView cardInstructions;

    // 图表
    private LineChart chartCadence;
    /**
     * Plots the symmetry value from each live update, scaled to a fixed 0 to 100 axis.
     */
    private LineChart chartSymmetry;

    // 实时参数显示
    private TextView tvCadence;
    private TextView tvSpeed;
    private TextView tvSymmetry;
    private TextView tvRegularity;
    private TextView tvActivityStatus;

    // 评估卡片
    private TextView tvGaitQuality;
    private TextView tvFallRisk;
    private TextView tvRehabStatus;

    // 统计摘要
    private TextView tvSummarySteps;
    private TextView tvSummaryDistance;
    private TextView tvSummaryDuration;
    private TextView tvSummaryCadence;
    private TextView tvSummarySpeed;
    private TextView tvSummaryStride;
    private TextView tvSummarySymmetry;
    private TextView tvSummaryVariability;
    private TextView tvSummaryStance;

    // 建议
    private TextView tvRecommendations;

    // 会话管理
    private ClinicalGaitAnalyzer gaitAnalyzer;
    /**
     * Fragment-side flag that drives the button toggle and the timer guard; it is set in
     * startSession and cleared in stopSession.
     */
    private boolean isRecording = false;
    private long sessionStartTime = 0;
    /**
     * Bound to the main looper, so timer ticks run on the UI thread and may touch views directly.
     */
    private Handler timerHandler;
    private Runnable timerRunnable;

    // 图表数据
    private LinkedList<Entry> cadenceData = new LinkedList<>();
    /**
     * Both lists are rolling windows of at most MAX_DATA_POINTS entries and share dataPointIndex
     * as their x value, so the two charts stay aligned point for point.
     */
    private LinkedList<Entry> symmetryData = new LinkedList<>();
    /**
     * Incremented once per live update after both charts are fed, and reset to zero when a session
     * starts.
     */
    private int dataPointIndex = 0;
    private static final int MAX_DATA_POINTS = 60; // 最多显示60个数据点

    // 用户资料
    private static final String PREFS_NAME = "GaitAnalysisPrefs";
    private static final String KEY_USER_HEIGHT = "user_height";
    private static final String KEY_USER_WEIGHT = "user_weight";
    /**
     * In-memory copies of the saved profile; these defaults match the fallbacks passed to
     * prefs.getFloat, so a fresh install sees the same values either way.
     */
    private float userHeight = 1.7f;
    private float userWeight = 65.0f;

    // 权限请求
    private ActivityResultLauncher<String> requestPermissionLauncher;

    // 数据格式化
    private final DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The permission launcher must be registered here, before the fragment starts; registering
        // it later, such as from a click, throws.
        super.onCreate(savedInstanceState);

        // 初始化权限请求
        requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                // A granted result needs no action; only a denial shows a message.
                if (!isGranted) {
                    showPermissionDeniedMessage();
                }
            }
        );

        // 初始化定时器
        timerHandler = new Handler(Looper.getMainLooper());
        // Reposts itself one second after each tick, so it ticks until removeCallbacks is called
        // in stopSession or onDestroyView.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                updateTimer();
                // The delay is measured from the end of each tick, so the display may fall
                // slightly behind, but updateTimer recomputes from the start time and never
                // accumulates the error.
                timerHandler.postDelayed(this, 1000);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        // The order below matters: the analyzer must exist before loadUserProfile hands it the
        // saved height and weight, and the views must be bound before listeners use them.
        rootView = inflater.inflate(R.layout.fragment_gait_clinical, container, false);

        // 初始化分析器
        gaitAnalyzer = new ClinicalGaitAnalyzer(requireContext());

        // 加载用户资料
        loadUserProfile();

        // 初始化视图
        initViews();

        // 设置事件监听
        setupListeners();

        // 检查权限
        checkPermission();

        return rootView;
    }

    /**
     * 初始化视图组件
     */
    private void initViews() {
        // 状态和控制
        tvSessionStatus = rootView.findViewById(R.id.tv_session_status);
        // Every view below is looked up once and cached; the listener callbacks and session
        // methods use these fields without null checks.
        tvSessionDuration = rootView.findViewById(R.id.tv_session_duration);
        tvStepCount = rootView.findViewById(R.id.tv_step_count);
        btnStartStop = rootView.findViewById(R.id.btn_start_stop);

        // 卡片
        cardRealtime = rootView.findViewById(R.id.card_realtime);
        cardSummary = rootView.findViewById(R.id.card_summary);
        cardInstructions = rootView.findViewById(R.id.card_instructions);

        // 图表
        chartCadence = rootView.findViewById(R.id.chart_cadence);
        chartSymmetry = rootView.findViewById(R.id.chart_symmetry);
        // Needs both chart fields assigned first, since it configures them right away.
        initializeCharts();

        // 实时参数
        tvCadence = rootView.findViewById(R.id.tv_cadence);
        tvSpeed = rootView.findViewById(R.id.tv_speed);
        tvSymmetry = rootView.findViewById(R.id.tv_symmetry);
        tvRegularity = rootView.findViewById(R.id.tv_regularity);
        tvActivityStatus = rootView.findViewById(R.id.tv_activity_status);

        // 评估卡片
        tvGaitQuality = rootView.findViewById(R.id.tv_gait_quality);
        tvFallRisk = rootView.findViewById(R.id.tv_fall_risk);
        tvRehabStatus = rootView.findViewById(R.id.tv_rehab_status);

        // 统计摘要
        tvSummarySteps = rootView.findViewById(R.id.tv_summary_steps);
        tvSummaryDistance = rootView.findViewById(R.id.tv_summary_distance);
        tvSummaryDuration = rootView.findViewById(R.id.tv_summary_duration);
        tvSummaryCadence = rootView.findViewById(R.id.tv_summary_cadence);
        tvSummarySpeed = rootView.findViewById(R.id.tv_summary_speed);
        tvSummaryStride = rootView.findViewById(R.id.tv_summary_stride);
        tvSummarySymmetry = rootView.findViewById(R.id.tv_summary_symmetry);
        tvSummaryVariability = rootView.findViewById(R.id.tv_summary_variability);
        tvSummaryStance = rootView.findViewById(R.id.tv_summary_stance);

        // 建议
        tvRecommendations = rootView.findViewById(R.id.tv_recommendations);

        // 初始隐藏摘要卡片
        cardSummary.setVisibility(View.GONE);
    }

    /**
     * 初始化图表配置
     */
    private void initializeCharts() {
        // 步频图表
        setupChart(chartCadence, getString(R.string.gait_chart_cadence), Color.rgb(46, 125, 50), 0, 150);

        // 对称性图表
        setupChart(chartSymmetry, getString(R.string.gait_chart_regularity), Color.rgb(251, 140, 0), 0, 100);
    }

    /**
     * 设置图表样式
     */
    private void setupChart(LineChart chart, String label, int color, float minY, float maxY) {
        // 统一图表主题
        ChartThemeUtils.applyBase(requireContext(), chart);

        // 基本设置
        chart.getDescription().setEnabled(false);
        // All interaction is off, so the charts act as read-only live displays.
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorSurface));

        // X轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // X labels are hidden because x is only a running sample index, not a time.
        xAxis.setDrawLabels(false);

        // Y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));
        leftAxis.setAxisLineColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));
        // A fixed Y range stops the axis from rescaling on every new point, so successive samples
        // can be compared by eye.
        leftAxis.setAxisMinimum(minY);
        leftAxis.setAxisMaximum(maxY);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left axis carries the scale.
        rightAxis.setEnabled(false);

        // 图例
        chart.getLegend().setEnabled(false);

        // 初始数据集
        LineData data = new LineData();
        // Starts with an empty LineData so the chart has a data object before the first point
        // arrives.
        chart.setData(data);
    }

    /**
     * 更新图表数据
     */
    private void updateChart(LineChart chart, LinkedList<Entry> dataList, float newValue, int color) {
        // 添加新数据点
        dataList.add(new Entry(dataPointIndex, newValue));

        // 限制数据点数量
        if (dataList.size() > MAX_DATA_POINTS) {
            // Drops the oldest point once the window passes 60; after 61 updates the chart shows x
            // from 1 to 60.
            dataList.removeFirst();
        }

        // 创建数据集
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(dataList), "");
        dataSet.setColor(color);
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setFillAlpha(30);
        // Cubic smoothing with a light fill; the alpha of 30 out of 255 keeps the fill faint under
        // the line.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // 更新图表
        LineData lineData = new LineData(dataSet);
        // The whole data set is rebuilt and replaced on each update, not appended, so
        // notifyDataSetChanged plus invalidate redraws the current window.
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        btnStartStop.setOnClickListener(v -> {
            // The same button toggles state; isRecording decides whether this click stops or
            // starts.
            if (isRecording) {
                stopSession();
            } else {
                startSession();
            }
        });

        // 用户资料按钮
        Button btnProfile = rootView.findViewById(R.id.btn_user_profile);
        // The profile button is optional in the layout, so a missing view leaves the dialog
        // unreachable rather than failing.
        if (btnProfile != null) {
            btnProfile.setOnClickListener(v -> showUserProfileDialog());
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // ACTIVITY_RECOGNITION became a runtime permission at Android 10 (Q); older versions skip
        // the check entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                // The result arrives in the callback registered in onCreate.
                requestPermissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION);
            }
        }
    }

    /**
     * 开始分析会话
     */
    private void startSession() {
        // The start time is taken before the first timer tick, so the first tick shows 00:00.
        isRecording = true;
        sessionStartTime = System.currentTimeMillis();
        // Resets the shared x index so the new session's charts start again from zero.
        dataPointIndex = 0;

        // 更新UI
        tvSessionStatus.setText(getString(R.string.gait_recording));
        btnStartStop.setText(getString(R.string.gait_stop_test));
        cardSummary.setVisibility(View.GONE);
        cardInstructions.setVisibility(View.GONE);

        // 重置显示
        tvCadence.setText("0");
        tvSpeed.setText("0.00");
        tvSymmetry.setText("0%");
        tvRegularity.setText("0%");
        tvStepCount.setText(getString(R.string.gait_steps_format, 0));
        tvActivityStatus.setText(getString(R.string.gait_stationary));

        // 清空图表
        cadenceData.clear();
        symmetryData.clear();
        chartCadence.clear();
        chartSymmetry.clear();

        // 开始分析
        gaitAnalyzer.startSession(this);

        // 启动定时器
        timerHandler.post(timerRunnable);

        // Shown after the analyzer is started and the timer posted, as a prompt that the test is
        // running.
        Snackbar.make(rootView, getString(R.string.gait_start_walking), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 停止分析会话
     */
    private void stopSession() {
        // Cleared first, so a timer tick already queued returns early in updateTimer.
        isRecording = false;

        // 停止定时器
        timerHandler.removeCallbacks(timerRunnable);

        // 更新UI
        tvSessionStatus.setText(getString(R.string.gait_test_complete));
        btnStartStop.setText(getString(R.string.gait_start_test));

        // 停止分析
        gaitAnalyzer.stopSession();
    }

    /**
     * 更新计时器
     */
    private void updateTimer() {
        // Guards against a tick that runs after stopping but before its callback was removed.
        if (!isRecording) return;

        long elapsed = System.currentTimeMillis() - sessionStartTime;

        // Example: 125,400 ms elapsed gives 125 whole seconds, so minutes is 2 and seconds is 5,
        // displayed as 02:05.
        int seconds = (int) (elapsed / 1000) % 60;
        int minutes = (int) (elapsed / 1000) / 60;

        tvSessionDuration.setText(String.format(Locale.getDefault(),
            "%02d:%02d", minutes, seconds));
    }

    // ==================== GaitSessionListener 实现 ====================

    @Override
    public void onRealTimeUpdate(ClinicalGaitAnalyzer.RealTimeGaitData data) {
        // Drops the update once the fragment is detached, since there is no activity to post to.
        if (getActivity() == null) return;

        // The work is posted to the UI thread, so the analyzer may call this from any thread.
        getActivity().runOnUiThread(() -> {
            // 更新参数显示
            tvCadence.setText(String.valueOf((int) data.cadence));
            tvSpeed.setText(df.format(data.speed));
            tvSymmetry.setText(String.format(Locale.getDefault(), "%.0f%%", data.symmetry));
            tvRegularity.setText(String.format(Locale.getDefault(), "%.0f%%", data.regularity));
            tvStepCount.setText(getString(R.string.gait_steps_format, data.stepCount));
            tvActivityStatus.setText(data.activity);

            // 更新图表
            updateChart(chartCadence, cadenceData, data.cadence, Color.rgb(46, 125, 50));
            updateChart(chartSymmetry, symmetryData, data.symmetry, Color.rgb(251, 140, 0));

            // Incremented after both charts take the same x, keeping their points paired.
            dataPointIndex++;
        });
    }

    @Override
    public void onSessionComplete(ClinicalGaitAnalyzer.GaitSessionSummary summary) {
        // Same detached-fragment guard as for live updates.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(() -> {
            // 显示摘要卡片
            cardSummary.setVisibility(View.VISIBLE);
            // The instructions card, hidden at start, is shown again alongside the results.
            cardInstructions.setVisibility(View.VISIBLE);

            // 更新评估
            tvGaitQuality.setText(summary.gaitQualityLevel);
            tvFallRisk.setText(summary.fallRiskLevel);
            tvRehabStatus.setText(summary.rehabilitationStatus);

            // 设置评估颜色
            setAssessmentColor(tvGaitQuality, summary.gaitQualityLevel);
            setFallRiskColor(tvFallRisk, summary.fallRiskLevel);

            // 统计摘要
            tvSummarySteps.setText(getString(R.string.gait_total_steps, summary.totalSteps));
            tvSummaryDistance.setText(getString(R.string.gait_total_distance, df.format(summary.totalDistance)));
            // Integer division truncates; 90,999 ms is reported as 90 seconds.
            long durationSec = summary.totalDuration / 1000;
            tvSummaryDuration.setText(getString(R.string.gait_duration_seconds, durationSec));
            tvSummaryCadence.setText(getString(R.string.gait_avg_cadence, (int) summary.avgCadence));
            tvSummarySpeed.setText(getString(R.string.gait_avg_speed, df.format(summary.avgSpeed)));
            tvSummaryStride.setText(getString(R.string.gait_avg_stride, df.format(summary.avgStrideLength)));
            tvSummarySymmetry.setText(getString(R.string.gait_symmetry_index, (int) summary.gaitSymmetryIndex));
            tvSummaryVariability.setText(getString(R.string.gait_variability, df.format(summary.stepTimeVariability)));
            tvSummaryStance.setText(getString(R.string.gait_stance_phase, (int) summary.stancePhasePercent));

            // 建议
            StringBuilder recommendations = new StringBuilder();
            // Joins the items as bullet lines with a newline only between them, so there is no
            // trailing blank line; an empty list gives empty text.
            for (int i = 0; i < summary.recommendations.size(); i++) {
                recommendations.append("• ").append(summary.recommendations.get(i));
                if (i < summary.recommendations.size() - 1) {
                    recommendations.append("\n");
                }
            }
            tvRecommendations.setText(recommendations.toString());

            // 滚动到摘要卡片
            rootView.findViewById(R.id.gait_scroll).post(() -> {
                ((NestedScrollView) rootView.findViewById(R.id.gait_scroll))
                        .smoothScrollTo(0, cardSummary.getTop());
            });
        });
    }

    /**
     * 设置评估颜色
     */
    private void setAssessmentColor(TextView tv, String level) {
        int color;
        // Matches the level against the localized resource strings, so it works in any locale only
        // if the analyzer returns those same strings. Any unmatched level falls through to red,
        // and a null level throws on equals.
        if (level.equals(getString(R.string.quality_excellent))) {
            color = 0xFF4CAF50;
        } else if (level.equals(getString(R.string.quality_good))) {
            color = 0xFF8BC34A;
        } else if (level.equals(getString(R.string.quality_fair))) {
            color = 0xFFFF9800;
        } else {
            color = 0xFFF44336;
        }
        tv.setTextColor(color);
    }

    /**
     * 设置跌倒风险颜色
     */
    private void setFallRiskColor(TextView tv, String level) {
        int color;
        // Same scheme with three bands: low is green, medium is orange, and anything else is red.
        if (level.equals(getString(R.string.risk_low))) {
            color = 0xFF4CAF50;
        } else if (level.equals(getString(R.string.risk_medium))) {
            color = 0xFFFF9800;
        } else {
            color = 0xFFF44336;
        }
        tv.setTextColor(color);
    }

    // ==================== 用户资料管理 ====================

    /**
     * 加载用户资料
     */
    private void loadUserProfile() {
        // Called from onCreateView before initViews, and the analyzer must already exist because
        // the loaded values are passed to it immediately.
        SharedPreferences prefs = requireContext().getSharedPreferences(
            PREFS_NAME, Context.MODE_PRIVATE);

        userHeight = prefs.getFloat(KEY_USER_HEIGHT, 1.7f);
        userWeight = prefs.getFloat(KEY_USER_WEIGHT, 65.0f);

        gaitAnalyzer.setUserProfile(userHeight, userWeight);
    }

    /**
     * 保存用户资料
     */
    private void saveUserProfile(float height, float weight) {
        SharedPreferences prefs = requireContext().getSharedPreferences(
            PREFS_NAME, Context.MODE_PRIVATE);

        // apply writes asynchronously; the in-memory fields and the analyzer are updated right
        // away, so the new profile takes effect before the write finishes.
        prefs.edit()
                .putFloat(KEY_USER_HEIGHT, height)
                .putFloat(KEY_USER_WEIGHT, weight)
                .apply();

        userHeight = height;
        userWeight = weight;

        gaitAnalyzer.setUserProfile(height, weight);
    }

    /**
     * 显示用户资料对话框
     */
    private void showUserProfileDialog() {
        View dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_user_profile, null);

        TextInputEditText etHeight = dialogView.findViewById(R.id.et_height);
        TextInputEditText etWeight = dialogView.findViewById(R.id.et_weight);

        // Pre-fills the current values, formatted by String.valueOf, such as 1.7 and 65.0.
        etHeight.setText(String.valueOf(userHeight));
        etWeight.setText(String.valueOf(userWeight));

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(dialogView);

        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnSave = dialogView.findViewById(R.id.btn_save);

        btnCancel.setOnClickListener(v -> dialog.dismiss());

        btnSave.setOnClickListener(v -> {
            try {
                // A null Editable falls back to the default text; an empty field still reaches
                // parseFloat, which throws and shows the invalid-number toast.
                String heightStr = etHeight.getText() != null ?
                         etHeight.getText().toString() : "1.7";
                String weightStr = etWeight.getText() != null ?
                         etWeight.getText().toString() : "65.0";

                float height = Float.parseFloat(heightStr);
                float weight = Float.parseFloat(weightStr);

                // Out-of-range values show a toast and return without dismissing, so the user can
                // correct the input in place; for example, 2.6 fails and 2.5 passes, since both
                // bounds are inclusive.
                if (height < 1.0f || height > 2.5f) {
                    Toast.makeText(requireContext(), getString(R.string.gait_height_range_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (weight < 30.0f || weight > 200.0f) {
                    Toast.makeText(requireContext(), getString(R.string.gait_weight_range_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only input that passes both checks is saved and closes the dialog.
                saveUserProfile(height, weight);
                Toast.makeText(requireContext(), getString(R.string.gait_profile_saved), Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            } catch (NumberFormatException e) {
                // Any unparsable text, including an empty field, lands here and leaves the dialog
                // open.
                Toast.makeText(requireContext(), getString(R.string.gait_invalid_number), Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * 显示权限拒绝消息
     */
    private void showPermissionDeniedMessage() {
        // Guards against a result that arrives when no view exists to anchor the Snackbar.
        if (rootView != null) {
            Snackbar.make(rootView, getString(R.string.gait_activity_permission_required),
                Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends the recording, which also stops the timer and the analyzer
        // session.
        if (isRecording) {
            stopSession();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending tick so the runnable does not touch views from a destroyed layout.
        timerHandler.removeCallbacks(timerRunnable);
        // Checks the analyzer's own state rather than isRecording, so its session is stopped even
        // when the two flags disagree.
        if (gaitAnalyzer != null && gaitAnalyzer.isRecording()) {
            gaitAnalyzer.stopSession();
        }
    }
}
