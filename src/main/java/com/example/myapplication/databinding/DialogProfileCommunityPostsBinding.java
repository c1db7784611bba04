/*
 * Holds typed references to the views of the profile community posts dialog: two text buttons, a
 * RecyclerView for the posts, an empty-state text and a title. Callers either inflate the layout
 * through one of the inflate overloads or wrap an existing view with bind; all paths end in bind,
 * which checks five ids in order and builds the binding only when every view exists. The binding
 * sets no adapter, listener or visibility itself, leaving that to its user.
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

public final class DialogProfileCommunityPostsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnProfilePostsClose;

  @NonNull
  public final TextView btnProfilePostsOpenCommunity;

  /**
   * Only looked up here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView rvProfilePosts;

  @NonNull
  public final TextView tvProfilePostsEmpty;

  @NonNull
  public final TextView tvProfilePostsTitle;

  private DialogProfileCommunityPostsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnProfilePostsClose, @NonNull TextView btnProfilePostsOpenCommunity,
      @NonNull RecyclerView rvProfilePosts, @NonNull TextView tvProfilePostsEmpty,
      @NonNull TextView tvProfilePostsTitle) {
    this.rootView = rootView;
    this.btnProfilePostsClose = btnProfilePostsClose;
    this.btnProfilePostsOpenCommunity = btnProfilePostsOpenCommunity;
    this.rvProfilePosts = rvProfilePosts;
    this.tvProfilePostsEmpty = tvProfilePostsEmpty;
    this.tvProfilePostsTitle = tvProfilePostsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileCommunityPostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileCommunityPostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the method controls attachment and bind receives the root
    // itself; parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.dialog_profile_community_posts, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileCommunityPostsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set, e.g. a missing rv_profile_posts stops
    // before the empty and title views are even searched.
    missingId: {
      id = R.id.btn_profile_posts_close;
      TextView btnProfilePostsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnProfilePostsClose == null) {
        break missingId;
      }

      id = R.id.btn_profile_posts_open_community;
      TextView btnProfilePostsOpenCommunity = ViewBindings.findChildViewById(rootView, id);
      if (btnProfilePostsOpenCommunity == null) {
        break missingId;
      }

      id = R.id.rv_profile_posts;
      RecyclerView rvProfilePosts = ViewBindings.findChildViewById(rootView, id);
      if (rvProfilePosts == null) {
        break missingId;
      }

      id = R.id.tv_profile_posts_empty;
      TextView tvProfilePostsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostsEmpty == null) {
        break missingId;
      }

      id = R.id.tv_profile_posts_title;
      TextView tvProfilePostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostsTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root must really be a LinearLayout or the
      // cast throws.
      return new DialogProfileCommunityPostsBinding((LinearLayout) rootView,
          btnProfilePostsClose, btnProfilePostsOpenCommunity, rvProfilePosts,
          tvProfilePostsEmpty, tvProfilePostsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
