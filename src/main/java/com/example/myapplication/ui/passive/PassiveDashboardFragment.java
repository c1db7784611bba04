/*
 * Renders one user's passively collected phone data as a zoomable dashboard of summary cards,
 * time-bucketed charts, derived-feature rows, signal status rows and permission hints, and offers
 * sync and export actions. Navigation, zoom and chart-toggle handlers only change state fields
 * such as selectedDate, selectedHour, currentResolution, hourDetailMode and the per-chart mode and
 * style, and then call loadData, which picks one of three loaders. Each loader reads the
 * repositories inside one task on a single background executor and posts one batch of UI updates
 * to the main thread, which is dropped if the view is gone by then. The taps, unlock and charging
 * charts each keep a TemporalCountChartState so they can be re-binned after a pinch or drag.
 * Tapping an entry in any chart stores a pending bucket start that the next zoom-in applies.
 */
package com.example.myapplication.ui.passive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.cloud.CloudPlaceholderService;
import com.example.myapplication.model.PassiveAppUsage;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveFeatureDaily;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveTimeBucket;
import com.example.myapplication.passive.PassiveAccessibilityService;
import com.example.myapplication.passive.PassiveCallLogCollector;
import com.example.myapplication.passive.PassiveDataCollectionService;
import com.example.myapplication.passive.PassiveDataExporter;
import com.example.myapplication.passive.PassiveDataRepository;
import com.example.myapplication.passive.PassiveDataUploadWorker;
import com.example.myapplication.passive.PassiveLocationCollector;
import com.example.myapplication.passive.PassiveNotificationListenerService;
import com.example.myapplication.passive.TemporalEventBinner;
import com.example.myapplication.utils.ChartThemeUtils;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Passive data dashboard: summary cards, time-bucketed charts,
 * derived feature sections, signal status and data sync/export.
 */
public class PassiveDashboardFragment extends Fragment {

    /**
     * Request codes passed to requestPermissions from the hint rows; onRequestPermissionsResult
     * reacts only to these three values.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 401;
    private static final int REQUEST_CALL_LOG_PERMISSION = 402;
    private static final int REQUEST_ACTIVITY_PERMISSION = 403;

    /**
     * Created in onViewCreated for the current user; refreshPermissionHints checks it for null
     * because it reads usage-access state from it.
     */
    private PassiveDataRepository repository;
    /**
     * Supplies the signal status rows for a time window and is built on top of repository.
     */
    private PassiveVisualizationRepository visualizationRepository;
    /**
     * A single worker thread, so loads and exports run one at a time in the order they were
     * submitted; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Carries background results back to the UI thread and also runs the delayed reset of the sync
     * label.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Views
    private CombinedChart chartSteps, chartScreenTime;
    /**
     * Taps and unlock counts use combined charts so the same view can draw either bars or a line;
     * the charging and activity timeline charts always draw bars.
     */
    private CombinedChart chartTaps;
    private CombinedChart chartUnlock;
    private BarChart chartCharging;
    private BarChart chartActivityTimeline;
    /**
     * Pie of activity minutes, fed from the daily summary in day and hourly views and from summed
     * minute buckets in hour detail.
     */
    private PieChart chartActivity;
    private RecyclerView rvTopApps;
    private TextView tvNoAppData;
    private TextView tvTodayDate, tvCollectionStatus, tvLastUpload;
    /**
     * One hint row per permission or special access; refreshPermissionHints rewrites all six on
     * every call.
     */
    private TextView tvUsagePermissionHint, tvNotificationPermissionHint, tvLocationPermissionHint, tvAccessibilityPermissionHint, tvCallLogPermissionHint, tvActivityPermissionHint;
    private TextView tvStepValue, tvStepLabel;
    private TextView tvScreenValue;
    private TextView tvActiveValue, tvSleepValue;
    private TextView tvStepIcon, tvScreenIcon, tvActiveIcon, tvSleepIcon;
    private TextView tvSleepLabel, tvScreenLabel, tvActiveLabel;

    // Adapters
    private AppUsageAdapter appUsageAdapter;

    // Section header text views
    private TextView tvStepsTitle, tvScreenTimeTitle, tvTapsTitle, tvUnlockTitle,
        tvChargingTitle, tvActivityTimelineTitle, tvActivityPieTitle, tvTopAppsTitle,
        tvCircadianTitle, tvBehaviorTitle, tvAppCategoriesTitle, tvDataSyncTitle,
        tvCircadianBody, tvBehaviorBody, tvAppCategoriesBody, tvChangeBaselineBody;
    private TextView tvChangeBaselineTitle, tvSummaryHeader;
    private TextView tvZoomScope, tvPermissionsSetupTitle;
    private LinearLayout layoutCircadianMetrics, layoutBehaviorMetrics, layoutSignalStatus,
        layoutAppCategoriesMetrics, layoutChangeBaselineMetrics;
    /**
     * Summary card bars; updateSummaryProgressBar clamps every value written to them into 0–100.
     */
    private ProgressBar progressStep, progressScreen, progressActive, progressSleep;

    // Navigation
    private TextView tvNavLabel;
    private ImageButton btnNavPrev, btnNavNext;
    private MaterialButton btnSyncNow, btnExport;
    private MaterialButton btnZoomOut, btnZoomIn;
    private MaterialButton btnStepsMode, btnStepsStyle, btnScreenMode, btnScreenStyle,
        btnTapsMode, btnTapsStyle, btnUnlockMode, btnUnlockStyle, btnChargingMode, btnActivityMode;
    private ImageButton btnDashboardInfo;

    // State
    private Calendar selectedDate;      // day being viewed
    /**
     * DAY shows seven daily buckets ending at selectedDate; HOUR shows the hourly buckets of
     * selectedDate, or the minute buckets of selectedHour when hourDetailMode is set.
     */
    private Resolution currentResolution = Resolution.HOUR;
    /**
     * Hour shown in minute detail; clampSelectedHourToAvailable keeps it within 0–23 and, for
     * today, no later than the current hour.
     */
    private int selectedHour = 0;                       // hour selected when drilling in from day view
    /**
     * Only ever true together with Resolution.HOUR: the zoom-in handler leaves DAY with this flag
     * cleared, and zoom-out returns to DAY only when it is already false.
     */
    private boolean hourDetailMode = false;             // true when viewing a specific hour at minute level
    /**
     * Copy of the buckets last drawn in the steps, screen and activity charts; a tapped entry's
     * rounded x value is used as an index into this list.
     */
    private final List<PassiveTimeBucket> currentTimeBuckets = new ArrayList<>();
    /**
     * Start time of the bucket or bin most recently tapped, consumed by the next zoom-in and
     * cleared on navigation, zoom and empty loads; null means zoom-in keeps the current date and
     * hour.
     */
    private Long pendingZoomBucketStartMs = null;
    /**
     * Per-chart incremental or cumulative choice; in DAY resolution the mode buttons are hidden
     * and incremental values are drawn whatever these hold.
     */
    private ChartMode stepsChartMode = ChartMode.INCREMENTAL;
    private ChartMode screenChartMode = ChartMode.INCREMENTAL;
    private ChartMode tapsChartMode = ChartMode.INCREMENTAL;
    private ChartMode unlockChartMode = ChartMode.INCREMENTAL;
    private ChartMode chargingChartMode = ChartMode.INCREMENTAL;
    private ChartMode activityChartMode = ChartMode.INCREMENTAL;
    /**
     * Render style for the four charts that can switch between bars and a line.
     */
    private ChartRenderStyle stepsChartStyle = ChartRenderStyle.BAR;
    private ChartRenderStyle screenChartStyle = ChartRenderStyle.BAR;
    private ChartRenderStyle tapsChartStyle = ChartRenderStyle.BAR;
    private ChartRenderStyle unlockChartStyle = ChartRenderStyle.BAR;
    /**
     * Binning state for each time-count chart; every load resets it and a finished gesture can
     * change its bin size.
     */
    private final TemporalCountChartState tapsCountChartState = new TemporalCountChartState();
    private final TemporalCountChartState unlockCountChartState = new TemporalCountChartState();
    private final TemporalCountChartState chargingCountChartState = new TemporalCountChartState();

