/*
 * Binds the dashboard layout, whose root is a NestedScrollView, to fifteen typed child references:
 * a profile image and user name, check-in views, two summary cards, a progress bar, count and
 * title texts, a view-all button and a task RecyclerView. The inflate overloads inflate the layout
 * without attaching, add it to the parent only on request, and hand the root to bind. bind
 * resolves every child id in a fixed order, keeping the current id in a local so that the first
 * missing one is named in the NullPointerException; only after all fifteen succeed does it call
 * the private constructor. Field values never change after construction.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView cardProgressSummary;

  @NonNull
  public final MaterialCardView cardTaskSummary;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final LinearLayout layoutCheckinForm;

  /**
   * Bound only; neither it nor tvProgressPercent is given a value here.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final TextView tvCheckinAction;

  @NonNull
  public final TextView tvCheckinStatus;

  @NonNull
  public final TextView tvCheckinSummary;

  @NonNull
  public final TextView tvCompletedTaskCount;

  @NonNull
  public final TextView tvProgressPercent;

  @NonNull
  public final TextView tvTodayTaskCount;

  @NonNull
  public final TextView tvTodaysTasksTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Typed as MaterialButton despite its tv prefix, so button and Material styling APIs are
   * available without a cast.
   */
  @NonNull
  public final MaterialButton tvViewAll;

  /**
   * Only bind calls this, after every lookup succeeded, so each argument is non-null.
   */
  private FragmentDashboardBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView cardProgressSummary, @NonNull MaterialCardView cardTaskSummary,
      @NonNull ImageView ivProfile, @NonNull LinearLayout layoutCheckinForm,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvTasks,
      @NonNull TextView tvCheckinAction, @NonNull TextView tvCheckinStatus,
      @NonNull TextView tvCheckinSummary, @NonNull TextView tvCompletedTaskCount,
      @NonNull TextView tvProgressPercent, @NonNull TextView tvTodayTaskCount,
      @NonNull TextView tvTodaysTasksTitle, @NonNull TextView tvUserName,
      @NonNull MaterialButton tvViewAll) {
    this.rootView = rootView;
    this.cardProgressSummary = cardProgressSummary;
    this.cardTaskSummary = cardTaskSummary;
    this.ivProfile = ivProfile;
    this.layoutCheckinForm = layoutCheckinForm;
    this.progressBar = progressBar;
    this.rvTasks = rvTasks;
    this.tvCheckinAction = tvCheckinAction;
    this.tvCheckinStatus = tvCheckinStatus;
    this.tvCheckinSummary = tvCheckinSummary;
    this.tvCompletedTaskCount = tvCompletedTaskCount;
    this.tvProgressPercent = tvProgressPercent;
    this.tvTodayTaskCount = tvTodayTaskCount;
    this.tvTodaysTasksTitle = tvTodaysTasksTitle;
    this.tvUserName = tvUserName;
    this.tvViewAll = tvViewAll;
  }

  /**
   * Covariant override: callers get a NestedScrollView without casting the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so no layout parameters are derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the new NestedScrollView rather than parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      // parent must be non-null here or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the failing view: if
    // tv_progress_percent is missing, the ten lookups before it have succeeded and the four after
    // it are never searched.
    missingId: {
      id = R.id.card_progress_summary;
      MaterialCardView cardProgressSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardProgressSummary == null) {
        break missingId;
      }

      id = R.id.card_task_summary;
      MaterialCardView cardTaskSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardTaskSummary == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.layout_checkin_form;
      LinearLayout layoutCheckinForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckinForm == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_tasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tv_checkin_action;
      TextView tvCheckinAction = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinAction == null) {
        break missingId;
      }

      id = R.id.tv_checkin_status;
      TextView tvCheckinStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinStatus == null) {
        break missingId;
      }

      id = R.id.tv_checkin_summary;
      TextView tvCheckinSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinSummary == null) {
        break missingId;
      }

      id = R.id.tv_completed_task_count;
      TextView tvCompletedTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_progress_percent;
      TextView tvProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressPercent == null) {
        break missingId;
      }

      id = R.id.tv_today_task_count;
      TextView tvTodayTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTaskCount == null) {
        break missingId;
      }

      id = R.id.tv_todays_tasks_title;
      TextView tvTodaysTasksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTodaysTasksTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      // Looked up with MaterialButton as the target type; a view with this id of another class
      // would fail with ClassCastException at this assignment.
      MaterialButton tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView, so bind throws ClassCastException for any other root
      // type.
      return new FragmentDashboardBinding((NestedScrollView) rootView, cardProgressSummary,
          cardTaskSummary, ivProfile, layoutCheckinForm, progressBar, rvTasks, tvCheckinAction,
          tvCheckinStatus, tvCheckinSummary, tvCompletedTaskCount, tvProgressPercent,
          tvTodayTaskCount, tvTodaysTasksTitle, tvUserName, tvViewAll);
    }
    // Uses the id left by the break to build the message, e.g. one ending in
    // id/tv_progress_percent for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
