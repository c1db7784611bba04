/*
 * Binds a statistic card holding a progress bar and three text views for an icon, a label and a
 * value under a MaterialCardView root. inflate builds the card and bind looks up the four children
 * by id. bind returns a holder only when all four are present, and otherwise throws a
 * NullPointerException naming the first missing id. Fields are final, so each binding stays tied
 * to one inflated card.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPassiveStatCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ProgressBar progressStat;

  /**
   * The icon slot is a TextView, not an ImageView, so its content is set through TextView methods.
   */
  @NonNull
  public final TextView tvStatIcon;

  @NonNull
  public final TextView tvStatLabel;

  @NonNull
  public final TextView tvStatValue;

  private ItemPassiveStatCardBinding(@NonNull MaterialCardView rootView,
      @NonNull ProgressBar progressStat, @NonNull TextView tvStatIcon,
      @NonNull TextView tvStatLabel, @NonNull TextView tvStatValue) {
    this.rootView = rootView;
    this.progressStat = progressStat;
    this.tvStatIcon = tvStatIcon;
    this.tvStatLabel = tvStatLabel;
    this.tvStatValue = tvStatValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassiveStatCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's root layout_ attributes have nothing to resolve against, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassiveStatCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the card and not the parent. The manual
    // addView keeps the attach option while bind still gets the card.
    View root = inflater.inflate(R.layout.item_passive_stat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassiveStatCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks go progress, icon, label, value. If the label and value are both absent, id stays at
    // R.id.tv_stat_label, which is the only id reported.
    missingId: {
      id = R.id.progress_stat;
      ProgressBar progressStat = ViewBindings.findChildViewById(rootView, id);
      if (progressStat == null) {
        break missingId;
      }

      id = R.id.tv_stat_icon;
      TextView tvStatIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvStatIcon == null) {
        break missingId;
      }

      id = R.id.tv_stat_label;
      TextView tvStatLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatLabel == null) {
        break missingId;
      }

      id = R.id.tv_stat_value;
      TextView tvStatValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatValue == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a MaterialCardView, or this cast throws
      // ClassCastException.
      return new ItemPassiveStatCardBinding((MaterialCardView) rootView, progressStat, tvStatIcon,
          tvStatLabel, tvStatValue);
    }
    // getResourceName gives the package:id/name form of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
