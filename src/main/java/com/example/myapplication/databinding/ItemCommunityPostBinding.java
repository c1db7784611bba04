/*
 * Holds typed references to the views of the item_community_post layout, so callers can reach its
 * buttons, containers and text fields without looking each one up by id. A caller gets an instance
 * from inflate, which inflates the layout and passes its root to bind, or calls bind directly on a
 * view it already has. bind finds the twenty required children in a fixed order. It builds the
 * instance only when every one is present, and otherwise throws naming the first id it could not
 * find. The root must be a LinearLayout, because bind casts it before handing it to the private
 * constructor.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemCommunityPostBinding implements ViewBinding {
  /**
   * The view passed to bind, and the one getRoot returns; the named fields are all descendants of
   * it, not the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnHelpful;

  @NonNull
  public final AppCompatImageButton btnReply;

  @NonNull
  public final AppCompatImageButton btnSupport;

  @NonNull
  public final LinearLayout layoutComments;

  @NonNull
  public final LinearLayout layoutHealthSnapshot;

  @NonNull
  public final LinearLayout layoutHealthSnapshotRows;

  @NonNull
  public final LinearLayout layoutPostActions;

  @NonNull
  public final LinearLayout layoutPostAttachments;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvHealthSnapshotTitle;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvPostAuthor;

  @NonNull
  public final TextView tvPostAvatar;

  @NonNull
  public final TextView tvPostContent;

  @NonNull
  public final TextView tvPostMeta;

  @NonNull
  public final TextView tvPostPresence;

  @NonNull
  public final TextView tvPostTime;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvSaveCount;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private ItemCommunityPostBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull AppCompatImageButton btnHelpful,
      @NonNull AppCompatImageButton btnReply, @NonNull AppCompatImageButton btnSupport,
      @NonNull LinearLayout layoutComments, @NonNull LinearLayout layoutHealthSnapshot,
      @NonNull LinearLayout layoutHealthSnapshotRows, @NonNull LinearLayout layoutPostActions,
      @NonNull LinearLayout layoutPostAttachments, @NonNull TextView tvCommentCount,
      @NonNull TextView tvHealthSnapshotTitle, @NonNull TextView tvLikeCount,
      @NonNull TextView tvPostAuthor, @NonNull TextView tvPostAvatar,
      @NonNull TextView tvPostContent, @NonNull TextView tvPostMeta, @NonNull TextView tvPostPresence,
      @NonNull TextView tvPostTime, @NonNull TextView tvPostTitle, @NonNull TextView tvSaveCount) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnHelpful = btnHelpful;
    this.btnReply = btnReply;
    this.btnSupport = btnSupport;
    this.layoutComments = layoutComments;
    this.layoutHealthSnapshot = layoutHealthSnapshot;
    this.layoutHealthSnapshotRows = layoutHealthSnapshotRows;
    this.layoutPostActions = layoutPostActions;
    this.layoutPostAttachments = layoutPostAttachments;
    this.tvCommentCount = tvCommentCount;
    this.tvHealthSnapshotTitle = tvHealthSnapshotTitle;
    this.tvLikeCount = tvLikeCount;
    this.tvPostAuthor = tvPostAuthor;
    this.tvPostAvatar = tvPostAvatar;
    this.tvPostContent = tvPostContent;
    this.tvPostMeta = tvPostMeta;
    this.tvPostPresence = tvPostPresence;
    this.tvPostTime = tvPostTime;
    this.tvPostTitle = tvPostTitle;
    this.tvSaveCount = tvSaveCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with no parent leaves the root unattached, and the root's layout_* attributes get no
   * LayoutParams from a container.
   */
  @NonNull
  public static ItemCommunityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets LayoutParams suited to it;
   * attaching is done separately below.
   */
  @NonNull
  public static ItemCommunityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the root itself, and the
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_community_post, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches the root's children rather
   * than the root, and no view is optional, so a layout missing any id fails here instead of later
   * when a field is used.
   */
  @NonNull
  public static ItemCommunityPostBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btn_reply is absent, the first two lookups succeed, id is left at R.id.btn_reply, the
    // break skips the return, and the exception names that id.
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one in this
      // sequence is reported.
      id = R.id.btn_delete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_helpful;
      AppCompatImageButton btnHelpful = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpful == null) {
        break missingId;
      }

      id = R.id.btn_reply;
      AppCompatImageButton btnReply = ViewBindings.findChildViewById(rootView, id);
      if (btnReply == null) {
        break missingId;
      }

      id = R.id.btn_support;
      AppCompatImageButton btnSupport = ViewBindings.findChildViewById(rootView, id);
      if (btnSupport == null) {
        break missingId;
      }

      id = R.id.layout_comments;
      LinearLayout layoutComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutComments == null) {
        break missingId;
      }

      id = R.id.layout_health_snapshot;
      LinearLayout layoutHealthSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthSnapshot == null) {
        break missingId;
      }

      id = R.id.layout_health_snapshot_rows;
      LinearLayout layoutHealthSnapshotRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutHealthSnapshotRows == null) {
        break missingId;
      }

      id = R.id.layout_post_actions;
      LinearLayout layoutPostActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostActions == null) {
        break missingId;
      }

      id = R.id.layout_post_attachments;
      LinearLayout layoutPostAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostAttachments == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_health_snapshot_title;
      TextView tvHealthSnapshotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthSnapshotTitle == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_post_author;
      TextView tvPostAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAuthor == null) {
        break missingId;
      }

      id = R.id.tv_post_avatar;
      TextView tvPostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvPostAvatar == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      TextView tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
        break missingId;
      }

      id = R.id.tv_post_meta;
      TextView tvPostMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvPostMeta == null) {
        break missingId;
      }

      id = R.id.tv_post_presence;
      TextView tvPostPresence = ViewBindings.findChildViewById(rootView, id);
      if (tvPostPresence == null) {
        break missingId;
      }

      id = R.id.tv_post_time;
      TextView tvPostTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTime == null) {
        break missingId;
      }

      id = R.id.tv_post_title;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tv_save_count;
      TextView tvSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveCount == null) {
        break missingId;
      }

      // Reached only after all twenty lookups returned non-null; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ItemCommunityPostBinding((LinearLayout) rootView, btnDelete, btnHelpful, btnReply,
          btnSupport, layoutComments, layoutHealthSnapshot, layoutHealthSnapshotRows,
          layoutPostActions, layoutPostAttachments, tvCommentCount, tvHealthSnapshotTitle,
          tvLikeCount, tvPostAuthor, tvPostAvatar, tvPostContent, tvPostMeta, tvPostPresence,
          tvPostTime, tvPostTitle, tvSaveCount);
    }
    // Converts the numeric id to its full package:type/entry resource name, so the message names
    // the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
