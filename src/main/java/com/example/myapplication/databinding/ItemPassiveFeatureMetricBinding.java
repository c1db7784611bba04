/*
 * Binds one metric row whose LinearLayout root holds a progress bar and three text views for
 * label, value and detail. inflate creates the row and bind resolves the four children by id. bind
 * returns a holder only when every child is found, and otherwise throws a NullPointerException
 * naming the first missing id. The progress bar and the texts are exposed as final fields so a
 * caller can set them together for each metric.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemPassiveFeatureMetricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressMetric;

  @NonNull
  public final TextView tvMetricDetail;

  @NonNull
  public final TextView tvMetricLabel;

  @NonNull
  public final TextView tvMetricValue;

  private ItemPassiveFeatureMetricBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressMetric, @NonNull TextView tvMetricDetail,
      @NonNull TextView tvMetricLabel, @NonNull TextView tvMetricValue) {
    this.rootView = rootView;
    this.progressMetric = progressMetric;
    this.tvMetricDetail = tvMetricDetail;
    this.tvMetricLabel = tvMetricLabel;
    this.tvMetricValue = tvMetricValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root typed as LinearLayout rather than a card, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static ItemPassiveFeatureMetricBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent, so its root layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassiveFeatureMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row, not the parent. Attaching, if asked
    // for, happens through the addView just below.
    View root = inflater.inflate(R.layout.item_passive_feature_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassiveFeatureMetricBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is progress, detail, label, value. A row missing both the progress bar and the
    // value reports only progress_metric, because the block is left at the first null.
    missingId: {
      id = R.id.progress_metric;
      ProgressBar progressMetric = ViewBindings.findChildViewById(rootView, id);
      if (progressMetric == null) {
        break missingId;
      }

      id = R.id.tv_metric_detail;
      TextView tvMetricDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricDetail == null) {
        break missingId;
      }

      id = R.id.tv_metric_label;
      TextView tvMetricLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricLabel == null) {
        break missingId;
      }

      id = R.id.tv_metric_value;
      TextView tvMetricValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMetricValue == null) {
        break missingId;
      }

      // Reached only when all four views exist. rootView must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ItemPassiveFeatureMetricBinding((LinearLayout) rootView, progressMetric,
          tvMetricDetail, tvMetricLabel, tvMetricValue);
    }
    // The numeric id is turned into its package:id/name form so the exception names the view that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
