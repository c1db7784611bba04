/*
 * Gives the passive dashboard screen typed, final references to every view it needs from the
 * fragment_passive_dashboard layout. Either inflate method builds the view tree from that layout
 * and passes its root to bind. bind looks up each required child by id, in a fixed order. It wraps
 * each of four included card subtrees in an ItemPassiveStatCardBinding and hands everything to the
 * private constructor. A holder exists only if every lookup succeeded, so callers read the public
 * fields without null checks. A single missing view makes bind throw a NullPointerException that
 * names the id that failed.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.button.MaterialButton;

/**
 * Final and built only through its private constructor, which only bind calls, so every instance
 * has all fields set once and never reassigned. Each field holds whatever object the lookup in
 * bind found for the matching layout id.
 */
public final class FragmentPassiveDashboardBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the incoming View to ScrollView only
   * after every child lookup has succeeded, so a layout whose root is another class fails with
   * ClassCastException at that final step, not earlier.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field's declared class also decides the type of the matching local in bind.
   * ViewBindings.findChildViewById is generic and erased, so the cast happens when its result is
   * assigned to the typed local. If the layout declared a different widget class for an id, bind
   * fails there with ClassCastException rather than the missing-view NullPointerException.
   */
  @NonNull
  public final MaterialButton btnActivityMode;

  /**
   * The ImageButton fields and the MaterialButton fields are kept apart only by declared type.
   * Nothing in this class sets listeners, text or visibility on any of them; it only holds the
   * references.
   */
  @NonNull
  public final ImageButton btnActivityPieInfo;

  @NonNull
  public final ImageButton btnActivityTimelineInfo;

  @NonNull
  public final ImageButton btnAppCategoriesInfo;

  @NonNull
  public final ImageButton btnBehaviorInfo;

  @NonNull
  public final ImageButton btnChangeBaselineInfo;

  @NonNull
  public final ImageButton btnChargingInfo;

  @NonNull
  public final MaterialButton btnChargingMode;

  @NonNull
  public final ImageButton btnCircadianInfo;

  @NonNull
  public final ImageButton btnDashboardInfo;

  @NonNull
  public final ImageButton btnDataSyncInfo;

  @NonNull
  public final MaterialButton btnExport;

  /**
   * btnNavNext and btnNavPrev are looked up as two separate ids. A layout missing either one makes
   * the whole bind fail.
   */
  @NonNull
  public final ImageButton btnNavNext;

  @NonNull
  public final ImageButton btnNavPrev;

  @NonNull
  public final ImageButton btnPermissionsInfo;

  @NonNull
  public final ImageButton btnScreenInfo;

  @NonNull
  public final MaterialButton btnScreenMode;

  @NonNull
  public final MaterialButton btnScreenStyle;

  @NonNull
  public final ImageButton btnStepsInfo;

  @NonNull
  public final MaterialButton btnStepsMode;

  @NonNull
  public final MaterialButton btnStepsStyle;

  @NonNull
  public final ImageButton btnSummaryInfo;

  @NonNull
  public final MaterialButton btnSyncNow;

  @NonNull
  public final ImageButton btnTapsInfo;

  @NonNull
  public final MaterialButton btnTapsMode;

  @NonNull
  public final MaterialButton btnTapsStyle;

  @NonNull
  public final ImageButton btnTopAppsInfo;

  @NonNull
  public final ImageButton btnUnlockInfo;

  @NonNull
  public final MaterialButton btnUnlockMode;

  @NonNull
  public final MaterialButton btnUnlockStyle;

  /**
   * The two zoom buttons are MaterialButtons, while btnZoomInfo between them is an ImageButton.
   * Swapping the declared class of one of these ids in the layout would fail the typed assignment
   * in bind.
   */
  @NonNull
  public final MaterialButton btnZoomIn;

  @NonNull
  public final ImageButton btnZoomInfo;

  @NonNull
  public final MaterialButton btnZoomOut;

  /**
   * Holds a nested binding object, not a View. bind finds the included subtree's root as a plain
   * View and passes it to ItemPassiveStatCardBinding.bind. The four card fields therefore expose
   * the included layout's own fields rather than the include root.
   */
  @NonNull
  public final ItemPassiveStatCardBinding cardActive;

  @NonNull
  public final ItemPassiveStatCardBinding cardScreen;

  @NonNull
  public final ItemPassiveStatCardBinding cardSleep;

  @NonNull
  public final ItemPassiveStatCardBinding cardSteps;

  /**
   * The chart fields use three chart classes from the charting library: one PieChart, two
   * BarCharts and four CombinedCharts. As with the buttons, the class here must match the layout
   * element, or the assignment in bind throws.
   */
  @NonNull
  public final PieChart chartActivity;

  @NonNull
  public final BarChart chartActivityTimeline;

  @NonNull
  public final BarChart chartCharging;

  @NonNull
  public final CombinedChart chartScreenTime;

  @NonNull
  public final CombinedChart chartSteps;

  @NonNull
  public final CombinedChart chartTaps;

  @NonNull
  public final CombinedChart chartUnlock;

  /**
   * Plain LinearLayout containers. This class adds no children to them, so any rows they show come
   * from the layout itself or from code that uses this binding.
   */
  @NonNull
  public final LinearLayout layoutAppCategoriesMetrics;

  @NonNull
  public final LinearLayout layoutBehaviorMetrics;

  @NonNull
  public final LinearLayout layoutChangeBaselineMetrics;

  @NonNull
  public final LinearLayout layoutCircadianMetrics;

  @NonNull
  public final LinearLayout layoutSignalStatus;

  /**
   * This class sets no adapter or layout manager on the list; it only holds the reference found
   * for rv_top_apps.
   */
  @NonNull
  public final RecyclerView rvTopApps;

  /**
   * The TextView fields are the largest group and share one type. Swapping two of them in the
   * constructor call would still compile, and each field would then point at the other label.
   */
  @NonNull
  public final TextView tvAccessibilityPermissionHint;

  @NonNull
  public final TextView tvActivityPermissionHint;

  @NonNull
  public final TextView tvActivityPieTitle;

  @NonNull
  public final TextView tvActivityTimelineTitle;

  @NonNull
  public final TextView tvAppCategoriesBody;

  @NonNull
  public final TextView tvAppCategoriesTitle;

  @NonNull
  public final TextView tvBehaviorBody;

  @NonNull
  public final TextView tvBehaviorTitle;

  @NonNull
  public final TextView tvCallLogPermissionHint;

  @NonNull
  public final TextView tvChangeBaselineBody;

  @NonNull
  public final TextView tvChangeBaselineTitle;

  @NonNull
  public final TextView tvChargingTitle;

  @NonNull
  public final TextView tvCircadianBody;

  @NonNull
  public final TextView tvCircadianTitle;

  @NonNull
  public final TextView tvCollectionStatus;

  @NonNull
  public final TextView tvDataSyncTitle;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvLastUpload;

  @NonNull
  public final TextView tvLocationPermissionHint;

  @NonNull
  public final TextView tvNavLabel;

  @NonNull
  public final TextView tvNoAppData;

  @NonNull
  public final TextView tvNotificationPermissionHint;

  @NonNull
  public final TextView tvPermissionsSetupCaption;

  @NonNull
  public final TextView tvPermissionsSetupTitle;

  @NonNull
  public final TextView tvScreenTimeTitle;

  @NonNull
  public final TextView tvSignalStatusTitle;

  @NonNull
  public final TextView tvStepsTitle;

  @NonNull
  public final TextView tvSummaryHeader;

  @NonNull
  public final TextView tvTapsTitle;

  @NonNull
  public final TextView tvTodayDate;

  @NonNull
  public final TextView tvTopAppsTitle;

  @NonNull
  public final TextView tvUnlockTitle;

  @NonNull
  public final TextView tvUsagePermissionHint;

  @NonNull
  public final TextView tvZoomScope;

  /**
   * Arguments are matched purely by position, and many neighbours share a type, for example the
   * long run of TextView parameters. Adding, removing or reordering a parameter here needs the
   * same change in the new-expression at the end of bind, or views end up in the wrong fields
   * without any compile error.
   */
  private FragmentPassiveDashboardBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnActivityMode, @NonNull ImageButton btnActivityPieInfo,
      @NonNull ImageButton btnActivityTimelineInfo, @NonNull ImageButton btnAppCategoriesInfo,
      @NonNull ImageButton btnBehaviorInfo, @NonNull ImageButton btnChangeBaselineInfo,
      @NonNull ImageButton btnChargingInfo, @NonNull MaterialButton btnChargingMode,
      @NonNull ImageButton btnCircadianInfo, @NonNull ImageButton btnDashboardInfo,
      @NonNull ImageButton btnDataSyncInfo, @NonNull MaterialButton btnExport,
      @NonNull ImageButton btnNavNext, @NonNull ImageButton btnNavPrev,
      @NonNull ImageButton btnPermissionsInfo, @NonNull ImageButton btnScreenInfo,
      @NonNull MaterialButton btnScreenMode, @NonNull MaterialButton btnScreenStyle,
      @NonNull ImageButton btnStepsInfo, @NonNull MaterialButton btnStepsMode,
      @NonNull MaterialButton btnStepsStyle, @NonNull ImageButton btnSummaryInfo,
      @NonNull MaterialButton btnSyncNow, @NonNull ImageButton btnTapsInfo,
      @NonNull MaterialButton btnTapsMode, @NonNull MaterialButton btnTapsStyle,
      @NonNull ImageButton btnTopAppsInfo, @NonNull ImageButton btnUnlockInfo,
      @NonNull MaterialButton btnUnlockMode, @NonNull MaterialButton btnUnlockStyle,
      @NonNull MaterialButton btnZoomIn, @NonNull ImageButton btnZoomInfo,
      @NonNull MaterialButton btnZoomOut, @NonNull ItemPassiveStatCardBinding cardActive,
      @NonNull ItemPassiveStatCardBinding cardScreen, @NonNull ItemPassiveStatCardBinding cardSleep,
      @NonNull ItemPassiveStatCardBinding cardSteps, @NonNull PieChart chartActivity,
      @NonNull BarChart chartActivityTimeline, @NonNull BarChart chartCharging,
      @NonNull CombinedChart chartScreenTime, @NonNull CombinedChart chartSteps,
      @NonNull CombinedChart chartTaps, @NonNull CombinedChart chartUnlock,
      @NonNull LinearLayout layoutAppCategoriesMetrics, @NonNull LinearLayout layoutBehaviorMetrics,
      @NonNull LinearLayout layoutChangeBaselineMetrics,
      @NonNull LinearLayout layoutCircadianMetrics, @NonNull LinearLayout layoutSignalStatus,
      @NonNull RecyclerView rvTopApps, @NonNull TextView tvAccessibilityPermissionHint,
      @NonNull TextView tvActivityPermissionHint, @NonNull TextView tvActivityPieTitle,
      @NonNull TextView tvActivityTimelineTitle, @NonNull TextView tvAppCategoriesBody,
      @NonNull TextView tvAppCategoriesTitle, @NonNull TextView tvBehaviorBody,
      @NonNull TextView tvBehaviorTitle, @NonNull TextView tvCallLogPermissionHint,
      @NonNull TextView tvChangeBaselineBody, @NonNull TextView tvChangeBaselineTitle,
      @NonNull TextView tvChargingTitle, @NonNull TextView tvCircadianBody,
      @NonNull TextView tvCircadianTitle, @NonNull TextView tvCollectionStatus,
      @NonNull TextView tvDataSyncTitle, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvLastUpload, @NonNull TextView tvLocationPermissionHint,
      @NonNull TextView tvNavLabel, @NonNull TextView tvNoAppData,
      @NonNull TextView tvNotificationPermissionHint, @NonNull TextView tvPermissionsSetupCaption,
      @NonNull TextView tvPermissionsSetupTitle, @NonNull TextView tvScreenTimeTitle,
      @NonNull TextView tvSignalStatusTitle, @NonNull TextView tvStepsTitle,
      @NonNull TextView tvSummaryHeader, @NonNull TextView tvTapsTitle, @NonNull TextView tvTodayDate,
      @NonNull TextView tvTopAppsTitle, @NonNull TextView tvUnlockTitle,
      @NonNull TextView tvUsagePermissionHint, @NonNull TextView tvZoomScope) {
    // Straight field-by-field stores with no copying or checking. The NonNull guarantee rests on
    // bind having rejected every null before this constructor runs.
    this.rootView = rootView;
    this.btnActivityMode = btnActivityMode;
    this.btnActivityPieInfo = btnActivityPieInfo;
    this.btnActivityTimelineInfo = btnActivityTimelineInfo;
    this.btnAppCategoriesInfo = btnAppCategoriesInfo;
    this.btnBehaviorInfo = btnBehaviorInfo;
    this.btnChangeBaselineInfo = btnChangeBaselineInfo;
    this.btnChargingInfo = btnChargingInfo;
    this.btnChargingMode = btnChargingMode;
    this.btnCircadianInfo = btnCircadianInfo;
    this.btnDashboardInfo = btnDashboardInfo;
    this.btnDataSyncInfo = btnDataSyncInfo;
    this.btnExport = btnExport;
    this.btnNavNext = btnNavNext;
    this.btnNavPrev = btnNavPrev;
    this.btnPermissionsInfo = btnPermissionsInfo;
    this.btnScreenInfo = btnScreenInfo;
    this.btnScreenMode = btnScreenMode;
    this.btnScreenStyle = btnScreenStyle;
    this.btnStepsInfo = btnStepsInfo;
    this.btnStepsMode = btnStepsMode;
    this.btnStepsStyle = btnStepsStyle;
    this.btnSummaryInfo = btnSummaryInfo;
    this.btnSyncNow = btnSyncNow;
    this.btnTapsInfo = btnTapsInfo;
    this.btnTapsMode = btnTapsMode;
    this.btnTapsStyle = btnTapsStyle;
    this.btnTopAppsInfo = btnTopAppsInfo;
    this.btnUnlockInfo = btnUnlockInfo;
    this.btnUnlockMode = btnUnlockMode;
    this.btnUnlockStyle = btnUnlockStyle;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomInfo = btnZoomInfo;
    this.btnZoomOut = btnZoomOut;
    this.cardActive = cardActive;
    this.cardScreen = cardScreen;
    this.cardSleep = cardSleep;
    this.cardSteps = cardSteps;
    this.chartActivity = chartActivity;
    this.chartActivityTimeline = chartActivityTimeline;
    this.chartCharging = chartCharging;
    this.chartScreenTime = chartScreenTime;
    this.chartSteps = chartSteps;
    this.chartTaps = chartTaps;
    this.chartUnlock = chartUnlock;
    this.layoutAppCategoriesMetrics = layoutAppCategoriesMetrics;
    this.layoutBehaviorMetrics = layoutBehaviorMetrics;
    this.layoutChangeBaselineMetrics = layoutChangeBaselineMetrics;
    this.layoutCircadianMetrics = layoutCircadianMetrics;
    this.layoutSignalStatus = layoutSignalStatus;
    this.rvTopApps = rvTopApps;
    this.tvAccessibilityPermissionHint = tvAccessibilityPermissionHint;
    this.tvActivityPermissionHint = tvActivityPermissionHint;
    this.tvActivityPieTitle = tvActivityPieTitle;
    this.tvActivityTimelineTitle = tvActivityTimelineTitle;
    this.tvAppCategoriesBody = tvAppCategoriesBody;
    this.tvAppCategoriesTitle = tvAppCategoriesTitle;
    this.tvBehaviorBody = tvBehaviorBody;
    this.tvBehaviorTitle = tvBehaviorTitle;
    this.tvCallLogPermissionHint = tvCallLogPermissionHint;
    this.tvChangeBaselineBody = tvChangeBaselineBody;
    this.tvChangeBaselineTitle = tvChangeBaselineTitle;
    this.tvChargingTitle = tvChargingTitle;
    this.tvCircadianBody = tvCircadianBody;
    this.tvCircadianTitle = tvCircadianTitle;
    this.tvCollectionStatus = tvCollectionStatus;
    this.tvDataSyncTitle = tvDataSyncTitle;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvLastUpload = tvLastUpload;
    this.tvLocationPermissionHint = tvLocationPermissionHint;
    this.tvNavLabel = tvNavLabel;
    this.tvNoAppData = tvNoAppData;
    this.tvNotificationPermissionHint = tvNotificationPermissionHint;
    this.tvPermissionsSetupCaption = tvPermissionsSetupCaption;
    this.tvPermissionsSetupTitle = tvPermissionsSetupTitle;
    this.tvScreenTimeTitle = tvScreenTimeTitle;
    this.tvSignalStatusTitle = tvSignalStatusTitle;
    this.tvStepsTitle = tvStepsTitle;
    this.tvSummaryHeader = tvSummaryHeader;
    this.tvTapsTitle = tvTapsTitle;
    this.tvTodayDate = tvTodayDate;
    this.tvTopAppsTitle = tvTopAppsTitle;
    this.tvUnlockTitle = tvUnlockTitle;
    this.tvUsagePermissionHint = tvUsagePermissionHint;
    this.tvZoomScope = tvZoomScope;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView. It returns the same object that was cast in
   * bind, not a new lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. The root is inflated without a parent to
   * resolve its layout attributes against, and the returned tree is not added anywhere.
   */
  @NonNull
  public static FragmentPassiveDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The caller decides whether the new tree joins parent. Passing a non-null parent with
   * attachToParent false still lets the inflater use the parent for the root's layout parameters
   * without adding it.
   */
  @NonNull
  public static FragmentPassiveDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asked to attach.
    // LayoutInflater returns the parent instead of the new root when it attaches, and bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_passive_dashboard, parent, false);
    // Attaching requires a non-null parent. With a null parent and attachToParent true, the
    // addView call throws NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView. If a required view is missing, the exception comes
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any View whose tree contains every required id, not only one made by inflate here. The
   * returned holder references the views already in that tree, so it shares them with whoever owns
   * rootView.
   */
  @NonNull
  public static FragmentPassiveDashboardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports the last id looked up.
    int id;
    // A labeled block stands in for a chain of nested ifs. The only normal exit that skips the
    // throw below is the return at the block's end, so any break means failure. id is declared
    // before the block so its last value survives the break and tells the code after the block
    // which lookup failed.
    missingId: {
      // Lookups run in a fixed order, roughly alphabetical by id, and stop at the first null. With
      // several views missing, only the earliest in this order is reported.
      id = R.id.btn_activity_mode;
      // Every lookup searches beneath rootView by numeric id. The local's declared type picks the
      // generic type argument, so no explicit cast appears.
      MaterialButton btnActivityMode = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityMode == null) {
        break missingId;
      }

      // Each step repeats one pattern: set id, look up, break on null. For example, if btn_export
      // were absent, the eleven lookups before it succeed, id is set to R.id.btn_export, the
      // lookup returns null, and the break sends control to the throw with that id.
      id = R.id.btn_activity_pie_info;
      ImageButton btnActivityPieInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityPieInfo == null) {
        break missingId;
      }

      id = R.id.btn_activity_timeline_info;
      ImageButton btnActivityTimelineInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityTimelineInfo == null) {
        break missingId;
      }

      id = R.id.btn_app_categories_info;
      ImageButton btnAppCategoriesInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnAppCategoriesInfo == null) {
        break missingId;
      }

      id = R.id.btn_behavior_info;
      ImageButton btnBehaviorInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnBehaviorInfo == null) {
        break missingId;
      }

      id = R.id.btn_change_baseline_info;
      ImageButton btnChangeBaselineInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBaselineInfo == null) {
        break missingId;
      }

      id = R.id.btn_charging_info;
      ImageButton btnChargingInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnChargingInfo == null) {
        break missingId;
      }

      id = R.id.btn_charging_mode;
      MaterialButton btnChargingMode = ViewBindings.findChildViewById(rootView, id);
      if (btnChargingMode == null) {
        break missingId;
      }

      id = R.id.btn_circadian_info;
      ImageButton btnCircadianInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnCircadianInfo == null) {
        break missingId;
      }

      id = R.id.btn_dashboard_info;
      ImageButton btnDashboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnDashboardInfo == null) {
        break missingId;
      }

      id = R.id.btn_data_sync_info;
      ImageButton btnDataSyncInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnDataSyncInfo == null) {
        break missingId;
      }

      id = R.id.btn_export;
      MaterialButton btnExport = ViewBindings.findChildViewById(rootView, id);
      if (btnExport == null) {
        break missingId;
      }

      // The next two ids are checked one after another. Removing either from the layout makes
      // every bind call throw, even though the other is present.
      id = R.id.btn_nav_next;
      ImageButton btnNavNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNavNext == null) {
        break missingId;
      }

      id = R.id.btn_nav_prev;
      ImageButton btnNavPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnNavPrev == null) {
        break missingId;
      }

      id = R.id.btn_permissions_info;
      ImageButton btnPermissionsInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionsInfo == null) {
        break missingId;
      }

      id = R.id.btn_screen_info;
      ImageButton btnScreenInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenInfo == null) {
        break missingId;
      }

      id = R.id.btn_screen_mode;
      MaterialButton btnScreenMode = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenMode == null) {
        break missingId;
      }

      id = R.id.btn_screen_style;
      MaterialButton btnScreenStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenStyle == null) {
        break missingId;
      }

      id = R.id.btn_steps_info;
      ImageButton btnStepsInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnStepsInfo == null) {
        break missingId;
      }

      id = R.id.btn_steps_mode;
      MaterialButton btnStepsMode = ViewBindings.findChildViewById(rootView, id);
      if (btnStepsMode == null) {
        break missingId;
      }

      id = R.id.btn_steps_style;
      MaterialButton btnStepsStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnStepsStyle == null) {
        break missingId;
      }

      id = R.id.btn_summary_info;
      ImageButton btnSummaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnSummaryInfo == null) {
        break missingId;
      }

      // Has the same failure rule as every other lookup. A missing btn_sync_now stops binding at
      // this point, and the lookups after it never run.
      id = R.id.btn_sync_now;
      MaterialButton btnSyncNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncNow == null) {
        break missingId;
      }

      id = R.id.btn_taps_info;
      ImageButton btnTapsInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnTapsInfo == null) {
        break missingId;
      }

      id = R.id.btn_taps_mode;
      MaterialButton btnTapsMode = ViewBindings.findChildViewById(rootView, id);
      if (btnTapsMode == null) {
        break missingId;
      }

      id = R.id.btn_taps_style;
      MaterialButton btnTapsStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnTapsStyle == null) {
        break missingId;
      }

      id = R.id.btn_top_apps_info;
      ImageButton btnTopAppsInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnTopAppsInfo == null) {
        break missingId;
      }

      id = R.id.btn_unlock_info;
      ImageButton btnUnlockInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockInfo == null) {
        break missingId;
      }

      id = R.id.btn_unlock_mode;
      MaterialButton btnUnlockMode = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockMode == null) {
        break missingId;
      }

      id = R.id.btn_unlock_style;
      MaterialButton btnUnlockStyle = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockStyle == null) {
        break missingId;
      }

      // The zoom controls are checked in the order in, info, out. Because the cast happens at
      // assignment, each local's declared class must match its layout element.
      id = R.id.btn_zoom_in;
      MaterialButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btn_zoom_info;
      ImageButton btnZoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomInfo == null) {
        break missingId;
      }

      id = R.id.btn_zoom_out;
      MaterialButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      // The include root is fetched as a plain View because only the nested binding needs its
      // inner views. The null check here covers only the include root itself.
      id = R.id.card_active;
      View cardActive = ViewBindings.findChildViewById(rootView, id);
      if (cardActive == null) {
        break missingId;
      }
      // The nested binding is built right away, before the later lookups. If a later id is
      // missing, this binding is simply discarded along with the other locals.
      ItemPassiveStatCardBinding cardActiveBinding = ItemPassiveStatCardBinding.bind(cardActive);

      // Repeats the include pattern for the screen card: check the root, then wrap it. The
      // constructor receives the wrapped binding, never the raw View.
      id = R.id.card_screen;
      View cardScreen = ViewBindings.findChildViewById(rootView, id);
      if (cardScreen == null) {
        break missingId;
      }
      ItemPassiveStatCardBinding cardScreenBinding = ItemPassiveStatCardBinding.bind(cardScreen);

      id = R.id.card_sleep;
      View cardSleep = ViewBindings.findChildViewById(rootView, id);
      if (cardSleep == null) {
        break missingId;
      }
      ItemPassiveStatCardBinding cardSleepBinding = ItemPassiveStatCardBinding.bind(cardSleep);

      id = R.id.card_steps;
      View cardSteps = ViewBindings.findChildViewById(rootView, id);
      if (cardSteps == null) {
        break missingId;
      }
      ItemPassiveStatCardBinding cardStepsBinding = ItemPassiveStatCardBinding.bind(cardSteps);

      // Unlike the cards, the chart ids are bound straight to chart classes, with no nested
      // binding. Each still needs its own non-null result before the next lookup runs.
      id = R.id.chart_activity;
      PieChart chartActivity = ViewBindings.findChildViewById(rootView, id);
      if (chartActivity == null) {
        break missingId;
      }

      id = R.id.chart_activity_timeline;
      BarChart chartActivityTimeline = ViewBindings.findChildViewById(rootView, id);
      if (chartActivityTimeline == null) {
        break missingId;
      }

      id = R.id.chart_charging;
      BarChart chartCharging = ViewBindings.findChildViewById(rootView, id);
      if (chartCharging == null) {
        break missingId;
      }

      // The CombinedChart lookups follow in the order screen time, steps, taps, unlock. Their
      // declared class must match what the layout declares for each of those ids.
      id = R.id.chart_screen_time;
      CombinedChart chartScreenTime = ViewBindings.findChildViewById(rootView, id);
      if (chartScreenTime == null) {
        break missingId;
      }

      id = R.id.chart_steps;
      CombinedChart chartSteps = ViewBindings.findChildViewById(rootView, id);
      if (chartSteps == null) {
        break missingId;
      }

      id = R.id.chart_taps;
      CombinedChart chartTaps = ViewBindings.findChildViewById(rootView, id);
      if (chartTaps == null) {
        break missingId;
      }

      id = R.id.chart_unlock;
      CombinedChart chartUnlock = ViewBindings.findChildViewById(rootView, id);
      if (chartUnlock == null) {
        break missingId;
      }

      // The container lookups check only that each container exists. Whatever children they hold
      // are not looked up or checked here.
      id = R.id.layout_app_categories_metrics;
      LinearLayout layoutAppCategoriesMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppCategoriesMetrics == null) {
        break missingId;
      }

      id = R.id.layout_behavior_metrics;
      LinearLayout layoutBehaviorMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutBehaviorMetrics == null) {
        break missingId;
      }

      id = R.id.layout_change_baseline_metrics;
      LinearLayout layoutChangeBaselineMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutChangeBaselineMetrics == null) {
        break missingId;
      }

      id = R.id.layout_circadian_metrics;
      LinearLayout layoutCircadianMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutCircadianMetrics == null) {
        break missingId;
      }

      id = R.id.layout_signal_status;
      LinearLayout layoutSignalStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignalStatus == null) {
        break missingId;
      }

      // The list is found like any other view. Being a RecyclerView adds no special handling in
      // bind.
      id = R.id.rv_top_apps;
      RecyclerView rvTopApps = ViewBindings.findChildViewById(rootView, id);
      if (rvTopApps == null) {
        break missingId;
      }

      // The permission hint labels scattered through the TextView run are each required like every
      // other id. A layout variant that leaves any of them out cannot be bound.
      id = R.id.tv_accessibility_permission_hint;
      TextView tvAccessibilityPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibilityPermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_activity_permission_hint;
      TextView tvActivityPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_activity_pie_title;
      TextView tvActivityPieTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityPieTitle == null) {
        break missingId;
      }

      id = R.id.tv_activity_timeline_title;
      TextView tvActivityTimelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityTimelineTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_categories_body;
      TextView tvAppCategoriesBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCategoriesBody == null) {
        break missingId;
      }

      id = R.id.tv_app_categories_title;
      TextView tvAppCategoriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppCategoriesTitle == null) {
        break missingId;
      }

      id = R.id.tv_behavior_body;
      TextView tvBehaviorBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBehaviorBody == null) {
        break missingId;
      }

      id = R.id.tv_behavior_title;
      TextView tvBehaviorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBehaviorTitle == null) {
        break missingId;
      }

      id = R.id.tv_call_log_permission_hint;
      TextView tvCallLogPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCallLogPermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_change_baseline_body;
      TextView tvChangeBaselineBody = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBaselineBody == null) {
        break missingId;
      }

      id = R.id.tv_change_baseline_title;
      TextView tvChangeBaselineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBaselineTitle == null) {
        break missingId;
      }

      id = R.id.tv_charging_title;
      TextView tvChargingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingTitle == null) {
        break missingId;
      }

      id = R.id.tv_circadian_body;
      TextView tvCircadianBody = ViewBindings.findChildViewById(rootView, id);
      if (tvCircadianBody == null) {
        break missingId;
      }

      id = R.id.tv_circadian_title;
      TextView tvCircadianTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCircadianTitle == null) {
        break missingId;
      }

      id = R.id.tv_collection_status;
      TextView tvCollectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_data_sync_title;
      TextView tvDataSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSyncTitle == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_upload;
      TextView tvLastUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpload == null) {
        break missingId;
      }

      id = R.id.tv_location_permission_hint;
      TextView tvLocationPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationPermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_nav_label;
      TextView tvNavLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNavLabel == null) {
        break missingId;
      }

      // A required lookup like the rest, whether or not the label is shown at the time. A view
      // that is only hidden still exists and passes the null check, while one removed from the
      // layout fails it.
      id = R.id.tv_no_app_data;
      TextView tvNoAppData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAppData == null) {
        break missingId;
      }

      id = R.id.tv_notification_permission_hint;
      TextView tvNotificationPermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationPermissionHint == null) {
        break missingId;
      }

      id = R.id.tv_permissions_setup_caption;
      TextView tvPermissionsSetupCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsSetupCaption == null) {
        break missingId;
      }

      id = R.id.tv_permissions_setup_title;
      TextView tvPermissionsSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionsSetupTitle == null) {
        break missingId;
      }

      id = R.id.tv_screen_time_title;
      TextView tvScreenTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_signal_status_title;
      TextView tvSignalStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_steps_title;
      TextView tvStepsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStepsTitle == null) {
        break missingId;
      }

      id = R.id.tv_summary_header;
      TextView tvSummaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryHeader == null) {
        break missingId;
      }

      id = R.id.tv_taps_title;
      TextView tvTapsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTapsTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_date;
      TextView tvTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDate == null) {
        break missingId;
      }

      id = R.id.tv_top_apps_title;
      TextView tvTopAppsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopAppsTitle == null) {
        break missingId;
      }

      id = R.id.tv_unlock_title;
      TextView tvUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage_permission_hint;
      TextView tvUsagePermissionHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUsagePermissionHint == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, every local is non-null, and control reaches the return,
      // which leaves the labeled block so the throw below never runs.
      id = R.id.tv_zoom_scope;
      TextView tvZoomScope = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomScope == null) {
        break missingId;
      }

      // The cast to ScrollView happens only here, after all children were found. The argument
      // order must mirror the constructor's parameter list exactly, with the four card bindings
      // passed in place of their raw include roots.
      return new FragmentPassiveDashboardBinding((ScrollView) rootView, btnActivityMode,
          btnActivityPieInfo, btnActivityTimelineInfo, btnAppCategoriesInfo, btnBehaviorInfo,
          btnChangeBaselineInfo, btnChargingInfo, btnChargingMode, btnCircadianInfo,
          btnDashboardInfo, btnDataSyncInfo, btnExport, btnNavNext, btnNavPrev, btnPermissionsInfo,
          btnScreenInfo, btnScreenMode, btnScreenStyle, btnStepsInfo, btnStepsMode, btnStepsStyle,
          btnSummaryInfo, btnSyncNow, btnTapsInfo, btnTapsMode, btnTapsStyle, btnTopAppsInfo,
          btnUnlockInfo, btnUnlockMode, btnUnlockStyle, btnZoomIn, btnZoomInfo, btnZoomOut,
          cardActiveBinding, cardScreenBinding, cardSleepBinding, cardStepsBinding, chartActivity,
          chartActivityTimeline, chartCharging, chartScreenTime, chartSteps, chartTaps, chartUnlock,
          layoutAppCategoriesMetrics, layoutBehaviorMetrics, layoutChangeBaselineMetrics,
          layoutCircadianMetrics, layoutSignalStatus, rvTopApps, tvAccessibilityPermissionHint,
          tvActivityPermissionHint, tvActivityPieTitle, tvActivityTimelineTitle,
          tvAppCategoriesBody, tvAppCategoriesTitle, tvBehaviorBody, tvBehaviorTitle,
          tvCallLogPermissionHint, tvChangeBaselineBody, tvChangeBaselineTitle, tvChargingTitle,
          tvCircadianBody, tvCircadianTitle, tvCollectionStatus, tvDataSyncTitle, tvHeaderTitle,
          tvLastUpload, tvLocationPermissionHint, tvNavLabel, tvNoAppData,
          tvNotificationPermissionHint, tvPermissionsSetupCaption, tvPermissionsSetupTitle,
          tvScreenTimeTitle, tvSignalStatusTitle, tvStepsTitle, tvSummaryHeader, tvTapsTitle,
          tvTodayDate, tvTopAppsTitle, tvUnlockTitle, tvUsagePermissionHint, tvZoomScope);
    }
    // Turns the failing numeric id back into its resource name through the view's Resources. That
    // gives a readable name in the message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses a NullPointerException even though nothing was dereferenced, so a missing required view
    // surfaces as an unchecked exception. The message is the fixed prefix joined with the resource
    // name of the first id that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
