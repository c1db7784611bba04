/*
 * Binds dialog_community_user_actions, giving callers its root LinearLayout, a nested LinearLayout
 * of action buttons, the chat and friend buttons, and TextViews for avatar, name, status and
 * message. The inflate overloads create the tree and pass it to bind. bind checks the seven
 * children one at a time in a fixed order and builds the binding only when all are present. A
 * missing child aborts with a NullPointerException that names it, so a layout edit that drops or
 * renames an ID fails at bind time rather than when a field is first used.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogCommunityUserActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUserActionChat;

  @NonNull
  public final TextView btnUserActionFriend;

  /**
   * Typed as LinearLayout, so bind requires the view under this ID to be a LinearLayout, not just
   * any container.
   */
  @NonNull
  public final LinearLayout layoutUserActionButtons;

  @NonNull
  public final TextView tvUserActionAvatar;

  @NonNull
  public final TextView tvUserActionMessage;

  @NonNull
  public final TextView tvUserActionName;

  @NonNull
  public final TextView tvUserActionStatus;

  /**
   * Called only from bind, after all seven lookups have succeeded, so every public field is
   * non-null from construction on.
   */
  private DialogCommunityUserActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUserActionChat, @NonNull TextView btnUserActionFriend,
      @NonNull LinearLayout layoutUserActionButtons, @NonNull TextView tvUserActionAvatar,
      @NonNull TextView tvUserActionMessage, @NonNull TextView tvUserActionName,
      @NonNull TextView tvUserActionStatus) {
    this.rootView = rootView;
    this.btnUserActionChat = btnUserActionChat;
    this.btnUserActionFriend = btnUserActionFriend;
    this.layoutUserActionButtons = layoutUserActionButtons;
    this.tvUserActionAvatar = tvUserActionAvatar;
    this.tvUserActionMessage = tvUserActionMessage;
    this.tvUserActionName = tvUserActionName;
    this.tvUserActionStatus = tvUserActionStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityUserActionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, so the caller must add it
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityUserActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. If attachToParent is true, the next branch
    // adds the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_community_user_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityUserActionsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: chat, friend, buttons layout, avatar, message, name, status. Only
    // the first one missing is reported, so fixing it may expose the next.
    missingId: {
      id = R.id.btn_user_action_chat;
      TextView btnUserActionChat = ViewBindings.findChildViewById(rootView, id);
      if (btnUserActionChat == null) {
        break missingId;
      }

      id = R.id.btn_user_action_friend;
      TextView btnUserActionFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnUserActionFriend == null) {
        break missingId;
      }

      id = R.id.layout_user_action_buttons;
      // findChildViewById is generic, so the assignment casts the found view. A view with this ID
      // that is not a LinearLayout throws ClassCastException here instead of taking the break.
      LinearLayout layoutUserActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserActionButtons == null) {
        break missingId;
      }

      id = R.id.tv_user_action_avatar;
      TextView tvUserActionAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUserActionAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_action_message;
      TextView tvUserActionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserActionMessage == null) {
        break missingId;
      }

      id = R.id.tv_user_action_name;
      TextView tvUserActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserActionName == null) {
        break missingId;
      }

      id = R.id.tv_user_action_status;
      TextView tvUserActionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserActionStatus == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root passed to bind is some
      // other view type.
      return new DialogCommunityUserActionsBinding((LinearLayout) rootView, btnUserActionChat,
          btnUserActionFriend, layoutUserActionButtons, tvUserActionAvatar, tvUserActionMessage,
          tvUserActionName, tvUserActionStatus);
    }
    // id still holds the ID from the step that broke out, and it is resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
