/*
 * Binds the item_profile_notification layout: a ConstraintLayout root holding two image views and
 * two text views, all reached through final fields. inflate creates the layout and passes its root
 * to bind, and bind can also be called on an existing view tree. All four views must be found by
 * id, checked in field order; otherwise bind throws before creating the binding.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemProfileNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Private, so the only way to obtain an instance is through bind, after all four views were
   * found.
   */
  private ItemProfileNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivNotificationIcon,
      @NonNull TextView tvNotificationCount, @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivNotificationIcon = ivNotificationIcon;
    this.tvNotificationCount = tvNotificationCount;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so root layout attributes are not applied and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching happens below, so the inflater returns the
    // inflated root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.item_profile_notification, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If, say, iv_notification_icon is absent, ivArrow is found first, id becomes
    // R.id.iv_notification_icon, that search returns null, and control jumps past the return to
    // the throw.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ItemProfileNotificationBinding((ConstraintLayout) rootView, ivArrow,
          ivNotificationIcon, tvNotificationCount, tvNotificationTitle);
    }
    // The message carries the full resource name, for example
    // com.example.myapplication:id/tv_notification_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
