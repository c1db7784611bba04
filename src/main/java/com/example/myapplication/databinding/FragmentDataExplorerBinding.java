/*
 * Connects the inflated data-explorer layout to typed fields so callers reach its charts,
 * containers, text views and refresh button without repeated ID lookups. Control runs from
 * inflate, which builds the view tree from R.layout.fragment_data_explorer, into bind, which finds
 * each required child by ID and passes all of them to the private constructor. The root view must
 * be a FrameLayout because bind casts it to one. If any required child is absent, bind throws a
 * NullPointerException naming the first missing ID, so a half-filled binding is never returned.
 * Each inflate or bind call creates a new binding over the views it is given.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding so generic code can get the top view through getRoot. Every field is
 * final and set once in the constructor, so a binding keeps the same view references for its whole
 * life.
 */
public final class FragmentDataExplorerBinding implements ViewBinding {
  /**
   * Holds the view given to bind after the cast to FrameLayout, and getRoot is the only way
   * callers can read it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.btn_refresh. The declared type means the XML element with that ID must be a
   * FloatingActionButton or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton btnRefresh;

  /**
   * Line charts and bar charts come from the MPAndroidChart library. Each field's declared type
   * has to match the element type in the layout for bind to succeed, so switching a chart between
   * LineChart and BarChart means changing the XML and this class together.
   */
  @NonNull
  public final LineChart chartAccelerometer;

  /**
   * A BarChart, unlike the line charts around it, so any code that fills it must use that chart
   * type's data classes.
   */
  @NonNull
  public final BarChart chartChargingEvents;

  @NonNull
  public final LineChart chartGyroscope;

  @NonNull
  public final BarChart chartInteractions;

  @NonNull
  public final LineChart chartLight;

  @NonNull
  public final LineChart chartMagnetometer;

  @NonNull
  public final LineChart chartMicrophone;

  @NonNull
  public final LineChart chartPressure;

  @NonNull
  public final LineChart chartProximity;

  @NonNull
  public final LineChart chartRotation;

  @NonNull
  public final BarChart chartScreenEvents;

  @NonNull
  public final BarChart chartSensitiveCounts;

  /**
   * The last chart in the lookup order. The button, charts, groups, layouts and text views are all
   * checked in alphabetical order of their field names.
   */
  @NonNull
  public final LineChart chartStepsRaw;

  /**
   * The group_ and layout_ fields are all typed LinearLayout, so code that adds children to them
   * gets LinearLayout behaviour.
   */
  @NonNull
  public final LinearLayout groupLight;

  @NonNull
  public final LinearLayout groupMagnetometer;

  @NonNull
  public final LinearLayout groupMicrophone;

  @NonNull
  public final LinearLayout groupPressure;

  @NonNull
  public final LinearLayout groupProximity;

  @NonNull
  public final LinearLayout layoutAppResearchMetrics;

  @NonNull
  public final LinearLayout layoutAppSessionSummary;

  @NonNull
  public final LinearLayout layoutAppUsageBars;

  @NonNull
  public final LinearLayout layoutInteractionEvents;

  @NonNull
  public final LinearLayout layoutMotionMetrics;

  @NonNull
  public final LinearLayout layoutPhoneMetrics;

  @NonNull
  public final LinearLayout layoutSensitiveMetrics;

  @NonNull
  public final LinearLayout layoutSensitiveStatus;

  @NonNull
  public final LinearLayout layoutSignalStatus;

  @NonNull
  public final TextView tvAccelMeta;

  @NonNull
  public final TextView tvAppMeta;

  @NonNull
  public final TextView tvChargingMeta;

  /**
   * Looked up like the other text views. Its ID, tv_extended_empty, is one of the IDs bind
   * requires, so the layout must always contain it.
   */
  @NonNull
  public final TextView tvExtendedEmpty;

  @NonNull
  public final TextView tvGyroMeta;

  @NonNull
  public final TextView tvInteractionMeta;

  @NonNull
  public final TextView tvLightMeta;

  @NonNull
  public final TextView tvMagnetometerMeta;

  @NonNull
  public final TextView tvMicrophoneMeta;

  @NonNull
  public final TextView tvPressureMeta;

  @NonNull
  public final TextView tvProximityMeta;

  @NonNull
  public final TextView tvRotationMeta;

  @NonNull
  public final TextView tvScreenMeta;

  @NonNull
  public final TextView tvSensitiveMeta;

  @NonNull
  public final TextView tvStepMeta;

  /**
   * The final required view. If every lookup before it succeeds but this one fails, the exception
   * message names tv_window.
   */
  @NonNull
  public final TextView tvWindow;

