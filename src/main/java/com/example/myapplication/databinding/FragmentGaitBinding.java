/*
 * Holds typed references to the views of the fragment_gait layout, so callers can reach its
 * buttons, three line charts, activity chips, stability progress bar and text fields without
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * finds every required child by id, stops at the first one that is absent and throws, and
 * otherwise hands all of them to the private constructor. The root must be a NestedScrollView, and
 * getRoot returns it.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * The constructor is private, so instances come only from inflate or bind. Every field is final,
 * so a binding stays tied to the one view tree it was built from.
 */
public final class FragmentGaitBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as gaitScroll, because bind
   * supplies the cast root for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnRefreshGait;

  @NonNull
  public final Button btnUserProfile;

  @NonNull
  public final LineChart chartCadence;

  @NonNull
  public final LineChart chartRegularity;

  @NonNull
  public final LineChart chartStrideLength;

  @NonNull
  public final ChipGroup chipGroupActivity;

  @NonNull
  public final Chip chipOutdoor;

  @NonNull
  public final Chip chipStairs;

  @NonNull
  public final Chip chipWalk;

  /**
   * Not found by a child lookup: bind fills it with the root view itself, so this field and
   * getRoot refer to one NestedScrollView.
   */
  @NonNull
  public final NestedScrollView gaitScroll;

  @NonNull
  public final ProgressBar indicatorStability;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvCurrentActivity;

  @NonNull
  public final TextView tvGaitSpeed;

  @NonNull
  public final TextView tvGaitSymmetry;

  @NonNull
  public final TextView tvGaitVariability;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvStabilityLevel;

  @NonNull
  public final TextView tvStabilityScore;

  @NonNull
  public final TextView tvStancePhase;

  @NonNull
  public final TextView tvStepLength;

  @NonNull
  public final TextView tvSwingPhase;

  @NonNull
  public final TextView tvSymmetry;

  /**
   * Only stores references. bind is the sole caller and has already checked each looked-up view
   * for null before calling it.
   */
  private FragmentGaitBinding(@NonNull NestedScrollView rootView, @NonNull Button btnRefreshGait,
      @NonNull Button btnUserProfile, @NonNull LineChart chartCadence,
      @NonNull LineChart chartRegularity, @NonNull LineChart chartStrideLength,
      @NonNull ChipGroup chipGroupActivity, @NonNull Chip chipOutdoor, @NonNull Chip chipStairs,
      @NonNull Chip chipWalk, @NonNull NestedScrollView gaitScroll,
      @NonNull ProgressBar indicatorStability, @NonNull TextView tvCadence,
      @NonNull TextView tvCurrentActivity, @NonNull TextView tvGaitSpeed,
      @NonNull TextView tvGaitSymmetry, @NonNull TextView tvGaitVariability,
      @NonNull TextView tvLastUpdated, @NonNull TextView tvStabilityLevel,
      @NonNull TextView tvStabilityScore, @NonNull TextView tvStancePhase,
      @NonNull TextView tvStepLength, @NonNull TextView tvSwingPhase,
      @NonNull TextView tvSymmetry) {
    this.rootView = rootView;
    this.btnRefreshGait = btnRefreshGait;
    this.btnUserProfile = btnUserProfile;
    this.chartCadence = chartCadence;
    this.chartRegularity = chartRegularity;
    this.chartStrideLength = chartStrideLength;
    this.chipGroupActivity = chipGroupActivity;
    this.chipOutdoor = chipOutdoor;
    this.chipStairs = chipStairs;
    this.chipWalk = chipWalk;
    this.gaitScroll = gaitScroll;
    this.indicatorStability = indicatorStability;
    this.tvCadence = tvCadence;
    this.tvCurrentActivity = tvCurrentActivity;
    this.tvGaitSpeed = tvGaitSpeed;
    this.tvGaitSymmetry = tvGaitSymmetry;
    this.tvGaitVariability = tvGaitVariability;
    this.tvLastUpdated = tvLastUpdated;
    this.tvStabilityLevel = tvStabilityLevel;
    this.tvStabilityScore = tvStabilityScore;
    this.tvStancePhase = tvStancePhase;
    this.tvStepLength = tvStepLength;
    this.tvSwingPhase = tvSwingPhase;
    this.tvSymmetry = tvSymmetry;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers need no cast to use
   * scrolling methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching. Without a parent, the root's
   * layout attributes from the XML get no parent LayoutParams at inflation time.
   */
  @NonNull
  public static FragmentGaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters. LayoutInflater
    // would return the parent instead of the inflated root if attaching were done inside inflate,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_gait, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and reports only the first missing one. If the root is
   * not a NestedScrollView, the cast fails with ClassCastException, but only after the button,
   * chart and chip lookups have succeeded.
   */
  @NonNull
  public static FragmentGaitBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // The block normally ends by returning from inside it. Only a break reaches the code after it,
    // and at that point id still holds the value whose lookup failed.
    missingId: {
      // id is assigned before each lookup, so a break leaves it naming exactly that view.
      // findChildViewById searches the root's descendants, not the root itself.
      id = R.id.btn_refresh_gait;
      Button btnRefreshGait = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshGait == null) {
        break missingId;
      }

      id = R.id.btn_user_profile;
      Button btnUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUserProfile == null) {
        break missingId;
      }

      id = R.id.chart_cadence;
      LineChart chartCadence = ViewBindings.findChildViewById(rootView, id);
      if (chartCadence == null) {
        break missingId;
      }

      id = R.id.chart_regularity;
      LineChart chartRegularity = ViewBindings.findChildViewById(rootView, id);
      if (chartRegularity == null) {
        break missingId;
      }

      id = R.id.chart_stride_length;
      LineChart chartStrideLength = ViewBindings.findChildViewById(rootView, id);
      if (chartStrideLength == null) {
        break missingId;
      }

      id = R.id.chip_group_activity;
      ChipGroup chipGroupActivity = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupActivity == null) {
        break missingId;
      }

      id = R.id.chip_outdoor;
      Chip chipOutdoor = ViewBindings.findChildViewById(rootView, id);
      if (chipOutdoor == null) {
        break missingId;
      }

      id = R.id.chip_stairs;
      Chip chipStairs = ViewBindings.findChildViewById(rootView, id);
      if (chipStairs == null) {
        break missingId;
      }

      id = R.id.chip_walk;
      Chip chipWalk = ViewBindings.findChildViewById(rootView, id);
      if (chipWalk == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search above skips the root view
      // itself.
      NestedScrollView gaitScroll = (NestedScrollView) rootView;

      id = R.id.indicator_stability;
      ProgressBar indicatorStability = ViewBindings.findChildViewById(rootView, id);
      if (indicatorStability == null) {
        break missingId;
      }

      id = R.id.tv_cadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tv_current_activity;
      TextView tvCurrentActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentActivity == null) {
        break missingId;
      }

      id = R.id.tv_gait_speed;
      TextView tvGaitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvGaitSpeed == null) {
        break missingId;
      }

      id = R.id.tv_gait_symmetry;
      TextView tvGaitSymmetry = ViewBindings.findChildViewById(rootView, id);
      if (tvGaitSymmetry == null) {
        break missingId;
      }

      id = R.id.tv_gait_variability;
      TextView tvGaitVariability = ViewBindings.findChildViewById(rootView, id);
      if (tvGaitVariability == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_stability_level;
      TextView tvStabilityLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvStabilityLevel == null) {
        break missingId;
      }

      id = R.id.tv_stability_score;
      TextView tvStabilityScore = ViewBindings.findChildViewById(rootView, id);
      if (tvStabilityScore == null) {
        break missingId;
      }

      id = R.id.tv_stance_phase;
      TextView tvStancePhase = ViewBindings.findChildViewById(rootView, id);
      if (tvStancePhase == null) {
        break missingId;
      }

      id = R.id.tv_step_length;
      TextView tvStepLength = ViewBindings.findChildViewById(rootView, id);
      if (tvStepLength == null) {
        break missingId;
      }

      id = R.id.tv_swing_phase;
      TextView tvSwingPhase = ViewBindings.findChildViewById(rootView, id);
      if (tvSwingPhase == null) {
        break missingId;
      }

      id = R.id.tv_symmetry;
      TextView tvSymmetry = ViewBindings.findChildViewById(rootView, id);
      if (tvSymmetry == null) {
        break missingId;
      }

      // All 22 looked-up children are present. rootView is cast again for the first argument,
      // giving the same object that was passed as gaitScroll.
      return new FragmentGaitBinding((NestedScrollView) rootView, btnRefreshGait, btnUserProfile,
          chartCadence, chartRegularity, chartStrideLength, chipGroupActivity, chipOutdoor,
          chipStairs, chipWalk, gaitScroll, indicatorStability, tvCadence, tvCurrentActivity,
          tvGaitSpeed, tvGaitSymmetry, tvGaitVariability, tvLastUpdated, tvStabilityLevel,
          tvStabilityScore, tvStancePhase, tvStepLength, tvSwingPhase, tvSymmetry);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the view, for example ending in :id/tv_symmetry when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an unchecked NullPointerException with that name, instead of a
    // binding holding a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
