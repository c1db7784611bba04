/*
 * Binds the sleep-quality layout to typed fields. inflate loads the layout, bind walks its view
 * tree once, and the private constructor stores each view it found in a final field. A binding is
 * built only when every required view is present; otherwise bind throws, naming the first missing
 * ID. The root is a NestedScrollView and is exposed twice, through getRoot() and as sleepScroll,
 * and both hold the same object.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSleepQualityBinding implements ViewBinding {
@NonNull
private final NestedScrollView rootView;

@NonNull
public final Button btnCalibrateBaseline;

@NonNull
public final Button btnStartStopSleep;

@NonNull
public final Button btnToggleCharts;

@NonNull
public final MaterialCardView cardRealtimeCharts;

@NonNull
public final MaterialCardView cardRealtimeSleep;

@NonNull
public final MaterialCardView cardSleepSummary;

/**
 * Holds a LineChart view from the charting library; whatever view carries this ID is taken as a
 * LineChart, so the layout must declare that type or bind throws ClassCastException.
 */
@NonNull
public final LineChart chartBreathing;

@NonNull
public final LineChart chartNoiseLevel;

@NonNull
public final LineChart chartWaveform;

@NonNull
public final LinearLayout chartsContainer;

/**
 * Not looked up by ID: bind casts the root itself to NestedScrollView, so this always equals
 * getRoot().
 */
@NonNull
public final NestedScrollView sleepScroll;

@NonNull
public final TextView tvCurrentStatus;

@NonNull
public final TextView tvDisturbanceCount;

@NonNull
public final TextView tvMovementCount;

@NonNull
public final TextView tvNoiseLevel;

@NonNull
public final TextView tvSleepDuration;

@NonNull
public final TextView tvSleepQuality;

@NonNull
public final TextView tvSleepRecommendations;

@NonNull
public final TextView tvSleepScore;

@NonNull
public final TextView tvSleepStatus;

@NonNull
public final TextView tvSnoringCount;

@NonNull
public final TextView tvSummaryDisturbance;

@NonNull
public final TextView tvSummaryDuration;

@NonNull
public final TextView tvSummaryMovement;

@NonNull
public final TextView tvSummaryNoise;

@NonNull
public final TextView tvSummaryQuiet;

@NonNull
public final TextView tvSummarySnoring;

/**
 * Private, so instances come only from bind, which has already checked every argument for null
 * before calling here; the constructor just stores each view.
 */
private FragmentSleepQualityBinding(@NonNull NestedScrollView rootView,
    @NonNull Button btnCalibrateBaseline, @NonNull Button btnStartStopSleep,
    @NonNull Button btnToggleCharts, @NonNull MaterialCardView cardRealtimeCharts,
    @NonNull MaterialCardView cardRealtimeSleep, @NonNull MaterialCardView cardSleepSummary,
    @NonNull LineChart chartBreathing, @NonNull LineChart chartNoiseLevel,
    @NonNull LineChart chartWaveform, @NonNull LinearLayout chartsContainer,
    @NonNull NestedScrollView sleepScroll, @NonNull TextView tvCurrentStatus,
    @NonNull TextView tvDisturbanceCount, @NonNull TextView tvMovementCount,
    @NonNull TextView tvNoiseLevel, @NonNull TextView tvSleepDuration, @NonNull TextView tvSleepQuality,
    @NonNull TextView tvSleepRecommendations, @NonNull TextView tvSleepScore,
    @NonNull TextView tvSleepStatus, @NonNull TextView tvSnoringCount,
    @NonNull TextView tvSummaryDisturbance, @NonNull TextView tvSummaryDuration,
    @NonNull TextView tvSummaryMovement, @NonNull TextView tvSummaryNoise,
    @NonNull TextView tvSummaryQuiet, @NonNull TextView tvSummarySnoring) {
  this.rootView = rootView;
  this.btnCalibrateBaseline = btnCalibrateBaseline;
  this.btnStartStopSleep = btnStartStopSleep;
  this.btnToggleCharts = btnToggleCharts;
  this.cardRealtimeCharts = cardRealtimeCharts;
  this.cardRealtimeSleep = cardRealtimeSleep;
  this.cardSleepSummary = cardSleepSummary;
  this.chartBreathing = chartBreathing;
  this.chartNoiseLevel = chartNoiseLevel;
  this.chartWaveform = chartWaveform;
  this.chartsContainer = chartsContainer;
  this.sleepScroll = sleepScroll;
  this.tvCurrentStatus = tvCurrentStatus;
  this.tvDisturbanceCount = tvDisturbanceCount;
  this.tvMovementCount = tvMovementCount;
  this.tvNoiseLevel = tvNoiseLevel;
  this.tvSleepDuration = tvSleepDuration;
  this.tvSleepQuality = tvSleepQuality;
  this.tvSleepRecommendations = tvSleepRecommendations;
  this.tvSleepScore = tvSleepScore;
  this.tvSleepStatus = tvSleepStatus;
  this.tvSnoringCount = tvSnoringCount;
  this.tvSummaryDisturbance = tvSummaryDisturbance;
  this.tvSummaryDuration = tvSummaryDuration;
  this.tvSummaryMovement = tvSummaryMovement;
  this.tvSummaryNoise = tvSummaryNoise;
  this.tvSummaryQuiet = tvSummaryQuiet;
  this.tvSummarySnoring = tvSummarySnoring;
}