    /**
     * Only inflates the layout; views are bound and filled in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passive_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(requireContext());
        int userId = (int) prefs.getCurrentUserId();
        // The repository must exist before bindViews and setupStaticUi run, because setupStaticUi
        // calls refreshPermissionHints, which asks the repository for usage-access state.
        repository = new PassiveDataRepository(requireContext(), userId);
        visualizationRepository = new PassiveVisualizationRepository(requireContext(), repository);
        // The dashboard opens on today in HOUR resolution, with the current hour preselected for a
        // later drill-down into minute detail.
        selectedDate = Calendar.getInstance();
        selectedHour = selectedDate.get(Calendar.HOUR_OF_DAY);

        // Binding comes first because every setup method attaches listeners to bound views and the
        // toggle setups write button labels; loadData runs last so the first render uses the
        // initial state.
        bindViews(view);
        setupStaticUi();
        setupPanelInfoButtons(view);
        setupZoomControls();
        setupChartModeToggles();
        setupChartStyleToggles();
        setupNavigation();
        setupSyncButton();
        setupExportButton();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts a running load or export; callbacks that were already posted
        // check getView before touching views.
        executor.shutdownNow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the hint rows when the user returns from a settings screen opened by one of
        // them; the check skips the refresh when no view exists.
        if (getView() != null) {
            refreshPermissionHints();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to the three runtime permissions requested from the hint rows.
        if (requestCode == REQUEST_LOCATION_PERMISSION
                || requestCode == REQUEST_CALL_LOG_PERMISSION
                || requestCode == REQUEST_ACTIVITY_PERMISSION) {
            refreshPermissionHints();
            // The collection service is started when any one of the three permissions is held, not
            // only the one just answered, so declining one request still starts it if another was
            // granted earlier.
            if (PassiveLocationCollector.hasLocationPermission(requireContext())
                    || PassiveCallLogCollector.hasPermission(requireContext())
                    || hasActivityRecognitionPermission()) {
                PassiveDataCollectionService.start(requireContext());
            }
        }
    }

    // ─────────────────────────── Setup ───────────────────────────

    private void bindViews(View root) {
        // Looks up every view once and keeps it in a field; most later code uses these fields
        // without null checks, while the info buttons, section layouts and several update helpers
        // check for null.
        chartSteps      = root.findViewById(R.id.chart_steps);
        chartScreenTime = root.findViewById(R.id.chart_screen_time);
        chartTaps       = root.findViewById(R.id.chart_taps);
        chartUnlock     = root.findViewById(R.id.chart_unlock);
        chartCharging   = root.findViewById(R.id.chart_charging);
        chartActivityTimeline = root.findViewById(R.id.chart_activity_timeline);
        chartActivity   = root.findViewById(R.id.chart_activity);
        rvTopApps       = root.findViewById(R.id.rv_top_apps);
        tvNoAppData     = root.findViewById(R.id.tv_no_app_data);

        // The adapter is created once here and updateAppUsageList only swaps its data.
        appUsageAdapter = new AppUsageAdapter();
        rvTopApps.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvTopApps.setAdapter(appUsageAdapter);

        tvTodayDate           = root.findViewById(R.id.tv_today_date);
        tvCollectionStatus    = root.findViewById(R.id.tv_collection_status);
        tvLastUpload          = root.findViewById(R.id.tv_last_upload);
        tvUsagePermissionHint = root.findViewById(R.id.tv_usage_permission_hint);
        tvNotificationPermissionHint = root.findViewById(R.id.tv_notification_permission_hint);
        tvLocationPermissionHint = root.findViewById(R.id.tv_location_permission_hint);
        tvAccessibilityPermissionHint = root.findViewById(R.id.tv_accessibility_permission_hint);
        tvCallLogPermissionHint = root.findViewById(R.id.tv_call_log_permission_hint);
        tvActivityPermissionHint = root.findViewById(R.id.tv_activity_permission_hint);
        tvPermissionsSetupTitle = root.findViewById(R.id.tv_permissions_setup_title);
        tvSummaryHeader       = root.findViewById(R.id.tv_summary_header);
        tvZoomScope           = root.findViewById(R.id.tv_zoom_scope);

        tvNavLabel    = root.findViewById(R.id.tv_nav_label);
        btnSyncNow    = root.findViewById(R.id.btn_sync_now);
        btnExport     = root.findViewById(R.id.btn_export);
        btnZoomOut    = root.findViewById(R.id.btn_zoom_out);
        btnZoomIn     = root.findViewById(R.id.btn_zoom_in);
        btnStepsMode  = root.findViewById(R.id.btn_steps_mode);
        btnStepsStyle = root.findViewById(R.id.btn_steps_style);
        btnScreenMode = root.findViewById(R.id.btn_screen_mode);
        btnScreenStyle = root.findViewById(R.id.btn_screen_style);
        btnTapsMode = root.findViewById(R.id.btn_taps_mode);
        btnTapsStyle = root.findViewById(R.id.btn_taps_style);
        btnUnlockMode = root.findViewById(R.id.btn_unlock_mode);
        btnUnlockStyle = root.findViewById(R.id.btn_unlock_style);
        btnChargingMode = root.findViewById(R.id.btn_charging_mode);
        btnActivityMode = root.findViewById(R.id.btn_activity_mode);
        btnNavPrev    = root.findViewById(R.id.btn_nav_prev);
        btnNavNext    = root.findViewById(R.id.btn_nav_next);
        btnDashboardInfo = root.findViewById(R.id.btn_dashboard_info);

        tvStepsTitle        = root.findViewById(R.id.tv_steps_title);
        tvScreenTimeTitle   = root.findViewById(R.id.tv_screen_time_title);
        tvTapsTitle         = root.findViewById(R.id.tv_taps_title);
        tvUnlockTitle       = root.findViewById(R.id.tv_unlock_title);
        tvChargingTitle     = root.findViewById(R.id.tv_charging_title);
        tvActivityTimelineTitle = root.findViewById(R.id.tv_activity_timeline_title);
        tvActivityPieTitle  = root.findViewById(R.id.tv_activity_pie_title);
        tvTopAppsTitle      = root.findViewById(R.id.tv_top_apps_title);
        tvCircadianTitle    = root.findViewById(R.id.tv_circadian_title);
        tvBehaviorTitle     = root.findViewById(R.id.tv_behavior_title);
        tvAppCategoriesTitle = root.findViewById(R.id.tv_app_categories_title);
        tvChangeBaselineTitle = root.findViewById(R.id.tv_change_baseline_title);
        tvDataSyncTitle     = root.findViewById(R.id.tv_data_sync_title);
        tvCircadianBody = root.findViewById(R.id.tv_circadian_body);
        tvBehaviorBody = root.findViewById(R.id.tv_behavior_body);
        tvAppCategoriesBody = root.findViewById(R.id.tv_app_categories_body);
        tvChangeBaselineBody = root.findViewById(R.id.tv_change_baseline_body);
        layoutCircadianMetrics = root.findViewById(R.id.layout_circadian_metrics);
        layoutBehaviorMetrics = root.findViewById(R.id.layout_behavior_metrics);
        layoutSignalStatus = root.findViewById(R.id.layout_signal_status);
        layoutAppCategoriesMetrics = root.findViewById(R.id.layout_app_categories_metrics);
        layoutChangeBaselineMetrics = root.findViewById(R.id.layout_change_baseline_metrics);

        // Summary cards
        View cardSteps  = root.findViewById(R.id.card_steps);
        View cardScreen = root.findViewById(R.id.card_screen);
        View cardActive = root.findViewById(R.id.card_active);
        View cardSleep  = root.findViewById(R.id.card_sleep);

        // Each card includes the same stat layout, so the same ids are looked up inside each
        // card's root to reach that card's own icon, value, label and progress bar.
        tvStepIcon  = cardSteps.findViewById(R.id.tv_stat_icon);
        tvStepValue = cardSteps.findViewById(R.id.tv_stat_value);
        tvStepLabel = cardSteps.findViewById(R.id.tv_stat_label);
        progressStep = cardSteps.findViewById(R.id.progress_stat);

        tvScreenIcon  = cardScreen.findViewById(R.id.tv_stat_icon);
        tvScreenValue = cardScreen.findViewById(R.id.tv_stat_value);
        tvScreenLabel = cardScreen.findViewById(R.id.tv_stat_label);
        progressScreen = cardScreen.findViewById(R.id.progress_stat);

        tvActiveIcon = cardActive.findViewById(R.id.tv_stat_icon);
        tvActiveValue = cardActive.findViewById(R.id.tv_stat_value);
        tvActiveLabel = cardActive.findViewById(R.id.tv_stat_label);
        progressActive = cardActive.findViewById(R.id.progress_stat);

        tvSleepIcon  = cardSleep.findViewById(R.id.tv_stat_icon);
        tvSleepValue = cardSleep.findViewById(R.id.tv_stat_value);
        tvSleepLabel = cardSleep.findViewById(R.id.tv_stat_label);
        progressSleep = cardSleep.findViewById(R.id.progress_stat);
    }

    private void setupStaticUi() {
        // The header date is formatted from the current time, not from selectedDate, so it stays
        // on today while the user navigates.
        String dateStr = new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault()).format(new Date());
        tvTodayDate.setText(dateStr);

        // Stat card icons (emoji as text)
        tvStepIcon.setText("\u00f0\u0178\u2018\u00a3");
        tvStepLabel.setText(getString(R.string.passive_steps));
        tvScreenIcon.setText("\u00f0\u0178\u201c\u00b1");
        tvScreenLabel.setText(getString(R.string.passive_screen));
        tvActiveIcon.setText("\u00f0\u0178\u008f\u0192");
        tvActiveLabel.setText(getString(R.string.passive_active));
        tvSleepIcon.setText("\u00f0\u0178\u0152\u2122");
        tvSleepLabel.setText(getString(R.string.passive_sleep));

        tvStepIcon.setText("\uD83D\uDC63");
        tvScreenIcon.setText("\uD83D\uDCF1");
        tvActiveIcon.setText("\uD83C\uDFC3");
        tvSleepIcon.setText("\uD83C\uDF19");

        // Refreshing hints here makes the rows correct before the first load; onResume and the
        // permission callback repeat it later.
        btnDashboardInfo.setOnClickListener(v -> showDashboardInfoDialog());
        refreshPermissionHints();
    }

    /**
     * Wires each section's info button to a bottom sheet whose message is the section's
     * explanation resource.
     */
    private void setupPanelInfoButtons(View root) {
        bindPanelInfoButton(root.findViewById(R.id.btn_zoom_info), tvZoomScope,
                R.string.passive_dashboard_info, R.string.passive_panel_info_navigation);
        bindPanelInfoButton(root.findViewById(R.id.btn_permissions_info), tvPermissionsSetupTitle,
                R.string.passive_permissions_setup_title, R.string.passive_panel_info_permissions);
        bindPanelInfoButton(root.findViewById(R.id.btn_summary_info), tvSummaryHeader,
                R.string.passive_today_glance, R.string.passive_panel_info_summary);
        bindPanelInfoButton(root.findViewById(R.id.btn_steps_info), tvStepsTitle,
                R.string.passive_steps, R.string.passive_panel_info_steps);
        bindPanelInfoButton(root.findViewById(R.id.btn_screen_info), tvScreenTimeTitle,
                R.string.passive_screen, R.string.passive_panel_info_screen);
        bindPanelInfoButton(root.findViewById(R.id.btn_taps_info), tvTapsTitle,
                R.string.passive_chart_title_taps, R.string.passive_panel_info_interactions);
        bindPanelInfoButton(root.findViewById(R.id.btn_unlock_info), tvUnlockTitle,
                R.string.passive_chart_title_unlocks, R.string.passive_panel_info_unlocks);
        bindPanelInfoButton(root.findViewById(R.id.btn_charging_info), tvChargingTitle,
            R.string.passive_chart_title_charging, R.string.passive_panel_info_charging);
        bindPanelInfoButton(root.findViewById(R.id.btn_activity_timeline_info), tvActivityTimelineTitle,
                R.string.passive_chart_title_activity, R.string.passive_panel_info_activity_timeline);
        bindPanelInfoButton(root.findViewById(R.id.btn_activity_pie_info), tvActivityPieTitle,
            R.string.passive_title_activity_breakdown_duration, R.string.passive_panel_info_activity_breakdown);
        bindPanelInfoButton(root.findViewById(R.id.btn_top_apps_info), tvTopAppsTitle,
                R.string.passive_title_top_apps, R.string.passive_panel_info_top_apps);
        bindPanelInfoButton(root.findViewById(R.id.btn_circadian_info), tvCircadianTitle,
            R.string.passive_section_circadian, R.string.passive_panel_info_circadian);
        bindPanelInfoButton(root.findViewById(R.id.btn_behavior_info), tvBehaviorTitle,
            R.string.passive_section_behavior, R.string.passive_panel_info_behavior);
        bindPanelInfoButton(root.findViewById(R.id.btn_app_categories_info), tvAppCategoriesTitle,
            R.string.passive_section_app_categories, R.string.passive_panel_info_app_categories);
        bindPanelInfoButton(root.findViewById(R.id.btn_change_baseline_info), tvChangeBaselineTitle,
            R.string.passive_section_change_baseline, R.string.passive_panel_info_change_baseline);
        bindPanelInfoButton(root.findViewById(R.id.btn_data_sync_info), tvDataSyncTitle,
            R.string.passive_data_sync, R.string.passive_panel_info_data_sync);
    }

