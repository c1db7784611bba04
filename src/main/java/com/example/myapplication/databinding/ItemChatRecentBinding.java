/*
 * Holds direct references to the card root and six child views of the item_chat_recent layout, so
 * callers avoid repeated id lookups. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves each child by id in a fixed order and returns a fully populated instance,
 * or throws an exception that names the first view it could not find. All fields are final and are
 * set once, in the private constructor.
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

public final class ItemChatRecentBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivChatAvatar;

  @NonNull
  public final ImageView ivDeleteChat;

  @NonNull
  public final TextView tvChatLastMessage;

  @NonNull
  public final TextView tvChatTime;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvUnreadCount;

  private ItemChatRecentBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivChatAvatar,
      @NonNull ImageView ivDeleteChat, @NonNull TextView tvChatLastMessage,
      @NonNull TextView tvChatTime, @NonNull TextView tvChatTitle, @NonNull TextView tvUnreadCount) {
    this.rootView = rootView;
    this.ivChatAvatar = ivChatAvatar;
    this.ivDeleteChat = ivDeleteChat;
    this.tvChatLastMessage = tvChatLastMessage;
    this.tvChatTime = tvChatTime;
    this.tvChatTitle = tvChatTitle;
    this.tvUnreadCount = tvUnreadCount;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the new root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemChatRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply the root's layout
    // params. Attaching happens separately through addView, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRecentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      id = R.id.iv_chat_avatar;
      ImageView ivChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAvatar == null) {
        break missingId;
      }

      id = R.id.iv_delete_chat;
      ImageView ivDeleteChat = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteChat == null) {
        break missingId;
      }

      id = R.id.tv_chat_last_message;
      TextView tvChatLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvChatLastMessage == null) {
        break missingId;
      }

      id = R.id.tv_chat_time;
      TextView tvChatTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTime == null) {
        break missingId;
      }

      id = R.id.tv_chat_title;
      TextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      // The cast needs rootView to be a MaterialCardView; any other root type fails with
      // ClassCastException, even after all six lookups have succeeded.
      return new ItemChatRecentBinding((MaterialCardView) rootView, ivChatAvatar, ivDeleteChat,
          tvChatLastMessage, tvChatTime, tvChatTitle, tvUnreadCount);
    }
    // For example, if tv_chat_time and tv_unread_count are both absent, the block exits at
    // tv_chat_time, and the message ends with that id's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
