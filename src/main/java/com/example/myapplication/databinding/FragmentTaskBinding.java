/*
 * Binds the task layout, whose root is a ConstraintLayout. bind finds the overview card, the
 * progress bar, the RecyclerView and six text views by ID, and the private constructor stores them
 * in final fields. Construction succeeds only when every view is present; otherwise bind throws,
 * naming the first missing ID in lookup order. The root has no public field and is reached only
 * through getRoot().
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentTaskBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final MaterialCardView cardTaskOverview;

@NonNull
public final ProgressBar progressTaskCompletion;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final TextView tvCompletedTasks;

@NonNull
public final TextView tvSubtitle;

@NonNull
public final TextView tvTaskCompletionPercent;

@NonNull
public final TextView tvTaskOverviewTitle;

@NonNull
public final TextView tvTitle;

@NonNull
public final TextView tvTotalTasks;

private FragmentTaskBinding(@NonNull ConstraintLayout rootView,
    @NonNull MaterialCardView cardTaskOverview, @NonNull ProgressBar progressTaskCompletion,
    @NonNull RecyclerView recyclerView, @NonNull TextView tvCompletedTasks,
    @NonNull TextView tvSubtitle, @NonNull TextView tvTaskCompletionPercent,
    @NonNull TextView tvTaskOverviewTitle, @NonNull TextView tvTitle,
    @NonNull TextView tvTotalTasks) {
  this.rootView = rootView;
  this.cardTaskOverview = cardTaskOverview;
  this.progressTaskCompletion = progressTaskCompletion;
  this.recyclerView = recyclerView;
  this.tvCompletedTasks = tvCompletedTasks;
  this.tvSubtitle = tvSubtitle;
  this.tvTaskCompletionPercent = tvTaskCompletionPercent;
  this.tvTaskOverviewTitle = tvTaskOverviewTitle;
  this.tvTitle = tvTitle;
  this.tvTotalTasks = tvTotalTasks;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passes false even when attaching, so the returned view is the layout's root rather than
  // parent; parent still supplies layout params, and addView below attaches the root.
  View root = inflater.inflate(R.layout.fragment_task, parent, false);
  // parent must be non-null whenever attachToParent is true.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static FragmentTaskBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  // Each failed lookup breaks out of this block with id set to the ID it searched for, and the
  // code after the block turns that ID into the error message.
  missingId: {
    id = R.id.card_task_overview;
    MaterialCardView cardTaskOverview = ViewBindings.findChildViewById(rootView, id);
    if (cardTaskOverview == null) {
      break missingId;
    }

    id = R.id.progress_task_completion;
    ProgressBar progressTaskCompletion = ViewBindings.findChildViewById(rootView, id);
    if (progressTaskCompletion == null) {
      break missingId;
    }

    // The RecyclerView is only found here; no adapter or layout manager is set on it in this
    // class.
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    id = R.id.tv_completed_tasks;
    TextView tvCompletedTasks = ViewBindings.findChildViewById(rootView, id);
    if (tvCompletedTasks == null) {
      break missingId;
    }

    id = R.id.tv_subtitle;
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
    if (tvSubtitle == null) {
      break missingId;
    }

    id = R.id.tv_task_completion_percent;
    TextView tvTaskCompletionPercent = ViewBindings.findChildViewById(rootView, id);
    if (tvTaskCompletionPercent == null) {
      break missingId;
    }

    id = R.id.tv_task_overview_title;
    TextView tvTaskOverviewTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTaskOverviewTitle == null) {
      break missingId;
    }

    id = R.id.tv_title;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.tv_total_tasks;
    TextView tvTotalTasks = ViewBindings.findChildViewById(rootView, id);
    if (tvTotalTasks == null) {
      break missingId;
    }

    // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
    // ClassCastException here.
    return new FragmentTaskBinding((ConstraintLayout) rootView, cardTaskOverview,
        progressTaskCompletion, recyclerView, tvCompletedTasks, tvSubtitle, tvTaskCompletionPercent,
        tvTaskOverviewTitle, tvTitle, tvTotalTasks);
  }
  // When several views are missing, only the first in lookup order is named, for example
  // card_task_overview ahead of tv_total_tasks.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