  /**
   * Private, so bind is the only way to get an instance, and each argument has been checked as
   * non-null first. The parameter order must match the argument list in bind exactly. Adding a
   * view means adding a field, a parameter, an assignment and a lookup step.
   */
  private FragmentDataExplorerBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnRefresh, @NonNull LineChart chartAccelerometer,
      @NonNull BarChart chartChargingEvents, @NonNull LineChart chartGyroscope,
      @NonNull BarChart chartInteractions, @NonNull LineChart chartLight,
      @NonNull LineChart chartMagnetometer, @NonNull LineChart chartMicrophone,
      @NonNull LineChart chartPressure, @NonNull LineChart chartProximity,
      @NonNull LineChart chartRotation, @NonNull BarChart chartScreenEvents,
      @NonNull BarChart chartSensitiveCounts, @NonNull LineChart chartStepsRaw,
      @NonNull LinearLayout groupLight, @NonNull LinearLayout groupMagnetometer,
      @NonNull LinearLayout groupMicrophone, @NonNull LinearLayout groupPressure,
      @NonNull LinearLayout groupProximity, @NonNull LinearLayout layoutAppResearchMetrics,
      @NonNull LinearLayout layoutAppSessionSummary, @NonNull LinearLayout layoutAppUsageBars,
      @NonNull LinearLayout layoutInteractionEvents, @NonNull LinearLayout layoutMotionMetrics,
      @NonNull LinearLayout layoutPhoneMetrics, @NonNull LinearLayout layoutSensitiveMetrics,
      @NonNull LinearLayout layoutSensitiveStatus, @NonNull LinearLayout layoutSignalStatus,
      @NonNull TextView tvAccelMeta, @NonNull TextView tvAppMeta, @NonNull TextView tvChargingMeta,
      @NonNull TextView tvExtendedEmpty, @NonNull TextView tvGyroMeta,
      @NonNull TextView tvInteractionMeta, @NonNull TextView tvLightMeta,
      @NonNull TextView tvMagnetometerMeta, @NonNull TextView tvMicrophoneMeta,
      @NonNull TextView tvPressureMeta, @NonNull TextView tvProximityMeta,
      @NonNull TextView tvRotationMeta, @NonNull TextView tvScreenMeta,
      @NonNull TextView tvSensitiveMeta, @NonNull TextView tvStepMeta, @NonNull TextView tvWindow) {
    // Stores the root so getRoot returns the same object that bind received.
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.chartAccelerometer = chartAccelerometer;
    this.chartChargingEvents = chartChargingEvents;
    this.chartGyroscope = chartGyroscope;
    this.chartInteractions = chartInteractions;
    this.chartLight = chartLight;
    this.chartMagnetometer = chartMagnetometer;
    this.chartMicrophone = chartMicrophone;
    this.chartPressure = chartPressure;
    this.chartProximity = chartProximity;
    this.chartRotation = chartRotation;
    this.chartScreenEvents = chartScreenEvents;
    this.chartSensitiveCounts = chartSensitiveCounts;
    this.chartStepsRaw = chartStepsRaw;
    this.groupLight = groupLight;
    this.groupMagnetometer = groupMagnetometer;
    this.groupMicrophone = groupMicrophone;
    this.groupPressure = groupPressure;
    this.groupProximity = groupProximity;
    this.layoutAppResearchMetrics = layoutAppResearchMetrics;
    this.layoutAppSessionSummary = layoutAppSessionSummary;
    this.layoutAppUsageBars = layoutAppUsageBars;
    this.layoutInteractionEvents = layoutInteractionEvents;
    this.layoutMotionMetrics = layoutMotionMetrics;
    this.layoutPhoneMetrics = layoutPhoneMetrics;
    this.layoutSensitiveMetrics = layoutSensitiveMetrics;
    this.layoutSensitiveStatus = layoutSensitiveStatus;
    this.layoutSignalStatus = layoutSignalStatus;
    this.tvAccelMeta = tvAccelMeta;
    this.tvAppMeta = tvAppMeta;
    this.tvChargingMeta = tvChargingMeta;
    this.tvExtendedEmpty = tvExtendedEmpty;
    this.tvGyroMeta = tvGyroMeta;
    this.tvInteractionMeta = tvInteractionMeta;
    this.tvLightMeta = tvLightMeta;
    this.tvMagnetometerMeta = tvMagnetometerMeta;
    this.tvMicrophoneMeta = tvMicrophoneMeta;
    this.tvPressureMeta = tvPressureMeta;
    this.tvProximityMeta = tvProximityMeta;
    this.tvRotationMeta = tvRotationMeta;
    this.tvScreenMeta = tvScreenMeta;
    this.tvSensitiveMeta = tvSensitiveMeta;
    this.tvStepMeta = tvStepMeta;
    this.tvWindow = tvWindow;
  }

  /**
   * Returns the same FrameLayout on every call. After inflate it is the inflated layout root, not
   * any parent it was added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach step. The root is then built without a parent to
   * produce LayoutParams from, so its layout_ attributes are not turned into params until
   * something adds it to a parent.
   */
  @NonNull
  public static FragmentDataExplorerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the root gets LayoutParams suited to that
   * parent but is not added to it. With attachToParent true, the parent must be non-null.
   */
  @NonNull
  public static FragmentDataExplorerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater.inflate would return the
    // parent instead of the layout root, and bind needs the root itself. Passing the parent still
    // lets the inflater build matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_data_explorer, parent, false);
    // Attaching is done here by hand so the returned root stays the inflated view. A true flag
    // with a null parent fails on the addView call with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so if a required view is missing, the exception comes after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required IDs, not only one made by inflate. The view
   * passed in must be a FrameLayout to pass the cast before the constructor call.
   */
  @NonNull
  public static FragmentDataExplorerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block acts as an early exit. Each failed lookup breaks out past the return, and
    // id still holds the ID that was being searched for. For example, if btn_refresh is found but
    // chart_accelerometer is not, id is R.id.chart_accelerometer at the break, and the error path
    // reports that name.
    missingId: {
      // Each step sets id before the lookup, so the error path always knows which lookup failed.
      // When several views are missing, only the first one in this order is reported.
      id = R.id.btn_refresh;
      // findChildViewById returns null when nothing under the root has this ID. Its generic return
      // type is inferred from the variable, so a wrongly typed view fails here with
      // ClassCastException instead of null.
      FloatingActionButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.chart_accelerometer;
      LineChart chartAccelerometer = ViewBindings.findChildViewById(rootView, id);
      if (chartAccelerometer == null) {
        break missingId;
      }

      id = R.id.chart_charging_events;
      BarChart chartChargingEvents = ViewBindings.findChildViewById(rootView, id);
      if (chartChargingEvents == null) {
        break missingId;
      }

      id = R.id.chart_gyroscope;
      LineChart chartGyroscope = ViewBindings.findChildViewById(rootView, id);
      if (chartGyroscope == null) {
        break missingId;
      }

      id = R.id.chart_interactions;
      BarChart chartInteractions = ViewBindings.findChildViewById(rootView, id);
      if (chartInteractions == null) {
        break missingId;
      }

      id = R.id.chart_light;
      LineChart chartLight = ViewBindings.findChildViewById(rootView, id);
      if (chartLight == null) {
        break missingId;
      }

      id = R.id.chart_magnetometer;
      LineChart chartMagnetometer = ViewBindings.findChildViewById(rootView, id);
      if (chartMagnetometer == null) {
        break missingId;
      }

      id = R.id.chart_microphone;
      LineChart chartMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (chartMicrophone == null) {
        break missingId;
      }

      id = R.id.chart_pressure;
      LineChart chartPressure = ViewBindings.findChildViewById(rootView, id);
      if (chartPressure == null) {
        break missingId;
      }

      id = R.id.chart_proximity;
      LineChart chartProximity = ViewBindings.findChildViewById(rootView, id);
      if (chartProximity == null) {
        break missingId;
      }

      id = R.id.chart_rotation;
      LineChart chartRotation = ViewBindings.findChildViewById(rootView, id);
      if (chartRotation == null) {
        break missingId;
      }

      id = R.id.chart_screen_events;
      BarChart chartScreenEvents = ViewBindings.findChildViewById(rootView, id);
      if (chartScreenEvents == null) {
        break missingId;
      }

      id = R.id.chart_sensitive_counts;
      BarChart chartSensitiveCounts = ViewBindings.findChildViewById(rootView, id);
      if (chartSensitiveCounts == null) {
        break missingId;
      }

      id = R.id.chart_steps_raw;
      LineChart chartStepsRaw = ViewBindings.findChildViewById(rootView, id);
      if (chartStepsRaw == null) {
        break missingId;
      }

      // From here on, the container lookups follow the same pattern: set id, find the view, break
      // on null.
      id = R.id.group_light;
      LinearLayout groupLight = ViewBindings.findChildViewById(rootView, id);
      if (groupLight == null) {
        break missingId;
      }

      id = R.id.group_magnetometer;
      LinearLayout groupMagnetometer = ViewBindings.findChildViewById(rootView, id);
      if (groupMagnetometer == null) {
        break missingId;
      }

      id = R.id.group_microphone;
      LinearLayout groupMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (groupMicrophone == null) {
        break missingId;
      }

      id = R.id.group_pressure;
      LinearLayout groupPressure = ViewBindings.findChildViewById(rootView, id);
      if (groupPressure == null) {
        break missingId;
      }

      id = R.id.group_proximity;
      LinearLayout groupProximity = ViewBindings.findChildViewById(rootView, id);
      if (groupProximity == null) {
        break missingId;
      }

      id = R.id.layout_app_research_metrics;
      LinearLayout layoutAppResearchMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppResearchMetrics == null) {
        break missingId;
      }

      id = R.id.layout_app_session_summary;
      LinearLayout layoutAppSessionSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppSessionSummary == null) {
        break missingId;
      }

      id = R.id.layout_app_usage_bars;
      LinearLayout layoutAppUsageBars = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppUsageBars == null) {
        break missingId;
      }

      id = R.id.layout_interaction_events;
      LinearLayout layoutInteractionEvents = ViewBindings.findChildViewById(rootView, id);
      if (layoutInteractionEvents == null) {
        break missingId;
      }

      id = R.id.layout_motion_metrics;
      LinearLayout layoutMotionMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutMotionMetrics == null) {
        break missingId;
      }

      id = R.id.layout_phone_metrics;
      LinearLayout layoutPhoneMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneMetrics == null) {
        break missingId;
      }

      id = R.id.layout_sensitive_metrics;
      LinearLayout layoutSensitiveMetrics = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitiveMetrics == null) {
        break missingId;
      }

      id = R.id.layout_sensitive_status;
      LinearLayout layoutSensitiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensitiveStatus == null) {
        break missingId;
      }

      id = R.id.layout_signal_status;
      LinearLayout layoutSignalStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutSignalStatus == null) {
        break missingId;
      }

      // The text view lookups come last. A layout missing only text views therefore gets past
      // every chart and container check before failing.
      id = R.id.tv_accel_meta;
      TextView tvAccelMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAccelMeta == null) {
        break missingId;
      }

      id = R.id.tv_app_meta;
      TextView tvAppMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAppMeta == null) {
        break missingId;
      }

      id = R.id.tv_charging_meta;
      TextView tvChargingMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingMeta == null) {
        break missingId;
      }

      id = R.id.tv_extended_empty;
      TextView tvExtendedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvExtendedEmpty == null) {
        break missingId;
      }

      id = R.id.tv_gyro_meta;
      TextView tvGyroMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvGyroMeta == null) {
        break missingId;
      }

      id = R.id.tv_interaction_meta;
      TextView tvInteractionMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionMeta == null) {
        break missingId;
      }

      id = R.id.tv_light_meta;
      TextView tvLightMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvLightMeta == null) {
        break missingId;
      }

      id = R.id.tv_magnetometer_meta;
      TextView tvMagnetometerMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMagnetometerMeta == null) {
        break missingId;
      }

      id = R.id.tv_microphone_meta;
      TextView tvMicrophoneMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvMicrophoneMeta == null) {
        break missingId;
      }

      id = R.id.tv_pressure_meta;
      TextView tvPressureMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvPressureMeta == null) {
        break missingId;
      }

      id = R.id.tv_proximity_meta;
      TextView tvProximityMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvProximityMeta == null) {
        break missingId;
      }

      id = R.id.tv_rotation_meta;
      TextView tvRotationMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationMeta == null) {
        break missingId;
      }

      id = R.id.tv_screen_meta;
      TextView tvScreenMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenMeta == null) {
        break missingId;
      }

      id = R.id.tv_sensitive_meta;
      TextView tvSensitiveMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvSensitiveMeta == null) {
        break missingId;
      }

      id = R.id.tv_step_meta;
      TextView tvStepMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvStepMeta == null) {
        break missingId;
      }

      id = R.id.tv_window;
      TextView tvWindow = ViewBindings.findChildViewById(rootView, id);
      if (tvWindow == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException, not the
      // missing-view error, if the root is some other view type.
      return new FragmentDataExplorerBinding((FrameLayout) rootView, btnRefresh,
          chartAccelerometer, chartChargingEvents, chartGyroscope, chartInteractions, chartLight,
          chartMagnetometer, chartMicrophone, chartPressure, chartProximity, chartRotation,
          chartScreenEvents, chartSensitiveCounts, chartStepsRaw, groupLight, groupMagnetometer,
          groupMicrophone, groupPressure, groupProximity, layoutAppResearchMetrics,
          layoutAppSessionSummary, layoutAppUsageBars, layoutInteractionEvents, layoutMotionMetrics,
          layoutPhoneMetrics, layoutSensitiveMetrics, layoutSensitiveStatus, layoutSignalStatus,
          tvAccelMeta, tvAppMeta, tvChargingMeta, tvExtendedEmpty, tvGyroMeta, tvInteractionMeta,
          tvLightMeta, tvMagnetometerMeta, tvMicrophoneMeta, tvPressureMeta, tvProximityMeta,
          tvRotationMeta, tvScreenMeta, tvSensitiveMeta, tvStepMeta, tvWindow);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full
    // package:type/entry name, so the message names the ID from the layout instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resolved name, so no binding with null fields
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
