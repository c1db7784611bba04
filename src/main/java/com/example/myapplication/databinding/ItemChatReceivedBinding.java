/*
 * Binds a layout whose RelativeLayout root holds one TextView, tv_message. bind throws
 * NullPointerException naming that ID if the view is absent; otherwise it wraps the root and the
 * text view.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemChatReceivedBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final TextView tvMessage;

private ItemChatReceivedBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMessage) {
  this.rootView = rootView;
  this.tvMessage = tvMessage;
}

@Override
@NonNull
public RelativeLayout getRoot() {
  return rootView;
}

@NonNull
public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ItemChatReceivedBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating without attaching returns the layout's own root, which bind needs; attaching happens
  // below only on request, and then parent must be non-null.
  View root = inflater.inflate(R.layout.item_chat_received, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ItemChatReceivedBinding bind(@NonNull View rootView) {
  // The body of this method is generated in a way you would not otherwise write.
  int id;
  missingId: {
    id = R.id.tv_message;
    TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvMessage == null) {
      break missingId;
    }

    // Casts the root to RelativeLayout, so a different root type throws ClassCastException.
    return new ItemChatReceivedBinding((RelativeLayout) rootView, tvMessage);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
