/*
 * Wraps the community screen's layout, R.layout.fragment_community, in a single object that holds
 * a typed reference to each view the screen's code needs. The two inflate overloads build the view
 * tree from the layout resource and then hand its root to bind, which looks up 61 child views by
 * resource id and passes them, with the root, to the private constructor. If any id is missing,
 * bind stops at the first one and throws, so no half-filled binding is ever returned. After that
 * every field is final, set once, and non-null for the life of the object.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

/**
 * Each public field matches one view id in the layout: the snake_case id becomes the camelCase
 * field name, for example btn_clear_search becomes btnClearSearch. The declared type of each field
 * is what bind casts the found view to. Callers reach the views through these fields rather than
 * calling findViewById themselves.
 */
public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. It is typed FrameLayout because bind casts
   * the view it is given to FrameLayout, so the layout's top-level element must be a FrameLayout
   * or a subclass of it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClearSearch;

  @NonNull
  public final AppCompatImageButton btnCommunityRefresh;

  @NonNull
  public final AppCompatImageButton btnDetailAttachImage;

  @NonNull
  public final AppCompatImageButton btnDetailBack;

  @NonNull
  public final AppCompatImageButton btnDetailClearReplyTarget;

  @NonNull
  public final AppCompatImageButton btnDetailEmoji;

  @NonNull
  public final AppCompatImageButton btnDetailEntryImage;

  @NonNull
  public final AppCompatImageButton btnDetailEntryLike;

  @NonNull
  public final AppCompatImageButton btnDetailEntrySave;

  @NonNull
  public final AppCompatImageButton btnDetailEntryVoice;

  @NonNull
  public final AppCompatImageButton btnDetailLike;

  @NonNull
  public final AppCompatImageButton btnDetailMention;

  @NonNull
  public final AppCompatImageButton btnDetailMoreReplyTools;

  @NonNull
  public final AppCompatImageButton btnDetailRecordVoice;

  @NonNull
  public final AppCompatImageButton btnDetailSave;

  /**
   * Typed as TextView even though its name starts with btn, so code that uses it gets only the
   * TextView API. The layout element with id btn_detail_send_reply must be a TextView or a
   * subclass; any other view class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView btnDetailSendReply;

  /**
   * Also a TextView despite the btn prefix. The same type rule applies to the
   * btn_empty_state_action element as to btnDetailSendReply.
   */
  @NonNull
  public final TextView btnEmptyStateAction;

  /**
   * A NestedScrollView, so code that scrolls the detail area, for example with scrollTo or
   * fullScroll, can call its methods without a cast.
   */
  @NonNull
  public final NestedScrollView detailScroll;

  /**
   * An EditText, so search text can be read or set through getText and setText directly on this
   * field.
   */
  @NonNull
  public final EditText etSearchPost;

  /**
   * Typed LinearLayout rather than a button class. The create-post control is a container, and its
   * label is bound separately as tvFabCreatePostLabel.
   */
  @NonNull
  public final LinearLayout fabCreatePost;

  /**
   * The second EditText in the binding, separate from etSearchPost; both are looked up by their
   * own ids and do not share state.
   */
  @NonNull
  public final EditText inputDetailReply;

  @NonNull
  public final LinearLayout layoutCommunityHeader;

  @NonNull
  public final LinearLayout layoutCommunityRefreshStatus;

  @NonNull
  public final LinearLayout layoutCommunitySearch;

  @NonNull
  public final LinearLayout layoutDetailActions;

  @NonNull
  public final LinearLayout layoutDetailAttachments;

  @NonNull
  public final LinearLayout layoutDetailAuthorRow;

  @NonNull
  public final LinearLayout layoutDetailComments;

  @NonNull
  public final LinearLayout layoutDetailHealthSnapshot;

  @NonNull
  public final LinearLayout layoutDetailHealthSnapshotRows;

  @NonNull
  public final LinearLayout layoutDetailReplyAttachments;

  @NonNull
  public final LinearLayout layoutDetailReplyBar;

  @NonNull
  public final LinearLayout layoutDetailReplyEntry;

  /**
   * The only child field typed FrameLayout; every other layout_* field here is a LinearLayout.
   */
  @NonNull
  public final FrameLayout layoutDetailReplyOverlay;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final LinearLayout layoutPostDetail;

  @NonNull
  public final LinearLayout layoutPostList;

  @NonNull
  public final LinearLayout layoutSortTabs;

  /**
   * A ProgressBar, so its visibility and progress can be set without casting.
   */
  @NonNull
  public final ProgressBar progressCommunityRefresh;

  /**
   * A RecyclerView; this binding gives no adapter or layout manager, so the code using it must
   * attach both before any items appear.
   */
  @NonNull
  public final RecyclerView recyclerPosts;

  /**
   * A SwipeRefreshLayout, so refresh listeners and setRefreshing calls go straight through this
   * field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeCommunityFeed;

  /**
   * The three sort tabs, tabSortMostReplied, tabSortNewest and tabSortOldest, are plain TextViews
   * and are bound independently. No selection state between them is kept here.
   */
  @NonNull
  public final TextView tabSortMostReplied;

  @NonNull
  public final TextView tabSortNewest;

  @NonNull
  public final TextView tabSortOldest;

  @NonNull
  public final TextView tvCommunityHeaderOnline;

  @NonNull
  public final TextView tvCommunityHeaderTitle;

  @NonNull
  public final TextView tvCommunityRefreshStatus;

  @NonNull
  public final TextView tvDetailAuthor;

  @NonNull
  public final TextView tvDetailAuthorAvatar;

  @NonNull
  public final TextView tvDetailCommentCount;

  @NonNull
  public final TextView tvDetailContent;

  @NonNull
  public final TextView tvDetailEntryHint;

  @NonNull
  public final TextView tvDetailEntryLikeCount;

  @NonNull
  public final TextView tvDetailEntrySaveCount;

  @NonNull
  public final TextView tvDetailLikeCount;

  @NonNull
  public final TextView tvDetailReplyTarget;

  @NonNull
  public final TextView tvDetailSaveCount;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvEmptyState;

  @NonNull
  public final TextView tvEmptyStateSubtitle;

  /**
   * The last of the 61 child fields. Its lookup is also the last step in bind, so it is only
   * reached after every earlier id has been found.
   */
  @NonNull
  public final TextView tvFabCreatePostLabel;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after all
   * lookups have succeeded. The parameter order must match the argument order in bind exactly;
   * swapping two parameters of the same type, such as two TextViews, would compile but bind each
   * field to the wrong view.
   */
  private FragmentCommunityBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton btnClearSearch,
      @NonNull AppCompatImageButton btnCommunityRefresh,
      @NonNull AppCompatImageButton btnDetailAttachImage,
      @NonNull AppCompatImageButton btnDetailBack,
      @NonNull AppCompatImageButton btnDetailClearReplyTarget,
      @NonNull AppCompatImageButton btnDetailEmoji,
      @NonNull AppCompatImageButton btnDetailEntryImage,
      @NonNull AppCompatImageButton btnDetailEntryLike,
      @NonNull AppCompatImageButton btnDetailEntrySave,
      @NonNull AppCompatImageButton btnDetailEntryVoice,
      @NonNull AppCompatImageButton btnDetailLike,
      @NonNull AppCompatImageButton btnDetailMention,
      @NonNull AppCompatImageButton btnDetailMoreReplyTools,
      @NonNull AppCompatImageButton btnDetailRecordVoice,
      @NonNull AppCompatImageButton btnDetailSave, @NonNull TextView btnDetailSendReply,
      @NonNull TextView btnEmptyStateAction, @NonNull NestedScrollView detailScroll,
      @NonNull EditText etSearchPost, @NonNull LinearLayout fabCreatePost,
      @NonNull EditText inputDetailReply, @NonNull LinearLayout layoutCommunityHeader,
      @NonNull LinearLayout layoutCommunityRefreshStatus,
      @NonNull LinearLayout layoutCommunitySearch, @NonNull LinearLayout layoutDetailActions,
      @NonNull LinearLayout layoutDetailAttachments, @NonNull LinearLayout layoutDetailAuthorRow,
      @NonNull LinearLayout layoutDetailComments,
      @NonNull LinearLayout layoutDetailHealthSnapshot,
      @NonNull LinearLayout layoutDetailHealthSnapshotRows,
      @NonNull LinearLayout layoutDetailReplyAttachments,
      @NonNull LinearLayout layoutDetailReplyBar, @NonNull LinearLayout layoutDetailReplyEntry,
      @NonNull FrameLayout layoutDetailReplyOverlay, @NonNull LinearLayout layoutEmptyState,
      @NonNull LinearLayout layoutPostDetail, @NonNull LinearLayout layoutPostList,
      @NonNull LinearLayout layoutSortTabs, @NonNull ProgressBar progressCommunityRefresh,
      @NonNull RecyclerView recyclerPosts, @NonNull SwipeRefreshLayout swipeCommunityFeed,
      @NonNull TextView tabSortMostReplied, @NonNull TextView tabSortNewest,
      @NonNull TextView tabSortOldest, @NonNull TextView tvCommunityHeaderOnline,
      @NonNull TextView tvCommunityHeaderTitle, @NonNull TextView tvCommunityRefreshStatus,
      @NonNull TextView tvDetailAuthor, @NonNull TextView tvDetailAuthorAvatar,
      @NonNull TextView tvDetailCommentCount, @NonNull TextView tvDetailContent,
      @NonNull TextView tvDetailEntryHint, @NonNull TextView tvDetailEntryLikeCount,
      @NonNull TextView tvDetailEntrySaveCount, @NonNull TextView tvDetailLikeCount,
      @NonNull TextView tvDetailReplyTarget, @NonNull TextView tvDetailSaveCount,
      @NonNull TextView tvDetailTitle, @NonNull TextView tvEmptyState,
      @NonNull TextView tvEmptyStateSubtitle, @NonNull TextView tvFabCreatePostLabel) {
    // Stores the root first; getRoot returns this same reference unchanged.
    this.rootView = rootView;
    this.btnClearSearch = btnClearSearch;
    this.btnCommunityRefresh = btnCommunityRefresh;
    this.btnDetailAttachImage = btnDetailAttachImage;
    this.btnDetailBack = btnDetailBack;
    this.btnDetailClearReplyTarget = btnDetailClearReplyTarget;
    this.btnDetailEmoji = btnDetailEmoji;
    this.btnDetailEntryImage = btnDetailEntryImage;
    this.btnDetailEntryLike = btnDetailEntryLike;
    this.btnDetailEntrySave = btnDetailEntrySave;
    this.btnDetailEntryVoice = btnDetailEntryVoice;
    this.btnDetailLike = btnDetailLike;
    this.btnDetailMention = btnDetailMention;
    this.btnDetailMoreReplyTools = btnDetailMoreReplyTools;
    this.btnDetailRecordVoice = btnDetailRecordVoice;
    this.btnDetailSave = btnDetailSave;
    this.btnDetailSendReply = btnDetailSendReply;
    this.btnEmptyStateAction = btnEmptyStateAction;
    this.detailScroll = detailScroll;
    this.etSearchPost = etSearchPost;
    this.fabCreatePost = fabCreatePost;
    this.inputDetailReply = inputDetailReply;
    this.layoutCommunityHeader = layoutCommunityHeader;
    this.layoutCommunityRefreshStatus = layoutCommunityRefreshStatus;
    this.layoutCommunitySearch = layoutCommunitySearch;
    this.layoutDetailActions = layoutDetailActions;
    this.layoutDetailAttachments = layoutDetailAttachments;
    this.layoutDetailAuthorRow = layoutDetailAuthorRow;
    this.layoutDetailComments = layoutDetailComments;
    this.layoutDetailHealthSnapshot = layoutDetailHealthSnapshot;
    this.layoutDetailHealthSnapshotRows = layoutDetailHealthSnapshotRows;
    this.layoutDetailReplyAttachments = layoutDetailReplyAttachments;
    this.layoutDetailReplyBar = layoutDetailReplyBar;
    this.layoutDetailReplyEntry = layoutDetailReplyEntry;
    this.layoutDetailReplyOverlay = layoutDetailReplyOverlay;
    this.layoutEmptyState = layoutEmptyState;
    this.layoutPostDetail = layoutPostDetail;
    this.layoutPostList = layoutPostList;
    this.layoutSortTabs = layoutSortTabs;
    this.progressCommunityRefresh = progressCommunityRefresh;
    this.recyclerPosts = recyclerPosts;
    this.swipeCommunityFeed = swipeCommunityFeed;
    this.tabSortMostReplied = tabSortMostReplied;
    this.tabSortNewest = tabSortNewest;
    this.tabSortOldest = tabSortOldest;
    this.tvCommunityHeaderOnline = tvCommunityHeaderOnline;
    this.tvCommunityHeaderTitle = tvCommunityHeaderTitle;
    this.tvCommunityRefreshStatus = tvCommunityRefreshStatus;
    this.tvDetailAuthor = tvDetailAuthor;
    this.tvDetailAuthorAvatar = tvDetailAuthorAvatar;
    this.tvDetailCommentCount = tvDetailCommentCount;
    this.tvDetailContent = tvDetailContent;
    this.tvDetailEntryHint = tvDetailEntryHint;
    this.tvDetailEntryLikeCount = tvDetailEntryLikeCount;
    this.tvDetailEntrySaveCount = tvDetailEntrySaveCount;
    this.tvDetailLikeCount = tvDetailLikeCount;
    this.tvDetailReplyTarget = tvDetailReplyTarget;
    this.tvDetailSaveCount = tvDetailSaveCount;
    this.tvDetailTitle = tvDetailTitle;
    this.tvEmptyState = tvEmptyState;
    this.tvEmptyStateSubtitle = tvEmptyStateSubtitle;
    // The constructor only stores references and does no checks, because bind has already ruled
    // out null for each argument.
    this.tvFabCreatePostLabel = tvFabCreatePostLabel;
  }

  /**
   * Satisfies the ViewBinding contract. The return type is narrowed to FrameLayout, which matches
   * the cast done in bind, so callers that need FrameLayout methods need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for callers with no parent view. The layout is inflated on its own and
   * nothing is attached, so the caller must add getRoot to a hierarchy or return it, for example
   * from a fragment's onCreateView.
   */
  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the three-argument overload never
    // reaches parent.addView, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against an optional parent and can attach the result. Precondition: when
   * attachToParent is true, parent must be non-null, because the method calls parent.addView on it
   * without a check. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, even when the caller asked to attach.
    // LayoutInflater then returns the layout's own root rather than the parent, which is the view
    // bind needs. A non-null parent is still passed so that LayoutInflater can build layout params
    // of the parent's type for that root.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // Attaching is done by hand after inflation, which gives the same placement as inflating with
    // attachToRoot true while keeping root pointing at the layout's top element.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw at this point, after the root may already have been added
    // to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Builds a binding from a view tree that already exists, which the inflate overloads also rely
   * on. It looks up each required child id in alphabetical order of field name and gives up at the
   * first id with no matching view. Two failure modes exist: a missing id ends in
   * NullPointerException naming that id, and a view of the wrong class ends in ClassCastException
   * at the typed assignment or at the final FrameLayout cast.
   */
  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id that failed
    // and the code below the block can name it in the error.
    int id;
    // A labeled block used as a single exit for every failed lookup. Each break jumps past the
    // return to the throw at the end. Only a full run through all 61 lookups reaches the return,
    // so the throw can run only after a break. The label and the later local String share the name
    // missingId without conflict, since Java keeps labels and variables in separate namespaces.
    missingId: {
      // Each step sets id before the lookup, not after. That way, when the null check breaks out,
      // id names the view that was missing and not the previous one.
      id = R.id.btn_clear_search;
      // findChildViewById returns a generic view type, so assigning it to AppCompatImageButton
      // inserts a cast. If the view with this id has some other class, a ClassCastException is
      // thrown here, not the missing-id NullPointerException.
      AppCompatImageButton btnClearSearch = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id was found, so binding stops at once. The lookups
      // after this one are skipped, and only this first missing id is reported.
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.btn_community_refresh;
      AppCompatImageButton btnCommunityRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnCommunityRefresh == null) {
        break missingId;
      }

      id = R.id.btn_detail_attach_image;
      AppCompatImageButton btnDetailAttachImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailAttachImage == null) {
        break missingId;
      }

      id = R.id.btn_detail_back;
      AppCompatImageButton btnDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailBack == null) {
        break missingId;
      }

      id = R.id.btn_detail_clear_reply_target;
      AppCompatImageButton btnDetailClearReplyTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailClearReplyTarget == null) {
        break missingId;
      }

      id = R.id.btn_detail_emoji;
      AppCompatImageButton btnDetailEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEmoji == null) {
        break missingId;
      }

      id = R.id.btn_detail_entry_image;
      AppCompatImageButton btnDetailEntryImage = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEntryImage == null) {
        break missingId;
      }

      id = R.id.btn_detail_entry_like;
      AppCompatImageButton btnDetailEntryLike = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEntryLike == null) {
        break missingId;
      }

      id = R.id.btn_detail_entry_save;
      AppCompatImageButton btnDetailEntrySave = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEntrySave == null) {
        break missingId;
      }

      id = R.id.btn_detail_entry_voice;
      AppCompatImageButton btnDetailEntryVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailEntryVoice == null) {
        break missingId;
      }

      id = R.id.btn_detail_like;
      AppCompatImageButton btnDetailLike = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailLike == null) {
        break missingId;
      }

      id = R.id.btn_detail_mention;
      AppCompatImageButton btnDetailMention = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailMention == null) {
        break missingId;
      }

      id = R.id.btn_detail_more_reply_tools;
      AppCompatImageButton btnDetailMoreReplyTools = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailMoreReplyTools == null) {
        break missingId;
      }

      id = R.id.btn_detail_record_voice;
      AppCompatImageButton btnDetailRecordVoice = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailRecordVoice == null) {
        break missingId;
      }

      id = R.id.btn_detail_save;
      AppCompatImageButton btnDetailSave = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailSave == null) {
        break missingId;
      }

      // From here the btn-named views are TextViews, so the layout elements for these two ids must
      // be TextViews or subclasses for the typed assignments to succeed.
      id = R.id.btn_detail_send_reply;
      TextView btnDetailSendReply = ViewBindings.findChildViewById(rootView, id);
      if (btnDetailSendReply == null) {
        break missingId;
      }

      id = R.id.btn_empty_state_action;
      TextView btnEmptyStateAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyStateAction == null) {
        break missingId;
      }

      id = R.id.detail_scroll;
      NestedScrollView detailScroll = ViewBindings.findChildViewById(rootView, id);
      if (detailScroll == null) {
        break missingId;
      }

      id = R.id.et_search_post;
      EditText etSearchPost = ViewBindings.findChildViewById(rootView, id);
      if (etSearchPost == null) {
        break missingId;
      }

      // The create-post control is looked up as a LinearLayout; a layout that changes it to a
      // button class would fail the cast at this assignment.
      id = R.id.fab_create_post;
      LinearLayout fabCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (fabCreatePost == null) {
        break missingId;
      }

      id = R.id.input_detail_reply;
      EditText inputDetailReply = ViewBindings.findChildViewById(rootView, id);
      if (inputDetailReply == null) {
        break missingId;
      }

      id = R.id.layout_community_header;
      LinearLayout layoutCommunityHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityHeader == null) {
        break missingId;
      }

      id = R.id.layout_community_refresh_status;
      LinearLayout layoutCommunityRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunityRefreshStatus == null) {
        break missingId;
      }

      id = R.id.layout_community_search;
      LinearLayout layoutCommunitySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommunitySearch == null) {
        break missingId;
      }

      id = R.id.layout_detail_actions;
      LinearLayout layoutDetailActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailActions == null) {
        break missingId;
      }

      id = R.id.layout_detail_attachments;
      LinearLayout layoutDetailAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailAttachments == null) {
        break missingId;
      }

      id = R.id.layout_detail_author_row;
      LinearLayout layoutDetailAuthorRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailAuthorRow == null) {
        break missingId;
      }

      id = R.id.layout_detail_comments;
      LinearLayout layoutDetailComments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailComments == null) {
        break missingId;
      }

      id = R.id.layout_detail_health_snapshot;
      LinearLayout layoutDetailHealthSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailHealthSnapshot == null) {
        break missingId;
      }

      id = R.id.layout_detail_health_snapshot_rows;
      LinearLayout layoutDetailHealthSnapshotRows = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailHealthSnapshotRows == null) {
        break missingId;
      }

      id = R.id.layout_detail_reply_attachments;
      LinearLayout layoutDetailReplyAttachments = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailReplyAttachments == null) {
        break missingId;
      }

      id = R.id.layout_detail_reply_bar;
      LinearLayout layoutDetailReplyBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailReplyBar == null) {
        break missingId;
      }

      id = R.id.layout_detail_reply_entry;
      LinearLayout layoutDetailReplyEntry = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailReplyEntry == null) {
        break missingId;
      }

      // Looked up as a FrameLayout, unlike the LinearLayout lookups around it, so the element with
      // this id must keep that type.
      id = R.id.layout_detail_reply_overlay;
      FrameLayout layoutDetailReplyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetailReplyOverlay == null) {
        break missingId;
      }

      id = R.id.layout_empty_state;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.layout_post_detail;
      LinearLayout layoutPostDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostDetail == null) {
        break missingId;
      }

      id = R.id.layout_post_list;
      LinearLayout layoutPostList = ViewBindings.findChildViewById(rootView, id);
      if (layoutPostList == null) {
        break missingId;
      }

      id = R.id.layout_sort_tabs;
      LinearLayout layoutSortTabs = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortTabs == null) {
        break missingId;
      }

      id = R.id.progress_community_refresh;
      ProgressBar progressCommunityRefresh = ViewBindings.findChildViewById(rootView, id);
      if (progressCommunityRefresh == null) {
        break missingId;
      }

      // The RecyclerView is found like any other view; nothing here configures it beyond getting
      // the reference.
      id = R.id.recycler_posts;
      RecyclerView recyclerPosts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPosts == null) {
        break missingId;
      }

      id = R.id.swipe_community_feed;
      SwipeRefreshLayout swipeCommunityFeed = ViewBindings.findChildViewById(rootView, id);
      if (swipeCommunityFeed == null) {
        break missingId;
      }

      id = R.id.tab_sort_most_replied;
      TextView tabSortMostReplied = ViewBindings.findChildViewById(rootView, id);
      if (tabSortMostReplied == null) {
        break missingId;
      }

      id = R.id.tab_sort_newest;
      TextView tabSortNewest = ViewBindings.findChildViewById(rootView, id);
      if (tabSortNewest == null) {
        break missingId;
      }

      id = R.id.tab_sort_oldest;
      TextView tabSortOldest = ViewBindings.findChildViewById(rootView, id);
      if (tabSortOldest == null) {
        break missingId;
      }

      id = R.id.tv_community_header_online;
      TextView tvCommunityHeaderOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityHeaderOnline == null) {
        break missingId;
      }

      id = R.id.tv_community_header_title;
      TextView tvCommunityHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_community_refresh_status;
      TextView tvCommunityRefreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunityRefreshStatus == null) {
        break missingId;
      }

      id = R.id.tv_detail_author;
      TextView tvDetailAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAuthor == null) {
        break missingId;
      }

      id = R.id.tv_detail_author_avatar;
      TextView tvDetailAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.tv_detail_comment_count;
      TextView tvDetailCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_content;
      TextView tvDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailContent == null) {
        break missingId;
      }

      id = R.id.tv_detail_entry_hint;
      TextView tvDetailEntryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEntryHint == null) {
        break missingId;
      }

      id = R.id.tv_detail_entry_like_count;
      TextView tvDetailEntryLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEntryLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_entry_save_count;
      TextView tvDetailEntrySaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailEntrySaveCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_like_count;
      TextView tvDetailLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_reply_target;
      TextView tvDetailReplyTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailReplyTarget == null) {
        break missingId;
      }

      id = R.id.tv_detail_save_count;
      TextView tvDetailSaveCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSaveCount == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_state;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.tv_empty_state_subtitle;
      TextView tvEmptyStateSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateSubtitle == null) {
        break missingId;
      }

      // The final lookup. Passing this check means all 61 ids resolved, so control goes on to the
      // return and the labeled block ends without a break.
      id = R.id.tv_fab_create_post_label;
      TextView tvFabCreatePostLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFabCreatePostLabel == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast to FrameLayout here, after
      // the children are checked, so a root of another class fails with ClassCastException only
      // once all ids are present. The arguments follow the constructor's parameter order one for
      // one.
      return new FragmentCommunityBinding((FrameLayout) rootView, btnClearSearch,
          btnCommunityRefresh, btnDetailAttachImage, btnDetailBack, btnDetailClearReplyTarget,
          btnDetailEmoji, btnDetailEntryImage, btnDetailEntryLike, btnDetailEntrySave,
          btnDetailEntryVoice, btnDetailLike, btnDetailMention, btnDetailMoreReplyTools,
          btnDetailRecordVoice, btnDetailSave, btnDetailSendReply, btnEmptyStateAction,
          detailScroll, etSearchPost, fabCreatePost, inputDetailReply, layoutCommunityHeader,
          layoutCommunityRefreshStatus, layoutCommunitySearch, layoutDetailActions,
          layoutDetailAttachments, layoutDetailAuthorRow, layoutDetailComments,
          layoutDetailHealthSnapshot, layoutDetailHealthSnapshotRows, layoutDetailReplyAttachments,
          layoutDetailReplyBar, layoutDetailReplyEntry, layoutDetailReplyOverlay, layoutEmptyState,
          layoutPostDetail, layoutPostList, layoutSortTabs, progressCommunityRefresh,
          recyclerPosts, swipeCommunityFeed, tabSortMostReplied, tabSortNewest, tabSortOldest,
          tvCommunityHeaderOnline, tvCommunityHeaderTitle, tvCommunityRefreshStatus,
          tvDetailAuthor, tvDetailAuthorAvatar, tvDetailCommentCount, tvDetailContent,
          tvDetailEntryHint, tvDetailEntryLikeCount, tvDetailEntrySaveCount, tvDetailLikeCount,
          tvDetailReplyTarget, tvDetailSaveCount, tvDetailTitle, tvEmptyState, tvEmptyStateSubtitle,
          tvFabCreatePostLabel);
    }
    // Turns the numeric id left by the last break into its resource name, in the form
    // package:id/name. For example, if btn_clear_search resolves but btn_community_refresh does
    // not, id still holds R.id.btn_community_refresh and the name ends in
    // id/btn_community_refresh.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException that names the one missing view. Because
    // lookups stop at the first gap, a layout missing several ids shows only the earliest one in
    // field order, and fixing it may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
