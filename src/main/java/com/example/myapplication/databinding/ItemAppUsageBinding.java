/*
 * Binds a layout whose LinearLayout root holds a ProgressBar and three TextViews. bind checks each
 * of them by ID in a fixed order and throws, naming the first one absent, so a constructed binding
 * never holds a null view.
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

public final class ItemAppUsageBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ProgressBar progressUsage;

@NonNull
public final TextView tvAppName;

@NonNull
public final TextView tvRank;

@NonNull
public final TextView tvUsageTime;

private ItemAppUsageBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressUsage,
    @NonNull TextView tvAppName, @NonNull TextView tvRank, @NonNull TextView tvUsageTime) {
  this.rootView = rootView;
  this.progressUsage = progressUsage;
  this.tvAppName = tvAppName;
  this.tvRank = tvRank;
  this.tvUsageTime = tvUsageTime;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemAppUsageBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ItemAppUsageBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false keeps the return value as the layout's own root while still applying parent's
  // layout params; the root is attached separately only when attachToParent is true, and that case
  // needs a non-null parent.
  View root = inflater.inflate(R.layout.item_app_usage, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemAppUsageBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // id is updated before each lookup, so a break leaves it naming the missing view for the message
  // after the block.
  missingId: {
    id = R.id.progress_usage;
    ProgressBar progressUsage = ViewBindings.findChildViewById(rootView, id);
    if (progressUsage == null) {
      break missingId;
    }

    id = R.id.tv_app_name;
    TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
    if (tvAppName == null) {
      break missingId;
    }

    id = R.id.tv_rank;
    TextView tvRank = ViewBindings.findChildViewById(rootView, id);
    if (tvRank == null) {
      break missingId;
    }

    id = R.id.tv_usage_time;
    TextView tvUsageTime = ViewBindings.findChildViewById(rootView, id);
    if (tvUsageTime == null) {
      break missingId;
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new ItemAppUsageBinding((LinearLayout) rootView, progressUsage, tvAppName, tvRank,
        tvUsageTime);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
