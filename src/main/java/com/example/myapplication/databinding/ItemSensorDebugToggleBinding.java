/*
 * Binds the item_sensor_debug_toggle layout, a LinearLayout row with a SwitchMaterial and two text
 * views. inflate inflates the row and calls bind. bind looks up the switch, then the name, then
 * the state text, and returns a binding only when all three exist; otherwise it throws with the
 * first missing id.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ItemSensorDebugToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial switchSensorEnabled;

  @NonNull
  public final TextView tvSensorName;

  @NonNull
  public final TextView tvSensorState;

  private ItemSensorDebugToggleBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial switchSensorEnabled, @NonNull TextView tvSensorName,
      @NonNull TextView tvSensorState) {
    this.rootView = rootView;
    this.switchSensorEnabled = switchSensorEnabled;
    this.tvSensorName = tvSensorName;
    this.tvSensorState = tvSensorState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorDebugToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row keeps no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorDebugToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching is done below, so bind receives the row itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_sensor_debug_toggle, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorDebugToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // For example, if tv_sensor_name is missing, the switch is found, id moves to
    // R.id.tv_sensor_name, the break fires, and tv_sensor_state is never searched.
    missingId: {
      id = R.id.switch_sensor_enabled;
      // The view with id switch_sensor_enabled must be a SwitchMaterial here; another class makes
      // this assignment throw ClassCastException.
      SwitchMaterial switchSensorEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchSensorEnabled == null) {
        break missingId;
      }

      id = R.id.tv_sensor_name;
      TextView tvSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorName == null) {
        break missingId;
      }

      id = R.id.tv_sensor_state;
      TextView tvSensorState = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorState == null) {
        break missingId;
      }

      // All three views exist at this point. The root must be a LinearLayout for the cast.
      return new ItemSensorDebugToggleBinding((LinearLayout) rootView, switchSensorEnabled,
          tvSensorName, tvSensorState);
    }
    // The message includes the full resource name, such as
    // com.example.myapplication:id/tv_sensor_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
