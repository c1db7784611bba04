/*
 * Binds a shared health record card that holds seven text views: two labelled as delete and edit
 * buttons, plus metric, note, time, user and value labels. inflate creates the card and hands it
 * to bind. bind resolves every child by id and builds the holder only when all seven are present.
 * Otherwise it throws a NullPointerException naming the first missing id. The public final fields
 * let callers fill in text and attach behaviour without searching the view tree again.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemHealthShareBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Held as a plain TextView even though it is named as a button; nothing in this class sets a
   * click listener on it.
   */
  @NonNull
  public final TextView btnHealthDelete;

  /**
   * Same as the delete control: a TextView, with no listener set here.
   */
  @NonNull
  public final TextView btnHealthEdit;

  @NonNull
  public final TextView tvHealthMetric;

  @NonNull
  public final TextView tvHealthNote;

  @NonNull
  public final TextView tvHealthTime;

  @NonNull
  public final TextView tvHealthUser;

  @NonNull
  public final TextView tvHealthValue;

  private ItemHealthShareBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnHealthDelete, @NonNull TextView btnHealthEdit,
      @NonNull TextView tvHealthMetric, @NonNull TextView tvHealthNote,
      @NonNull TextView tvHealthTime, @NonNull TextView tvHealthUser,
      @NonNull TextView tvHealthValue) {
    this.rootView = rootView;
    this.btnHealthDelete = btnHealthDelete;
    this.btnHealthEdit = btnHealthEdit;
    this.tvHealthMetric = tvHealthMetric;
    this.tvHealthNote = tvHealthNote;
    this.tvHealthTime = tvHealthTime;
    this.tvHealthUser = tvHealthUser;
    this.tvHealthValue = tvHealthValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthShareBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent overload returns a detached card, whose root layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the card rather than the parent. The manual
    // addView keeps the attach option while bind still receives the card.
    View root = inflater.inflate(R.layout.item_health_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seven lookups run in declaration order, starting with delete and ending with value. A layout
    // missing the note and the user view fails on tv_health_note, the earlier of the two.
    missingId: {
      id = R.id.btn_health_delete;
      TextView btnHealthDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthDelete == null) {
        break missingId;
      }

      id = R.id.btn_health_edit;
      TextView btnHealthEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthEdit == null) {
        break missingId;
      }

      id = R.id.tv_health_metric;
      TextView tvHealthMetric = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthMetric == null) {
        break missingId;
      }

      id = R.id.tv_health_note;
      TextView tvHealthNote = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthNote == null) {
        break missingId;
      }

      id = R.id.tv_health_time;
      TextView tvHealthTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthTime == null) {
        break missingId;
      }

      id = R.id.tv_health_user;
      TextView tvHealthUser = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthUser == null) {
        break missingId;
      }

      id = R.id.tv_health_value;
      TextView tvHealthValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthValue == null) {
        break missingId;
      }

      // Reached only after all seven lookups return a view. The root must be a MaterialCardView,
      // or this cast throws ClassCastException.
      return new ItemHealthShareBinding((MaterialCardView) rootView, btnHealthDelete, btnHealthEdit,
          tvHealthMetric, tvHealthNote, tvHealthTime, tvHealthUser, tvHealthValue);
    }
    // getResourceName converts the failing id into package:id/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
