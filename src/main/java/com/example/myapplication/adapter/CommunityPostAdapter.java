/*
 * A RecyclerView adapter that shows a feed of community posts, each with the author's initial
 * avatar and presence, title, body, attachments, an optional health snapshot, like and save state,
 * and a preview of up to two comments. submitList replaces the backing list and setCurrentUser
 * stores the viewer id; both redraw every row because bind uses that id for presence and for
 * deciding whether the delete button shows. Each bind clears and rebuilds the comment preview and
 * snapshot rows as plain views, because holders are recycled across posts. Taps are forwarded to
 * the single listener given at construction, and the adapter never changes the posts itself.
 */
package com.example.myapplication.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.data.CommunityComment;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.data.PostWithComments;
import com.example.myapplication.ui.community.CommunityAttachmentRenderer;
import com.example.myapplication.ui.community.CommunityHealthSnapshotRenderer;
import com.example.myapplication.ui.community.CommunityPresenceService;
import com.example.myapplication.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommunityPostAdapter extends RecyclerView.Adapter<CommunityPostAdapter.PostViewHolder> {

    /**
     * Owned by the adapter: submitList copies the element references into it, so later edits to
     * the caller's list are not shown until it is submitted again.
     */
    private final List<PostWithComments> posts = new ArrayList<>();
    private final OnPostActionListener listener;
    /**
     * -1 stands for no known viewer; bind then never shows the delete button, and it still passes
     * this value to the presence lookup.
     */
    private long currentUserId = -1L;

    public CommunityPostAdapter(OnPostActionListener listener) {
        this.listener = listener;
    }

    /**
     * A full refresh is needed because every visible row's presence label and delete visibility
     * depend on this id.
     */
    public void setCurrentUser(long currentUserId) {
        this.currentUserId = currentUserId;
        notifyDataSetChanged();
    }

    /**
     * Clears and then copies, so the displayed rows always match exactly the latest list. There is
     * no diffing, and a null argument makes addAll throw a NullPointerException.
     */
    public void submitList(List<PostWithComments> newPosts) {
        posts.clear();
        posts.addAll(newPosts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_post, parent, false);
        // Every holder shares the same listener, so callbacks from any row go to one place.
        return new PostViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        holder.bind(posts.get(position), currentUserId);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Each callback receives the CommunityPost that was bound to the row when it was last bound,
     * not a fresh lookup by position.
     */
    public interface OnPostActionListener {
        void onOpen(CommunityPost post);
        void onReply(CommunityPost post);
        void onToggleLike(CommunityPost post);
        void onToggleSave(CommunityPost post);
        void onDelete(CommunityPost post);
        void onOpenComments(CommunityPost post);
        void onAuthorClick(long authorId, String authorName);
    }

    /**
     * Looks views up once in the constructor. bind must then overwrite every view, visibility and
     * click listener, because a recycled holder still carries the previous post's state.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvAvatar;
        private final TextView tvAuthor;
        private final TextView tvMeta;
        private final TextView tvPresence;
        private final TextView tvTime;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final TextView tvCommentCount;
        private final LinearLayout layoutPostAttachments;
        private final LinearLayout layoutHealthSnapshot;
        private final LinearLayout layoutHealthSnapshotRows;
        private final LinearLayout layoutComments;
        private final LinearLayout layoutPostActions;
        private final ImageButton btnReply;
        private final ImageButton btnSupport;
        private final ImageButton btnHelpful;
        private final ImageButton btnDelete;
        private final TextView tvLikeCount;
        private final TextView tvSaveCount;
        private final OnPostActionListener listener;

        PostViewHolder(@NonNull View itemView, OnPostActionListener listener) {
            super(itemView);
            this.listener = listener;
            tvAvatar = itemView.findViewById(R.id.tv_post_avatar);
            tvAuthor = itemView.findViewById(R.id.tv_post_author);
            tvMeta = itemView.findViewById(R.id.tv_post_meta);
            tvPresence = itemView.findViewById(R.id.tv_post_presence);
            tvTime = itemView.findViewById(R.id.tv_post_time);
            tvTitle = itemView.findViewById(R.id.tv_post_title);
            tvContent = itemView.findViewById(R.id.tv_post_content);
            tvCommentCount = itemView.findViewById(R.id.tv_comment_count);
            layoutPostAttachments = itemView.findViewById(R.id.layout_post_attachments);
            layoutHealthSnapshot = itemView.findViewById(R.id.layout_health_snapshot);
            layoutHealthSnapshotRows = itemView.findViewById(R.id.layout_health_snapshot_rows);
            layoutComments = itemView.findViewById(R.id.layout_comments);
            layoutPostActions = itemView.findViewById(R.id.layout_post_actions);
            btnReply = itemView.findViewById(R.id.btn_reply);
            btnSupport = itemView.findViewById(R.id.btn_support);
            btnHelpful = itemView.findViewById(R.id.btn_helpful);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            tvLikeCount = itemView.findViewById(R.id.tv_like_count);
            tvSaveCount = itemView.findViewById(R.id.tv_save_count);
        }

        /**
         * Order matters: the attachment renderer and bindHealthSnapshot set their containers'
         * visibility before bindTopSpacingForActions reads it. Calling the spacing step earlier
         * would size the margin from the previous post's state.
         */
        void bind(PostWithComments item, long currentUserId) {
            CommunityPost post = item.getPost();
            tvAuthor.setText(post.getAuthorName());
            CommunityPresenceService.PresenceStatus status = CommunityPresenceService.resolve(
                    post.getAuthorId(),
                    post.getAuthorName(),
                    currentUserId
            );
            bindPresence(tvPresence, status);
            bindAvatar(tvAvatar, post);
            tvTitle.setText(post.getTitle());
            tvContent.setText(post.getContent());
            String relativeTime = TimeUtils.getRelativeTime(itemView.getContext(), post.getCreatedAt());
            tvTime.setText(relativeTime);
            // The meta line joins the same relative time with the presence label from
            // getPresenceLabel, separated by a dash.
            tvMeta.setText(relativeTime + " - " + getPresenceLabel(status));

            // Fills layoutPostAttachments from the post's attachment JSON. Its resulting
            // visibility is one of the two inputs to the action-row spacing below.
            CommunityAttachmentRenderer.render(
                    itemView.getContext(),
                    layoutPostAttachments,
                    post.getAttachmentsJson(),
                    true
            );
            bindHealthSnapshot(post.getHealthSnapshot());
            bindActionState(post);
            bindTopSpacingForActions();

            // The comment list is used without a null check, so it must be non-null. An empty list
            // gives a count of zero and hides the preview.
            List<CommunityComment> comments = item.getComments();
            int commentCount = comments.size();
            tvCommentCount.setText(itemView.getResources().getQuantityString(
                    R.plurals.community_comment_count,
                    commentCount,
                    commentCount
            ));
            renderCommentPreview(post, comments);

            // Listeners are reassigned on each bind so that a recycled row reports the post it now
            // shows, not the one it showed before.
            layoutComments.setOnClickListener(v -> listener.onOpenComments(post));
            btnReply.setOnClickListener(v -> listener.onReply(post));
            tvCommentCount.setOnClickListener(v -> listener.onOpenComments(post));
            tvAuthor.setOnClickListener(v -> listener.onAuthorClick(post.getAuthorId(), post.getAuthorName()));
            tvAvatar.setOnClickListener(v -> listener.onAuthorClick(post.getAuthorId(), post.getAuthorName()));
            // The row-wide click opens the post. Child views with their own click listeners take
            // their own taps, so tapping the author or a button does not also open the post.
            itemView.setOnClickListener(v -> listener.onOpen(post));
            btnSupport.setOnClickListener(v -> {
                animateTap(v);
                listener.onToggleLike(post);
            });
            btnHelpful.setOnClickListener(v -> {
                animateTap(v);
                listener.onToggleSave(post);
            });

            // Requiring a known viewer prevents a match when both ids are -1. For example,
            // currentUserId -1 and authorId -1 give false, while currentUserId 42 and authorId 42
            // give true.
            boolean canDelete = currentUserId != -1L && post.getAuthorId() == currentUserId;
            btnDelete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
            // Set even when the button is hidden, which is harmless because a GONE view receives
            // no taps.
            btnDelete.setOnClickListener(v -> listener.onDelete(post));
        }

        /**
         * Cancelling first stops an unfinished animation from a quick earlier tap from fighting
         * the new one. The view snaps to 90% scale and then grows back to full size over 140 ms.
         */
        private void animateTap(View view) {
            view.animate().cancel();
            view.setScaleX(0.90f);
            view.setScaleY(0.90f);
            view.animate().scaleX(1f).scaleY(1f).setDuration(140).start();
        }

        /**
         * Returns early when the layout has no action row, or when that row does not use
         * LinearLayout params, since topMargin is set through LinearLayout.LayoutParams.
         */
        private void bindTopSpacingForActions() {
            if (layoutPostActions == null) {
                return;
            }
            ViewGroup.LayoutParams params = layoutPostActions.getLayoutParams();
            if (!(params instanceof LinearLayout.LayoutParams)) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
            boolean hasRichPreview = layoutPostAttachments.getVisibility() == View.VISIBLE
                    || layoutHealthSnapshot.getVisibility() == View.VISIBLE;
            // If attachments or a snapshot are visible the gap is 12dp, otherwise 10dp. At density
            // 2.0 this is 24px versus 20px.
            layoutParams.topMargin = dp(hasRichPreview ? 12 : 10);
            // Setting the params back on the view is what requests a new layout so that the
            // changed margin takes effect.
            layoutPostActions.setLayoutParams(layoutParams);
        }

        /**
         * A liked post uses the danger color and a saved post the warning color, both at full
         * alpha. Otherwise both use the primary color at 0.82 alpha, and the counts take the same
         * color as their button.
         */
        private void bindActionState(CommunityPost post) {
            int likeColor = itemView.getResources().getColor(post.isLikedByCurrentUser()
                    ? R.color.colorDanger
                    : R.color.colorPrimary);
            int saveColor = itemView.getResources().getColor(post.isSavedByCurrentUser()
                    ? R.color.colorWarning
                    : R.color.colorPrimary);

            btnSupport.setImageTintList(ColorStateList.valueOf(likeColor));
            btnHelpful.setImageTintList(ColorStateList.valueOf(saveColor));
            tvLikeCount.setText(String.valueOf(post.getLikeCount()));
            tvSaveCount.setText(String.valueOf(post.getSaveCount()));
            tvLikeCount.setTextColor(likeColor);
            tvSaveCount.setTextColor(saveColor);
            // The selected state lets any state-list drawable on the buttons follow the liked and
            // saved flags.
            btnSupport.setSelected(post.isLikedByCurrentUser());
            btnHelpful.setSelected(post.isSavedByCurrentUser());
            btnSupport.setAlpha(post.isLikedByCurrentUser() ? 1f : 0.82f);
            btnHelpful.setAlpha(post.isSavedByCurrentUser() ? 1f : 0.82f);
        }

        private void renderCommentPreview(CommunityPost post, List<CommunityComment> comments) {
            // Old rows are removed first so that a recycled holder does not stack previews from
            // several posts.
            layoutComments.removeAllViews();
            if (comments.isEmpty()) {
                layoutComments.setVisibility(View.GONE);
                return;
            }

            layoutComments.setVisibility(View.VISIBLE);
            layoutComments.addView(createCommentPreviewHeader(comments.size()));

            // Counts direct replies for each parent id. A parentCommentId of zero or less marks a
            // top-level comment, and those are collected in order as roots.
            Map<Integer, Integer> childCountByParent = new HashMap<>();
            List<CommunityComment> roots = new ArrayList<>();
            for (CommunityComment comment : comments) {
                int parentId = comment.getParentCommentId();
                if (parentId <= 0) {
                    roots.add(comment);
                    continue;
                }
                Integer currentCount = childCountByParent.get(parentId);
                childCountByParent.put(parentId, currentCount == null ? 1 : currentCount + 1);
            }

            // Prefers top-level comments and falls back to the whole list when none exist, for
            // example when every comment is a reply. At most two rows are shown.
            List<CommunityComment> previewSource = roots.isEmpty() ? comments : roots;
            int visibleCount = Math.min(2, previewSource.size());
            for (int index = 0; index < visibleCount; index++) {
                CommunityComment comment = previewSource.get(index);
                // A previewed comment with no counted replies gets 0, so its row carries no reply
                // suffix.
                int childCount = childCountByParent.get(comment.getId()) == null
                        ? 0
                        : childCountByParent.get(comment.getId());
                layoutComments.addView(createCommentPreviewRow(comment, index, childCount));
            }

            // The comparison uses the total number of comments, replies included. For example, one
            // root with three replies gives a size of 4 and a visibleCount of 1, so the link
            // shows, and the format receives the total of 4 rather than the 3 hidden comments.
            if (comments.size() > visibleCount) {
                TextView moreView = new TextView(itemView.getContext());
                moreView.setText(itemView.getContext().getString(
                        R.string.community_feed_more_replies_format,
                        comments.size()
                ));
                moreView.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
                moreView.setTextSize(12);
                moreView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                moreView.setPadding(dp(30), dp(8), 0, 0);
                moreView.setClickable(true);
                moreView.setFocusable(true);
                moreView.setOnClickListener(v -> listener.onOpenComments(post));
                layoutComments.addView(moreView);
            }
        }

        /**
         * The header has no click handler of its own. The surrounding layoutComments handles taps,
         * so the "open" label is visual only.
         */
        private View createCommentPreviewHeader(int commentCount) {
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, 0, 0, dp(8));

            ImageView icon = new ImageView(itemView.getContext());
            icon.setImageResource(R.drawable.ic_chat);
            icon.setImageTintList(ColorStateList.valueOf(itemView.getResources().getColor(R.color.colorPrimary)));
            row.addView(icon, new LinearLayout.LayoutParams(dp(16), dp(16)));

            TextView title = new TextView(itemView.getContext());
            title.setText(itemView.getResources().getQuantityString(
                    R.plurals.community_feed_reply_preview_title,
                    commentCount,
                    commentCount
            ));
            title.setTextColor(itemView.getResources().getColor(R.color.colorTextPrimary));
            title.setTextSize(12);
            title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            // A width of 0 with weight 1 lets the title take all leftover width, which pushes the
            // action label to the right edge.
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            );
            titleParams.leftMargin = dp(6);
            row.addView(title, titleParams);

            TextView action = new TextView(itemView.getContext());
            action.setText(R.string.community_feed_reply_preview_open);
            action.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            action.setTextSize(11);
            action.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            row.addView(action, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            return row;
        }

        /**
         * Rows after the first get 7dp of top padding. The avatar color uses the same id-or-name
         * rule as the post author, so one person keeps one color.
         */
        private View createCommentPreviewRow(CommunityComment comment, int index, int childCount) {
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, index == 0 ? 0 : dp(7), 0, 0);

            TextView avatar = new TextView(itemView.getContext());
            avatar.setGravity(Gravity.CENTER);
            avatar.setText(resolveInitial(comment.getAuthorName()));
            avatar.setTextSize(10);
            avatar.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            avatar.setTextColor(Color.WHITE);
            avatar.setBackgroundResource(R.drawable.bg_avatar_circle);
            avatar.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(
                    resolvePreviewColor(comment.getAuthorId(), comment.getAuthorName())
            )));
            row.addView(avatar, new LinearLayout.LayoutParams(dp(24), dp(24)));

            TextView content = new TextView(itemView.getContext());
            // Null content counts as empty. A comment with no text but a non-blank attachment
            // string shows the media placeholder text instead. getAttachmentsJson() must be
            // non-null because trim is called on it.
            String preview = comment.getContent() == null ? "" : comment.getContent().trim();
            if (preview.isEmpty() && !comment.getAttachmentsJson().trim().isEmpty()) {
                preview = itemView.getContext().getString(R.string.community_feed_comment_preview_media);
            }
            String line = comment.getAuthorName() + ": " + preview;
            // Appends a localized nested-reply count, for example with childCount 2 the plural
            // form for two replies, wrapped in the child suffix format.
            if (childCount > 0) {
                line += "  " + itemView.getContext().getString(
                        R.string.community_feed_comment_child_suffix,
                        itemView.getContext().getResources().getQuantityString(
                                R.plurals.community_nested_reply_count,
                                childCount,
                                childCount
                        )
                );
            }
            content.setText(line);
            content.setTextColor(itemView.getResources().getColor(R.color.colorTextSecondary));
            content.setTextSize(12);
            // Kept to one line and cut with an ellipsis, so long comments or suffixes never grow
            // the preview row.
            content.setMaxLines(1);
            content.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            contentParams.leftMargin = dp(7);
            row.addView(content, contentParams);
            return row;
        }

        /**
         * Only ONLINE and RECENT have their own text and color. Any other status falls to the
         * default and is shown as offline.
         */
        private void bindPresence(TextView presenceView, CommunityPresenceService.PresenceStatus status) {
            switch (status) {
                case ONLINE:
                    presenceView.setText(R.string.community_presence_online);
                    presenceView.setTextColor(itemView.getResources().getColor(R.color.colorSuccess));
                    break;
                case RECENT:
                    presenceView.setText(R.string.community_presence_recent);
                    presenceView.setTextColor(itemView.getResources().getColor(R.color.colorWarning));
                    break;
                default:
                    presenceView.setText(R.string.community_presence_offline);
                    presenceView.setTextColor(itemView.getResources().getColor(R.color.colorTextTertiary));
                    break;
            }
        }

        /**
         * Uses the same status-to-string mapping as bindPresence and returns it as text, so the
         * meta line matches the presence badge.
         */
        private String getPresenceLabel(CommunityPresenceService.PresenceStatus status) {
            switch (status) {
                case ONLINE:
                    return itemView.getContext().getString(R.string.community_presence_online);
                case RECENT:
                    return itemView.getContext().getString(R.string.community_presence_recent);
                default:
                    return itemView.getContext().getString(R.string.community_presence_offline);
            }
        }

        /**
         * A null author name becomes empty, which gives the "?" initial. The trimmed name is also
         * the color seed when the author id is not positive, and it becomes the accessibility
         * description.
         */
        private void bindAvatar(TextView avatar, CommunityPost post) {
            String author = post.getAuthorName() == null ? "" : post.getAuthorName().trim();
            avatar.setText(resolveInitial(author));
            int colorRes = resolvePreviewColor(post.getAuthorId(), author);
            avatar.setBackgroundTintList(ColorStateList.valueOf(itemView.getResources().getColor(colorRes)));
            avatar.setTextColor(Color.WHITE);
            avatar.setContentDescription(author);
        }

        /**
         * The name must be non-null. It returns the first UTF-16 character, uppercased with
         * Locale.ROOT so the result does not depend on device locale, or "?" for a blank name.
         */
        private String resolveInitial(String name) {
            String author = name.trim();
            return author.isEmpty() ? "?" : author.substring(0, 1).toUpperCase(Locale.ROOT);
        }

        /**
         * Chooses one of five colors that stay stable for an author. Ids above zero decide the
         * color; otherwise the name's hash does, so the name must be non-null in that case.
         */
        private int resolvePreviewColor(long authorId, String authorName) {
            int[] colors = new int[]{
                    R.color.colorPrimary,
                    R.color.colorAccent,
                    R.color.colorSuccess,
                    R.color.colorWarning,
                    R.color.colorInfo
            };
            long seed = authorId > 0 ? authorId : authorName.hashCode();
            // Masking with Long.MAX_VALUE clears the sign bit so the remainder is never negative.
            // For example, id 7 gives 7 % 5 = 2, which is colorSuccess; a name hash of -3 masks to
            // 9223372036854775805, which gives % 5 = 0, colorPrimary.
            int index = (int) ((seed & Long.MAX_VALUE) % colors.length);
            return colors[index];
        }

        /**
         * Returns when the layout has no snapshot containers. snapshotJson must be non-null
         * because trim is called on it, and a blank value hides the section.
         */
        private void bindHealthSnapshot(String snapshotJson) {
            if (layoutHealthSnapshot == null || layoutHealthSnapshotRows == null) {
                return;
            }
            layoutHealthSnapshotRows.removeAllViews();
            if (snapshotJson.trim().isEmpty()) {
                layoutHealthSnapshot.setVisibility(View.GONE);
                return;
            }

            // The section stays visible even if the renderer returns no rows. Each returned string
            // becomes one bulleted row.
            layoutHealthSnapshot.setVisibility(View.VISIBLE);
            List<String> rows = CommunityHealthSnapshotRenderer.renderRows(
                    itemView.getContext(),
                    snapshotJson,
                    4
            );
            for (int index = 0; index < rows.size(); index++) {
                layoutHealthSnapshotRows.addView(createSnapshotRow(rows.get(index), index));
            }
        }

        /**
         * The bullet has a fixed 16dp width so the text of every row starts at the same x
         * position. Rows after the first are spaced 7dp apart.
         */
        private View createSnapshotRow(String rowText, int index) {
            LinearLayout row = new LinearLayout(itemView.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, index == 0 ? 0 : dp(7), 0, 0);

            TextView bullet = new TextView(itemView.getContext());
            bullet.setText("•");
            bullet.setTextColor(itemView.getResources().getColor(R.color.colorPrimary));
            bullet.setTextSize(17);
            bullet.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            row.addView(bullet, new LinearLayout.LayoutParams(dp(16), ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView content = new TextView(itemView.getContext());
            content.setText(rowText);
            content.setTextColor(itemView.getResources().getColor(R.color.colorTextPrimary));
            content.setTextSize(12);
            content.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            row.addView(content, new LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            ));
            return row;
        }

        /**
         * Converts density-independent units to pixels, rounded to the nearest integer. For
         * example, 7dp at density 2.75 is 19.25, which rounds to 19px.
         */
        private int dp(int value) {
            return Math.round(value * itemView.getResources().getDisplayMetrics().density);
        }
    }
}
