/*
 * Binds the activity_health_report layout by exposing its toolbar, two buttons, a custom-indicator
 * card with its container, a suggestion text, and a value/status TextView pair for each of six
 * health readings. inflate inflates the layout and delegates to bind. bind walks a fixed list of
 * IDs and either returns a fully populated instance or throws on the first ID it cannot find.
 * Every field is final and set once in the private constructor, so a binding never changes which
 * views it points to.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Each public field is non-null by construction, because bind returns only after every lookup has
 * succeeded.
 */
public final class ActivityHealthReportBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnContinueToHome;

  @NonNull
  public final Button btnUpdateSuggestion;

  /**
   * Typed as LinearLayout, so bind fails with ClassCastException if the view with this ID in the
   * layout is some other class.
   */
  @NonNull
  public final LinearLayout containerCustomIndicatorsReport;

  /**
   * The card and the container inside it are bound separately, so either can be used without
   * searching from the other.
   */
  @NonNull
  public final CardView cvCustomIndicators;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each reading has two separate TextViews, a status and a value, and each is looked up on its
   * own ID; the pair for blood pressure is not derived from any shared parent.
   */
  @NonNull
  public final TextView tvBloodPressureStatus;

  @NonNull
  public final TextView tvBloodPressureValue;

  @NonNull
  public final TextView tvBloodSugarStatus;

  @NonNull
  public final TextView tvBloodSugarValue;

  @NonNull
  public final TextView tvBmiStatus;

  @NonNull
  public final TextView tvBmiValue;

  @NonNull
  public final TextView tvHealthSuggestion;

  @NonNull
  public final TextView tvHeartRateStatus;

  @NonNull
  public final TextView tvHeartRateValue;

  @NonNull
  public final TextView tvSleepQualityStatus;

  @NonNull
  public final TextView tvSleepQualityValue;

  @NonNull
  public final TextView tvStepCountStatus;

  @NonNull
  public final TextView tvStepCountValue;

  /**
   * Private so that callers cannot build a binding with missing views; bind is the only caller.
   */
  private ActivityHealthReportBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnContinueToHome,
      @NonNull Button btnUpdateSuggestion, @NonNull LinearLayout containerCustomIndicatorsReport,
      @NonNull CardView cvCustomIndicators, @NonNull Toolbar toolbar,
      @NonNull TextView tvBloodPressureStatus, @NonNull TextView tvBloodPressureValue,
      @NonNull TextView tvBloodSugarStatus, @NonNull TextView tvBloodSugarValue,
      @NonNull TextView tvBmiStatus, @NonNull TextView tvBmiValue,
      @NonNull TextView tvHealthSuggestion, @NonNull TextView tvHeartRateStatus,
      @NonNull TextView tvHeartRateValue, @NonNull TextView tvSleepQualityStatus,
      @NonNull TextView tvSleepQualityValue, @NonNull TextView tvStepCountStatus,
      @NonNull TextView tvStepCountValue) {
    // The assignments only store references. Nothing here inflates, copies or modifies the views.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnContinueToHome = btnContinueToHome;
    this.btnUpdateSuggestion = btnUpdateSuggestion;
    this.containerCustomIndicatorsReport = containerCustomIndicatorsReport;
    this.cvCustomIndicators = cvCustomIndicators;
    this.toolbar = toolbar;
    this.tvBloodPressureStatus = tvBloodPressureStatus;
    this.tvBloodPressureValue = tvBloodPressureValue;
    this.tvBloodSugarStatus = tvBloodSugarStatus;
    this.tvBloodSugarValue = tvBloodSugarValue;
    this.tvBmiStatus = tvBmiStatus;
    this.tvBmiValue = tvBmiValue;
    this.tvHealthSuggestion = tvHealthSuggestion;
    this.tvHeartRateStatus = tvHeartRateStatus;
    this.tvHeartRateValue = tvHeartRateValue;
    this.tvSleepQualityStatus = tvSleepQualityStatus;
    this.tvSleepQualityValue = tvSleepQualityValue;
    this.tvStepCountStatus = tvStepCountStatus;
    this.tvStepCountValue = tvStepCountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view that was passed to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, for callers that attach the root themselves,
    // for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root itself; attaching is
    // done separately below so bind still receives that root.
    View root = inflater.inflate(R.layout.activity_health_report, parent, false);
    if (attachToParent) {
      // parent is annotated Nullable, but this call throws NullPointerException if attachToParent
      // is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthReportBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; a missing one breaks out to the exception below.
    int id;
    // Leaving this block by break skips the return and reaches the exception, while id still holds
    // the ID of the lookup that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, so with several views missing, the error
      // reports the alphabetically first one, such as app_bar_layout before toolbar.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_continue_to_home;
      Button btnContinueToHome = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueToHome == null) {
        break missingId;
      }

      id = R.id.btn_update_suggestion;
      Button btnUpdateSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateSuggestion == null) {
        break missingId;
      }

      id = R.id.container_custom_indicators_report;
      LinearLayout containerCustomIndicatorsReport = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomIndicatorsReport == null) {
        break missingId;
      }

      id = R.id.cv_custom_indicators;
      CardView cvCustomIndicators = ViewBindings.findChildViewById(rootView, id);
      if (cvCustomIndicators == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_blood_pressure_status;
      TextView tvBloodPressureStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureStatus == null) {
        break missingId;
      }

      id = R.id.tv_blood_pressure_value;
      TextView tvBloodPressureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodPressureValue == null) {
        break missingId;
      }

      id = R.id.tv_blood_sugar_status;
      TextView tvBloodSugarStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodSugarStatus == null) {
        break missingId;
      }

      id = R.id.tv_blood_sugar_value;
      TextView tvBloodSugarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodSugarValue == null) {
        break missingId;
      }

      id = R.id.tv_bmi_status;
      TextView tvBmiStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiStatus == null) {
        break missingId;
      }

      id = R.id.tv_bmi_value;
      TextView tvBmiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBmiValue == null) {
        break missingId;
      }

      id = R.id.tv_health_suggestion;
      TextView tvHealthSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_status;
      TextView tvHeartRateStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateStatus == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_value;
      TextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quality_status;
      TextView tvSleepQualityStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQualityStatus == null) {
        break missingId;
      }

      id = R.id.tv_sleep_quality_value;
      TextView tvSleepQualityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepQualityValue == null) {
        break missingId;
      }

      id = R.id.tv_step_count_status;
      TextView tvStepCountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCountStatus == null) {
        break missingId;
      }

      id = R.id.tv_step_count_value;
      TextView tvStepCountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCountValue == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout.
      return new ActivityHealthReportBinding((LinearLayout) rootView, appBarLayout,
          btnContinueToHome, btnUpdateSuggestion, containerCustomIndicatorsReport,
          cvCustomIndicators, toolbar, tvBloodPressureStatus, tvBloodPressureValue,
          tvBloodSugarStatus, tvBloodSugarValue, tvBmiStatus, tvBmiValue, tvHealthSuggestion,
          tvHeartRateStatus, tvHeartRateValue, tvSleepQualityStatus, tvSleepQualityValue,
          tvStepCountStatus, tvStepCountValue);
    }
    // getResourceName turns the numeric ID into its full package:type/name string, so the message
    // identifies the view by its XML name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands for the absent view, so the caller fails at bind and not later
    // on first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
