/*
 * Binds the seventeen child views of the view_dialog_health_share layout to final fields, so
 * callers reach them without lookups. A binding is built through inflate, which inflates the
 * layout, may attach it to a parent and then calls bind, or through bind on a view already
 * inflated. bind looks up each required id in a fixed order and stops at the first one missing,
 * turning it into a NullPointerException that names the resource. Once built, the binding keeps
 * the same view references and never looks them up again.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ViewDialogHealthShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both actions are typed as TextView, not Button, so code that casts them to Button fails.
   */
  @NonNull
  public final TextView btnHealthShareCancel;

  @NonNull
  public final TextView btnHealthSharePrimary;

  /**
   * The nine share checkboxes each hold one on/off choice. The binding sets no checked state, so
   * they start as the layout defines them.
   */
  @NonNull
  public final CheckBox checkShareBmi;

  @NonNull
  public final CheckBox checkShareDailyReport;

  @NonNull
  public final CheckBox checkShareHeartRate;

  @NonNull
  public final CheckBox checkShareMotionSensors;

  @NonNull
  public final CheckBox checkSharePainMood;

  @NonNull
  public final CheckBox checkSharePhoneBehavior;

  @NonNull
  public final CheckBox checkShareSensitiveMetadata;

  @NonNull
  public final CheckBox checkShareSleep;

  @NonNull
  public final CheckBox checkShareSteps;

  /**
   * The four text inputs hold whatever the user typed, which may be empty.
   */
  @NonNull
  public final EditText inputHealthMetric;

  @NonNull
  public final EditText inputHealthNote;

  @NonNull
  public final EditText inputHealthUsername;

  @NonNull
  public final EditText inputHealthValue;

  /**
   * Subtitle and title come last both in the field list and in the lookup order in bind.
   */
  @NonNull
  public final TextView tvHealthShareSheetSubtitle;

  @NonNull
  public final TextView tvHealthShareSheetTitle;

  /**
   * Arguments are positional and many share a type, so swapping two CheckBox or EditText arguments
   * compiles but wires fields to the wrong views. Being private, it is called only from bind.
   */
  private ViewDialogHealthShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHealthShareCancel, @NonNull TextView btnHealthSharePrimary,
      @NonNull CheckBox checkShareBmi, @NonNull CheckBox checkShareDailyReport,
      @NonNull CheckBox checkShareHeartRate, @NonNull CheckBox checkShareMotionSensors,
      @NonNull CheckBox checkSharePainMood, @NonNull CheckBox checkSharePhoneBehavior,
      @NonNull CheckBox checkShareSensitiveMetadata, @NonNull CheckBox checkShareSleep,
      @NonNull CheckBox checkShareSteps, @NonNull EditText inputHealthMetric,
      @NonNull EditText inputHealthNote, @NonNull EditText inputHealthUsername,
      @NonNull EditText inputHealthValue, @NonNull TextView tvHealthShareSheetSubtitle,
      @NonNull TextView tvHealthShareSheetTitle) {
    this.rootView = rootView;
    this.btnHealthShareCancel = btnHealthShareCancel;
    this.btnHealthSharePrimary = btnHealthSharePrimary;
    this.checkShareBmi = checkShareBmi;
    this.checkShareDailyReport = checkShareDailyReport;
    this.checkShareHeartRate = checkShareHeartRate;
    this.checkShareMotionSensors = checkShareMotionSensors;
    this.checkSharePainMood = checkSharePainMood;
    this.checkSharePhoneBehavior = checkSharePhoneBehavior;
    this.checkShareSensitiveMetadata = checkShareSensitiveMetadata;
    this.checkShareSleep = checkShareSleep;
    this.checkShareSteps = checkShareSteps;
    this.inputHealthMetric = inputHealthMetric;
    this.inputHealthNote = inputHealthNote;
    this.inputHealthUsername = inputHealthUsername;
    this.inputHealthValue = inputHealthValue;
    this.tvHealthShareSheetSubtitle = tvHealthShareSheetSubtitle;
    this.tvHealthShareSheetTitle = tvHealthShareSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so no parent supplies layout params for the root.
   */
  @NonNull
  public static ViewDialogHealthShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogHealthShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_health_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogHealthShareBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the resource id of the
    // lookup that failed.
    int id;
    // Each step sets id, looks the view up and breaks out on null, so only the first absent view
    // in this order is reported. For example, if check_share_sleep and input_health_note are both
    // missing, the error names check_share_sleep.
    missingId: {
      id = R.id.btn_health_share_cancel;
      TextView btnHealthShareCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthShareCancel == null) {
        break missingId;
      }

      id = R.id.btn_health_share_primary;
      TextView btnHealthSharePrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthSharePrimary == null) {
        break missingId;
      }

      id = R.id.check_share_bmi;
      CheckBox checkShareBmi = ViewBindings.findChildViewById(rootView, id);
      if (checkShareBmi == null) {
        break missingId;
      }

      id = R.id.check_share_daily_report;
      CheckBox checkShareDailyReport = ViewBindings.findChildViewById(rootView, id);
      if (checkShareDailyReport == null) {
        break missingId;
      }

      id = R.id.check_share_heart_rate;
      CheckBox checkShareHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (checkShareHeartRate == null) {
        break missingId;
      }

      id = R.id.check_share_motion_sensors;
      CheckBox checkShareMotionSensors = ViewBindings.findChildViewById(rootView, id);
      if (checkShareMotionSensors == null) {
        break missingId;
      }

      id = R.id.check_share_pain_mood;
      CheckBox checkSharePainMood = ViewBindings.findChildViewById(rootView, id);
      if (checkSharePainMood == null) {
        break missingId;
      }

      id = R.id.check_share_phone_behavior;
      CheckBox checkSharePhoneBehavior = ViewBindings.findChildViewById(rootView, id);
      if (checkSharePhoneBehavior == null) {
        break missingId;
      }

      id = R.id.check_share_sensitive_metadata;
      CheckBox checkShareSensitiveMetadata = ViewBindings.findChildViewById(rootView, id);
      if (checkShareSensitiveMetadata == null) {
        break missingId;
      }

      id = R.id.check_share_sleep;
      CheckBox checkShareSleep = ViewBindings.findChildViewById(rootView, id);
      if (checkShareSleep == null) {
        break missingId;
      }

      id = R.id.check_share_steps;
      CheckBox checkShareSteps = ViewBindings.findChildViewById(rootView, id);
      if (checkShareSteps == null) {
        break missingId;
      }

      id = R.id.input_health_metric;
      EditText inputHealthMetric = ViewBindings.findChildViewById(rootView, id);
      if (inputHealthMetric == null) {
        break missingId;
      }

      id = R.id.input_health_note;
      EditText inputHealthNote = ViewBindings.findChildViewById(rootView, id);
      if (inputHealthNote == null) {
        break missingId;
      }

      id = R.id.input_health_username;
      EditText inputHealthUsername = ViewBindings.findChildViewById(rootView, id);
      if (inputHealthUsername == null) {
        break missingId;
      }

      id = R.id.input_health_value;
      EditText inputHealthValue = ViewBindings.findChildViewById(rootView, id);
      if (inputHealthValue == null) {
        break missingId;
      }

      id = R.id.tv_health_share_sheet_subtitle;
      TextView tvHealthShareSheetSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthShareSheetSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_health_share_sheet_title;
      TextView tvHealthShareSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthShareSheetTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ViewDialogHealthShareBinding((LinearLayout) rootView, btnHealthShareCancel,
          btnHealthSharePrimary, checkShareBmi, checkShareDailyReport, checkShareHeartRate,
          checkShareMotionSensors, checkSharePainMood, checkSharePhoneBehavior,
          checkShareSensitiveMetadata, checkShareSleep, checkShareSteps, inputHealthMetric,
          inputHealthNote, inputHealthUsername, inputHealthValue, tvHealthShareSheetSubtitle,
          tvHealthShareSheetTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
