/*
 * Wraps one inflated gait event card so callers can reach its icon and four text views through
 * fields instead of repeated id lookups. Both inflate overloads end in bind, which resolves every
 * child by id and builds the instance only when all five exist. If any is absent, bind throws a
 * NullPointerException naming the first missing id. Fields are final, so a binding always points
 * at the same views it was built with.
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

public final class ItemGaitEventBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivEventIcon;

  @NonNull
  public final TextView tvEventDescription;

  @NonNull
  public final TextView tvEventStatus;

  @NonNull
  public final TextView tvEventSubtitle;

  @NonNull
  public final TextView tvEventTitle;

  private ItemGaitEventBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivEventIcon,
      @NonNull TextView tvEventDescription, @NonNull TextView tvEventStatus,
      @NonNull TextView tvEventSubtitle, @NonNull TextView tvEventTitle) {
    this.rootView = rootView;
    this.ivEventIcon = ivEventIcon;
    this.tvEventDescription = tvEventDescription;
    this.tvEventStatus = tvEventStatus;
    this.tvEventSubtitle = tvEventSubtitle;
    this.tvEventTitle = tvEventTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGaitEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the card's own layout_ attributes have no container to resolve against,
    // and the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGaitEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so LayoutInflater returns the card itself rather than the
    // parent. Attaching is then done by hand, so bind always receives the card. Passing parent
    // still lets the card's layout params be built for that container.
    View root = inflater.inflate(R.layout.item_gait_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGaitEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order: icon, description, status, subtitle, title. If status and
    // title are both absent, id stops at R.id.tv_event_status and only that one is reported.
    missingId: {
      id = R.id.iv_event_icon;
      ImageView ivEventIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEventIcon == null) {
        break missingId;
      }

      id = R.id.tv_event_description;
      TextView tvEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDescription == null) {
        break missingId;
      }

      id = R.id.tv_event_status;
      TextView tvEventStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvEventStatus == null) {
        break missingId;
      }

      id = R.id.tv_event_subtitle;
      TextView tvEventSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_event_title;
      TextView tvEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. rootView must be a MaterialCardView, or this
      // cast throws ClassCastException.
      return new ItemGaitEventBinding((MaterialCardView) rootView, ivEventIcon,
          tvEventDescription, tvEventStatus, tvEventSubtitle, tvEventTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing title gives
    // a message ending in id/tv_event_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
