/*
 * Wraps the chat screen layout in a holder of twelve typed view references. They cover the app bar
 * and toolbar, the partner's avatar and name, online and typing status texts, the message list, an
 * input card with a text field, and send, attach and video call buttons. inflate turns the layout
 * resource into a view tree and passes its top view to bind. bind resolves each child by id and
 * builds the holder only when all twelve exist. getRoot returns the ConstraintLayout at the top.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Attach and video call are ImageButtons, while send is a MaterialButton. Code that styles or
   * toggles them must use the matching type's methods.
   */
  @NonNull
  public final ImageButton btnAttach;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ImageButton btnVideoCall;

  @NonNull
  public final MaterialCardView cardInput;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivChatAvatar;

  /**
   * This class only looks up the list. Nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerChat;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChatPartnerName;

  /**
   * The online status and typing indicator are plain TextViews. This holder sets neither their
   * text nor their visibility.
   */
  @NonNull
  public final TextView tvOnlineStatus;

  @NonNull
  public final TextView tvTypingIndicator;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageButton btnAttach,
      @NonNull MaterialButton btnSend, @NonNull ImageButton btnVideoCall,
      @NonNull MaterialCardView cardInput, @NonNull EditText etMessage,
      @NonNull ImageView ivChatAvatar, @NonNull RecyclerView recyclerChat,
      @NonNull Toolbar toolbar, @NonNull TextView tvChatPartnerName,
      @NonNull TextView tvOnlineStatus, @NonNull TextView tvTypingIndicator) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAttach = btnAttach;
    this.btnSend = btnSend;
    this.btnVideoCall = btnVideoCall;
    this.cardInput = cardInput;
    this.etMessage = etMessage;
    this.ivChatAvatar = ivChatAvatar;
    this.recyclerChat = recyclerChat;
    this.toolbar = toolbar;
    this.tvChatPartnerName = tvChatPartnerName;
    this.tvOnlineStatus = tvOnlineStatus;
    this.tvTypingIndicator = tvTypingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no parent layout params until the
    // caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens below, so bind always receives
    // the inflated ConstraintLayout itself.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The first null lookup ends the block, and the exception below reports it. For example, if
    // recycler_chat and tv_typing_indicator are both absent, only recycler_chat is named, because
    // it is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_attach;
      ImageButton btnAttach = ViewBindings.findChildViewById(rootView, id);
      if (btnAttach == null) {
        break missingId;
      }

      id = R.id.btn_send;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_video_call;
      ImageButton btnVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoCall == null) {
        break missingId;
      }

      id = R.id.card_input;
      MaterialCardView cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.iv_chat_avatar;
      ImageView ivChatAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChatAvatar == null) {
        break missingId;
      }

      id = R.id.recycler_chat;
      RecyclerView recyclerChat = ViewBindings.findChildViewById(rootView, id);
      if (recyclerChat == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chat_partner_name;
      TextView tvChatPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatPartnerName == null) {
        break missingId;
      }

      id = R.id.tv_online_status;
      TextView tvOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineStatus == null) {
        break missingId;
      }

      id = R.id.tv_typing_indicator;
      TextView tvTypingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvTypingIndicator == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. Another root type throws
      // ClassCastException after all lookups pass.
      return new ActivityChatBinding((ConstraintLayout) rootView, appBarLayout, btnAttach, btnSend,
          btnVideoCall, cardInput, etMessage, ivChatAvatar, recyclerChat, toolbar, tvChatPartnerName,
          tvOnlineStatus, tvTypingIndicator);
    }
    // Converts the failing numeric id to its resource name, so the exception message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
