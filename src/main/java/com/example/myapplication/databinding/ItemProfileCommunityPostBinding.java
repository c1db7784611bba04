/*
 * Holds typed references to the views of the item_profile_community_post layout: a
 * MaterialCardView root with three image views, four linear layouts and eight text views. Callers
 * get an instance in one of two ways. inflate builds the layout and passes its root to bind, or
 * bind is called on a view tree the caller already inflated. bind looks up every view by id before
 * any object is created, so a returned instance never holds a null field. The first id it cannot
 * find ends the lookup with an exception.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProfileCommunityPostBinding implements ViewBinding {
  /**
   * Root card of the layout. It is reached only through getRoot, which returns it typed as a card.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivProfilePostLike;

  @NonNull
  public final ImageView ivProfilePostOpen;

  @NonNull
  public final ImageView ivProfilePostSave;

  @NonNull
  public final LinearLayout layoutProfilePostAttachments;

  @NonNull
  public final LinearLayout layoutProfilePostAuthorRow;

  @NonNull
  public final LinearLayout layoutProfilePostHealthSnapshot;

  @NonNull
  public final LinearLayout layoutProfilePostHealthSnapshotRows;

  @NonNull
  public final TextView tvProfilePostAuthor;

  @NonNull
  public final TextView tvProfilePostAvatar;

  @NonNull
  public final TextView tvProfilePostBadge;

  @NonNull
  public final TextView tvProfilePostContent;

  @NonNull
  public final TextView tvProfilePostLikeCount;

  @NonNull
  public final TextView tvProfilePostSaveCount;

  @NonNull
  public final TextView tvProfilePostTime;

  @NonNull
  public final TextView tvProfilePostTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. It only stores the references.
   */
  private ItemProfileCommunityPostBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivProfilePostLike, @NonNull ImageView ivProfilePostOpen,
      @NonNull ImageView ivProfilePostSave, @NonNull LinearLayout layoutProfilePostAttachments,
      @NonNull LinearLayout layoutProfilePostAuthorRow,
      @NonNull LinearLayout layoutProfilePostHealthSnapshot,
      @NonNull LinearLayout layoutProfilePostHealthSnapshotRows,
      @NonNull TextView tvProfilePostAuthor, @NonNull TextView tvProfilePostAvatar,
      @NonNull TextView tvProfilePostBadge, @NonNull TextView tvProfilePostContent,
      @NonNull TextView tvProfilePostLikeCount, @NonNull TextView tvProfilePostSaveCount,
      @NonNull TextView tvProfilePostTime, @NonNull TextView tvProfilePostTitle) {
    this.rootView = rootView;
    this.ivProfilePostLike = ivProfilePostLike;
    this.ivProfilePostOpen = ivProfilePostOpen;
    this.ivProfilePostSave = ivProfilePostSave;
    this.layoutProfilePostAttachments = layoutProfilePostAttachments;
    this.layoutProfilePostAuthorRow = layoutProfilePostAuthorRow;
    this.layoutProfilePostHealthSnapshot = layoutProfilePostHealthSnapshot;
    this.layoutProfilePostHealthSnapshotRows = layoutProfilePostHealthSnapshotRows;
    this.tvProfilePostAuthor = tvProfilePostAuthor;
    this.tvProfilePostAvatar = tvProfilePostAvatar;
    this.tvProfilePostBadge = tvProfilePostBadge;
    this.tvProfilePostContent = tvProfilePostContent;
    this.tvProfilePostLikeCount = tvProfilePostLikeCount;
    this.tvProfilePostSaveCount = tvProfilePostSaveCount;
    this.tvProfilePostTime = tvProfilePostTime;
    this.tvProfilePostTitle = tvProfilePostTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Narrows ViewBinding's View return type to MaterialCardView, so callers can use card methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ItemProfileCommunityPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached. Inside a list or other container, use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCommunityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes become layout params for that parent.
    // Attaching stays false here and is done by hand below, so the inflater returns the card
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.item_profile_community_post, parent, false);
    // When true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The card itself is handed to bind, so every id lookup runs inside the card's own subtree.
    return bind(root);
  }

  @NonNull
  public static ItemProfileCommunityPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before searching, so at any break id names the view just not found.
    // Views are checked in the order below, so when several are absent the earliest is reported.
    // For example, with both tv_profile_post_badge and tv_profile_post_title missing, the error
    // names tv_profile_post_badge.
    missingId: {
      id = R.id.iv_profile_post_like;
      // findChildViewById searches the views under rootView, not rootView itself. It returns null
      // when rootView is not a ViewGroup, in which case this very first check fails.
      ImageView ivProfilePostLike = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePostLike == null) {
        break missingId;
      }

      id = R.id.iv_profile_post_open;
      ImageView ivProfilePostOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePostOpen == null) {
        break missingId;
      }

      id = R.id.iv_profile_post_save;
      ImageView ivProfilePostSave = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePostSave == null) {
        break missingId;
      }

      id = R.id.layout_profile_post_attachments;
      LinearLayout layoutProfilePostAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfilePostAttachments == null) {
        break missingId;
      }

      id = R.id.layout_profile_post_author_row;
      LinearLayout layoutProfilePostAuthorRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfilePostAuthorRow == null) {
        break missingId;
      }

      id = R.id.layout_profile_post_health_snapshot;
      LinearLayout layoutProfilePostHealthSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfilePostHealthSnapshot == null) {
        break missingId;
      }

      id = R.id.layout_profile_post_health_snapshot_rows;
      LinearLayout layoutProfilePostHealthSnapshotRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfilePostHealthSnapshotRows == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_author;
      TextView tvProfilePostAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostAuthor == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_avatar;
      TextView tvProfilePostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostAvatar == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_badge;
      TextView tvProfilePostBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostBadge == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_content;
      TextView tvProfilePostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostContent == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_like_count;
      TextView tvProfilePostLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_save_count;
      TextView tvProfilePostSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostSaveCount == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_time;
      TextView tvProfilePostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostTime == null) {
        break missingId;
      }

      id = R.id.tv_profile_post_title;
      TextView tvProfilePostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePostTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires the layout's root to be
      // a MaterialCardView and throws ClassCastException otherwise.
      return new ItemProfileCommunityPostBinding((MaterialCardView) rootView, ivProfilePostLike,
          ivProfilePostOpen, ivProfilePostSave, layoutProfilePostAttachments,
          layoutProfilePostAuthorRow, layoutProfilePostHealthSnapshot,
          layoutProfilePostHealthSnapshotRows, tvProfilePostAuthor, tvProfilePostAvatar,
          tvProfilePostBadge, tvProfilePostContent, tvProfilePostLikeCount,
          tvProfilePostSaveCount, tvProfilePostTime, tvProfilePostTitle);
    }
    // getResourceName turns the int id into its full name, such as
    // com.example.myapplication:id/tv_profile_post_time, so the message names the view instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so callers get either a complete binding or this
    // exception, never a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
