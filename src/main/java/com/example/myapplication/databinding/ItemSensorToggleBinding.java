/*
 * Binds the item_sensor_toggle layout: a LinearLayout row with a platform Switch and two text
 * views. inflate inflates it and calls bind. bind resolves the switch, meta and name views in that
 * order. It throws, naming the first id it cannot find, instead of returning a partial binding.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemSensorToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as android.widget.Switch. The same id is typed as SwitchMaterial in
   * ItemSensorDebugToggleBinding, but each binding searches only its own layout's tree, so the two
   * do not clash.
   */
  @NonNull
  public final Switch switchSensorEnabled;

  @NonNull
  public final TextView tvSensorMeta;

  @NonNull
  public final TextView tvSensorName;

  private ItemSensorToggleBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchSensorEnabled, @NonNull TextView tvSensorMeta,
      @NonNull TextView tvSensorName) {
    this.rootView = rootView;
    this.switchSensorEnabled = switchSensorEnabled;
    this.tvSensorMeta = tvSensorMeta;
    this.tvSensorName = tvSensorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params; attaching is left to the check below, so bind always receives
    // the row itself.
    View root = inflater.inflate(R.layout.item_sensor_toggle, parent, false);
    // A null parent with attachToParent true would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorToggleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with switch_sensor_enabled absent, id still holds R.id.switch_sensor_enabled at the
    // first break, so the message names the switch even if the other two views are also missing.
    missingId: {
      id = R.id.switch_sensor_enabled;
      // The found view must be a Switch or a subclass, or this assignment throws
      // ClassCastException.
      Switch switchSensorEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchSensorEnabled == null) {
        break missingId;
      }

      id = R.id.tv_sensor_meta;
      TextView tvSensorMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorMeta == null) {
        break missingId;
      }

      id = R.id.tv_sensor_name;
      TextView tvSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorName == null) {
        break missingId;
      }

      // Reached only with all three views present; the root must be a LinearLayout.
      return new ItemSensorToggleBinding((LinearLayout) rootView, switchSensorEnabled, tvSensorMeta,
          tvSensorName);
    }
    // Converts the int id into a readable name, such as
    // com.example.myapplication:id/tv_sensor_meta.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
