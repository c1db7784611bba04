/*
 * Binds the views of the activity_pain_score layout, whose root is a ScrollView. inflate creates
 * the tree, and bind finds a submit button, two text fields, a seek bar and two text views by id,
 * then stores them in final fields. bind stops at the first absent view and reports its resource
 * name, so a half-filled binding is never built.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ActivityPainScoreBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etLocation;

  @NonNull
  public final SeekBar seekBarPain;

  @NonNull
  public final TextView tvScoreValue;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes only
   * views it has already checked for null.
   */
  private ActivityPainScoreBinding(@NonNull ScrollView rootView, @NonNull Button btnSubmit,
      @NonNull EditText etDescription, @NonNull EditText etLocation,
      @NonNull SeekBar seekBarPain, @NonNull TextView tvScoreValue, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.etLocation = etLocation;
    this.seekBarPain = seekBarPain;
    this.tvScoreValue = tvScoreValue;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPainScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPainScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When attachToParent is true the code adds the
    // root itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pain_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPainScoreBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field-name order and each one sets id first. If et_location is missing,
    // btn_submit and et_description were found, id holds et_location, and control jumps past the
    // return to the throw.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_description;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_location;
      EditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.seek_bar_pain;
      SeekBar seekBarPain = ViewBindings.findChildViewById(rootView, id);
      if (seekBarPain == null) {
        break missingId;
      }

      id = R.id.tv_score_value;
      TextView tvScoreValue = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout with another root type fails here with
      // ClassCastException even when all six views exist.
      return new ActivityPainScoreBinding((ScrollView) rootView, btnSubmit, etDescription,
          etLocation, seekBarPain, tvScoreValue, tvTitle);
    }
    // The local String and the block label share a name, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
