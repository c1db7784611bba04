/*
 * Binds the add-health-indicator form layout to thirteen typed view references: a save button, six
 * text inputs and the six TextInputLayout wrappers that pair with them by name. inflate turns the
 * layout resource into a view tree and passes its top view to bind. bind checks each id in turn
 * and builds the holder only when every view exists. getRoot returns the ScrollView at the top of
 * that tree.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAddHealthIndicatorBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The save button is the only non-text view in this holder.
   */
  @NonNull
  public final Button btnSaveIndicator;

  /**
   * The six input fields hold the name, notes, unit, value and the normal min and max. This class
   * does not parse or range-check them, so converting value, min and max to numbers is left to the
   * caller.
   */
  @NonNull
  public final TextInputEditText etIndicatorName;

  @NonNull
  public final TextInputEditText etIndicatorNotes;

  @NonNull
  public final TextInputEditText etIndicatorUnit;

  @NonNull
  public final TextInputEditText etIndicatorValue;

  @NonNull
  public final TextInputEditText etNormalMax;

  @NonNull
  public final TextInputEditText etNormalMin;

  /**
   * Each TextInputLayout pairs by name with one input field above. Holding both lets code read
   * text from the field and set hints or errors on its wrapper.
   */
  @NonNull
  public final TextInputLayout tilIndicatorName;

  @NonNull
  public final TextInputLayout tilIndicatorNotes;

  @NonNull
  public final TextInputLayout tilIndicatorUnit;

  @NonNull
  public final TextInputLayout tilIndicatorValue;

  @NonNull
  public final TextInputLayout tilNormalMax;

  @NonNull
  public final TextInputLayout tilNormalMin;

  /**
   * Private, reached only from bind, so a constructed instance always has all thirteen views
   * present.
   */
  private ActivityAddHealthIndicatorBinding(@NonNull ScrollView rootView,
      @NonNull Button btnSaveIndicator, @NonNull TextInputEditText etIndicatorName,
      @NonNull TextInputEditText etIndicatorNotes, @NonNull TextInputEditText etIndicatorUnit,
      @NonNull TextInputEditText etIndicatorValue, @NonNull TextInputEditText etNormalMax,
      @NonNull TextInputEditText etNormalMin, @NonNull TextInputLayout tilIndicatorName,
      @NonNull TextInputLayout tilIndicatorNotes, @NonNull TextInputLayout tilIndicatorUnit,
      @NonNull TextInputLayout tilIndicatorValue, @NonNull TextInputLayout tilNormalMax,
      @NonNull TextInputLayout tilNormalMin) {
    this.rootView = rootView;
    this.btnSaveIndicator = btnSaveIndicator;
    this.etIndicatorName = etIndicatorName;
    this.etIndicatorNotes = etIndicatorNotes;
    this.etIndicatorUnit = etIndicatorUnit;
    this.etIndicatorValue = etIndicatorValue;
    this.etNormalMax = etNormalMax;
    this.etNormalMin = etNormalMin;
    this.tilIndicatorName = tilIndicatorName;
    this.tilIndicatorNotes = tilIndicatorNotes;
    this.tilIndicatorUnit = tilIndicatorUnit;
    this.tilIndicatorValue = tilIndicatorValue;
    this.tilNormalMax = tilNormalMax;
    this.tilNormalMin = tilNormalMin;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddHealthIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the ScrollView root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddHealthIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached separately below, so bind
    // always gets the ScrollView itself.
    View root = inflater.inflate(R.layout.activity_add_health_indicator, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddHealthIndicatorBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written: the button first, then the six input fields, then the six
    // wrappers. The first null one ends the block with id still set to it. For example, if only
    // til_normal_min is absent, the twelve earlier lookups all succeed before the exception names
    // it.
    missingId: {
      id = R.id.btn_save_indicator;
      Button btnSaveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveIndicator == null) {
        break missingId;
      }

      id = R.id.et_indicator_name;
      TextInputEditText etIndicatorName = ViewBindings.findChildViewById(rootView, id);
      if (etIndicatorName == null) {
        break missingId;
      }

      id = R.id.et_indicator_notes;
      TextInputEditText etIndicatorNotes = ViewBindings.findChildViewById(rootView, id);
      if (etIndicatorNotes == null) {
        break missingId;
      }

      id = R.id.et_indicator_unit;
      TextInputEditText etIndicatorUnit = ViewBindings.findChildViewById(rootView, id);
      if (etIndicatorUnit == null) {
        break missingId;
      }

      id = R.id.et_indicator_value;
      TextInputEditText etIndicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (etIndicatorValue == null) {
        break missingId;
      }

      id = R.id.et_normal_max;
      TextInputEditText etNormalMax = ViewBindings.findChildViewById(rootView, id);
      if (etNormalMax == null) {
        break missingId;
      }

      id = R.id.et_normal_min;
      TextInputEditText etNormalMin = ViewBindings.findChildViewById(rootView, id);
      if (etNormalMin == null) {
        break missingId;
      }

      id = R.id.til_indicator_name;
      TextInputLayout tilIndicatorName = ViewBindings.findChildViewById(rootView, id);
      if (tilIndicatorName == null) {
        break missingId;
      }

      id = R.id.til_indicator_notes;
      TextInputLayout tilIndicatorNotes = ViewBindings.findChildViewById(rootView, id);
      if (tilIndicatorNotes == null) {
        break missingId;
      }

      id = R.id.til_indicator_unit;
      TextInputLayout tilIndicatorUnit = ViewBindings.findChildViewById(rootView, id);
      if (tilIndicatorUnit == null) {
        break missingId;
      }

      id = R.id.til_indicator_value;
      TextInputLayout tilIndicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (tilIndicatorValue == null) {
        break missingId;
      }

      id = R.id.til_normal_max;
      TextInputLayout tilNormalMax = ViewBindings.findChildViewById(rootView, id);
      if (tilNormalMax == null) {
        break missingId;
      }

      id = R.id.til_normal_min;
      TextInputLayout tilNormalMin = ViewBindings.findChildViewById(rootView, id);
      if (tilNormalMin == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView. Any other root type throws
      // ClassCastException here.
      return new ActivityAddHealthIndicatorBinding((ScrollView) rootView, btnSaveIndicator,
          etIndicatorName, etIndicatorNotes, etIndicatorUnit, etIndicatorValue, etNormalMax,
          etNormalMin, tilIndicatorName, tilIndicatorNotes, tilIndicatorUnit, tilIndicatorValue,
          tilNormalMax, tilNormalMin);
    }
    // getResourceName turns the failing numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
