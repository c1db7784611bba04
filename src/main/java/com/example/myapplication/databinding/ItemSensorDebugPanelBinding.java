/*
 * Binds the item_sensor_debug_panel layout: a MaterialCardView root with an MPAndroidChart
 * LineChart and four text views. inflate inflates the layout and passes its root to bind. bind
 * looks up all five views by id, chart first, and builds the binding only if each one exists;
 * otherwise it throws, naming the first id it could not find. Callers reach the chart and labels
 * through the final fields and the card through getRoot.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

public final class ItemSensorDebugPanelBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LineChart chartSensor;

  @NonNull
  public final TextView tvSensorBadge;

  @NonNull
  public final TextView tvSensorLatest;

  @NonNull
  public final TextView tvSensorMeta;

  @NonNull
  public final TextView tvSensorTitle;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ItemSensorDebugPanelBinding(@NonNull MaterialCardView rootView,
      @NonNull LineChart chartSensor, @NonNull TextView tvSensorBadge,
      @NonNull TextView tvSensorLatest, @NonNull TextView tvSensorMeta,
      @NonNull TextView tvSensorTitle) {
    this.rootView = rootView;
    this.chartSensor = chartSensor;
    this.tvSensorBadge = tvSensorBadge;
    this.tvSensorLatest = tvSensorLatest;
    this.tvSensorMeta = tvSensorMeta;
    this.tvSensorTitle = tvSensorTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorDebugPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card's root layout attributes are not applied and it is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorDebugPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params. Attaching is done by hand below, so the inflater returns the
    // card itself for bind.
    View root = inflater.inflate(R.layout.item_sensor_debug_panel, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorDebugPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if the chart and tv_sensor_badge exist but tv_sensor_latest does not, id is
    // R.id.tv_sensor_latest at the break, and the thrown message names that view.
    missingId: {
      id = R.id.chart_sensor;
      // findChildViewById casts its result to the requested type. If the view with id chart_sensor
      // is not a LineChart, this assignment throws ClassCastException rather than breaking out.
      LineChart chartSensor = ViewBindings.findChildViewById(rootView, id);
      if (chartSensor == null) {
        break missingId;
      }

      id = R.id.tv_sensor_badge;
      TextView tvSensorBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorBadge == null) {
        break missingId;
      }

      id = R.id.tv_sensor_latest;
      TextView tvSensorLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorLatest == null) {
        break missingId;
      }

      id = R.id.tv_sensor_meta;
      TextView tvSensorMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorMeta == null) {
        break missingId;
      }

      id = R.id.tv_sensor_title;
      TextView tvSensorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a MaterialCardView for this
      // cast to succeed.
      return new ItemSensorDebugPanelBinding((MaterialCardView) rootView, chartSensor,
          tvSensorBadge, tvSensorLatest, tvSensorMeta, tvSensorTitle);
    }
    // Turns the failing int id into its full name, such as
    // com.example.myapplication:id/tv_sensor_meta, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