/**
 * Returns the NestedScrollView type rather than a plain View, so callers can use scrolling methods
 * without a cast.
 */
@Override
@NonNull
public NestedScrollView getRoot() {
  return rootView;
}

/**
 * Form with no parent: the root's layout params from the layout are not applied, and nothing is
 * attached.
 */
@NonNull
public static FragmentSleepQualityBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentSleepQualityBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passes false even when attaching, because with true the inflater would return parent instead
  // of the layout's root, and bind needs the root; parent still supplies layout params.
  View root = inflater.inflate(R.layout.fragment_sleep_quality, parent, false);
  // When attachToParent is true, parent must be non-null, since addView is called on it directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Looks up each required descendant of rootView in turn and builds the binding only if all are
 * found; rootView must be a NestedScrollView, or the casts throw ClassCastException.
 */
@NonNull
public static FragmentSleepQualityBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // The labeled block serves as a shared failure exit: any null lookup breaks out to the throw
  // after the block, and id still holds the ID that failed.
  missingId: {
    // id is set before each lookup so that after a break it names the missing view; swapping these
    // two steps would report the previous ID instead.
    id = R.id.btn_calibrate_baseline;
    // findChildViewById searches rootView's children recursively and returns null when no view
    // carries the ID.
    Button btnCalibrateBaseline = ViewBindings.findChildViewById(rootView, id);
    if (btnCalibrateBaseline == null) {
      break missingId;
    }

    id = R.id.btn_start_stop_sleep;
    Button btnStartStopSleep = ViewBindings.findChildViewById(rootView, id);
    if (btnStartStopSleep == null) {
      break missingId;
    }

    id = R.id.btn_toggle_charts;
    Button btnToggleCharts = ViewBindings.findChildViewById(rootView, id);
    if (btnToggleCharts == null) {
      break missingId;
    }

    id = R.id.card_realtime_charts;
    MaterialCardView cardRealtimeCharts = ViewBindings.findChildViewById(rootView, id);
    if (cardRealtimeCharts == null) {
      break missingId;
    }

    id = R.id.card_realtime_sleep;
    MaterialCardView cardRealtimeSleep = ViewBindings.findChildViewById(rootView, id);
    if (cardRealtimeSleep == null) {
      break missingId;
    }

    id = R.id.card_sleep_summary;
    MaterialCardView cardSleepSummary = ViewBindings.findChildViewById(rootView, id);
    if (cardSleepSummary == null) {
      break missingId;
    }

    id = R.id.chart_breathing;
    LineChart chartBreathing = ViewBindings.findChildViewById(rootView, id);
    if (chartBreathing == null) {
      break missingId;
    }

    id = R.id.chart_noise_level;
    LineChart chartNoiseLevel = ViewBindings.findChildViewById(rootView, id);
    if (chartNoiseLevel == null) {
      break missingId;
    }

    id = R.id.chart_waveform;
    LineChart chartWaveform = ViewBindings.findChildViewById(rootView, id);
    if (chartWaveform == null) {
      break missingId;
    }

    id = R.id.charts_container;
    LinearLayout chartsContainer = ViewBindings.findChildViewById(rootView, id);
    if (chartsContainer == null) {
      break missingId;
    }

    // Needs no null check because rootView is passed in non-null; if the root type changes, this
    // cast throws ClassCastException rather than yielding null.
    NestedScrollView sleepScroll = (NestedScrollView) rootView;

    id = R.id.tv_current_status;
    TextView tvCurrentStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvCurrentStatus == null) {
      break missingId;
    }

    id = R.id.tv_disturbance_count;
    TextView tvDisturbanceCount = ViewBindings.findChildViewById(rootView, id);
    if (tvDisturbanceCount == null) {
      break missingId;
    }

    id = R.id.tv_movement_count;
    TextView tvMovementCount = ViewBindings.findChildViewById(rootView, id);
    if (tvMovementCount == null) {
      break missingId;
    }

    id = R.id.tv_noise_level;
    TextView tvNoiseLevel = ViewBindings.findChildViewById(rootView, id);
    if (tvNoiseLevel == null) {
      break missingId;
    }

    id = R.id.tv_sleep_duration;
    TextView tvSleepDuration = ViewBindings.findChildViewById(rootView, id);
    if (tvSleepDuration == null) {
      break missingId;
    }

    id = R.id.tv_sleep_quality;
    TextView tvSleepQuality = ViewBindings.findChildViewById(rootView, id);
    if (tvSleepQuality == null) {
      break missingId;
    }

    id = R.id.tv_sleep_recommendations;
    TextView tvSleepRecommendations = ViewBindings.findChildViewById(rootView, id);
    if (tvSleepRecommendations == null) {
      break missingId;
    }

    id = R.id.tv_sleep_score;
    TextView tvSleepScore = ViewBindings.findChildViewById(rootView, id);
    if (tvSleepScore == null) {
      break missingId;
    }

    id = R.id.tv_sleep_status;
    TextView tvSleepStatus = ViewBindings.findChildViewById(rootView, id);
    if (tvSleepStatus == null) {
      break missingId;
    }

    id = R.id.tv_snoring_count;
    TextView tvSnoringCount = ViewBindings.findChildViewById(rootView, id);
    if (tvSnoringCount == null) {
      break missingId;
    }

    id = R.id.tv_summary_disturbance;
    TextView tvSummaryDisturbance = ViewBindings.findChildViewById(rootView, id);
    if (tvSummaryDisturbance == null) {
      break missingId;
    }

    id = R.id.tv_summary_duration;
    TextView tvSummaryDuration = ViewBindings.findChildViewById(rootView, id);
    if (tvSummaryDuration == null) {
      break missingId;
    }

    id = R.id.tv_summary_movement;
    TextView tvSummaryMovement = ViewBindings.findChildViewById(rootView, id);
    if (tvSummaryMovement == null) {
      break missingId;
    }

    id = R.id.tv_summary_noise;
    TextView tvSummaryNoise = ViewBindings.findChildViewById(rootView, id);
    if (tvSummaryNoise == null) {
      break missingId;
    }

    id = R.id.tv_summary_quiet;
    TextView tvSummaryQuiet = ViewBindings.findChildViewById(rootView, id);
    if (tvSummaryQuiet == null) {
      break missingId;
    }

    id = R.id.tv_summary_snoring;
    TextView tvSummarySnoring = ViewBindings.findChildViewById(rootView, id);
    if (tvSummarySnoring == null) {
      break missingId;
    }

    // Reached only when every lookup succeeded; rootView is cast again and passed both as the
    // private root and as sleepScroll.
    return new FragmentSleepQualityBinding((NestedScrollView) rootView, btnCalibrateBaseline,
        btnStartStopSleep, btnToggleCharts, cardRealtimeCharts, cardRealtimeSleep,
        cardSleepSummary, chartBreathing, chartNoiseLevel, chartWaveform, chartsContainer,
        sleepScroll, tvCurrentStatus, tvDisturbanceCount, tvMovementCount, tvNoiseLevel,
        tvSleepDuration, tvSleepQuality, tvSleepRecommendations, tvSleepScore, tvSleepStatus,
        tvSnoringCount, tvSummaryDisturbance, tvSummaryDuration, tvSummaryMovement,
        tvSummaryNoise, tvSummaryQuiet, tvSummarySnoring);
  }
  // The checks run in field order, so when several views are missing only the first is reported,
  // for example btn_calibrate_baseline ahead of tv_summary_snoring; getResourceName turns the int
  // ID into its full package:type/name string.
  String missingId = rootView.getResources().getResourceName(id);
  // The failure surfaces here at bind time, with the view's name, rather than later when a null
  // field would first be used.
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
