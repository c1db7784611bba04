/*
 * Binds the chat screen layout, exposing two feature cards, an empty-state LinearLayout, a
 * RecyclerView of recent chats and four text views. inflate creates the view tree and forwards the
 * root to bind; bind can also wrap a tree inflated elsewhere. bind searches for eight required ids
 * in a fixed order, remembers the one being searched, and either builds the binding or throws a
 * NullPointerException naming that id, so no half-filled instance is ever created. The root is
 * kept privately and returned as a LinearLayout by getRoot.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardFeature1;

  @NonNull
  public final MaterialCardView cardFeature2;

  @NonNull
  public final LinearLayout layoutChatEmpty;

  /**
   * Bound only; its adapter and layout manager are left for the user of the binding to set.
   */
  @NonNull
  public final RecyclerView rvRecentChats;

  @NonNull
  public final TextView tvChatDescription;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvRecentChatsMeta;

  @NonNull
  public final TextView tvRecentChatsTitle;

  private FragmentChatBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardFeature1, @NonNull MaterialCardView cardFeature2,
      @NonNull LinearLayout layoutChatEmpty, @NonNull RecyclerView rvRecentChats,
      @NonNull TextView tvChatDescription, @NonNull TextView tvChatTitle,
      @NonNull TextView tvRecentChatsMeta, @NonNull TextView tvRecentChatsTitle) {
    this.rootView = rootView;
    this.cardFeature1 = cardFeature1;
    this.cardFeature2 = cardFeature2;
    this.layoutChatEmpty = layoutChatEmpty;
    this.rvRecentChats = rvRecentChats;
    this.tvChatDescription = tvChatDescription;
    this.tvChatTitle = tvChatTitle;
    this.tvRecentChatsMeta = tvRecentChatsMeta;
    this.tvRecentChatsTitle = tvRecentChatsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root's layout attributes produce no layout
    // parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the new root instead of parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      // NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for reporting: with rv_recent_chats and tv_chat_title both missing, the
    // search stops at rv_recent_chats, the fourth id, and names it.
    missingId: {
      id = R.id.card_feature_1;
      MaterialCardView cardFeature1 = ViewBindings.findChildViewById(rootView, id);
      if (cardFeature1 == null) {
        break missingId;
      }

      id = R.id.card_feature_2;
      MaterialCardView cardFeature2 = ViewBindings.findChildViewById(rootView, id);
      if (cardFeature2 == null) {
        break missingId;
      }

      id = R.id.layout_chat_empty;
      LinearLayout layoutChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatEmpty == null) {
        break missingId;
      }

      id = R.id.rv_recent_chats;
      RecyclerView rvRecentChats = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentChats == null) {
        break missingId;
      }

      id = R.id.tv_chat_description;
      TextView tvChatDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDescription == null) {
        break missingId;
      }

      id = R.id.tv_chat_title;
      TextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.tv_recent_chats_meta;
      TextView tvRecentChatsMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentChatsMeta == null) {
        break missingId;
      }

      id = R.id.tv_recent_chats_title;
      TextView tvRecentChatsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentChatsTitle == null) {
        break missingId;
      }

      // All eight views exist here; the cast requires the root to be a LinearLayout.
      return new FragmentChatBinding((LinearLayout) rootView, cardFeature1, cardFeature2,
          layoutChatEmpty, rvRecentChats, tvChatDescription, tvChatTitle, tvRecentChatsMeta,
          tvRecentChatsTitle);
    }
    // Turns the numeric id left by the break into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
