/*
 * Gives typed access to the views inside the item_community_presence_user layout, a
 * MaterialCardView holding chat and friend controls, an avatar inside a wrapper, a name, status
 * and last-seen text, and a status dot. A caller either calls inflate, which inflates the layout
 * and passes the root on, or calls bind on a card it already has. bind fetches all eight children
 * by id and builds the instance only if every one is found. Otherwise it throws, naming the first
 * missing id.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemCommunityPresenceUserBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed as TextView even though the name starts with btn, so only TextView and View methods are
   * available without a cast.
   */
  @NonNull
  public final TextView btnUserChat;

  @NonNull
  public final TextView btnUserFriend;

  @NonNull
  public final FrameLayout layoutUserAvatarWrap;

  @NonNull
  public final TextView tvUserAvatar;

  @NonNull
  public final TextView tvUserLastSeen;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserStatus;

  /**
   * Typed as a plain View, so only View properties such as visibility or background can be set
   * without a cast.
   */
  @NonNull
  public final View viewUserStatusDot;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemCommunityPresenceUserBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView btnUserChat, @NonNull TextView btnUserFriend,
      @NonNull FrameLayout layoutUserAvatarWrap, @NonNull TextView tvUserAvatar,
      @NonNull TextView tvUserLastSeen, @NonNull TextView tvUserName, @NonNull TextView tvUserStatus,
      @NonNull View viewUserStatusDot) {
    this.rootView = rootView;
    this.btnUserChat = btnUserChat;
    this.btnUserFriend = btnUserFriend;
    this.layoutUserAvatarWrap = layoutUserAvatarWrap;
    this.tvUserAvatar = tvUserAvatar;
    this.tvUserLastSeen = tvUserLastSeen;
    this.tvUserName = tvUserName;
    this.tvUserStatus = tvUserStatus;
    this.viewUserStatusDot = viewUserStatusDot;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityPresenceUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is then called on it
   * directly.
   */
  @NonNull
  public static ItemCommunityPresenceUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_presence_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child is required; the lookups search below the root card, not the card itself.
   */
  @NonNull
  public static ItemCommunityPresenceUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If only tv_user_name is missing, the first five lookups succeed, id becomes
    // R.id.tv_user_name, and the exception below names it.
    missingId: {
      id = R.id.btn_user_chat;
      TextView btnUserChat = ViewBindings.findChildViewById(rootView, id);
      if (btnUserChat == null) {
        break missingId;
      }

      id = R.id.btn_user_friend;
      TextView btnUserFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnUserFriend == null) {
        break missingId;
      }

      id = R.id.layout_user_avatar_wrap;
      FrameLayout layoutUserAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAvatarWrap == null) {
        break missingId;
      }

      id = R.id.tv_user_avatar;
      TextView tvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_user_last_seen;
      TextView tvUserLastSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLastSeen == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_status;
      TextView tvUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStatus == null) {
        break missingId;
      }

      id = R.id.view_user_status_dot;
      View viewUserStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUserStatusDot == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a MaterialCardView.
      return new ItemCommunityPresenceUserBinding((MaterialCardView) rootView, btnUserChat,
          btnUserFriend, layoutUserAvatarWrap, tvUserAvatar, tvUserLastSeen, tvUserName,
          tvUserStatus, viewUserStatusDot);
    }
    // getResourceName gives the package:type/entry form of the id, which makes the failing view
    // identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
