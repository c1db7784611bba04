/*
 * Wraps the views of the item_custom_indicator layout, a MaterialCardView showing an indicator's
 * icon, name, value, unit, range, status and record time, together with edit and delete buttons.
 * inflate inflates the layout and passes the root to bind; a caller can also call bind directly on
 * an existing card. bind looks up all nine children in a fixed order and either returns a binding
 * holding every one of them or throws on the first id it cannot find. A binding is never returned
 * with a missing view.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemCustomIndicatorBinding implements ViewBinding {
  /**
   * The card passed to bind, exposed through getRoot; the fields below are all found beneath it.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The edit and delete controls are MaterialButton, so material-specific button methods can be
   * used on them without casting.
   */
  @NonNull
  public final MaterialButton btnDeleteIndicator;

  @NonNull
  public final MaterialButton btnEditIndicator;

  /**
   * The only image view in the layout; every other display field is a TextView.
   */
  @NonNull
  public final ImageView ivIndicatorIcon;

  @NonNull
  public final TextView tvIndicatorName;

  @NonNull
  public final TextView tvIndicatorRange;

  @NonNull
  public final TextView tvIndicatorStatus;

  @NonNull
  public final TextView tvIndicatorUnit;

  @NonNull
  public final TextView tvIndicatorValue;

  @NonNull
  public final TextView tvRecordTime;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ItemCustomIndicatorBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnDeleteIndicator, @NonNull MaterialButton btnEditIndicator,
      @NonNull ImageView ivIndicatorIcon, @NonNull TextView tvIndicatorName,
      @NonNull TextView tvIndicatorRange, @NonNull TextView tvIndicatorStatus,
      @NonNull TextView tvIndicatorUnit, @NonNull TextView tvIndicatorValue,
      @NonNull TextView tvRecordTime) {
    this.rootView = rootView;
    this.btnDeleteIndicator = btnDeleteIndicator;
    this.btnEditIndicator = btnEditIndicator;
    this.ivIndicatorIcon = ivIndicatorIcon;
    this.tvIndicatorName = tvIndicatorName;
    this.tvIndicatorRange = tvIndicatorRange;
    this.tvIndicatorStatus = tvIndicatorStatus;
    this.tvIndicatorUnit = tvIndicatorUnit;
    this.tvIndicatorValue = tvIndicatorValue;
    this.tvRecordTime = tvRecordTime;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the card unattached and its root layout_* attributes
    // without LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView below throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemCustomIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the card itself, not the parent.
    View root = inflater.inflate(R.layout.item_custom_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * None of the nine views is optional; a layout lacking any of these ids fails in this method
   * rather than later when a field is used.
   */
  @NonNull
  public static ItemCustomIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If tv_indicator_unit is missing, six lookups succeed, id is R.id.tv_indicator_unit when the
    // break is taken, and that id ends up in the exception message.
    missingId: {
      // This order decides which id is reported when more than one view is absent.
      id = R.id.btn_delete_indicator;
      MaterialButton btnDeleteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteIndicator == null) {
        break missingId;
      }

      id = R.id.btn_edit_indicator;
      MaterialButton btnEditIndicator = ViewBindings.findChildViewById(rootView, id);
      if (btnEditIndicator == null) {
        break missingId;
      }

      id = R.id.iv_indicator_icon;
      ImageView ivIndicatorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicatorIcon == null) {
        break missingId;
      }

      id = R.id.tv_indicator_name;
      TextView tvIndicatorName = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorName == null) {
        break missingId;
      }

      id = R.id.tv_indicator_range;
      TextView tvIndicatorRange = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorRange == null) {
        break missingId;
      }

      id = R.id.tv_indicator_status;
      TextView tvIndicatorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorStatus == null) {
        break missingId;
      }

      id = R.id.tv_indicator_unit;
      TextView tvIndicatorUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorUnit == null) {
        break missingId;
      }

      id = R.id.tv_indicator_value;
      TextView tvIndicatorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorValue == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new ItemCustomIndicatorBinding((MaterialCardView) rootView, btnDeleteIndicator,
          btnEditIndicator, ivIndicatorIcon, tvIndicatorName, tvIndicatorRange, tvIndicatorStatus,
          tvIndicatorUnit, tvIndicatorValue, tvRecordTime);
    }
    // Resolves the numeric id to its package:type/entry name so the error points at a specific
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
