/*
 * Binds a notification card with two image views, an icon and a read status indicator, and three
 * text views for title, content and time. Both inflate overloads build the MaterialCardView and
 * pass it to bind. bind looks up each child by id and builds the holder only when all five are
 * found. Otherwise it throws a NullPointerException naming the first missing id. Callers then
 * update the fields directly, for example swapping the read status image, without further lookups.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivNotificationIcon;

  /**
   * A second ImageView besides the icon; this class only holds the reference and sets no image on
   * it.
   */
  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationTime;

  @NonNull
  public final TextView tvNotificationTitle;

  private ItemNotificationBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivNotificationIcon, @NonNull ImageView ivReadStatus,
      @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationTime,
      @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.ivNotificationIcon = ivNotificationIcon;
    this.ivReadStatus = ivReadStatus;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationTime = tvNotificationTime;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the card, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card instead of the parent. The explicit
    // addView that follows provides attaching, so bind always receives the card.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run icon, read status, content, time, title. If the read status view and the title
    // view are both missing, id remains R.id.iv_read_status and only that id appears in the error.
    missingId: {
      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.iv_read_status;
      ImageView ivReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReadStatus == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_notification_time;
      TextView tvNotificationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTime == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // Every field is non-null from here on. The root must be a MaterialCardView, or the cast
      // throws ClassCastException.
      return new ItemNotificationBinding((MaterialCardView) rootView, ivNotificationIcon,
          ivReadStatus, tvNotificationContent, tvNotificationTime, tvNotificationTitle);
    }
    // getResourceName maps the failing id to package:id/name form, so the message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
