/*
 * Binds the item_sensor_summary layout, a LinearLayout holding two text views, meta and name.
 * inflate creates the layout and hands its root to bind. bind needs both views, checks meta first,
 * and throws with the missing id's name if either is absent.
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

public final class ItemSensorSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSensorMeta;

  @NonNull
  public final TextView tvSensorName;

  private ItemSensorSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSensorMeta,
      @NonNull TextView tvSensorName) {
    this.rootView = rootView;
    this.tvSensorMeta = tvSensorMeta;
    this.tvSensorName = tvSensorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so root layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching below keeps the returned root equal to the
    // inflated row.
    View root = inflater.inflate(R.layout.item_sensor_summary, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If both views are missing, only tv_sensor_meta is reported, because its check comes first
    // and breaks out before tv_sensor_name is tried.
    missingId: {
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

      // The cast assumes a LinearLayout root.
      return new ItemSensorSummaryBinding((LinearLayout) rootView, tvSensorMeta, tvSensorName);
    }
    // Produces a name like com.example.myapplication:id/tv_sensor_name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