    /**
     * A missing button leaves that section without a dialog. The title is read at click time, so
     * it matches whatever a loader last wrote into titleView, such as a count-chart title with its
     * bin-size suffix; an empty or missing title falls back to fallbackTitleRes.
     */
    private void bindPanelInfoButton(@Nullable ImageButton button,
                                     @Nullable TextView titleView,
                                     int fallbackTitleRes,
                                     int messageRes) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            CharSequence title = titleView != null ? titleView.getText() : null;
            if (TextUtils.isEmpty(title)) {
                title = getString(fallbackTitleRes);
            }
            showScrollableInfoDialog(title, getString(messageRes));
        });
    }

    /**
     * Rebuilds all six hint rows from the current grant state. Usage, notification-listener and
     * accessibility access open system settings screens, so their result is seen in onResume;
     * location, call log and activity recognition are requested at runtime with the codes handled
     * in onRequestPermissionsResult.
     */
    private void refreshPermissionHints() {
        // Before onViewCreated has created the repository, usage access is reported as not
        // granted.
        boolean usageGranted = repository != null && repository.hasUsageStatsPermission();
        updatePermissionHint(tvUsagePermissionHint, R.string.passive_permission_usage_access, usageGranted,
            () -> startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));

        boolean notificationGranted = PassiveNotificationListenerService.isEnabled(requireContext());
        updatePermissionHint(tvNotificationPermissionHint, R.string.passive_permission_notification_access,
                notificationGranted,
                () -> startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));

        boolean locationGranted = PassiveLocationCollector.hasLocationPermission(requireContext());
        // Fine and coarse location are requested in one dialog under the same request code.
        updatePermissionHint(tvLocationPermissionHint, R.string.passive_permission_location,
            locationGranted,
            () -> requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            }, REQUEST_LOCATION_PERMISSION));

        boolean accessibilityGranted = PassiveAccessibilityService.isEnabled(requireContext());
        updatePermissionHint(tvAccessibilityPermissionHint, R.string.passive_permission_accessibility,
            accessibilityGranted,
            () -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));

        boolean callLogGranted = PassiveCallLogCollector.hasPermission(requireContext());
        updatePermissionHint(tvCallLogPermissionHint, R.string.passive_permission_call_log,
            callLogGranted,
            () -> requestPermissions(new String[]{Manifest.permission.READ_CALL_LOG}, REQUEST_CALL_LOG_PERMISSION));

        boolean activityGranted = hasActivityRecognitionPermission();
        updatePermissionHint(tvActivityPermissionHint, R.string.passive_permission_activity_recognition,
            activityGranted,
            () -> requestPermissions(new String[]{Manifest.permission.ACTIVITY_RECOGNITION},
                REQUEST_ACTIVITY_PERMISSION));
    }

    /**
     * Below API level 29 this returns true without a check; from 29 on it returns the runtime
     * grant state of ACTIVITY_RECOGNITION.
     */
    private boolean hasActivityRecognitionPermission() {
        return Build.VERSION.SDK_INT < 29
            || ContextCompat.checkSelfPermission(requireContext(),
            Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rows stay visible in both states. Granted rows show the enabled text in the success color
     * and ignore taps; other rows show the action text in the primary color and run openSettings
     * when tapped. The listener is cleared explicitly because the same view may have been made
     * clickable by an earlier call.
     */
    private void updatePermissionHint(TextView view, int labelRes, boolean granted,
                                      @NonNull Runnable openSettings) {
        view.setVisibility(View.VISIBLE);
        view.setText(getString(granted
            ? R.string.passive_permission_row_enabled
            : R.string.passive_permission_row_action, getString(labelRes)));
        view.setTextColor(ContextCompat.getColor(requireContext(),
                granted ? R.color.colorSuccess : R.color.colorPrimary));
        if (granted) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else {
            view.setOnClickListener(v -> openSettings.run());
            view.setClickable(true);
        }
    }

    /**
     * Joins three string resources with blank lines into one message for the general dashboard
     * help sheet.
     */
    private void showDashboardInfoDialog() {
        String message = getString(R.string.passive_dashboard_zoom_note)
                + "\n\n"
                + getString(R.string.passive_dashboard_info_message_full)
                + "\n\n"
                + getString(R.string.passive_dashboard_info_message_extension);
        showScrollableInfoDialog(getString(R.string.passive_dashboard_info), message);
    }

    /**
     * Returns silently when the fragment has no context; otherwise inflates a fresh sheet each
     * time, fills title and message, and lets the confirm button dismiss it.
     */
    private void showScrollableInfoDialog(@NonNull CharSequence title, @NonNull CharSequence message) {
        if (getContext() == null) {
            return;
        }

        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_info_action_sheet, null, false);
        TextView tvTitle = dialogView.findViewById(R.id.tv_info_sheet_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_info_sheet_message);
        TextView btnConfirm = dialogView.findViewById(R.id.btn_info_sheet_confirm);
        tvTitle.setText(title);
        tvMessage.setText(message);

        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());

        btnConfirm.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(dialogView);
        dialog.show();
    }

    private void setupZoomControls() {
        // Zooming out steps from minute detail to the hourly day, then from the hourly day to the
        // seven-day view; at DAY the click does nothing. Each step drops any pending tapped bucket
        // before reloading.
        btnZoomOut.setOnClickListener(v -> {
            if (currentResolution == Resolution.HOUR && hourDetailMode) {
                hourDetailMode = false;
                clearPendingZoomSelection();
                loadData();
                return;
            }
            if (currentResolution == Resolution.HOUR) {
                currentResolution = Resolution.DAY;
                clearPendingZoomSelection();
                loadData();
            }
        });

        // Zooming in applies the tapped bucket before changing level, while currentResolution and
        // hourDetailMode still describe the level it was tapped on: a daily bucket only moves
        // selectedDate, an hourly bucket also sets selectedHour. From DAY it lands on the hourly
        // view with detail off; from the hourly view it enters minute detail; in minute detail
        // nothing happens.
        btnZoomIn.setOnClickListener(v -> {
            if (currentResolution == Resolution.DAY) {
                applyPendingZoomSelectionForZoomIn();
                currentResolution = Resolution.HOUR;
                hourDetailMode = false;
                clearPendingZoomSelection();
                loadData();
                return;
            }
            if (currentResolution == Resolution.HOUR && !hourDetailMode) {
                applyPendingZoomSelectionForZoomIn();
                hourDetailMode = true;
                clearPendingZoomSelection();
                loadData();
            }
        });
    }

    /**
     * Writes the scope label and sets the buttons: zoom-out is disabled only at DAY, zoom-in only
     * in minute detail, and disabled buttons are faded by setButtonEnabled.
     */
    private void updateZoomControls() {
        if (tvZoomScope == null) {
            return;
        }
        if (currentResolution == Resolution.DAY) {
            tvZoomScope.setText(getString(R.string.passive_zoom_scope_format,
                    getString(R.string.passive_zoom_scope_day)));
        } else {
            tvZoomScope.setText(getString(R.string.passive_zoom_scope_format,
                    getString(R.string.passive_zoom_scope_hour)));
        }

        setButtonEnabled(btnZoomOut, currentResolution != Resolution.DAY || hourDetailMode);
        setButtonEnabled(btnZoomIn, currentResolution == Resolution.DAY || !hourDetailMode);
    }

    /**
     * Moves selectedDate to local midnight of the tapped bucket's day. Example: a bucket starting
     * at 14:00 tapped in the hourly view sets that day and selectedHour 14; a bucket tapped in DAY
     * only sets the day, and the old selectedHour is later clamped by loadData.
     */
    private void applyPendingZoomSelectionForZoomIn() {
        if (pendingZoomBucketStartMs == null || selectedDate == null) {
            return;
        }
        Calendar bucketCalendar = Calendar.getInstance();
        bucketCalendar.setTimeInMillis(pendingZoomBucketStartMs);
        selectedDate.setTimeInMillis(startOfDayMs(pendingZoomBucketStartMs));
        if (currentResolution == Resolution.HOUR && !hourDetailMode) {
            selectedHour = bucketCalendar.get(Calendar.HOUR_OF_DAY);
        }
    }

    private void clearPendingZoomSelection() {
        pendingZoomBucketStartMs = null;
    }

    /**
     * Turns an x index from a bucket chart into that bucket's start time. Out-of-range indexes are
     * ignored, and so is any tap in minute detail, where there is no deeper level to zoom into.
     */
    private void rememberZoomSelection(int index) {
        if (currentResolution == Resolution.HOUR && hourDetailMode) {
            return;
        }
        if (index < 0 || index >= currentTimeBuckets.size()) {
            return;
        }
        rememberZoomSelection(currentTimeBuckets.get(index).startMs);
    }

    /**
     * Entry point for the time-count charts, which look up their own bin and pass its start time;
     * minute-detail taps are ignored here too.
     */
    private void rememberZoomSelection(long bucketStartMs) {
        if (currentResolution == Resolution.HOUR && hourDetailMode) {
            return;
        }
        pendingZoomBucketStartMs = bucketStartMs;
    }

    /**
     * Returns local midnight of the day containing timestampMs, using the default time zone of
     * Calendar.getInstance.
     */
    private long startOfDayMs(long timestampMs) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestampMs);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Each button flips one chart between incremental and cumulative and then reloads, because the
     * series for both modes are built during loading. The final call writes the initial labels and
     * visibility.
     */
    private void setupChartModeToggles() {
        btnStepsMode.setOnClickListener(v -> {
            stepsChartMode = toggleChartMode(stepsChartMode);
            loadData();
        });
        btnScreenMode.setOnClickListener(v -> {
            screenChartMode = toggleChartMode(screenChartMode);
            loadData();
        });
        btnTapsMode.setOnClickListener(v -> {
            tapsChartMode = toggleChartMode(tapsChartMode);
            loadData();
        });
        btnUnlockMode.setOnClickListener(v -> {
            unlockChartMode = toggleChartMode(unlockChartMode);
            loadData();
        });
        btnChargingMode.setOnClickListener(v -> {
            chargingChartMode = toggleChartMode(chargingChartMode);
            loadData();
        });
        btnActivityMode.setOnClickListener(v -> {
            activityChartMode = toggleChartMode(activityChartMode);
            loadData();
        });
        updateChartModeButtons();
    }

    /**
     * Switching between bars and a line also reloads, so the chart is rebuilt with the other data
     * set type; the charging and activity charts have no style button.
     */
    private void setupChartStyleToggles() {
        btnStepsStyle.setOnClickListener(v -> {
            stepsChartStyle = toggleChartStyle(stepsChartStyle);
            loadData();
        });
        btnScreenStyle.setOnClickListener(v -> {
            screenChartStyle = toggleChartStyle(screenChartStyle);
            loadData();
        });
        btnTapsStyle.setOnClickListener(v -> {
            tapsChartStyle = toggleChartStyle(tapsChartStyle);
            loadData();
        });
        btnUnlockStyle.setOnClickListener(v -> {
            unlockChartStyle = toggleChartStyle(unlockChartStyle);
            loadData();
        });
        updateChartStyleButtons();
    }

    /**
     * Mode buttons are hidden in DAY, where the charts ignore the cumulative mode, and shown
     * otherwise; each label reflects that chart's current mode. Returns early if views are not
     * bound yet.
     */
    private void updateChartModeButtons() {
        if (btnStepsMode == null) {
            return;
        }
        boolean showModeButtons = currentResolution != Resolution.DAY;
        int visibility = showModeButtons ? View.VISIBLE : View.GONE;
        btnStepsMode.setVisibility(visibility);
        btnScreenMode.setVisibility(visibility);
        btnTapsMode.setVisibility(visibility);
        btnUnlockMode.setVisibility(visibility);
        btnChargingMode.setVisibility(visibility);
        btnActivityMode.setVisibility(visibility);
        btnStepsMode.setText(getChartModeLabelRes(stepsChartMode));
        btnScreenMode.setText(getChartModeLabelRes(screenChartMode));
        btnTapsMode.setText(getChartModeLabelRes(tapsChartMode));
        btnUnlockMode.setText(getChartModeLabelRes(unlockChartMode));
        btnChargingMode.setText(getChartModeLabelRes(chargingChartMode));
        btnActivityMode.setText(getChartModeLabelRes(activityChartMode));
    }

    /**
     * Writes the current bar or line label on each of the four style buttons.
     */
    private void updateChartStyleButtons() {
        if (btnStepsStyle == null) {
            return;
        }
        btnStepsStyle.setText(getChartStyleLabelRes(stepsChartStyle));
        btnScreenStyle.setText(getChartStyleLabelRes(screenChartStyle));
        btnTapsStyle.setText(getChartStyleLabelRes(tapsChartStyle));
        btnUnlockStyle.setText(getChartStyleLabelRes(unlockChartStyle));
    }

    /**
     * Any mode other than CUMULATIVE switches to CUMULATIVE.
     */
    private ChartMode toggleChartMode(ChartMode currentMode) {
        return currentMode == ChartMode.CUMULATIVE ? ChartMode.INCREMENTAL : ChartMode.CUMULATIVE;
    }

    private ChartRenderStyle toggleChartStyle(ChartRenderStyle currentStyle) {
        return currentStyle == ChartRenderStyle.BAR ? ChartRenderStyle.LINE : ChartRenderStyle.BAR;
    }

    private int getChartModeLabelRes(ChartMode mode) {
        return mode == ChartMode.CUMULATIVE
                ? R.string.passive_chart_mode_cumulative
                : R.string.passive_chart_mode_incremental;
    }

    private int getChartStyleLabelRes(ChartRenderStyle style) {
        return style == ChartRenderStyle.BAR
                ? R.string.passive_chart_style_bar
                : R.string.passive_chart_style_line;
    }

    private void setupNavigation() {
        btnNavPrev.setOnClickListener(v -> navigatePrev());
        btnNavNext.setOnClickListener(v -> navigateNext());
    }

    /**
     * In minute detail, steps back one hour and crosses into the previous day at midnight, so hour
     * 0 becomes hour 23 of the day before. In DAY and the hourly view it steps back one whole day.
     * There is no lower limit on how far back the user can go.
     */
    private void navigatePrev() {
        if (currentResolution == Resolution.HOUR && hourDetailMode) {
            selectedHour--;
            if (selectedHour < 0) {
                selectedHour = 23;
                selectedDate.add(Calendar.DAY_OF_YEAR, -1);
            }
        } else {
            selectedDate.add(Calendar.DAY_OF_YEAR, -1);
        }
        clearPendingZoomSelection();
        loadData();
    }

    /**
     * Mirrors navigatePrev, with hour 23 becoming hour 0 of the next day, but canNavigateNext
     * first blocks any move past today, or past the current hour when viewing today in minute
     * detail.
     */
    private void navigateNext() {
        if (!canNavigateNext()) {
            return;
        }
        if (currentResolution == Resolution.HOUR && hourDetailMode) {
            selectedHour++;
            if (selectedHour > 23) {
                selectedHour = 0;
                selectedDate.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            selectedDate.add(Calendar.DAY_OF_YEAR, 1);
        }
        clearPendingZoomSelection();
        loadData();
    }

    /**
     * DAY shows the seven-day window ending on selectedDate; its start is six days earlier because
     * the end day is included. Minute detail shows the date and the hour span, where hour 23 ends
     * at 0 through the modulo. The hourly view shows the word for today or the date.
     */
    private void updateNavLabel() {
        SimpleDateFormat dateFmt = new SimpleDateFormat("MMM dd", Locale.getDefault());
        switch (currentResolution) {
            case DAY:
                Calendar weekStart = (Calendar) selectedDate.clone();
                weekStart.add(Calendar.DAY_OF_YEAR, -6);
                tvNavLabel.setText(getString(R.string.passive_nav_day_range_label,
                        dateFmt.format(weekStart.getTime()), dateFmt.format(selectedDate.getTime())));
                break;
            case HOUR:
                if (hourDetailMode) {
                    String dateStr = dateFmt.format(selectedDate.getTime());
                    int endHour = (selectedHour + 1) % 24;
                    tvNavLabel.setText(getString(R.string.passive_nav_hour_label, dateStr,
                            selectedHour, endHour));
                } else {
                    String dateStr = isSelectedDateToday()
                            ? getString(R.string.passive_today)
                            : dateFmt.format(selectedDate.getTime());
                    tvNavLabel.setText(dateStr);
                }
                break;
        }

        // Previous is always enabled here; next follows canNavigateNext, and a disabled button is
        // faded to 35% opacity.
        btnNavPrev.setVisibility(View.VISIBLE);
        btnNavNext.setVisibility(View.VISIBLE);
        setNavigationEnabled(btnNavPrev, true);
        setNavigationEnabled(btnNavNext, canNavigateNext());
    }

    private void setupSyncButton() {
        // When the cloud status reports it is not configured, its message is shown with a toast
        // and nothing is queued. Otherwise an upload is queued through the worker, the button is
        // disabled, and after 2000 ms the label switches to the queued text and the button is
        // re-enabled; this timer does not wait for the upload to finish.
        btnSyncNow.setOnClickListener(v -> {
            CloudPlaceholderService.Status cloudStatus = new CloudPlaceholderService(requireContext()).status();
            if (cloudStatus.notConfigured) {
                tvLastUpload.setText(cloudStatus.message);
                Toast.makeText(requireContext(),
                        R.string.cloud_placeholder_toast,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            btnSyncNow.setEnabled(false);
            tvLastUpload.setText(R.string.passive_syncing);
            PassiveDataUploadWorker.syncNow(requireContext());
            mainHandler.postDelayed(() -> {
                tvLastUpload.setText(R.string.passive_sync_queued);
                if (btnSyncNow != null) btnSyncNow.setEnabled(true);
            }, 2000);
        });
    }

    private void setupExportButton() {
        btnExport.setOnClickListener(v -> showExportFormatSheet());
    }

    /**
     * Both format cards dismiss the sheet before starting the export; the isAdded check keeps
     * requireContext from throwing after the fragment is detached.
     */
    private void showExportFormatSheet() {
        if (!isAdded()) return;
        View sheetView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_passive_export_sheet, null, false);
        View cardCsv = sheetView.findViewById(R.id.card_export_csv);
        View cardJson = sheetView.findViewById(R.id.card_export_json);
        TextView btnCancel = sheetView.findViewById(R.id.btn_export_cancel);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        cardCsv.setOnClickListener(v -> {
            dialog.dismiss();
            exportPassiveData(true);
        });
        cardJson.setOnClickListener(v -> {
            dialog.dismiss();
            exportPassiveData(false);
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * The button is disabled and relabelled until the background export ends, so it cannot start a
     * second export meanwhile. The exporter gets the application context because it runs on the
     * executor and may still be running after the fragment's context is gone.
     */
    private void exportPassiveData(boolean csv) {
        if (btnExport == null) return;
        btnExport.setEnabled(false);
        btnExport.setText(R.string.passive_exporting);
        Context appContext = requireContext().getApplicationContext();
        executor.execute(() -> {
            try {
                PassiveDataExporter exporter = new PassiveDataExporter(appContext);
                java.util.List<Uri> uris = csv ? exporter.exportAsCsv() : exporter.exportAsJson();
                // Success and failure both restore the button on the main thread after checking
                // that the view still exists; a failure shows the exception message in a long
                // toast instead of sharing.
                mainHandler.post(() -> {
                    if (getView() == null) return;
                    btnExport.setEnabled(true);
                    btnExport.setText(R.string.passive_export);
                    shareFiles(uris, csv ? "text/csv" : "application/json");
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    if (getView() == null) return;
                    btnExport.setEnabled(true);
                    btnExport.setText(R.string.passive_export);
                    Toast.makeText(requireContext(),
                            getString(R.string.passive_export_failed, e.getMessage()),
                            Toast.LENGTH_LONG).show();
                });
            }
        });
    }

    /**
     * Sends all exported files in one multi-item share intent; the read-grant flag lets the
     * receiving app open the URIs, and the chooser lets the user pick the target each time.
     */
    private void shareFiles(java.util.List<Uri> uris, String mimeType) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(mimeType);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(uris));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.passive_export_chooser)));
    }

    // ─────────────────────────── Data Loading ───────────────────────────

    private void loadData() {
        // Central reload path used by every control. It clamps the hour and refreshes zoom, toggle
        // and navigation controls synchronously, so they show the new state before data arrives,
        // then starts the loader that matches the resolution and detail flag.
        clampSelectedHourToAvailable();
        updateZoomControls();
        updateChartModeButtons();
        updateChartStyleButtons();
        updateNavLabel();
        switch (currentResolution) {
            case DAY:
                loadDayView();
                break;
            case HOUR:
                if (hourDetailMode) {
                    loadHourDetailView();
                } else {
                    loadHourView();
                }
                break;
        }
    }

    private void loadDayView() {
        // Headers are written on the main thread at once; the data comes from the executor. The
        // summary refresh, app list and derived features are for selectedDate alone, while the
        // bucket, count and signal views cover the seven days ending with it.
        String dateLabel = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(selectedDate.getTime());

        tvSummaryHeader.setText(isSelectedDateToday()
            ? getString(R.string.passive_today_glance)
            : getString(R.string.passive_summary_for_day, dateLabel));
        updateChartTitles(
                getString(R.string.passive_steps),
                getString(R.string.passive_screen),
                getString(R.string.passive_chart_title_taps),
                getString(R.string.passive_chart_title_unlocks),
            getString(R.string.passive_chart_title_charging),
                getString(R.string.passive_chart_title_activity),
                getString(R.string.passive_title_activity_breakdown_duration),
                isSelectedDateToday()
                ? getString(R.string.passive_title_top_apps_today)
                : getString(R.string.passive_title_top_apps)
        );

        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate.getTime());
        long selectedDayStartMs = startOfDayMs(selectedDate.getTimeInMillis());
        // Seven-day window from midnight six days before selectedDate to the midnight after it.
        // Example: for a day starting at T, it runs from T − 518,400,000 ms to T + 86,400,000 ms,
        // matching the seven daily buckets requested below.
        long timelineStartMs = selectedDayStartMs - (6L * 24L * 60L * 60L * 1000L);
        long timelineEndMs = selectedDayStartMs + (24L * 60L * 60L * 1000L);
        // All repository reads happen in one executor task, so the posted update applies one
        // matching set of results together.
        executor.execute(() -> {
            PassiveDailySummary summary = repository.refreshDate(dateStr);
            List<PassiveTimeBucket> buckets = repository.getDailyBucketsEndingAt(dateStr, 7);
            List<PassiveAppUsage> apps = repository.getAppUsageForDate(dateStr);
            List<PassiveFeatureDaily> features = repository.getDailyFeaturesForDate(dateStr);
            TemporalCountChartPayload temporalPayload = loadTemporalCountChartPayload(timelineStartMs, timelineEndMs);
            List<PassiveVisualizationRepository.SignalStatus> signalStatuses = visualizationRepository.loadSignalStatuses(timelineStartMs, timelineEndMs);
            mainHandler.post(() -> {
                // Skips the UI update when the view was destroyed while the task was running.
                if (getView() == null) {
                    return;
                }
                updateSummaryCards(summary);
                updateBucketCharts(buckets);
                updateTemporalCountCharts(temporalPayload);
                updateActivityPieFromSummary(summary);
                updateAppUsageList(apps);
                updateDerivedFeatureCards(features);
                updateSignalStatus(signalStatuses);
            });
        });
    }

    private void loadHourView() {
        // Same steps as loadDayView, but the buckets are hourly and the count charts and signal
        // window cover exactly the 24 hours of selectedDate; the top-apps title does not switch to
        // the today variant here.
        String dateLabel = new SimpleDateFormat("MMM dd", Locale.getDefault()).format(selectedDate.getTime());
        tvSummaryHeader.setText(isSelectedDateToday()
            ? getString(R.string.passive_today_glance)
            : getString(R.string.passive_summary_for_day, dateLabel));
        updateChartTitles(
                getString(R.string.passive_steps),
                getString(R.string.passive_screen),
                getString(R.string.passive_chart_title_taps),
                getString(R.string.passive_chart_title_unlocks),
            getString(R.string.passive_chart_title_charging),
                getString(R.string.passive_chart_title_activity),
                getString(R.string.passive_title_activity_breakdown_duration),
                getString(R.string.passive_title_top_apps)
        );

        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate.getTime());
        long timelineStartMs = startOfDayMs(selectedDate.getTimeInMillis());
        long timelineEndMs = timelineStartMs + (24L * 60L * 60L * 1000L);
        executor.execute(() -> {
            PassiveDailySummary summary = repository.refreshDate(dateStr);
            List<PassiveTimeBucket> buckets = repository.getHourlyBuckets(dateStr);
            List<PassiveAppUsage> apps = repository.getAppUsageForDate(dateStr);
            List<PassiveFeatureDaily> features = repository.getDailyFeaturesForDate(dateStr);
            TemporalCountChartPayload temporalPayload = loadTemporalCountChartPayload(timelineStartMs, timelineEndMs);
            List<PassiveVisualizationRepository.SignalStatus> signalStatuses = visualizationRepository.loadSignalStatuses(timelineStartMs, timelineEndMs);
            mainHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                updateSummaryCards(summary);
                updateBucketCharts(buckets);
                updateTemporalCountCharts(temporalPayload);
                updateActivityPieFromSummary(summary);
                updateAppUsageList(apps);
                updateDerivedFeatureCards(features);
                updateSignalStatus(signalStatuses);
            });
        });
    }

    private void loadHourDetailView() {
        // Covers one hour of selectedDate at minute resolution. The summary cards and activity pie
        // are built from the minute buckets, while the app usage list and derived features still
        // come from the whole day.
        int endHour = (selectedHour + 1) % 24;
        tvSummaryHeader.setText(getString(R.string.passive_summary_for_hour, selectedHour, endHour));
        updateChartTitles(
                getString(R.string.passive_steps),
                getString(R.string.passive_screen),
                getString(R.string.passive_chart_title_taps),
                getString(R.string.passive_chart_title_unlocks),
            getString(R.string.passive_chart_title_charging),
                getString(R.string.passive_chart_title_activity),
                getString(R.string.passive_title_activity_breakdown_duration),
                getString(R.string.passive_title_top_apps)
        );

        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate.getTime());
        // Example: selectedHour 14 starts the window 50,400,000 ms after midnight and ends it
        // 3,600,000 ms later.
        long timelineStartMs = startOfDayMs(selectedDate.getTimeInMillis()) + ((long) selectedHour * 60L * 60L * 1000L);
        long timelineEndMs = timelineStartMs + (60L * 60L * 1000L);
        // Copied into a final local because the task runs later and selectedHour can change before
        // it does.
        final int hour = selectedHour;
        executor.execute(() -> {
            // The refresh result is not read here, but the call still runs before the minute
            // buckets are queried.
            repository.refreshDate(dateStr);
            List<PassiveTimeBucket> buckets = repository.getMinuteBuckets(dateStr, hour);
            List<PassiveAppUsage> apps = repository.getAppUsageForDate(dateStr);
            List<PassiveFeatureDaily> features = repository.getDailyFeaturesForDate(dateStr);
            TemporalCountChartPayload temporalPayload = loadTemporalCountChartPayload(timelineStartMs, timelineEndMs);
            List<PassiveVisualizationRepository.SignalStatus> signalStatuses = visualizationRepository.loadSignalStatuses(timelineStartMs, timelineEndMs);
            mainHandler.post(() -> {
                if (getView() == null) {
                    return;
                }
                updateSummaryCardsFromBuckets(buckets);
                updateBucketCharts(buckets);
                updateTemporalCountCharts(temporalPayload);
                updateActivityPieFromBuckets(buckets);
                updateAppUsageList(apps);
                updateDerivedFeatureCards(features);
                updateSignalStatus(signalStatuses);
            });
        });
    }

    /**
     * Sets the eight section headers in one call; the three count-chart headers are overwritten
     * again with a bin-size suffix when those charts render.
     */
    private void updateChartTitles(String steps, String screen, String taps, String unlocks,
                                   String charging, String activity,
                                   String activityBreakdown, String topApps) {
        tvStepsTitle.setText(steps);
        tvScreenTimeTitle.setText(screen);
        tvTapsTitle.setText(taps);
        tvUnlockTitle.setText(unlocks);
        tvChargingTitle.setText(charging);
        tvActivityTimelineTitle.setText(activity);
        tvActivityPieTitle.setText(activityBreakdown);
        tvTopAppsTitle.setText(topApps);
    }

    /**
     * A null summary resets every value to the passive_placeholder text and every bar to zero.
     * Otherwise bars show progress toward fixed scales of 10,000 steps, 360 screen minutes, 90
     * active minutes and 720 sleep minutes. Example: 7,500 steps give 75%, and a 450-minute sleep
     * span gives 63%.
     */
    private void updateSummaryCards(PassiveDailySummary s) {
        if (s == null) {
            tvStepValue.setText(R.string.passive_placeholder);
            tvScreenValue.setText(R.string.passive_placeholder);
            tvActiveValue.setText(R.string.passive_placeholder);
            tvSleepValue.setText(R.string.passive_placeholder);
            updateSummaryProgressBar(progressStep, 0, R.color.colorSuccess);
            updateSummaryProgressBar(progressScreen, 0, R.color.colorWarning);
            updateSummaryProgressBar(progressActive, 0, R.color.colorInfo);
            updateSummaryProgressBar(progressSleep, 0, R.color.colorChart4);
            return;
        }

        tvStepValue.setText(String.valueOf(s.totalSteps));
        tvScreenValue.setText(formatMinutes(s.screenOnMinutes));
        tvActiveValue.setText(formatMinutes(s.activeMinutes));
        // Sleep shows start and end on two lines only when both are present; the bar below still
        // parses them and gets 0 if they are not in HH:mm form.
        String sleepValue = (s.sleepProxyStart != null && s.sleepProxyEnd != null)
            ? s.sleepProxyStart + "\n" + s.sleepProxyEnd
            : getString(R.string.passive_placeholder);
        tvSleepValue.setText(sleepValue);

        updateSummaryProgressBar(progressStep, percentOf(s.totalSteps, 10_000), R.color.colorSuccess);
        updateSummaryProgressBar(progressScreen, percentOf(s.screenOnMinutes, 360), R.color.colorWarning);
        updateSummaryProgressBar(progressActive, percentOf(s.activeMinutes, 90), R.color.colorInfo);
        updateSummaryProgressBar(progressSleep, percentOf(calculateSleepProxyMinutes(s.sleepProxyStart, s.sleepProxyEnd), 720), R.color.colorChart4);
    }

    /**
     * Used in minute detail. Steps and screen time are summed across buckets, active time is
     * walking plus running minutes, and sleep always shows the passive_placeholder text with an
     * empty bar. Screen minutes are summed as floats and rounded once at the end, so sixty buckets
     * of 0.4 minutes give 24 rather than 0.
     */
    private void updateSummaryCardsFromBuckets(List<PassiveTimeBucket> buckets) {
        if (buckets == null || buckets.isEmpty()) {
            tvStepValue.setText(R.string.passive_placeholder);
            tvScreenValue.setText(R.string.passive_placeholder);
            tvActiveValue.setText(R.string.passive_placeholder);
            tvSleepValue.setText(R.string.passive_placeholder);
            updateSummaryProgressBar(progressStep, 0, R.color.colorSuccess);
            updateSummaryProgressBar(progressScreen, 0, R.color.colorWarning);
            updateSummaryProgressBar(progressActive, 0, R.color.colorInfo);
            updateSummaryProgressBar(progressSleep, 0, R.color.colorChart4);
            return;
        }

        int totalSteps = 0;
        float totalScreen = 0f;
        int totalActive = 0;
        for (PassiveTimeBucket b : buckets) {
            totalSteps += b.steps;
            totalScreen += screenMinutesValue(b);
            totalActive += b.walkingMinutes + b.runningMinutes;
        }
        int totalScreenRounded = Math.round(totalScreen);
        tvStepValue.setText(String.valueOf(totalSteps));
        tvScreenValue.setText(formatMinutes(totalScreenRounded));
        tvActiveValue.setText(formatMinutes(totalActive));
        tvSleepValue.setText(R.string.passive_placeholder);
        updateSummaryProgressBar(progressStep, percentOf(totalSteps, 10_000), R.color.colorSuccess);
        updateSummaryProgressBar(progressScreen, percentOf(totalScreenRounded, 360), R.color.colorWarning);
        updateSummaryProgressBar(progressActive, percentOf(totalActive, 90), R.color.colorInfo);
        updateSummaryProgressBar(progressSleep, 0, R.color.colorChart4);
    }

    /**
     * Rebuilds the list from scratch on each load. Returns without changes when the layout or
     * context is missing; an empty or null list shows a single no-data message.
     */
    private void updateSignalStatus(List<PassiveVisualizationRepository.SignalStatus> signalStatuses) {
        if (layoutSignalStatus == null || getContext() == null) {
            return;
        }
        layoutSignalStatus.removeAllViews();
        if (signalStatuses == null || signalStatuses.isEmpty()) {
            addSignalStatusMessage(getString(R.string.data_explorer_no_sensor_data));
            return;
        }

        int shown = 0;
        for (PassiveVisualizationRepository.SignalStatus status : signalStatuses) {
            // A signal is hidden only when all three hold: it is off by default, it has no recent
            // records, and its sensitivity level is not the string sensitive.
            if (!status.defaultEnabled && status.recentCount <= 0 && !"sensitive".equals(status.sensitivityLevel)) {
                continue;
            }
            addSignalStatusRow(status);
            shown++;
            // At most 12 rows are added, in the order the repository returned them.
            if (shown >= 12) {
                break;
            }
        }
        // Every signal was filtered out, so the no-data message replaces the empty list.
        if (shown == 0) {
            addSignalStatusMessage(getString(R.string.data_explorer_no_sensor_data));
        }
    }

    /**
     * Builds a plain message row in code; the padding values are raw pixels, not density-scaled.
     */
    private void addSignalStatusMessage(String text) {
        TextView tv = new TextView(requireContext());
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        tv.setTextSize(13f);
        tv.setPadding(0, 8, 0, 8);
        layoutSignalStatus.addView(tv);
    }

    /**
     * Enabled signals get primary and success colors, others secondary colors; the meta text is a
     * format string that receives the recent record count.
     */
    private void addSignalStatusRow(PassiveVisualizationRepository.SignalStatus status) {
        View row = LayoutInflater.from(requireContext())
                .inflate(R.layout.item_sensor_summary, layoutSignalStatus, false);
        TextView tvName = row.findViewById(R.id.tv_sensor_name);
        TextView tvMeta = row.findViewById(R.id.tv_sensor_meta);
        tvName.setText(signalLabel(status.signalKey));
        tvName.setTextColor(ContextCompat.getColor(requireContext(),
                status.enabled ? R.color.colorTextPrimary : R.color.colorTextSecondary));
        tvMeta.setText(getString(
                status.enabled ? R.string.data_explorer_status_on : R.string.data_explorer_status_off,
                status.recentCount));
        tvMeta.setTextColor(ContextCompat.getColor(requireContext(),
                status.enabled ? R.color.colorSuccess : R.color.colorTextSecondary));
        layoutSignalStatus.addView(row);
    }

    /**
     * Maps each known signal key to its display string; any other key, including null, is returned
     * unchanged as its own label.
     */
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
        return signalKey;
    }

    /**
     * Fills the four derived-feature sections from the same feature list, each through its own
     * formatter. The baseline section uses a different empty message from the other three.
     */
    private void updateDerivedFeatureCards(List<PassiveFeatureDaily> features) {
        if (getContext() == null) {
            return;
        }

        renderDerivedSection(layoutCircadianMetrics, tvCircadianBody,
                PassiveFeatureCardFormatter.buildCircadianVisuals(requireContext(), features),
                getString(R.string.passive_derived_no_data));
        renderDerivedSection(layoutBehaviorMetrics, tvBehaviorBody,
                PassiveFeatureCardFormatter.buildBehaviorVisuals(requireContext(), features),
                getString(R.string.passive_derived_no_data));
        renderDerivedSection(layoutAppCategoriesMetrics, tvAppCategoriesBody,
                PassiveFeatureCardFormatter.buildAppCategoryVisuals(requireContext(), features),
                getString(R.string.passive_derived_no_data));
        renderDerivedSection(layoutChangeBaselineMetrics, tvChangeBaselineBody,
                PassiveFeatureCardFormatter.buildBaselineVisuals(requireContext(), features),
                getString(R.string.passive_derived_need_history));
    }

    /**
     * Replaces all four derived sections with the same message from the formatter.
     */
    private void showDerivedFeaturesUnavailable() {
        if (getContext() == null) {
            return;
        }

        String message = PassiveFeatureCardFormatter.dayOnlyMessage(requireContext());
        showDerivedMessage(layoutCircadianMetrics, tvCircadianBody, message);
        showDerivedMessage(layoutBehaviorMetrics, tvBehaviorBody, message);
        showDerivedMessage(layoutAppCategoriesMetrics, tvAppCategoriesBody, message);
        showDerivedMessage(layoutChangeBaselineMetrics, tvChangeBaselineBody, message);
    }

    /**
     * Shows one inflated row per metric and hides the fallback text, or, for a null or empty list,
     * hides the container and shows emptyMessage. Old rows are removed first so repeated loads do
     * not stack rows; a missing view or context skips the section.
     */
    private void renderDerivedSection(@Nullable LinearLayout container,
                                      @Nullable TextView fallbackView,
                                      @Nullable List<PassiveFeatureCardFormatter.VisualMetric> items,
                                      @NonNull String emptyMessage) {
        if (container == null || fallbackView == null || getContext() == null) {
            return;
        }

        container.removeAllViews();
        if (items == null || items.isEmpty()) {
            showDerivedMessage(container, fallbackView, emptyMessage);
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(requireContext());
        fallbackView.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        for (PassiveFeatureCardFormatter.VisualMetric item : items) {
            View row = inflater.inflate(R.layout.item_passive_feature_metric, container, false);
            bindDerivedMetricRow(row, item);
            container.addView(row);
        }
    }

    /**
     * Each of the two views is updated only if present, so either may be null.
     */
    private void showDerivedMessage(@Nullable LinearLayout container,
                                    @Nullable TextView fallbackView,
                                    @NonNull String message) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
        if (fallbackView != null) {
            fallbackView.setText(message);
            fallbackView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The metric's color tints both its value text and its progress bar; the detail line is hidden
     * when empty. progressPercent is written as given, with no clamping here.
     */
    private void bindDerivedMetricRow(@NonNull View row,
                                      @NonNull PassiveFeatureCardFormatter.VisualMetric item) {
        TextView tvLabel = row.findViewById(R.id.tv_metric_label);
        TextView tvValue = row.findViewById(R.id.tv_metric_value);
        TextView tvDetail = row.findViewById(R.id.tv_metric_detail);
        ProgressBar progressBar = row.findViewById(R.id.progress_metric);

        tvLabel.setText(item.label);
        tvValue.setText(item.value);
        int colorInt = ContextCompat.getColor(requireContext(), item.colorResId);
        tvValue.setTextColor(colorInt);

        if (TextUtils.isEmpty(item.detail)) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setText(item.detail);
            tvDetail.setVisibility(View.VISIBLE);
        }

        progressBar.setProgress(item.progressPercent);
        progressBar.setProgressTintList(ColorStateList.valueOf(colorInt));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.colorDivider)));
    }

    /**
     * Clamps progress into 0–100 before applying it, so 130 becomes 100 and -5 becomes 0, and
     * tints the bar with the given color over the divider color.
     */
    private void updateSummaryProgressBar(ProgressBar progressBar, int progress, int colorResId) {
        if (progressBar == null || getContext() == null) {
            return;
        }
        progressBar.setProgress(Math.max(0, Math.min(100, progress)));
        progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorResId)));
        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.colorDivider)));
    }

    /**
     * Returns value as a rounded percentage of max, clamped to 0–100; a non-positive max gives 0
     * instead of dividing by zero. Multiplying by 100f keeps the fraction, so 1 of 3 gives 33
     * rather than 0, and 12,000 of 10,000 gives 100.
     */
    private int percentOf(int value, int max) {
        if (max <= 0) {
            return 0;
        }
        return Math.max(0, Math.min(100, Math.round((value * 100f) / max)));
    }

    /**
     * Prefers the millisecond duration when positive, converted to fractional minutes, so 90,000
     * ms gives 1.5. Otherwise it falls back to the whole-minute field, floored at zero; a null
     * bucket counts as zero.
     */
    private float screenMinutesValue(PassiveTimeBucket bucket) {
        if (bucket == null) {
            return 0f;
        }
        if (bucket.screenOnDurationMs > 0) {
            return bucket.screenOnDurationMs / 60000f;
        }
        return Math.max(0, bucket.screenOnMinutes);
    }

    /**
     * Parses two HH:mm strings into minutes since midnight and returns the span from start to end,
     * adding a day when end is not after start. Example: 23:30 and 07:00 give 1410 and 420, then
     * 420 + 1440 = 1860, so 450 minutes; equal times give 1440. Missing values, wrong shapes or
     * non-numeric parts give 0.
     */
    private int calculateSleepProxyMinutes(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return 0;
        }
        try {
            String[] startParts = start.split(":");
            String[] endParts = end.split(":");
            if (startParts.length != 2 || endParts.length != 2) {
                return 0;
            }
            int s = Integer.parseInt(startParts[0]) * 60 + Integer.parseInt(startParts[1]);
            int e = Integer.parseInt(endParts[0]) * 60 + Integer.parseInt(endParts[1]);
            if (e <= s) {
                e += 24 * 60;
            }
            return Math.max(0, e - s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Draws the steps, screen-time and activity timeline charts from one bucket list, using the
     * bucket index as every entry's x so a tap maps back through currentTimeBuckets. An empty or
     * null list clears the charts, the stored buckets and any pending tap, since an old index or
     * start time would refer to buckets no longer shown.
     */
    private void updateBucketCharts(List<PassiveTimeBucket> buckets) {
        if (buckets == null || buckets.isEmpty()) {
            currentTimeBuckets.clear();
            clearPendingZoomSelection();
            chartSteps.setNoDataText(getString(R.string.passive_no_data));
            chartScreenTime.setNoDataText(getString(R.string.passive_no_data));
            chartActivityTimeline.setNoDataText(getString(R.string.passive_no_data));
            chartSteps.clear();
            chartScreenTime.clear();
            chartActivityTimeline.clear();
            return;
        }

        currentTimeBuckets.clear();
        currentTimeBuckets.addAll(buckets);

        // Both series are always built; the cumulative ones are used only outside DAY and only for
        // charts whose mode is CUMULATIVE.
        boolean allowCumulativeToggle = currentResolution != Resolution.DAY;
        String[] labels = new String[buckets.size()];
        List<Entry> stepEntries = new ArrayList<>();
        List<Entry> stepCumulativeEntries = new ArrayList<>();
        List<Entry> screenEntries = new ArrayList<>();
        List<Entry> screenCumulativeEntries = new ArrayList<>();
        List<BarEntry> activityEntries = new ArrayList<>();
        List<BarEntry> activityCumulativeEntries = new ArrayList<>();
        int stepCumulative = 0;
        float screenCumulative = 0f;
        float walkingCumulative = 0f;
        float runningCumulative = 0f;
        float stillCumulative = 0f;
        float vehicleCumulative = 0f;
        // Axis maxima start at 1 so an all-zero activity chart still gets a positive range.
        float activityMaxMinutes = 1f;
        float cumulativeActivityMaxMinutes = 1f;

        for (int i = 0; i < buckets.size(); i++) {
            PassiveTimeBucket b = buckets.get(i);
            int bucketSteps = Math.max(0, b.steps);
            float bucketScreenMinutes = Math.max(0f, screenMinutesValue(b));
            // Bucket length in minutes, at least 1: 60 for an hourly bucket, 1 for a minute
            // bucket, 1,440 for a daily one.
            float maxStackMinutes = Math.max(1f, (b.endMs - b.startMs) / 60000f);
            // Activity minutes are fitted to the bucket before both series use them, so running
            // totals add the capped values.
            float[] cappedStack = capActivityStackToBucket(b, maxStackMinutes);
            labels[i] = b.label;

            stepCumulative += bucketSteps;
            screenCumulative += bucketScreenMinutes;
            walkingCumulative += cappedStack[0];
            runningCumulative += cappedStack[1];
            stillCumulative += cappedStack[2];
            vehicleCumulative += cappedStack[3];

            stepEntries.add(new Entry(i, bucketSteps));
            stepCumulativeEntries.add(new Entry(i, stepCumulative));
            screenEntries.add(new Entry(i, bucketScreenMinutes));
            screenCumulativeEntries.add(new Entry(i, screenCumulative));
            activityEntries.add(new BarEntry(i, cappedStack));
            float[] cumulativeStack = new float[]{
                    walkingCumulative, runningCumulative, stillCumulative, vehicleCumulative};
            activityCumulativeEntries.add(new BarEntry(i, cumulativeStack));
            activityMaxMinutes = Math.max(activityMaxMinutes, totalStack(cappedStack));
            cumulativeActivityMaxMinutes = Math.max(cumulativeActivityMaxMinutes, totalStack(cumulativeStack));
        }

        // Steps are whole counts with the line fill on.
        updateMetricChart(chartSteps,
            allowCumulativeToggle && stepsChartMode == ChartMode.CUMULATIVE
                ? stepCumulativeEntries : stepEntries,
            labels,
            getString(R.string.passive_steps),
                0xFF4CAF50,
                false,
                true,
            stepsChartStyle);

        // Screen time is formatted as a duration on values and axis, with the line fill off.
        updateMetricChart(chartScreenTime,
            allowCumulativeToggle && screenChartMode == ChartMode.CUMULATIVE
                ? screenCumulativeEntries : screenEntries,
            labels,
            getString(R.string.passive_screen),
                0xFF2196F3,
                true,
                false,
            screenChartStyle);

        // The axis maximum is taken from the same series that is drawn, so cumulative stacks are
        // not cut off.
        updateActivityStackedChart(allowCumulativeToggle && activityChartMode == ChartMode.CUMULATIVE
            ? activityCumulativeEntries : activityEntries,
            labels,
            allowCumulativeToggle && activityChartMode == ChartMode.CUMULATIVE
            ? cumulativeActivityMaxMinutes : activityMaxMinutes);
    }

    /**
     * Per-chart binning state. sourceEvents hold the raw weighted events for the domain,
     * renderedBins the bins currently drawn with entry x equal to the bin index, and
     * activeBinSizeMs the width of those bins; the one-hour default is replaced on every reset.
     * suppressGestureCallback is true while applyTemporalCountViewport repositions the chart, and
     * maybeRebinTemporalCountChart returns early during that time.
     */
    private static final class TemporalCountChartState {
        long domainStartMs;
        long domainEndMs;
        long activeBinSizeMs = 3600000L;
        List<TemporalEventBinner.WeightedEvent> sourceEvents = new ArrayList<>();
        List<TemporalEventBinner.TimeBin> renderedBins = new ArrayList<>();
        boolean suppressGestureCallback;
    }

    /**
     * Time range in ms that was visible when the user finished a gesture; used to choose the new
     * bin size and to scroll back to the same time after re-binning.
     */
    private static final class TemporalCountViewport {
        final long visibleStartMs;
        final long visibleEndMs;

        TemporalCountViewport(long visibleStartMs, long visibleEndMs) {
            this.visibleStartMs = visibleStartMs;
            this.visibleEndMs = visibleEndMs;
        }
    }

    /**
     * Everything the three count charts need, gathered on the executor and handed to the main
     * thread as one object.
     */
    static final class TemporalCountChartPayload {
        final long domainStartMs;
        final long domainEndMs;
        final List<TemporalEventBinner.WeightedEvent> tapEvents;
        final List<TemporalEventBinner.WeightedEvent> unlockEvents;
        final List<TemporalEventBinner.WeightedEvent> chargingEvents;

        TemporalCountChartPayload(long domainStartMs,
                                  long domainEndMs,
                                  List<TemporalEventBinner.WeightedEvent> tapEvents,
                                  List<TemporalEventBinner.WeightedEvent> unlockEvents,
                                  List<TemporalEventBinner.WeightedEvent> chargingEvents) {
            this.domainStartMs = domainStartMs;
            this.domainEndMs = domainEndMs;
            this.tapEvents = tapEvents;
            this.unlockEvents = unlockEvents;
            this.chargingEvents = chargingEvents;
        }
    }

    /**
     * Runs on the executor. Tap events come already weighted from the repository, while screen and
     * charging events are converted to weight-1 events here.
     */
    private TemporalCountChartPayload loadTemporalCountChartPayload(long domainStartMs, long domainEndMs) {
        List<TemporalEventBinner.WeightedEvent> tapEvents = repository.getTapCountEvents(domainStartMs, domainEndMs);
        List<TemporalEventBinner.WeightedEvent> unlockEvents = toUnlockWeightedEvents(
                repository.getScreenEvents(domainStartMs, domainEndMs));
        List<TemporalEventBinner.WeightedEvent> chargingEvents = toChargingWeightedEvents(
                repository.getChargingEvents(domainStartMs, domainEndMs));
        return new TemporalCountChartPayload(domainStartMs, domainEndMs, tapEvents, unlockEvents, chargingEvents);
    }

    /**
     * Keeps only screen events whose type is exactly UNLOCK, each counted once; a null list or
     * entry yields nothing, so the result is never null.
     */
    private List<TemporalEventBinner.WeightedEvent> toUnlockWeightedEvents(List<PassiveScreenEvent> events) {
        List<TemporalEventBinner.WeightedEvent> weightedEvents = new ArrayList<>();
        if (events == null) {
            return weightedEvents;
        }
        for (PassiveScreenEvent event : events) {
            if (event == null || !"UNLOCK".equals(event.eventType)) {
                continue;
            }
            weightedEvents.add(new TemporalEventBinner.WeightedEvent(event.timestampMs, 1L));
        }
        return weightedEvents;
    }

    /**
     * Every non-null charging event counts once, whatever kind of charging event it is.
     */
    private List<TemporalEventBinner.WeightedEvent> toChargingWeightedEvents(List<PassiveChargingEvent> events) {
        List<TemporalEventBinner.WeightedEvent> weightedEvents = new ArrayList<>();
        if (events == null) {
            return weightedEvents;
        }
        for (PassiveChargingEvent event : events) {
            if (event == null) {
                continue;
            }
            weightedEvents.add(new TemporalEventBinner.WeightedEvent(event.timestampMs, 1L));
        }
        return weightedEvents;
    }

    /**
     * A missing payload or an empty or inverted domain clears all three charts. Otherwise each
     * state is reset to the new domain and events, which discards any bin size an earlier gesture
     * chose, and each chart is drawn across the whole domain without a viewport.
     */
    private void updateTemporalCountCharts(@Nullable TemporalCountChartPayload payload) {
        if (payload == null || payload.domainEndMs <= payload.domainStartMs) {
            clearTemporalCountCharts();
            return;
        }

        resetTemporalCountState(tapsCountChartState, payload.tapEvents, payload.domainStartMs, payload.domainEndMs);
        resetTemporalCountState(unlockCountChartState, payload.unlockEvents, payload.domainStartMs, payload.domainEndMs);
        resetTemporalCountState(chargingCountChartState, payload.chargingEvents, payload.domainStartMs, payload.domainEndMs);

        renderTemporalCountChart(chartTaps,
            tvTapsTitle,
            getString(R.string.passive_chart_title_taps),
            tapsCountChartState,
            isCountChartCumulative(tapsChartMode),
            0xFF8E24AA,
            true,
            tapsChartStyle,
            null);
        renderTemporalCountChart(chartUnlock,
            tvUnlockTitle,
            getString(R.string.passive_chart_title_unlocks),
            unlockCountChartState,
            isCountChartCumulative(unlockChartMode),
            0xFFFF9800,
            false,
            unlockChartStyle,
            null);
        renderTemporalCountBarChart(chartCharging,
            tvChargingTitle,
            getString(R.string.passive_chart_title_charging),
            chargingCountChartState,
            isCountChartCumulative(chargingChartMode),
            0xFF4CAF50,
            null);
    }

    /**
     * Besides clearing the views, empties every state's events and bins, so a later gesture finds
     * nothing to re-bin.
     */
    private void clearTemporalCountCharts() {
        clearTemporalCountChart(chartTaps, tvTapsTitle, R.string.passive_chart_title_taps);
        clearTemporalCountChart(chartUnlock, tvUnlockTitle, R.string.passive_chart_title_unlocks);
        clearTemporalCountChart(chartCharging, tvChargingTitle, R.string.passive_chart_title_charging);
        tapsCountChartState.sourceEvents.clear();
        tapsCountChartState.renderedBins.clear();
        unlockCountChartState.sourceEvents.clear();
        unlockCountChartState.renderedBins.clear();
        chargingCountChartState.sourceEvents.clear();
        chargingCountChartState.renderedBins.clear();
    }

    /**
     * Restores the plain title without the bin-size suffix and shows the no-data text in place of
     * the chart.
     */
    private void clearTemporalCountChart(@Nullable BarLineChartBase<?> chart, @Nullable TextView titleView, int baseTitleRes) {
        if (titleView != null) {
            titleView.setText(baseTitleRes);
        }
        if (chart != null) {
            chart.setNoDataText(getString(R.string.passive_no_data));
            chart.clear();
            chart.invalidate();
        }
    }

    /**
     * Copies the event list so the state does not share the payload's list, clears the drawn bins,
     * and picks the starting bin size from the domain length.
     */
    private void resetTemporalCountState(TemporalCountChartState state,
                                         List<TemporalEventBinner.WeightedEvent> sourceEvents,
                                         long domainStartMs,
                                         long domainEndMs) {
        state.domainStartMs = domainStartMs;
        state.domainEndMs = domainEndMs;
        state.sourceEvents = sourceEvents != null ? new ArrayList<>(sourceEvents) : new ArrayList<>();
        state.renderedBins = new ArrayList<>();
        state.activeBinSizeMs = TemporalEventBinner.chooseBinSize(domainEndMs - domainStartMs);
    }

    /**
     * Cumulative only outside DAY, matching the hidden mode buttons.
     */
    private boolean isCountChartCumulative(ChartMode mode) {
        return currentResolution != Resolution.DAY && mode == ChartMode.CUMULATIVE;
    }

    /**
     * Bins the state's events over the full domain at the active bin size, so the user can still
     * scroll across the whole range after zooming. With a viewport, the bin size is first
     * recalculated from the visible span. Bars draw value labels only up to 8 entries and lines up
     * to 12, and 7 or fewer bars are drawn narrower. The viewport is applied last, after styling,
     * so the new zoom uses the rebuilt x axis.
     */
    private void renderTemporalCountChart(CombinedChart chart,
                                          TextView titleView,
                                          String title,
                                          TemporalCountChartState state,
                                          boolean cumulative,
                                          int color,
                                          boolean fillArea,
                                          ChartRenderStyle renderStyle,
                                          @Nullable TemporalCountViewport viewport) {
        if (chart == null) {
            return;
        }

        if (viewport != null) {
            state.activeBinSizeMs = TemporalEventBinner.chooseBinSize(viewport.visibleEndMs - viewport.visibleStartMs);
        }

        state.renderedBins = TemporalEventBinner.binEventsByTime(
                state.sourceEvents,
                state.domainStartMs,
                state.domainEndMs,
                state.activeBinSizeMs);

        // No bins means nothing to draw, so the chart is cleared and its plain title restored.
        if (state.renderedBins.isEmpty()) {
            clearTemporalCountChart(chart, titleView, resolveCountChartTitleRes(title));
            return;
        }

        CombinedData data = new CombinedData();
        if (renderStyle == ChartRenderStyle.BAR) {
            List<BarEntry> entries = buildTemporalCountBarEntries(state.renderedBins, cumulative);
            BarDataSet ds = new BarDataSet(entries, title);
            ds.setColor(color);
            ds.setValueTextSize(9f);
            ds.setDrawValues(entries.size() <= 8);
            ds.setHighlightEnabled(true);
            ds.setValueFormatter(buildCountValueFormatter());

            BarData barData = new BarData(ds);
            barData.setBarWidth(entries.size() <= 7 ? 0.6f : 0.8f);
            data.setData(barData);
        } else {
            List<Entry> entries = buildTemporalCountLineEntries(state.renderedBins, cumulative);
            LineDataSet ds = new LineDataSet(entries, title);
            ds.setColor(color);
            ds.setCircleColor(color);
            ds.setValueTextSize(9f);
            ds.setLineWidth(2.5f);
            ds.setMode(LineDataSet.Mode.LINEAR);
            ds.setFillAlpha(60);
            ds.setFillColor(color);
            ds.setDrawFilled(fillArea);
            ds.setDrawValues(entries.size() <= 12);
            ds.setHighlightEnabled(true);
            ds.setValueFormatter(buildCountValueFormatter());
            data.setData(new LineData(ds));
        }

        chart.setData(data);
        // Styling also installs the marker and the selection and gesture listeners bound to this
        // state.
        styleTemporalCountCombinedChart(chart, state, renderStyle);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setValueFormatter(buildCountAxisFormatter());

        if (titleView != null) {
            titleView.setText(formatTemporalCountTitle(title, state.activeBinSizeMs));
        }

        applyTemporalCountViewport(chart, state, viewport);
    }

    /**
     * Same steps as renderTemporalCountChart for the charging chart, which is always drawn as bars
     * and has no render-style or fill choice.
     */
    private void renderTemporalCountBarChart(BarChart chart,
                                             TextView titleView,
                                             String title,
                                             TemporalCountChartState state,
                                             boolean cumulative,
                                             int color,
                                             @Nullable TemporalCountViewport viewport) {
        if (chart == null) {
            return;
        }

        if (viewport != null) {
            state.activeBinSizeMs = TemporalEventBinner.chooseBinSize(viewport.visibleEndMs - viewport.visibleStartMs);
        }

        state.renderedBins = TemporalEventBinner.binEventsByTime(
                state.sourceEvents,
                state.domainStartMs,
                state.domainEndMs,
                state.activeBinSizeMs);

        if (state.renderedBins.isEmpty()) {
            clearTemporalCountChart(chart, titleView, resolveCountChartTitleRes(title));
            return;
        }

        List<BarEntry> entries = buildTemporalCountBarEntries(state.renderedBins, cumulative);
        BarDataSet ds = new BarDataSet(entries, title);
        ds.setColor(color);
        ds.setValueTextSize(9f);
        ds.setDrawValues(entries.size() <= 8);
        ds.setHighlightEnabled(true);
        ds.setValueFormatter(buildCountValueFormatter());

        BarData data = new BarData(ds);
        data.setBarWidth(entries.size() <= 7 ? 0.6f : 0.8f);
        chart.setData(data);
        styleTemporalCountBarChart(chart, state);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setValueFormatter(buildCountAxisFormatter());

        if (titleView != null) {
            titleView.setText(formatTemporalCountTitle(title, state.activeBinSizeMs));
        }

        applyTemporalCountViewport(chart, state, viewport);
    }

    /**
     * Maps a display title back to its resource by comparing against the taps and unlock titles;
     * any other string maps to the charging title.
     */
    private int resolveCountChartTitleRes(String title) {
        if (TextUtils.equals(title, getString(R.string.passive_chart_title_taps))) {
            return R.string.passive_chart_title_taps;
        }
        if (TextUtils.equals(title, getString(R.string.passive_chart_title_unlocks))) {
            return R.string.passive_chart_title_unlocks;
        }
        return R.string.passive_chart_title_charging;
    }

    /**
     * One entry per bin with x equal to the bin index. Negative counts are floored at zero; in
     * cumulative mode each entry holds the running total, so counts 2, 0, 3 give 2, 2, 5.
     */
    private List<Entry> buildTemporalCountLineEntries(List<TemporalEventBinner.TimeBin> bins, boolean cumulative) {
        List<Entry> entries = new ArrayList<>(bins.size());
        long cumulativeTotal = 0L;
        for (int i = 0; i < bins.size(); i++) {
            long value = Math.max(0L, bins.get(i).count);
            if (cumulative) {
                cumulativeTotal += value;
                value = cumulativeTotal;
            }
            entries.add(new Entry(i, value));
        }
        return entries;
    }

    /**
     * Bar version of the same series, with the same flooring and running total.
     */
    private List<BarEntry> buildTemporalCountBarEntries(List<TemporalEventBinner.TimeBin> bins, boolean cumulative) {
        List<BarEntry> entries = new ArrayList<>(bins.size());
        long cumulativeTotal = 0L;
        for (int i = 0; i < bins.size(); i++) {
            long value = Math.max(0L, bins.get(i).count);
            if (cumulative) {
                cumulativeTotal += value;
                value = cumulativeTotal;
            }
            entries.add(new BarEntry(i, value));
        }
        return entries;
    }

    /**
     * Allows horizontal drag and pinch zoom but not vertical scaling or double-tap zoom, so a
     * gesture can only change the visible time range. The marker and axis labels look bins up by
     * index in state, so they follow re-binning without being rebuilt. Only the data type in use
     * is drawn.
     */
    private void styleTemporalCountCombinedChart(CombinedChart chart, TemporalCountChartState state, ChartRenderStyle renderStyle) {
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        PassiveMarkerView marker = new PassiveMarkerView(requireContext());
        marker.setLabelFormatter(index -> formatTemporalCountMarkerLabel(state, index));
        marker.setChartView(chart);
        chart.setMarker(marker);
        attachTemporalCountChartInteraction(chart, state);

        chart.setDrawOrder(renderStyle == ChartRenderStyle.BAR
                ? new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR}
                : new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE});

        XAxis xAxis = chart.getXAxis();
        styleTemporalCountXAxis(xAxis, state, renderStyle == ChartRenderStyle.BAR);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setTextSize(9f);
        chart.getAxisLeft().setDrawGridLines(true);
    }

    /**
     * Bar-only version for the charging chart; setFitBars keeps the outer bars inside the chart
     * area.
     */
    private void styleTemporalCountBarChart(BarChart chart, TemporalCountChartState state) {
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        PassiveMarkerView marker = new PassiveMarkerView(requireContext());
        marker.setLabelFormatter(index -> formatTemporalCountMarkerLabel(state, index));
        marker.setChartView(chart);
        chart.setMarker(marker);
        attachTemporalCountChartInteraction(chart, state);

        XAxis xAxis = chart.getXAxis();
        styleTemporalCountXAxis(xAxis, state, true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setTextSize(9f);
        chart.setFitBars(true);
    }

    /**
     * Axis labels are computed from bin start times rather than a stored label array, and the x
     * range is sized from the current bin count with room for centered bars when barStyle is set.
     */
    private void styleTemporalCountXAxis(XAxis xAxis, TemporalCountChartState state, boolean barStyle) {
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return formatTemporalCountAxisLabel(state, Math.round(value));
            }
        });
        styleXAxis(xAxis, state.renderedBins.size(), barStyle);
    }

    /**
     * Selecting a bin stores its start time for the next zoom-in, and the end of any gesture
     * checks whether the visible span needs another bin size. The other gesture callbacks are left
     * empty.
     */
    private void attachTemporalCountChartInteraction(BarLineChartBase<?> chart, TemporalCountChartState state) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                TemporalEventBinner.TimeBin bin = findTemporalCountBin(state, Math.round(e.getX()));
                if (bin != null) {
                    rememberZoomSelection(bin.startMs);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        chart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
                maybeRebinTemporalCountChart(chart, state);
            }

            @Override
            public void onChartLongPressed(MotionEvent me) {
            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {
            }
        });
    }

    /**
     * Converts the visible x range into bin indexes and then into a time span. Example with
     * one-hour bins: lowest visible x 3.4 and highest 7.8 give indexes 3 and 9, so the span runs
     * from domain start + 3 h to domain start + 9 h, capped at the domain end. If chooseBinSize
     * returns the current size for that span nothing happens; otherwise the matching chart is
     * redrawn with this viewport.
     */
    private void maybeRebinTemporalCountChart(@Nullable BarLineChartBase<?> chart, @Nullable TemporalCountChartState state) {
        if (chart == null || state == null || state.suppressGestureCallback || state.renderedBins == null
                || state.renderedBins.isEmpty()) {
            return;
        }
        // Both indexes are clamped to the bin count, and endIndex is at least startIndex + 1 so
        // the span is never empty.
        int startIndex = Math.max(0, Math.min(state.renderedBins.size() - 1, (int) Math.floor(chart.getLowestVisibleX())));
        int endIndex = Math.max(startIndex + 1, Math.min(state.renderedBins.size(), (int) Math.ceil(chart.getHighestVisibleX() + 1f)));
        long visibleStartMs = state.domainStartMs + ((long) startIndex * state.activeBinSizeMs);
        long visibleEndMs = Math.min(state.domainEndMs,
                state.domainStartMs + ((long) endIndex * state.activeBinSizeMs));
        long targetBinSize = TemporalEventBinner.chooseBinSize(visibleEndMs - visibleStartMs);
        if (targetBinSize == state.activeBinSizeMs) {
            return;
        }

        TemporalCountViewport viewport = new TemporalCountViewport(visibleStartMs, visibleEndMs);
        // Charts are told apart by identity; each branch passes its own state field and repeats
        // the colors, modes and styles used in updateTemporalCountCharts.
        if (chart == chartTaps) {
            renderTemporalCountChart(chartTaps,
                    tvTapsTitle,
                    getString(R.string.passive_chart_title_taps),
                    tapsCountChartState,
                    isCountChartCumulative(tapsChartMode),
                    0xFF8E24AA,
                    true,
                    tapsChartStyle,
                    viewport);
        } else if (chart == chartUnlock) {
            renderTemporalCountChart(chartUnlock,
                    tvUnlockTitle,
                    getString(R.string.passive_chart_title_unlocks),
                    unlockCountChartState,
                    isCountChartCumulative(unlockChartMode),
                    0xFFFF9800,
                    false,
                    unlockChartStyle,
                    viewport);
        } else if (chart == chartCharging) {
            renderTemporalCountBarChart(chartCharging,
                    tvChargingTitle,
                    getString(R.string.passive_chart_title_charging),
                    chargingCountChartState,
                    isCountChartCumulative(chargingChartMode),
                    0xFF4CAF50,
                    viewport);
        }
    }

    /**
     * Posted to the chart so it runs after the new data and axis settings are in place. Zoom is
     * reset first; with a viewport, the chart zooms so the screen holds the same time span as
     * before and scrolls to its start. Example: 96 bins of 15 minutes and a 6-hour viewport
     * starting 3 hours in give 24 desired bins, scale 4 and position 12, within the maximum of 72.
     */
    private void applyTemporalCountViewport(@NonNull BarLineChartBase<?> chart,
                                            @NonNull TemporalCountChartState state,
                                            @Nullable TemporalCountViewport viewport) {
        chart.post(() -> {
            // Set before any zoom or move so gesture callbacks fired during this block do not
            // start another re-bin.
            state.suppressGestureCallback = true;
            chart.highlightValues(null);
            chart.fitScreen();
            if (viewport != null && !state.renderedBins.isEmpty()) {
                float desiredBins = Math.max(1f,
                        (float) Math.ceil((double) (viewport.visibleEndMs - viewport.visibleStartMs) / state.activeBinSizeMs));
                float scaleX = Math.max(1f, state.renderedBins.size() / desiredBins);
                float positionX = Math.max(0f, (float) (viewport.visibleStartMs - state.domainStartMs) / state.activeBinSizeMs);
                float maxPositionX = Math.max(0f, state.renderedBins.size() - desiredBins);
                if (scaleX > 1f) {
                    chart.zoom(scaleX, 1f, 0f, 0f);
                }
                chart.moveViewToX(Math.min(positionX, maxPositionX));
                chart.invalidate();
                state.suppressGestureCallback = false;
                return;
            }
            // Without a viewport the whole domain is shown from the first bin.
            chart.moveViewToX(0f);
            chart.invalidate();
            state.suppressGestureCallback = false;
        });
    }

    /**
     * Returns null for a missing state or an index outside the drawn bins; callers turn that into
     * an empty label or ignore the tap.
     */
    private TemporalEventBinner.TimeBin findTemporalCountBin(TemporalCountChartState state, int index) {
        if (state == null || state.renderedBins == null || index < 0 || index >= state.renderedBins.size()) {
            return null;
        }
        return state.renderedBins.get(index);
    }

    /**
     * The date is added only when the domain is longer than 24 hours, as in the seven-day view;
     * the hourly view's domain is exactly 24 hours and shows time only.
     */
    private String formatTemporalCountAxisLabel(TemporalCountChartState state, int index) {
        TemporalEventBinner.TimeBin bin = findTemporalCountBin(state, index);
        if (bin == null) {
            return "";
        }
        boolean includeDate = state.domainEndMs - state.domainStartMs > 24L * 60L * 60L * 1000L;
        SimpleDateFormat sdf = new SimpleDateFormat(includeDate ? "MM/dd HH:mm" : "HH:mm", Locale.getDefault());
        return sdf.format(new Date(bin.startMs));
    }

    /**
     * Shows the bin as start - end; only the start carries a date, under the same 24-hour rule,
     * and the end is always time only.
     */
    private String formatTemporalCountMarkerLabel(TemporalCountChartState state, int index) {
        TemporalEventBinner.TimeBin bin = findTemporalCountBin(state, index);
        if (bin == null) {
            return "";
        }
        boolean includeDate = state.domainEndMs - state.domainStartMs > 24L * 60L * 60L * 1000L;
        SimpleDateFormat startFmt = new SimpleDateFormat(includeDate ? "MMM dd HH:mm" : "HH:mm", Locale.getDefault());
        SimpleDateFormat endFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return startFmt.format(new Date(bin.startMs)) + " - " + endFmt.format(new Date(bin.endMs));
    }

    private String formatTemporalCountTitle(String baseTitle, long binSizeMs) {
        return baseTitle + " - " + formatTemporalBinLabel(binSizeMs);
    }

    /**
     * Whole hours are shown in hours and anything else in minutes: 7,200,000 ms gives 2h bins and
     * 900,000 ms gives 15m bins.
     */
    private String formatTemporalBinLabel(long binSizeMs) {
        if (binSizeMs % 3600000L == 0L) {
            return (binSizeMs / 3600000L) + "h bins";
        }
        return (binSizeMs / 60000L) + "m bins";
    }

    /**
     * Rounds values to whole numbers for both line points and bars.
     */
    private ValueFormatter buildCountValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                return String.valueOf(Math.round(entry.getY()));
            }

            @Override
            public String getBarLabel(BarEntry barEntry) {
                return String.valueOf(Math.round(barEntry.getY()));
            }
        };
    }

    /**
     * Rounds axis values to whole counts.
     */
    private ValueFormatter buildCountAxisFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf(Math.round(value));
            }
        };
    }

    /**
     * Builds either a bar or a line data set from the same entries; bars need BarEntry copies with
     * the same x and y. Value labels appear for at most 8 bars or 12 points. Durations use minute
     * formatting on values and axis, counts use whole numbers. The viewport is reset so each load
     * starts unzoomed at the first bucket.
     */
    private void updateMetricChart(CombinedChart chart, List<Entry> entries, String[] labels, String title,
                                   int color, boolean durationValues, boolean fillArea, ChartRenderStyle renderStyle) {
        CombinedData data = new CombinedData();
        ValueFormatter valueFormatter = durationValues ? buildMinutesValueFormatter() : buildCountValueFormatter();

        if (renderStyle == ChartRenderStyle.BAR) {
            List<BarEntry> barEntries = new ArrayList<>(entries.size());
            for (Entry entry : entries) {
                barEntries.add(new BarEntry(entry.getX(), entry.getY()));
            }

            BarDataSet ds = new BarDataSet(barEntries, title);
            ds.setColor(color);
            ds.setValueTextSize(9f);
            ds.setDrawValues(barEntries.size() <= 8);
            ds.setHighlightEnabled(true);
            if (valueFormatter != null) {
                ds.setValueFormatter(valueFormatter);
            }

            BarData barData = new BarData(ds);
            barData.setBarWidth(barEntries.size() <= 7 ? 0.6f : 0.8f);
            data.setData(barData);
        } else {
            LineDataSet ds = new LineDataSet(entries, title);
            ds.setColor(color);
            ds.setCircleColor(color);
            ds.setValueTextSize(9f);
            ds.setLineWidth(2.5f);
            ds.setMode(LineDataSet.Mode.LINEAR);
            ds.setFillAlpha(60);
            ds.setFillColor(color);
            ds.setDrawFilled(fillArea);
            ds.setDrawValues(entries.size() <= 12);
            ds.setHighlightEnabled(true);
            if (valueFormatter != null) {
                ds.setValueFormatter(valueFormatter);
            }
            data.setData(new LineData(ds));
        }

        chart.setData(data);
        styleInteractiveCombinedChart(chart, labels, renderStyle);
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setValueFormatter(durationValues
                ? buildMinutesAxisFormatter()
                : buildCountAxisFormatter());
        resetChartViewport(chart);
        chart.invalidate();
    }

    /**
     * Floors the four activity minutes at zero and, if they sum to more than the bucket length,
     * scales all four by the same ratio so the stack fits. Example: 40 walking and 40 still
     * minutes in a 60-minute bucket total 80, ratio 0.75, giving 30 and 30. The returned order is
     * walking, running, still, vehicle.
     */
    private float[] capActivityStackToBucket(PassiveTimeBucket bucket, float maxStackMinutes) {
        float walking = Math.max(0, bucket.walkingMinutes);
        float running = Math.max(0, bucket.runningMinutes);
        float still = Math.max(0, bucket.stillMinutes);
        float vehicle = Math.max(0, bucket.vehicleMinutes);
        float total = walking + running + still + vehicle;
        if (total > maxStackMinutes && total > 0f) {
            float ratio = maxStackMinutes / total;
            walking *= ratio;
            running *= ratio;
            still *= ratio;
            vehicle *= ratio;
        }
        return new float[]{walking, running, still, vehicle};
    }

    /**
     * Colors and stack labels follow the walking, running, still, vehicle order of the entries.
     * Value text size 0 hides per-bar numbers, and the legend is turned back on after
     * styleInteractiveBarChart disables it. The left axis is fixed to the caller's largest stack
     * total so every stack fits.
     */
    private void updateActivityStackedChart(List<BarEntry> entries, String[] labels, float maxStackMinutes) {
        BarDataSet ds = new BarDataSet(entries, "");
        ds.setColors(0xFF4CAF50, 0xFFFF9800, 0xFF9E9E9E, 0xFF2196F3);
        ds.setStackLabels(new String[]{
            getString(R.string.passive_walking),
            getString(R.string.passive_running),
            getString(R.string.passive_still),
            getString(R.string.passive_vehicle)
        });
        ds.setValueTextSize(0f);
        ds.setHighlightEnabled(true);

        BarData bd = new BarData(ds);
        bd.setBarWidth(entries.size() <= 7 ? 0.6f : 0.8f);
        chartActivityTimeline.setData(bd);
        styleInteractiveBarChart(chartActivityTimeline, labels);
        chartActivityTimeline.getAxisLeft().setAxisMinimum(0f);
        chartActivityTimeline.getAxisLeft().setAxisMaximum(maxStackMinutes);
        chartActivityTimeline.getAxisLeft().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatMinutes(Math.round(value));
            }
        });

        Legend legend = chartActivityTimeline.getLegend();
        legend.setEnabled(true);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setTextSize(10f);
        resetChartViewport(chartActivityTimeline);
        chartActivityTimeline.invalidate();
    }

    /**
     * Sum of the stack, ignoring negative parts.
     */
    private float totalStack(float[] stackValues) {
        float total = 0f;
        for (float value : stackValues) {
            total += Math.max(0f, value);
        }
        return total;
    }

    /**
     * Adds a slice only for categories with positive minutes; the summary's sedentary minutes are
     * shown under the still label. A null summary produces no slices and the pie shows its no-data
     * text.
     */
    private void updateActivityPieFromSummary(PassiveDailySummary s) {
        List<PieEntry> entries = new ArrayList<>();
        if (s != null) {
            if (s.walkingMinutes > 0) entries.add(new PieEntry(s.walkingMinutes, getString(R.string.passive_walking)));
            if (s.runningMinutes > 0) entries.add(new PieEntry(s.runningMinutes, getString(R.string.passive_running)));
            if (s.vehicleMinutes > 0) entries.add(new PieEntry(s.vehicleMinutes, getString(R.string.passive_vehicle)));
            if (s.sedentaryMinutes > 0) entries.add(new PieEntry(s.sedentaryMinutes, getString(R.string.passive_still)));
        }
        renderPieChart(entries);
    }

    /**
     * Sums raw bucket minutes, without the per-bucket cap the timeline chart applies, and adds a
     * slice only for positive totals.
     */
    private void updateActivityPieFromBuckets(List<PassiveTimeBucket> buckets) {
        int walk = 0, run = 0, still = 0, vehicle = 0;
        if (buckets != null) {
            for (PassiveTimeBucket b : buckets) {
                walk += b.walkingMinutes;
                run += b.runningMinutes;
                still += b.stillMinutes;
                vehicle += b.vehicleMinutes;
            }
        }
        List<PieEntry> entries = new ArrayList<>();
        if (walk > 0) entries.add(new PieEntry(walk, getString(R.string.passive_walking)));
        if (run > 0) entries.add(new PieEntry(run, getString(R.string.passive_running)));
        if (vehicle > 0) entries.add(new PieEntry(vehicle, getString(R.string.passive_vehicle)));
        if (still > 0) entries.add(new PieEntry(still, getString(R.string.passive_still)));
        renderPieChart(entries);
    }

    /**
     * Slice colors are chosen per label rather than by position, so omitted categories do not
     * shift the colors. Slice values are shown as durations, and entry labels are left to the
     * legend.
     */
    private void renderPieChart(List<PieEntry> entries) {
        ChartThemeUtils.applyBase(requireContext(), chartActivity);

        if (entries.isEmpty()) {
            chartActivity.setNoDataText(getString(R.string.passive_no_activity_data));
            chartActivity.clear();
            chartActivity.invalidate();
            return;
        }

        PieDataSet ds = new PieDataSet(entries, "");
        int[] sliceColors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            sliceColors[i] = activityColorForLabel(entries.get(i).getLabel());
        }
        ds.setColors(sliceColors);
        ds.setValueTextSize(11f);
        ds.setValueTextColor(0xFFFFFFFF);
        ds.setSliceSpace(2f);
        ds.setValueFormatter(new ValueFormatter() {
            @Override
            public String getPieLabel(float value, PieEntry pieEntry) {
                return formatMinutes(Math.round(value));
            }
        });

        PieData data = new PieData(ds);
        chartActivity.setData(data);
        chartActivity.setHoleRadius(40f);
        chartActivity.setTransparentCircleRadius(45f);
        chartActivity.setDrawHoleEnabled(true);
        chartActivity.setHoleColor(android.graphics.Color.TRANSPARENT);
        chartActivity.setCenterText(getString(R.string.passive_activity_duration_center));
        chartActivity.setCenterTextSize(13f);
        chartActivity.setDrawEntryLabels(false);
        chartActivity.getDescription().setEnabled(false);
        chartActivity.setTouchEnabled(true);

        Legend legend = chartActivity.getLegend();
        legend.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextSecondary));
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        chartActivity.invalidate();
    }

    /**
     * Any label that is not running, vehicle or still, including walking, gets the first color.
     */
    private int activityColorForLabel(String label) {
        if (TextUtils.equals(label, getString(R.string.passive_running))) return 0xFFFF9800;
        if (TextUtils.equals(label, getString(R.string.passive_vehicle))) return 0xFF2196F3;
        if (TextUtils.equals(label, getString(R.string.passive_still))) return 0xFF9E9E9E;
        return 0xFF4CAF50;
    }

    /**
     * For an empty or null list, the message depends on usage access: without it the user is asked
     * to grant access, with it the list is reported empty.
     */
    private void updateAppUsageList(List<PassiveAppUsage> apps) {
        if (apps == null || apps.isEmpty()) {
            rvTopApps.setVisibility(View.GONE);
            tvNoAppData.setVisibility(View.VISIBLE);
            tvNoAppData.setText(repository.hasUsageStatsPermission()
                    ? getString(R.string.passive_no_app_usage)
                    : getString(R.string.passive_grant_usage_access));
        } else {
            tvNoAppData.setVisibility(View.GONE);
            rvTopApps.setVisibility(View.VISIBLE);
            appUsageAdapter.setData(apps);
        }
    }

    /**
     * Same gesture limits as the count charts, but the marker and x axis use the bucket label
     * array, and selections feed rememberZoomSelection by index.
     */
    private void styleInteractiveCombinedChart(CombinedChart chart, String[] labels, ChartRenderStyle renderStyle) {
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        PassiveMarkerView marker = new PassiveMarkerView(requireContext());
        marker.setXLabels(labels);
        marker.setChartView(chart);
        chart.setMarker(marker);
        attachTimeBucketSelection(chart);

        chart.setDrawOrder(renderStyle == ChartRenderStyle.BAR
                ? new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.BAR}
                : new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.LINE});

        XAxis xAxis = chart.getXAxis();
        styleXAxis(xAxis, labels, renderStyle == ChartRenderStyle.BAR);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setTextSize(9f);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getAxisLeft().setAxisMinimum(0f);
    }

    /**
     * Bar-only version used by the activity timeline, always with centered bars.
     */
    private void styleInteractiveBarChart(BarChart chart, String[] labels) {
        ChartThemeUtils.applyBase(requireContext(), chart);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(false);

        PassiveMarkerView marker = new PassiveMarkerView(requireContext());
        marker.setXLabels(labels);
        marker.setChartView(chart);
        chart.setMarker(marker);
        attachTimeBucketSelection(chart);

        XAxis xAxis = chart.getXAxis();
        styleXAxis(xAxis, labels, true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setTextSize(9f);
        chart.setFitBars(true);
    }

    /**
     * The entry's x is rounded to get the bucket index in currentTimeBuckets.
     */
    private void attachTimeBucketSelection(BarLineChartBase<?> chart) {
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                rememberZoomSelection(Math.round(e.getX()));
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Clears any highlight, undoes zoom and scrolls to the first entry, so zoom from a previous
     * load is not kept.
     */
    private void resetChartViewport(BarLineChartBase<?> chart) {
        if (chart == null) {
            return;
        }
        chart.highlightValues(null);
        chart.fitScreen();
        chart.moveViewToX(0f);
    }

    /**
     * Compares year and day of year in the default calendar; the time of day is ignored.
     */
    private boolean isSelectedDateToday() {
        Calendar today = Calendar.getInstance();
        return selectedDate.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && selectedDate.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Forward navigation stops at today. In minute detail on today it is allowed while
     * selectedHour is before the current hour: at 15:20, hour 14 may move to 15, but 15 may not
     * move on.
     */
    private boolean canNavigateNext() {
        Calendar today = Calendar.getInstance();
        switch (currentResolution) {
            case DAY:
                return !isSelectedDateToday();
            case HOUR:
                if (!hourDetailMode) {
                    return !isSelectedDateToday();
                }
                if (!isSelectedDateToday()) {
                    return true;
                }
                return selectedHour < today.get(Calendar.HOUR_OF_DAY);
            default:
                return false;
        }
    }

    /**
     * Keeps selectedHour in 0–23 and, for today, no later than the current hour. Example: moving
     * to today at 10:05 with hour 22 selected sets the hour to 10.
     */
    private void clampSelectedHourToAvailable() {
        selectedHour = clampHour(selectedHour);
        if (isSelectedDateToday()) {
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            selectedHour = Math.min(selectedHour, currentHour);
        }
    }

    /**
     * Disabled navigation buttons stay visible at 35% opacity.
     */
    private void setNavigationEnabled(ImageButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.35f);
    }

    /**
     * Zoom buttons are shown at 45% opacity when disabled.
     */
    private void setButtonEnabled(MaterialButton button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.45f);
    }

    private int clampHour(int hour) {
        if (hour < 0) return 0;
        if (hour > 23) return 23;
        return hour;
    }

    /**
     * Label-array variant with non-centered bars.
     */
    private void styleXAxis(XAxis xAxis, String[] labels) {
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        styleXAxis(xAxis, labels.length, false);
    }

    /**
     * Installs an index-based label formatter; indexes outside the array produce no label.
     */
    private void styleXAxis(XAxis xAxis, String[] labels, boolean centeredBars) {
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        styleXAxis(xAxis, labels.length, centeredBars);
    }

    private void styleXAxis(XAxis xAxis, int size) {
        styleXAxis(xAxis, size, false);
    }

    /**
     * Sets a one-step granularity and an x range matching the entry count. With centered bars the
     * range reaches half a step past each end so the outer bars are fully visible, e.g. 24 entries
     * give -0.5 to 23.5; otherwise it runs 0 to 23. Above 48 entries labels are small and flat,
     * 25–48 flat, 13–24 rotated by -30 degrees, 12 or fewer larger and flat.
     */
    private void styleXAxis(XAxis xAxis, int size, boolean centeredBars) {
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setLabelCount(resolveLabelCount(size), false);
        xAxis.setAxisMinimum(centeredBars ? -0.5f : 0f);
        xAxis.setAxisMaximum(centeredBars
                ? Math.max(0.5f, size - 0.5f)
                : Math.max(0f, size - 1f));

        if (size > 48) {
            xAxis.setTextSize(8f);
            xAxis.setLabelRotationAngle(0f);
        } else if (size > 24) {
            xAxis.setTextSize(9f);
            xAxis.setLabelRotationAngle(0f);
        } else if (size > 12) {
            xAxis.setTextSize(9f);
            xAxis.setLabelRotationAngle(-30f);
        } else {
            xAxis.setTextSize(10f);
            xAxis.setLabelRotationAngle(0f);
        }
    }

    /**
     * Rounds to whole minutes and formats them as durations for both points and bars.
     */
    private ValueFormatter buildMinutesValueFormatter() {
        return new ValueFormatter() {
            @Override
            public String getPointLabel(Entry entry) {
                return formatMinutes(Math.round(entry.getY()));
            }

            @Override
            public String getBarLabel(BarEntry barEntry) {
                return formatMinutes(Math.round(barEntry.getY()));
            }
        };
    }

    /**
     * Axis version of the duration formatter.
     */
    private ValueFormatter buildMinutesAxisFormatter() {
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatMinutes(Math.round(value));
            }
        };
    }

    /**
     * Caps the label count on dense axes; small axes get one label per entry but never fewer than
     * 2, so a single bucket still gets two.
     */
    private int resolveLabelCount(int size) {
        if (size > 48) return 6;
        if (size > 24) return 8;
        if (size > 12) return 6;
        return Math.max(2, size);
    }

    /**
     * Below one hour shows minutes only, otherwise hours and two-digit minutes: 45 gives 45m and
     * 125 gives 2h 05m. Negative input is shown as 0m, and Locale.US keeps the digits ASCII.
     */
    private String formatMinutes(int totalMinutes) {
        if (totalMinutes < 0) totalMinutes = 0;
        if (totalMinutes < 60) return totalMinutes + "m";
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return String.format(Locale.US, "%dh %02dm", hours, minutes);
    }

    /**
     * DAY means seven daily buckets ending at selectedDate; HOUR means the hourly buckets of
     * selectedDate, or minute buckets of selectedHour when hourDetailMode is set.
     */
    private enum Resolution { DAY, HOUR }

    /**
     * CUMULATIVE replaces each point with the running total from the first bucket or bin; it is
     * applied only outside DAY.
     */
    private enum ChartMode { INCREMENTAL, CUMULATIVE }

    /**
     * Affects only the steps, screen, taps and unlock charts, which have style buttons.
     */
    private enum ChartRenderStyle { LINE, BAR }
}
