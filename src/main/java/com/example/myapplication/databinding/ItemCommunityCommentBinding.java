/*
 * Holds typed references to every view of the item_community_comment layout, a LinearLayout root
 * holding 26 child views looked up by id. Either inflate overload builds the tree and passes it to
 * bind, and bind also works on any view tree already built from this layout. bind resolves the
 * children one by one in field order, with the root itself standing in for one field. It either
 * returns an instance in which no field is null, or throws on the first id it cannot find. Fields
 * are final and set only by the private constructor.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemCommunityCommentBinding implements ViewBinding {
  /**
   * This is the object getRoot returns, and bind also stores the same object in layoutCommentRoot,
   * so the two always refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCommentInlineImage;

  /**
   * Declared as a TextView, so the view under btn_comment_inline_send must be a TextView or a
   * subclass for bind to succeed; the same holds for btnCommentMoreReplies.
   */
  @NonNull
  public final TextView btnCommentInlineSend;

  @NonNull
  public final AppCompatImageButton btnCommentInlineVoice;

  @NonNull
  public final AppCompatImageButton btnCommentLike;

  @NonNull
  public final TextView btnCommentMoreReplies;

  @NonNull
  public final AppCompatImageButton btnCommentReply;

  @NonNull
  public final EditText inputCommentInlineReply;

  @NonNull
  public final LinearLayout layoutCommentAttachments;

  @NonNull
  public final LinearLayout layoutCommentChildren;

  @NonNull
  public final LinearLayout layoutCommentChildrenBox;

  @NonNull
  public final LinearLayout layoutCommentChildrenHeader;

  @NonNull
  public final LinearLayout layoutCommentInlineAttachments;

  @NonNull
  public final LinearLayout layoutCommentInlineReplyEditor;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout layoutCommentRoot;

  @NonNull
  public final NestedScrollView scrollCommentChildren;

  @NonNull
  public final TextView tvCommentAuthor;

  /**
   * Typed as a TextView rather than an image view, so the layout's view under tv_comment_avatar
   * must be a TextView.
   */
  @NonNull
  public final TextView tvCommentAvatar;

  @NonNull
  public final TextView tvCommentChildrenCount;

  @NonNull
  public final TextView tvCommentChildrenTitle;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentFloor;

  @NonNull
  public final TextView tvCommentInlineReplyTarget;

  @NonNull
  public final TextView tvCommentLikeCount;

  @NonNull
  public final TextView tvCommentPresence;

  @NonNull
  public final TextView tvCommentReplyCount;

  @NonNull
  public final TextView tvCommentReplyTo;

  @NonNull
  public final TextView tvCommentTime;

  /**
   * Private, and called only from bind after every lookup has returned non-null, so each field of
   * a returned instance is set.
   */
  private ItemCommunityCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton btnCommentInlineImage, @NonNull TextView btnCommentInlineSend,
      @NonNull AppCompatImageButton btnCommentInlineVoice,
      @NonNull AppCompatImageButton btnCommentLike, @NonNull TextView btnCommentMoreReplies,
      @NonNull AppCompatImageButton btnCommentReply, @NonNull EditText inputCommentInlineReply,
      @NonNull LinearLayout layoutCommentAttachments, @NonNull LinearLayout layoutCommentChildren,
      @NonNull LinearLayout layoutCommentChildrenBox,
      @NonNull LinearLayout layoutCommentChildrenHeader,
      @NonNull LinearLayout layoutCommentInlineAttachments,
      @NonNull LinearLayout layoutCommentInlineReplyEditor,
      @NonNull LinearLayout layoutCommentRoot, @NonNull NestedScrollView scrollCommentChildren,
      @NonNull TextView tvCommentAuthor, @NonNull TextView tvCommentAvatar,
      @NonNull TextView tvCommentChildrenCount, @NonNull TextView tvCommentChildrenTitle,
      @NonNull TextView tvCommentContent, @NonNull TextView tvCommentFloor,
      @NonNull TextView tvCommentInlineReplyTarget, @NonNull TextView tvCommentLikeCount,
      @NonNull TextView tvCommentPresence, @NonNull TextView tvCommentReplyCount,
      @NonNull TextView tvCommentReplyTo, @NonNull TextView tvCommentTime) {
    this.rootView = rootView;
    this.btnCommentInlineImage = btnCommentInlineImage;
    this.btnCommentInlineSend = btnCommentInlineSend;
    this.btnCommentInlineVoice = btnCommentInlineVoice;
    this.btnCommentLike = btnCommentLike;
    this.btnCommentMoreReplies = btnCommentMoreReplies;
    this.btnCommentReply = btnCommentReply;
    this.inputCommentInlineReply = inputCommentInlineReply;
    this.layoutCommentAttachments = layoutCommentAttachments;
    this.layoutCommentChildren = layoutCommentChildren;
    this.layoutCommentChildrenBox = layoutCommentChildrenBox;
    this.layoutCommentChildrenHeader = layoutCommentChildrenHeader;
    this.layoutCommentInlineAttachments = layoutCommentInlineAttachments;
    this.layoutCommentInlineReplyEditor = layoutCommentInlineReplyEditor;
    this.layoutCommentRoot = layoutCommentRoot;
    this.scrollCommentChildren = scrollCommentChildren;
    this.tvCommentAuthor = tvCommentAuthor;
    this.tvCommentAvatar = tvCommentAvatar;
    this.tvCommentChildrenCount = tvCommentChildrenCount;
    this.tvCommentChildrenTitle = tvCommentChildrenTitle;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentFloor = tvCommentFloor;
    this.tvCommentInlineReplyTarget = tvCommentInlineReplyTarget;
    this.tvCommentLikeCount = tvCommentLikeCount;
    this.tvCommentPresence = tvCommentPresence;
    this.tvCommentReplyCount = tvCommentReplyCount;
    this.tvCommentReplyTo = tvCommentReplyTo;
    this.tvCommentTime = tvCommentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params at this point; nothing is attached until
    // addView runs.
    View root = inflater.inflate(R.layout.item_community_comment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityCommentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after any break it holds the id that failed.
      // Lookups run in field order, so only the first missing view is reported even when several
      // are absent.
      id = R.id.btn_comment_inline_image;
      // findChildViewById is generic, and its result is cast to the declared type on assignment. A
      // view that has the right id but the wrong class therefore throws ClassCastException here
      // instead of reaching the break.
      AppCompatImageButton btnCommentInlineImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentInlineImage == null) {
        break missingId;
      }

      id = R.id.btn_comment_inline_send;
      TextView btnCommentInlineSend = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentInlineSend == null) {
        break missingId;
      }

      id = R.id.btn_comment_inline_voice;
      AppCompatImageButton btnCommentInlineVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentInlineVoice == null) {
        break missingId;
      }

      id = R.id.btn_comment_like;
      AppCompatImageButton btnCommentLike = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentLike == null) {
        break missingId;
      }

      id = R.id.btn_comment_more_replies;
      TextView btnCommentMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentMoreReplies == null) {
        break missingId;
      }

      id = R.id.btn_comment_reply;
      AppCompatImageButton btnCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (btnCommentReply == null) {
        break missingId;
      }

      id = R.id.input_comment_inline_reply;
      EditText inputCommentInlineReply = ViewBindings.findChildViewById(rootView, id);
      if (inputCommentInlineReply == null) {
        break missingId;
      }

      id = R.id.layout_comment_attachments;
      LinearLayout layoutCommentAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentAttachments == null) {
        break missingId;
      }

      id = R.id.layout_comment_children;
      LinearLayout layoutCommentChildren = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentChildren == null) {
        break missingId;
      }

      id = R.id.layout_comment_children_box;
      LinearLayout layoutCommentChildrenBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentChildrenBox == null) {
        break missingId;
      }

      id = R.id.layout_comment_children_header;
      LinearLayout layoutCommentChildrenHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentChildrenHeader == null) {
        break missingId;
      }

      id = R.id.layout_comment_inline_attachments;
      LinearLayout layoutCommentInlineAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentInlineAttachments == null) {
        break missingId;
      }

      id = R.id.layout_comment_inline_reply_editor;
      LinearLayout layoutCommentInlineReplyEditor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentInlineReplyEditor == null) {
        break missingId;
      }

      // The root cast happens after 13 lookups and before the remaining 13. A root that is not a
      // LinearLayout therefore throws ClassCastException here, even if a later view is also
      // missing; id is left unchanged by this step.
      LinearLayout layoutCommentRoot = (LinearLayout) rootView;

      id = R.id.scroll_comment_children;
      NestedScrollView scrollCommentChildren = ViewBindings.findChildViewById(rootView, id);
      if (scrollCommentChildren == null) {
        break missingId;
      }

      id = R.id.tv_comment_author;
      TextView tvCommentAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentAuthor == null) {
        break missingId;
      }

      id = R.id.tv_comment_avatar;
      TextView tvCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentAvatar == null) {
        break missingId;
      }

      id = R.id.tv_comment_children_count;
      TextView tvCommentChildrenCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentChildrenCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_children_title;
      TextView tvCommentChildrenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentChildrenTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_floor;
      TextView tvCommentFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentFloor == null) {
        break missingId;
      }

      id = R.id.tv_comment_inline_reply_target;
      TextView tvCommentInlineReplyTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInlineReplyTarget == null) {
        break missingId;
      }

      id = R.id.tv_comment_like_count;
      TextView tvCommentLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_presence;
      TextView tvCommentPresence = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentPresence == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_count;
      TextView tvCommentReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_to;
      TextView tvCommentReplyTo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyTo == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      // rootView is passed both as the root and, already cast, as layoutCommentRoot, which is how
      // the two fields end up sharing one object.
      return new ItemCommunityCommentBinding((LinearLayout) rootView, btnCommentInlineImage,
          btnCommentInlineSend, btnCommentInlineVoice, btnCommentLike, btnCommentMoreReplies,
          btnCommentReply, inputCommentInlineReply, layoutCommentAttachments, layoutCommentChildren,
          layoutCommentChildrenBox, layoutCommentChildrenHeader, layoutCommentInlineAttachments,
          layoutCommentInlineReplyEditor, layoutCommentRoot, scrollCommentChildren, tvCommentAuthor,
          tvCommentAvatar, tvCommentChildrenCount, tvCommentChildrenTitle, tvCommentContent,
          tvCommentFloor, tvCommentInlineReplyTarget, tvCommentLikeCount, tvCommentPresence,
          tvCommentReplyCount, tvCommentReplyTo, tvCommentTime);
    }
    // For example, if every lookup up to tv_comment_content succeeds and tv_comment_floor is
    // missing, id holds the floor id and the message ends with its package-qualified name, ending
    // in id/tv_comment_floor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
