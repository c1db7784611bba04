/*
 * Gives typed access to the thirteen required child views of the fragment_research_home layout,
 * whose root is a NestedScrollView. Callers inflate through either overload, which delegates to
 * bind, or pass an inflated root to bind. bind searches for two buttons, a summary LinearLayout
 * and ten TextViews one after another. It returns a fully populated binding, or throws on the
 * first one missing, so a partial binding is never produced.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentResearchHomeBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as NestedScrollView so callers get the scroll container
   * without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnOpenExplorer;

  @NonNull
  public final MaterialButton btnOpenPassive;

  /**
   * layoutSensorSummary is a LinearLayout, not a TextView, so text has to go to its children
   * rather than to it directly.
   */
  @NonNull
  public final LinearLayout layoutSensorSummary;

  @NonNull
  public final TextView tvCollectionStatus;

  @NonNull
  public final TextView tvResearchBody;

  @NonNull
  public final TextView tvResearchTitle;

  @NonNull
  public final TextView tvSamplesToday;

  @NonNull
  public final TextView tvScreenTime;

  @NonNull
  public final TextView tvSensorCount;

  @NonNull
  public final TextView tvSleepHours;

  @NonNull
  public final TextView tvStepCount;

  @NonNull
  public final TextView tvUnlockCount;

  @NonNull
  public final TextView tvUserName;

  private FragmentResearchHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnOpenExplorer, @NonNull MaterialButton btnOpenPassive,
      @NonNull LinearLayout layoutSensorSummary, @NonNull TextView tvCollectionStatus,
      @NonNull TextView tvResearchBody, @NonNull TextView tvResearchTitle,
      @NonNull TextView tvSamplesToday, @NonNull TextView tvScreenTime,
      @NonNull TextView tvSensorCount, @NonNull TextView tvSleepHours, @NonNull TextView tvStepCount,
      @NonNull TextView tvUnlockCount, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnOpenExplorer = btnOpenExplorer;
    this.btnOpenPassive = btnOpenPassive;
    this.layoutSensorSummary = layoutSensorSummary;
    this.tvCollectionStatus = tvCollectionStatus;
    this.tvResearchBody = tvResearchBody;
    this.tvResearchTitle = tvResearchTitle;
    this.tvSamplesToday = tvSamplesToday;
    this.tvScreenTime = tvScreenTime;
    this.tvSensorCount = tvSensorCount;
    this.tvSleepHours = tvSleepHours;
    this.tvStepCount = tvStepCount;
    this.tvUnlockCount = tvUnlockCount;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResearchHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching. The root therefore gets no layout params from
    // a parent until some caller adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResearchHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the explicit addView below does the
    // attaching. This keeps the returned root the same in both cases, but a true attachToParent
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_research_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResearchHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in field-declaration order and each one sets id before searching. A break
    // therefore leaves id equal to the first missing ID. For example, if tv_sleep_hours is absent,
    // the nine lookups before it succeed and the ones after it are never run.
    missingId: {
      id = R.id.btn_open_explorer;
      MaterialButton btnOpenExplorer = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenExplorer == null) {
        break missingId;
      }

      id = R.id.btn_open_passive;
      MaterialButton btnOpenPassive = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenPassive == null) {
        break missingId;
      }

      id = R.id.layout_sensor_summary;
      LinearLayout layoutSensorSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensorSummary == null) {
        break missingId;
      }

      id = R.id.tv_collection_status;
      TextView tvCollectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_research_body;
      TextView tvResearchBody = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchBody == null) {
        break missingId;
      }

      id = R.id.tv_research_title;
      TextView tvResearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResearchTitle == null) {
        break missingId;
      }

      id = R.id.tv_samples_today;
      TextView tvSamplesToday = ViewBindings.findChildViewById(rootView, id);
      if (tvSamplesToday == null) {
        break missingId;
      }

      id = R.id.tv_screen_time;
      TextView tvScreenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTime == null) {
        break missingId;
      }

      id = R.id.tv_sensor_count;
      TextView tvSensorCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorCount == null) {
        break missingId;
      }

      id = R.id.tv_sleep_hours;
      TextView tvSleepHours = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepHours == null) {
        break missingId;
      }

      id = R.id.tv_step_count;
      TextView tvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepCount == null) {
        break missingId;
      }

      id = R.id.tv_unlock_count;
      TextView tvUnlockCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Only reached when all thirteen lookups found a view. The cast throws ClassCastException if
      // the supplied root is not a NestedScrollView.
      return new FragmentResearchHomeBinding((NestedScrollView) rootView, btnOpenExplorer,
          btnOpenPassive, layoutSensorSummary, tvCollectionStatus, tvResearchBody, tvResearchTitle,
          tvSamplesToday, tvScreenTime, tvSensorCount, tvSleepHours, tvStepCount, tvUnlockCount,
          tvUserName);
    }
    // getResourceName gives the package:type/entry form of the failing ID, which is appended to
    // the message so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
