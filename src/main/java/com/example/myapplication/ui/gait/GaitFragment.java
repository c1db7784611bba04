/*
 * Shows live gait metrics for a walking session and plots cadence, regularity and stride length
 * over time. The step counter and gait analyzer call back into the listener methods, which only
 * record the newest result, the session step count and the time of the last activity. A
 * self-reposting main-thread task wakes every 500 ms and turns that shared state into text, a
 * stability rating and one new point on each of three rolling charts. If no activity has arrived
 * for over 2 s, it shows a zero "stationary" placeholder instead. Height and weight come from
 * SharedPreferences and are passed to the analyzer. Pause, resume and view destruction stop or
 * restart the sensors and the update loop.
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
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.databinding.FragmentGaitBinding;
import com.example.myapplication.sensors.GaitAnalyzer;
import com.example.myapplication.sensors.StepCounterManager;
import com.example.myapplication.utils.ChartThemeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 步态分析界面Fragment
 */
public class GaitFragment extends Fragment implements
        StepCounterManager.StepCounterListener,
        GaitAnalyzer.GaitAnalysisListener {

    /**
     * SharedPreferences file holding the user's height in metres and weight in kilograms between
     * launches.
     */
    private static final String PREFS_NAME = "GaitAnalysisPrefs";
    private static final String KEY_USER_HEIGHT = "user_height";
    private static final String KEY_USER_WEIGHT = "user_weight";
    /**
     * Each chart series keeps at most this many entries; at one point per 500 ms tick that is
     * about 30 seconds of history.
     */
    private static final int MAX_DATA_POINTS = 60;
    private static final long UPDATE_INTERVAL_MS = 500L;
    /**
     * A gap longer than this since the last step or analysis result makes the tick show the zero
     * placeholder instead of replaying the last result.
     */
    private static final long IDLE_TIMEOUT_MS = 2000L;

    private FragmentGaitBinding binding;
    private StepCounterManager stepCounterManager;
    private GaitAnalyzer gaitAnalyzer;
    private ActivityResultLauncher<String> requestPermissionLauncher;

    /**
     * Two fixed decimals for stride length and speed, e.g. 0.7 becomes "0.70".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    /**
     * These defaults match the fallbacks in loadUserProfile and in the dialog's save handler.
     */
    private float userHeight = 1.7f; // 默认身高1.7米
    private float userWeight = 65.0f; // 默认体重65公斤

    /**
     * Session step count from onStepCountChanged; it is only read as the stepCount of the idle
     * placeholder.
     */
    private int currentSteps = 0;
    /**
     * This flag and isAnalyzing record what startGaitAnalysis actually started, so onResume
     * restarts only those parts.
     */
    private boolean isTrackingSteps = false;
    private boolean isAnalyzing = false;
    /**
     * Zero means no activity seen yet, or reset by refresh; in that state the idle placeholder is
     * suppressed.
     */
    private long lastStepTime = 0;
    /**
     * The tick replays this result every 500 ms, so an unchanged result still adds a new chart
     * point each tick.
     */
    private GaitAnalyzer.GaitAnalysisResult latestGaitResult;

    // 图表数据存储
    private LinkedList<Entry> cadenceData = new LinkedList<>();
    /**
     * All three series share dataPointIndex as their x value, so the same x lines up across the
     * charts.
     */
    private LinkedList<Entry> regularityData = new LinkedList<>();
    private LinkedList<Entry> strideLengthData = new LinkedList<>();

    // 图表引用
    private LineChart chartCadence;
    private LineChart chartRegularity;
    private LineChart chartStrideLength;

    // 图表时间索引（用于图表X轴）
    private int dataPointIndex = 0;
    /**
     * The main looper makes updateRunnable run on the UI thread, where it may touch views.
     */
    private Handler updateHandler;
    private Runnable updateRunnable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册权限请求启动器
        requestPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // Callback for the launch in checkPermissionAndStart; a denial only shows a
                    // Snackbar and analysis stays off.
                    if (isGranted) {
                        startGaitAnalysis();
                    } else {
                        showPermissionDeniedMessage();
                    }
                });

        // 初始化更新Handler
        updateHandler = new Handler(Looper.getMainLooper());
        // Each run refreshes the display and then reposts itself, so the loop continues until
        // removeCallbacks is called.
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                updateChartsWithCurrentData();
                updateHandler.postDelayed(this, UPDATE_INTERVAL_MS);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The managers are created per view, because onDestroyView nulls them and the next view
        // builds new ones.
        binding = FragmentGaitBinding.inflate(inflater, container, false);

        // 初始化管理器
        stepCounterManager = new StepCounterManager(requireContext());
        gaitAnalyzer = new GaitAnalyzer(requireContext());

        // 初始化图表
        initializeCharts();

        // 设置Chip交互
        setupChipInteractions();

        // 设置刷新按钮
        setupRefreshButton();

        // 设置用户个人资料按钮
        setupUserProfileButton();

        // 加载用户数据
        loadUserProfile();

        // 初始化Chip状态
        if (binding != null) {
            // The chip group listener is already registered here, so this check can trigger an
            // immediate display refresh.
            binding.chipWalk.setChecked(true);
        }

        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both onViewCreated and onResume start the loop; startPeriodicUpdate removes pending
        // posts first, so only one loop runs.
        super.onViewCreated(view, savedInstanceState);

        // 检查权限并启动步态分析
        checkPermissionAndStart();

        // 启动定期更新图表
        startPeriodicUpdate();
    }

    private void startPeriodicUpdate() {
        // 避免重复投递导致多条更新循环
        updateHandler.removeCallbacks(updateRunnable);
        updateHandler.postDelayed(updateRunnable, UPDATE_INTERVAL_MS);
    }

    private void stopPeriodicUpdate() {
        updateHandler.removeCallbacks(updateRunnable);
    }

    /**
     * 定期更新图表 - 即使没有传感器更新事件
     */
    private void updateChartsWithCurrentData() {
        // Guards against ticks or chip events that arrive after the view was destroyed or the
        // fragment detached.
        if (binding == null || !isAdded()) {
            return;
        }

        // 检查是否有实时数据更新
        long currentTime = System.currentTimeMillis();
        // Example: lastStepTime 10000 and now 12500 give a 2500 ms gap, which exceeds 2000, so the
        // session counts as idle.
        boolean hasRecentData = (currentTime - lastStepTime) <= IDLE_TIMEOUT_MS;

        // The idle branch needs at least one step or result since start or refresh. Before that,
        // only a stored result is shown, and with none the tick just updates the timestamp.
        if (!hasRecentData && lastStepTime > 0) {
            // Idle placeholder: zero cadence, stride and speed, symmetry and regularity at 100,
            // and a 60/40 stance/swing split. stepCount carries the current session count.
            GaitAnalyzer.GaitAnalysisResult zeroResult = new GaitAnalyzer.GaitAnalysisResult(
                    0f,  // cadence = 0
                    0f,  // strideLength = 0
                    0f,  // walkingSpeed = 0
                    100f, // regularity
                    100f, // symmetry
                    60f,  // stancePhase
                    40f,  // swingPhase
                    0f,   // variability = 0
                    getString(R.string.gait_activity_stationary),  // activityType
                    currentSteps         // stepCount
            );
            // The placeholder goes through the normal display path, so idle time plots zero
            // cadence and stride and rates stability as excellent, because regularity is 100.
            updateGaitDisplayWithResult(zeroResult);
        } else if (latestGaitResult != null) {
            // 使用最新的分析结果更新图表
            updateGaitDisplayWithResult(latestGaitResult);
        }

        // 更新最后更新时间
        String currentTimeStr = timeFormat.format(new Date());
        // The label shows the time of the tick, not the time of the data, so it advances even
        // while idle.
        if (binding != null) {
            binding.tvLastUpdated.setText(getString(R.string.gait_last_updated, currentTimeStr));
        }
    }

    /**
     * 初始化图表
     */
    private void initializeCharts() {
        // Charts are configured once per view; updateChart later replaces their data on every
        // point.
        if (binding == null) return;

        chartCadence = binding.chartCadence;
        chartRegularity = binding.chartRegularity;
        chartStrideLength = binding.chartStrideLength;

        // 设置步频图
        setupChart(chartCadence, getString(R.string.gait_chart_cadence), Color.rgb(46, 125, 50));

        // 设置节律性图
        setupChart(chartRegularity, getString(R.string.gait_chart_regularity), Color.rgb(251, 140, 0));

        // 设置步幅图
        setupChart(chartStrideLength, getString(R.string.gait_chart_stride_length), Color.rgb(142, 36, 170));
    }

    /**
     * The shared theme is applied first, so the settings below override it for these charts.
     */
    private void setupChart(LineChart chart, String description, int color) {
        ChartThemeUtils.applyBase(requireContext(), chart);

        // 基本设置
        chart.getDescription().setText(description);
        chart.getDescription().setTextSize(12f);
        chart.getDescription().setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));

        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorSurface));

        // X轴设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        // Granularity 1 keeps x labels on whole tick indices.
        xAxis.setGranularity(1f);
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        xAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));

        // Y轴设置
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        leftAxis.setGridColor(ContextCompat.getColor(requireContext(), R.color.colorDivider));
        leftAxis.setAxisLineColor(color);
        leftAxis.setAxisLineWidth(2f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // 图例设置
        chart.getLegend().setEnabled(false);

        // 空数据集
        LineData lineData = new LineData();
        // An empty LineData gives the chart a data object before the first point arrives.
        chart.setData(lineData);
    }

    /**
     * 更新图表数据 - 添加新的数据点
     */
    private void updateChart(LineChart chart, LinkedList<Entry> dataList, float value, int color) {
        // 添加新数据点
        dataList.add(new Entry(dataPointIndex, value));

        // 保持数据点数量在限制内
        if (dataList.size() > MAX_DATA_POINTS) {
            // Drops the oldest entry once the 61st arrives, so the plotted window slides. After 61
            // ticks, x runs from 1 to 60.
            dataList.removeFirst();
        }

        // The entries are copied into a new list, and a new styled data set is built on every call
        // instead of appending to the old one.
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(dataList), "");
        dataSet.setColor(color);
        dataSet.setLineWidth(2.5f);
        dataSet.setDrawCircles(true);
        dataSet.setCircleRadius(3f);
        dataSet.setCircleColor(color);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(color);
        dataSet.setFillAlpha(30);
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2f);

        // Each chart holds exactly one series, which is replaced on every update.
        LineData lineData = new LineData(dataSet);
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
        // Resets zoom and pan, so any pinch or drag by the user is undone on the next point.
        chart.fitScreen();
    }

    /**
     * 检查权限并启动步态分析
     */
    private void checkPermissionAndStart() {
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29; on older devices analysis
        // starts at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                startGaitAnalysis();
            } else {
                // The outcome arrives in the launcher callback registered in onCreate.
                requestPermissionLauncher.launch(Manifest.permission.ACTIVITY_RECOGNITION);
            }
        } else {
            startGaitAnalysis();
        }
    }

    /**
     * 启动步态分析
     */
    private void startGaitAnalysis() {
        // A missing step sensor skips both step tracking and gait analysis, so both flags stay
        // false.
        if (stepCounterManager != null && !stepCounterManager.isStepCounterAvailable()) {
            showSensorNotAvailableMessage();
            return;
        }

        // 启动步数跟踪
        if (stepCounterManager != null) {
            // Each flag is set only after its component was started with this fragment as
            // listener.
            stepCounterManager.startTracking(this);
            isTrackingSteps = true;
        }

        // 启动步态分析
        if (gaitAnalyzer != null) {
            gaitAnalyzer.startAnalysis(this);
            isAnalyzing = true;
        }

        if (binding != null) {
            Snackbar.make(binding.getRoot(), R.string.gait_start_analysis,
                    Snackbar.LENGTH_SHORT).show();
        }
    }

    private void showPermissionDeniedMessage() {
        if (binding != null) {
            Snackbar.make(binding.getRoot(), R.string.gait_permission_required,
                            Snackbar.LENGTH_LONG)
                    .setAction(R.string.gait_permission_settings, v -> {
                        // The Snackbar action only shows a Toast with the instruction to grant the
                        // permission in settings.
                        Toast.makeText(requireContext(),
                                R.string.gait_permission_grant_in_settings,
                                Toast.LENGTH_SHORT).show();
                    })
                    .show();
        }
    }

    private void showSensorNotAvailableMessage() {
        if (binding != null) {
            Snackbar.make(binding.getRoot(), R.string.gait_sensor_not_available,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    private void setupChipInteractions() {
        if (binding == null) return;

        binding.chipGroupActivity.setOnCheckedChangeListener((group, checkedId) -> {
            // NO_ID means the selection was cleared; that is ignored. The chosen chip is not read,
            // and a change only forces an immediate refresh.
            if (checkedId == View.NO_ID) return;

            updateChartsWithCurrentData();
        });
    }

    private void setupRefreshButton() {
        if (binding == null) return;

        binding.btnRefreshGait.setOnClickListener(v -> {
            // 检查binding是否为null
            if (binding == null) {
                return;
            }

            // 重置步数计数
            if (stepCounterManager != null && isTrackingSteps) {
                // The session count resets only while tracking, so the sensor and currentSteps
                // stay consistent.
                stepCounterManager.resetSessionSteps();
                currentSteps = 0;
            }

            // 清空图表数据
            cadenceData.clear();
            regularityData.clear();
            strideLengthData.clear();
            // X values restart at 0, and lastStepTime 0 plus a null result mean no points are
            // plotted until new step or analysis data arrives.
            dataPointIndex = 0;
            lastStepTime = 0;
            latestGaitResult = null;

            // 清空图表
            if (chartCadence != null) chartCadence.clear();
            if (chartRegularity != null) chartRegularity.clear();
            if (chartStrideLength != null) chartStrideLength.clear();

            // 重启分析
            if (gaitAnalyzer != null && isAnalyzing) {
                // Stop comes before start so the analyzer restarts with this fragment as listener;
                // it is skipped if analysis never started.
                gaitAnalyzer.stopAnalysis();
                gaitAnalyzer.startAnalysis(this);
            }

            // requireContext is safe to call here because the binding check above ensures the view
            // still exists.
            Toast.makeText(requireContext(), R.string.gait_data_reset,
                    Toast.LENGTH_SHORT).show();

            // 滚动到顶部
            binding.gaitScroll.smoothScrollTo(0, 0);
        });
    }

    private void setupUserProfileButton() {
        if (binding == null) return;

        binding.btnUserProfile.setOnClickListener(v -> showUserProfileDialog());
    }

    private void loadUserProfile() {
        SharedPreferences prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Falls back to 1.7 m and 65 kg when nothing has been saved yet.
        userHeight = prefs.getFloat(KEY_USER_HEIGHT, 1.7f);
        userWeight = prefs.getFloat(KEY_USER_WEIGHT, 65.0f);

        // 更新分析器
        if (gaitAnalyzer != null) {
            // Pushes the stored profile into the analyzer that onCreateView has just created.
            gaitAnalyzer.setUserProfile(userHeight, userWeight);
        }
    }

    private void saveUserProfile(float height, float weight) {
        SharedPreferences prefs = requireContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes in the background; the fields and analyzer are updated at once, without
        // waiting for the write.
        prefs.edit()
                .putFloat(KEY_USER_HEIGHT, height)
                .putFloat(KEY_USER_WEIGHT, weight)
                .apply();

        userHeight = height;
        userWeight = weight;

        // 更新分析器
        if (gaitAnalyzer != null) {
            gaitAnalyzer.setUserProfile(height, weight);
        }
    }

    private void showUserProfileDialog() {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // The root is null because the BottomSheetDialog supplies the parent when setContentView
        // is called.
        View dialogView = inflater.inflate(R.layout.dialog_user_profile, null);

        TextInputEditText etHeight = dialogView.findViewById(R.id.et_height);
        TextInputEditText etWeight = dialogView.findViewById(R.id.et_weight);

        // Prefills the current values, e.g. 1.7f shows as "1.7".
        etHeight.setText(String.valueOf(userHeight));
        etWeight.setText(String.valueOf(userWeight));

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(dialogView);

        Button btnCancel = dialogView.findViewById(R.id.btn_cancel);
        Button btnSave = dialogView.findViewById(R.id.btn_save);

        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSave.setOnClickListener(v -> {
            try {
                // A null Editable falls back to the defaults. Empty text reaches parseFloat and
                // throws, which shows the invalid-number Toast.
                String heightStr = etHeight.getText() != null ? etHeight.getText().toString() : "1.7";
                String weightStr = etWeight.getText() != null ? etWeight.getText().toString() : "65.0";

                float height = Float.parseFloat(heightStr);
                float weight = Float.parseFloat(weightStr);

                // Bounds are inclusive. A height typed in centimetres, such as 170, fails here and
                // the dialog stays open.
                if (height < 1.0f || height > 2.5f) {
                    Toast.makeText(requireContext(), R.string.gait_height_range_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (weight < 30.0f || weight > 200.0f) {
                    Toast.makeText(requireContext(), R.string.gait_weight_range_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Saves only after both values pass, so a bad weight leaves the stored height
                // unchanged too.
                saveUserProfile(height, weight);
                Toast.makeText(requireContext(), R.string.gait_profile_saved, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            } catch (NumberFormatException e) {
                Toast.makeText(requireContext(), R.string.gait_invalid_number, Toast.LENGTH_SHORT).show();
            }
        });

        dialog.show();
    }

    /**
     * 使用分析结果更新步态显示
     */
    private void updateGaitDisplayWithResult(GaitAnalyzer.GaitAnalysisResult result) {
        // Both the tick and the chip listener reach this method, so it repeats the view-lifetime
        // guard.
        if (binding == null || !isAdded()) {
            return;
        }

        // Stride length is shown and plotted as the analyzer reports it.
        float actualStrideLength = result.strideLength;

        // 步频显示为整数
        int cadenceInt = (int) result.cadence;

        // 基础数据更新
        binding.tvCadence.setText(String.valueOf(cadenceInt));  // 整数显示
        // The shown cadence truncates, e.g. 109.8 becomes "109", but the chart receives the
        // unrounded value.
        binding.tvStepLength.setText(decimalFormat.format(actualStrideLength));
        binding.tvGaitSpeed.setText(decimalFormat.format(result.walkingSpeed));
        binding.tvCurrentActivity.setText(result.activityType);
        // This view shows the regularity value, truncated by the cast. The %.0f formats below
        // round instead, so 79.6 gives "79" here but "80" there.
        binding.tvSymmetry.setText((int) result.regularity + "%");  // 整数显示

        // 更新步态参数登记
        binding.tvGaitSymmetry.setText(String.format("%.0f%%", result.symmetry));  // 整数显示
        // Variability keeps one decimal, and String.format uses the default locale for the decimal
        // separator.
        binding.tvGaitVariability.setText(String.format("%.1f%%", result.variability));
        binding.tvStancePhase.setText(String.format("%.0f%%", result.stancePhase));  // 整数显示
        binding.tvSwingPhase.setText(String.format("%.0f%%", result.swingPhase));  // 整数显示

        // 更新图表
        updateChart(chartCadence, cadenceData, result.cadence, Color.rgb(46, 125, 50));
        // Regularity is plotted on the same scale as the percentage shown above.
        updateChart(chartRegularity, regularityData, result.regularity, Color.rgb(251, 140, 0));
        updateChart(chartStrideLength, strideLengthData, actualStrideLength, Color.rgb(142, 36, 170));

        // The index advances once, after all three charts, so their points share one x value.
        dataPointIndex++;

        // 稳定性评估
        String stabilityLevel;
        // The score truncates, while the level compares the float. For example, 59.9 gives score
        // 59 and level "fair".
        int stabilityScore = (int) result.regularity;

        // Thresholds 80, 60 and 40 split the rating into four levels; each lower bound is
        // inclusive.
        if (result.regularity >= 80) {
            stabilityLevel = getString(R.string.gait_stability_excellent);
        } else if (result.regularity >= 60) {
            stabilityLevel = getString(R.string.gait_stability_good);
        } else if (result.regularity >= 40) {
            stabilityLevel = getString(R.string.gait_stability_fair);
        } else {
            stabilityLevel = getString(R.string.gait_stability_needs_improvement);
        }

        binding.tvStabilityLevel.setText(stabilityLevel);
        binding.tvStabilityScore.setText(getString(R.string.gait_stability_score_value, stabilityScore));
        // The progress indicator shows the truncated score, e.g. 100 for the idle placeholder.
        binding.indicatorStability.setProgress(stabilityScore);

    }

    @Override
    public void onStepCountChanged(int sessionSteps, int totalSteps) {
        if (getActivity() != null) {
            // Only the count is stored; it appears on screen only through the idle placeholder's
            // stepCount.
            getActivity().runOnUiThread(() -> currentSteps = sessionSteps);
        }
    }

    @Override
    public void onStepDetected() {
        // Only stamps the time; this alone makes the next ticks use the last result instead of the
        // idle placeholder.
        lastStepTime = System.currentTimeMillis();
    }

    @Override
    public void onSensorNotAvailable() {
        // Clears isTrackingSteps, so onResume will not restart the step counter.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                showSensorNotAvailableMessage();
                isTrackingSteps = false;
            });
        }
    }

    @Override
    public void onGaitDataUpdated(GaitAnalyzer.GaitAnalysisResult result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                // The result is only stored; the next tick, within 500 ms, displays and plots it.
                latestGaitResult = result;
                // A new result also counts as activity for the 2 s idle check.
                lastStepTime = System.currentTimeMillis();
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only what was running before the pause, using the flags that onPause leaves
        // untouched.
        if (isTrackingSteps && stepCounterManager != null) {
            stepCounterManager.startTracking(this);
        }
        if (isAnalyzing && gaitAnalyzer != null) {
            gaitAnalyzer.startAnalysis(this);
        }
        startPeriodicUpdate();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops unconditionally, but leaves both flags set, so onResume can tell what to restart.
        if (stepCounterManager != null) {
            stepCounterManager.stopTracking();
        }
        if (gaitAnalyzer != null) {
            gaitAnalyzer.stopAnalysis();
        }
        stopPeriodicUpdate();
    }

    @Override
    public void onDestroyView() {
        // Tears down in this order: sensors, update loop, chart data, then references.
        super.onDestroyView();

        if (stepCounterManager != null) {
            stepCounterManager.stopTracking();
        }
        if (gaitAnalyzer != null) {
            gaitAnalyzer.stopAnalysis();
        }

        // 停止定期更新
        stopPeriodicUpdate();

        // 清理数据
        cadenceData.clear();
        // The series are cleared, but dataPointIndex is kept; a new view continues from the old x
        // index unless refresh is pressed.
        regularityData.clear();
        strideLengthData.clear();

        // With binding null, any callback or tick still queued returns early at its binding
        // checks.
        binding = null;
        stepCounterManager = null;
        gaitAnalyzer = null;
        latestGaitResult = null;
        chartCadence = null;
        chartRegularity = null;
        chartStrideLength = null;
        // With both flags false, onResume restarts nothing until onViewCreated runs the permission
        // check and startGaitAnalysis again.
        isTrackingSteps = false;
        isAnalyzing = false;
    }
}
