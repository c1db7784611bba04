/*
 * Holds typed references to the views of the fragment_gait_clinical layout: start/stop and profile
 * buttons, four material cards, two line charts, and the text views for live readings and a
 * session summary. Both inflate overloads inflate that layout and feed its root to bind. bind
 * checks each required descendant by id in a fixed order and throws on the first one that is
 * missing, naming it by resource name. When every lookup succeeds, bind builds the binding through
 * the private constructor. The scroll view root is both the returned root and the gaitScroll
 * field.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

/**
 * Created only through inflate or bind, since the constructor is private. The final fields tie
 * each instance to a single inflated view tree.
 */
public final class FragmentGaitClinicalBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root object here and as gaitScroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnStartStop;

  @NonNull
  public final Button btnUserProfile;

  /**
   * The four cards are found from the root like any other view. The views inside them are also
   * looked up from the root directly, not through their card.
   */
  @NonNull
  public final MaterialCardView cardCharts;

  @NonNull
  public final MaterialCardView cardInstructions;

  @NonNull
  public final MaterialCardView cardRealtime;

  @NonNull
  public final MaterialCardView cardSummary;

  @NonNull
  public final LineChart chartCadence;

  @NonNull
  public final LineChart chartSymmetry;

  /**
   * Filled with the root view itself rather than a searched child, so it is interchangeable with
   * getRoot.
   */
  @NonNull
  public final NestedScrollView gaitScroll;

  @NonNull
  public final TextView tvActivityStatus;

  @NonNull
  public final TextView tvCadence;

  @NonNull
  public final TextView tvFallRisk;

  @NonNull
  public final TextView tvGaitQuality;

  @NonNull
  public final TextView tvRecommendations;

  @NonNull
  public final TextView tvRegularity;

  @NonNull
  public final TextView tvRehabStatus;

  @NonNull
  public final TextView tvSessionDuration;

  @NonNull
  public final TextView tvSessionStatus;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStepCount;

  /**
   * The tv_summary_* views are separate required views from the live ones such as tvCadence, so
   * the layout must contain both sets for bind to succeed.
   */
  @NonNull
  public final TextView tvSummaryCadence;

  @NonNull
  public final TextView tvSummaryDistance;

  @NonNull
  public final TextView tvSummaryDuration;

  @NonNull
  public final TextView tvSummarySpeed;

  @NonNull
  public final TextView tvSummaryStance;

  @NonNull
  public final TextView tvSummarySteps;

  @NonNull
  public final TextView tvSummaryStride;

  @NonNull
  public final TextView tvSummarySymmetry;

  @NonNull
  public final TextView tvSummaryVariability;

  @NonNull
  public final TextView tvSymmetry;

  /**
   * Assigns each argument to its field without checks. bind, its only caller, has already rejected
   * any missing looked-up view.
   */
  private FragmentGaitClinicalBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnStartStop, @NonNull Button btnUserProfile,
      @NonNull MaterialCardView cardCharts, @NonNull MaterialCardView cardInstructions,
      @NonNull MaterialCardView cardRealtime, @NonNull MaterialCardView cardSummary,
      @NonNull LineChart chartCadence, @NonNull LineChart chartSymmetry,
      @NonNull NestedScrollView gaitScroll, @NonNull TextView tvActivityStatus,
      @NonNull TextView tvCadence, @NonNull TextView tvFallRisk, @NonNull TextView tvGaitQuality,
      @NonNull TextView tvRecommendations, @NonNull TextView tvRegularity,
      @NonNull TextView tvRehabStatus, @NonNull TextView tvSessionDuration,
      @NonNull TextView tvSessionStatus, @NonNull TextView tvSpeed, @NonNull TextView tvStepCount,
      @NonNull TextView tvSummaryCadence, @NonNull TextView tvSummaryDistance,
      @NonNull TextView tvSummaryDuration, @NonNull TextView tvSummarySpeed,
      @NonNull TextView tvSummaryStance, @NonNull TextView tvSummarySteps,
      @NonNull TextView tvSummaryStride, @NonNull TextView tvSummarySymmetry,
      @NonNull TextView tvSummaryVariability, @NonNull TextView tvSymmetry) {
    this.rootView = rootView;
    this.btnStartStop = btnStartStop;
    this.btnUserProfile = btnUserProfile;
    this.cardCharts = cardCharts;
    this.cardInstructions = cardInstructions;
    this.cardRealtime = cardRealtime;
    this.cardSummary = cardSummary;
    this.chartCadence = chartCadence;
    this.chartSymmetry = chartSymmetry;
    this.gaitScroll = gaitScroll;
    this.tvActivityStatus = tvActivityStatus;
    this.tvCadence = tvCadence;
    this.tvFallRisk = tvFallRisk;
    this.tvGaitQuality = tvGaitQuality;
    this.tvRecommendations = tvRecommendations;
    this.tvRegularity = tvRegularity;
    this.tvRehabStatus = tvRehabStatus;
    this.tvSessionDuration = tvSessionDuration;
    this.tvSessionStatus = tvSessionStatus;
    this.tvSpeed = tvSpeed;
    this.tvStepCount = tvStepCount;
    this.tvSummaryCadence = tvSummaryCadence;
    this.tvSummaryDistance = tvSummaryDistance;
    this.tvSummaryDuration = tvSummaryDuration;
    this.tvSummarySpeed = tvSummarySpeed;
    this.tvSummaryStance = tvSummaryStance;
    this.tvSummarySteps = tvSummarySteps;
    this.tvSummaryStride = tvSummaryStride;
    this.tvSummarySymmetry = tvSummarySymmetry;
    this.tvSummaryVariability = tvSummaryVariability;
    this.tvSymmetry = tvSymmetry;
  }

  /**
   * Returns the root typed as NestedScrollView instead of View, so no cast is needed for scroll
   * calls.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the inflated root receives no
   * LayoutParams from any parent.
   */
  @NonNull
  public static FragmentGaitClinicalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGaitClinicalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing true would make LayoutInflater return the parent
    // rather than the layout's root, so attaching is done separately below while the parent still
    // provides layout parameters.
    View root = inflater.inflate(R.layout.fragment_gait_clinical, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is called on it
    // without a null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs 29 descendant lookups plus one cast of the root. Only the first failed lookup is
   * reported, so a layout missing several ids shows one at a time. A root of another type fails
   * with ClassCastException only once both charts have been found.
   */
  @NonNull
  public static FragmentGaitClinicalBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    // Leaving this labeled block by break is the only way to reach the throw. Success returns from
    // within, so the code after the block runs only for a missing view.
    missingId: {
      // Setting id before each lookup is what lets the code after the block name the failed view.
      // Moving a lookup above its id assignment would report the previous view's id instead.
      id = R.id.btn_start_stop;
      Button btnStartStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartStop == null) {
        break missingId;
      }

      id = R.id.btn_user_profile;
      Button btnUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnUserProfile == null) {
        break missingId;
      }

      id = R.id.card_charts;
      MaterialCardView cardCharts = ViewBindings.findChildViewById(rootView, id);
      if (cardCharts == null) {
        break missingId;
      }

      id = R.id.card_instructions;
      MaterialCardView cardInstructions = ViewBindings.findChildViewById(rootView, id);
      if (cardInstructions == null) {
        break missingId;
      }

      id = R.id.card_realtime;
      MaterialCardView cardRealtime = ViewBindings.findChildViewById(rootView, id);
      if (cardRealtime == null) {
        break missingId;
      }

      id = R.id.card_summary;
      MaterialCardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.chart_cadence;
      LineChart chartCadence = ViewBindings.findChildViewById(rootView, id);
      if (chartCadence == null) {
        break missingId;
      }

      id = R.id.chart_symmetry;
      LineChart chartSymmetry = ViewBindings.findChildViewById(rootView, id);
      if (chartSymmetry == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById skips the view it is given and never
      // returns the root itself.
      NestedScrollView gaitScroll = (NestedScrollView) rootView;

      id = R.id.tv_activity_status;
      TextView tvActivityStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvActivityStatus == null) {
        break missingId;
      }

      id = R.id.tv_cadence;
      TextView tvCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvCadence == null) {
        break missingId;
      }

      id = R.id.tv_fall_risk;
      TextView tvFallRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvFallRisk == null) {
        break missingId;
      }

      id = R.id.tv_gait_quality;
      TextView tvGaitQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvGaitQuality == null) {
        break missingId;
      }

      id = R.id.tv_recommendations;
      TextView tvRecommendations = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendations == null) {
        break missingId;
      }

      id = R.id.tv_regularity;
      TextView tvRegularity = ViewBindings.findChildViewById(rootView, id);
      if (tvRegularity == null) {
        break missingId;
      }

      id = R.id.tv_rehab_status;
      TextView tvRehabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRehabStatus == null) {
        break missingId;
      }

      id = R.id.tv_session_duration;
      TextView tvSessionDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionDuration == null) {
        break missingId;
      }

      id = R.id.tv_session_status;
      TextView tvSessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionStatus == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_summary_cadence;
      TextView tvSummaryCadence = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryCadence == null) {
        break missingId;
      }

      id = R.id.tv_summary_distance;
      TextView tvSummaryDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDistance == null) {
        break missingId;
      }

      id = R.id.tv_summary_duration;
      TextView tvSummaryDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDuration == null) {
        break missingId;
      }

      id = R.id.tv_summary_speed;
      TextView tvSummarySpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarySpeed == null) {
        break missingId;
      }

      id = R.id.tv_summary_stance;
      TextView tvSummaryStance = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryStance == null) {
        break missingId;
      }

      id = R.id.tv_summary_steps;
      TextView tvSummarySteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarySteps == null) {
        break missingId;
      }

      id = R.id.tv_summary_stride;
      TextView tvSummaryStride = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryStride == null) {
        break missingId;
      }

      id = R.id.tv_summary_symmetry;
      TextView tvSummarySymmetry = ViewBindings.findChildViewById(rootView, id);
      if (tvSummarySymmetry == null) {
        break missingId;
      }

      id = R.id.tv_summary_variability;
      TextView tvSummaryVariability = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryVariability == null) {
        break missingId;
      }

      // Last lookup. Reaching the return means every required view was found.
      id = R.id.tv_symmetry;
      TextView tvSymmetry = ViewBindings.findChildViewById(rootView, id);
      if (tvSymmetry == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. It is the same object already
      // passed as gaitScroll, so both fields point to one view.
      return new FragmentGaitClinicalBinding((NestedScrollView) rootView, btnStartStop,
          btnUserProfile, cardCharts, cardInstructions, cardRealtime, cardSummary, chartCadence,
          chartSymmetry, gaitScroll, tvActivityStatus, tvCadence, tvFallRisk, tvGaitQuality,
          tvRecommendations, tvRegularity, tvRehabStatus, tvSessionDuration, tvSessionStatus,
          tvSpeed, tvStepCount, tvSummaryCadence, tvSummaryDistance, tvSummaryDuration,
          tvSummarySpeed, tvSummaryStance, tvSummarySteps, tvSummaryStride, tvSummarySymmetry,
          tvSummaryVariability, tvSymmetry);
    }
    // Converts the failed id to its full package:type/entry resource name. For example, a layout
    // lacking the fall-risk text produces a message ending in :id/tv_fall_risk.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing required view with an unchecked NullPointerException instead of returning
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
