/*
 * Binds the eight required child views of the fragment_notification layout, whose root is a
 * ConstraintLayout, to public final fields. inflate builds the view tree and hands it to bind, or
 * a caller binds a tree it inflated itself. bind looks up the filter row, the notification list,
 * four tab labels, the title and the empty-state text in turn. It builds the binding only when
 * every one is present, so callers never need null checks on these fields.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose return type is ConstraintLayout and
   * not View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutNotificationFilters;

  @NonNull
  public final RecyclerView listNotifications;

  @NonNull
  public final TextView tabNotificationAbnormal;

  @NonNull
  public final TextView tabNotificationAll;

  @NonNull
  public final TextView tabNotificationFollowUp;

  @NonNull
  public final TextView tabNotificationTask;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView tvEmpty;

  private FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutNotificationFilters, @NonNull RecyclerView listNotifications,
      @NonNull TextView tabNotificationAbnormal, @NonNull TextView tabNotificationAll,
      @NonNull TextView tabNotificationFollowUp, @NonNull TextView tabNotificationTask,
      @NonNull TextView textTitle, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.layoutNotificationFilters = layoutNotificationFilters;
    this.listNotifications = listNotifications;
    this.tabNotificationAbnormal = tabNotificationAbnormal;
    this.tabNotificationAll = tabNotificationAll;
    this.tabNotificationFollowUp = tabNotificationFollowUp;
    this.tabNotificationTask = tabNotificationTask;
    this.textTitle = textTitle;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root,
    // and the result is not attached anywhere until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. When attachToParent is true, the root is added by hand on
    // the next line, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still set
    // to the failing ID. For example, if tab_notification_follow_up were missing, the lookups for
    // the filter layout, the list and the abnormal and all tabs succeed. id then stays at
    // R.id.tab_notification_follow_up, and the remaining lookups are skipped.
    missingId: {
      id = R.id.layout_notification_filters;
      LinearLayout layoutNotificationFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationFilters == null) {
        break missingId;
      }

      id = R.id.list_notifications;
      RecyclerView listNotifications = ViewBindings.findChildViewById(rootView, id);
      if (listNotifications == null) {
        break missingId;
      }

      id = R.id.tab_notification_abnormal;
      TextView tabNotificationAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tabNotificationAbnormal == null) {
        break missingId;
      }

      id = R.id.tab_notification_all;
      TextView tabNotificationAll = ViewBindings.findChildViewById(rootView, id);
      if (tabNotificationAll == null) {
        break missingId;
      }

      id = R.id.tab_notification_follow_up;
      TextView tabNotificationFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tabNotificationFollowUp == null) {
        break missingId;
      }

      id = R.id.tab_notification_task;
      TextView tabNotificationTask = ViewBindings.findChildViewById(rootView, id);
      if (tabNotificationTask == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast fails with ClassCastException if
      // the bound root is not a ConstraintLayout.
      return new FragmentNotificationBinding((ConstraintLayout) rootView,
          layoutNotificationFilters, listNotifications, tabNotificationAbnormal,
          tabNotificationAll, tabNotificationFollowUp, tabNotificationTask, textTitle, tvEmpty);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
