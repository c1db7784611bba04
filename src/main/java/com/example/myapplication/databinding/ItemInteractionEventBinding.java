/*
 * Binds a layout whose root is itself a single TextView, so rootView and tvEvent are the same
 * object. bind does no child lookups; it only checks for null and casts.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.myapplication.R;

public final class ItemInteractionEventBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEvent;

  private ItemInteractionEventBinding(@NonNull TextView rootView, @NonNull TextView tvEvent) {
    this.rootView = rootView;
    this.tvEvent = tvEvent;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractionEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractionEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the TextView rather than the parent. Attaching, when
    // asked for, is done by hand afterwards.
    View root = inflater.inflate(R.layout.item_interaction_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractionEventBinding bind(@NonNull View rootView) {
    // There is no child to search, so this null check takes the place of the id lookups. A null
    // root fails here with the message rootView rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the event text itself. If the inflated root is not a TextView, this cast throws
    // ClassCastException.
    TextView tvEvent = (TextView) rootView;

    return new ItemInteractionEventBinding((TextView) rootView, tvEvent);
  }
}
