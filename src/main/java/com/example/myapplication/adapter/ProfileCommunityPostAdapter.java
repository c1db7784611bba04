/*
 * Shows a profile's community posts as cards, and every card carries the same badge text and
 * colour given at construction. submitList copies the posts and redraws everything. Each bind
 * fills the author avatar, relative time, title, content, attachments, a health snapshot with
 * progress bars, and like and save counts. Each bar's progress comes from numbers found in its row
 * text. A tap on the card, or on its open arrow when present, sends the post to the listener.
 */
package com.example.myapplication.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.ui.community.CommunityAttachmentRenderer;
import com.example.myapplication.ui.community.CommunityHealthSnapshotRenderer;
import com.example.myapplication.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileCommunityPostAdapter extends RecyclerView.Adapter<ProfileCommunityPostAdapter.PostViewHolder> {

    public interface OnPostClickListener {
        void onOpen(CommunityPost post);
    }

    /**
     * submitList copies the post references into this list, so later changes to the caller's list
     * do not reach the adapter.
     */
    private final List<CommunityPost> posts = new ArrayList<>();
    private final String badgeText;
    private final int badgeColorRes;
    private final OnPostClickListener listener;

    public ProfileCommunityPostAdapter(String badgeText,
                                       int badgeColorRes,
                                       OnPostClickListener listener) {
        this.badgeText = badgeText;
        this.badgeColorRes = badgeColorRes;
        this.listener = listener;
    }

    public void submitList(List<CommunityPost> value) {
        posts.clear();
        posts.addAll(value);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_profile_community_post, parent, false);
        return new PostViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {
        holder.bind(posts.get(position), badgeText, badgeColorRes);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * Views are looked up once per holder. The avatar, snapshot containers and open arrow may be
     * missing from the layout, so their binding code checks for null.
     */
    static class PostViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvBadge;
        private final TextView tvAvatar;
        private final TextView tvAuthor;
        private final TextView tvTime;
        private final TextView tvTitle;
        private final TextView tvContent;
        private final LinearLayout layoutAttachments;
        private final LinearLayout layoutHealthSnapshot;
        private final LinearLayout layoutHealthSnapshotRows;
        private final TextView tvLikeCount;
        private final TextView tvSaveCount;
        private final View itemOpenArrow;
        private final OnPostClickListener listener;

        PostViewHolder(@NonNull View itemView, OnPostClickListener listener) {
            super(itemView);
            this.listener = listener;
            tvBadge = itemView.findViewById(R.id.tv_profile_post_badge);
            tvAvatar = itemView.findViewById(R.id.tv_profile_post_avatar);
            tvAuthor = itemView.findViewById(R.id.tv_profile_post_author);
            tvTime = itemView.findViewById(R.id.tv_profile_post_time);
            tvTitle = itemView.findViewById(R.id.tv_profile_post_title);
            tvContent = itemView.findViewById(R.id.tv_profile_post_content);
            layoutAttachments = itemView.findViewById(R.id.layout_profile_post_attachments);
            layoutHealthSnapshot = itemView.findViewById(R.id.layout_profile_post_health_snapshot);
            layoutHealthSnapshotRows = itemView.findViewById(R.id.layout_profile_post_health_snapshot_rows);
            tvLikeCount = itemView.findViewById(R.id.tv_profile_post_like_count);
            tvSaveCount = itemView.findViewById(R.id.tv_profile_post_save_count);
            itemOpenArrow = itemView.findViewById(R.id.iv_profile_post_open);
        }

        /**
         * Every field and both click listeners are set again on each bind, so a recycled card
         * never shows or opens the previous post.
         */
        void bind(CommunityPost post, String badgeText, int badgeColorRes) {
            Context context = itemView.getContext();
            tvBadge.setText(badgeText);
            tvBadge.setTextColor(ContextCompat.getColor(context, badgeColorRes));
            bindAvatar(context, post);
            tvAuthor.setText(post.getAuthorName());
            tvTime.setText(TimeUtils.getRelativeTime(context, post.getCreatedAt()));
            tvTitle.setText(post.getTitle());
            tvContent.setText(post.getContent());
            CommunityAttachmentRenderer.render(context, layoutAttachments, post.getAttachmentsJson(), true);
            bindHealthSnapshot(context, post.getHealthSnapshot());
            tvLikeCount.setText(String.valueOf(post.getLikeCount()));
            tvSaveCount.setText(String.valueOf(post.getSaveCount()));
            itemView.setOnClickListener(v -> listener.onOpen(post));
            if (itemOpenArrow != null) {
                itemOpenArrow.setOnClickListener(v -> listener.onOpen(post));
            }
        }

        /**
         * A blank or null author shows "?". The colour comes from the author id when positive,
         * otherwise the trimmed name's hash, with the sign bit cleared, mod 6. Example: authorId 9
         * gives 9 % 6 = 3, which is colorWarning.
         */
        private void bindAvatar(Context context, CommunityPost post) {
            if (tvAvatar == null) {
                return;
            }
            String author = post.getAuthorName() == null ? "" : post.getAuthorName().trim();
            tvAvatar.setText(author.isEmpty() ? "?" : author.substring(0, 1).toUpperCase(Locale.ROOT));
            int[] colors = {
                    R.color.colorPrimary,
                    R.color.colorAccent,
                    R.color.colorSuccess,
                    R.color.colorWarning,
                    R.color.colorChart4,
                    R.color.colorChart5
            };
            long seed = post.getAuthorId() > 0L ? post.getAuthorId() : author.hashCode();
            // Clear the sign bit so the index is never negative.
            int colorRes = colors[(int) ((Long.MAX_VALUE & seed) % colors.length)];
            tvAvatar.setBackgroundTintList(android.content.res.ColorStateList.valueOf(
                    ContextCompat.getColor(context, colorRes)));
            tvAvatar.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }

        private void bindHealthSnapshot(Context context, String snapshot) {
            if (layoutHealthSnapshot == null || layoutHealthSnapshotRows == null) {
                return;
            }
            // Clearing first stops a recycled holder from adding to the previous post's rows.
            layoutHealthSnapshotRows.removeAllViews();
            if (snapshot.trim().isEmpty()) {
                layoutHealthSnapshot.setVisibility(View.GONE);
                return;
            }
            layoutHealthSnapshot.setVisibility(View.VISIBLE);
            // When the renderer returns no rows for a non-blank snapshot, the block is hidden
            // again rather than shown empty.
            List<String> rows = CommunityHealthSnapshotRenderer.renderRows(context, snapshot, 3);
            if (rows.isEmpty()) {
                layoutHealthSnapshot.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < rows.size(); i++) {
                layoutHealthSnapshotRows.addView(createSnapshotRow(context, rows.get(i), i));
            }
        }

        /**
         * Builds a vertical pair: the text label, then a 6dp-tall bar placed 3dp below it. Rows
         * after the first get 6dp of top padding to space them apart.
         */
        private View createSnapshotRow(Context context, String text, int index) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(0, index == 0 ? 0 : dp(context, 6), 0, 0);

            TextView label = new TextView(context);
            label.setText(text);
            label.setTextColor(ContextCompat.getColor(context, R.color.colorTextSecondary));
            label.setTextSize(12f);
            row.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            bar.setProgress(progressFromSnapshotRow(text));
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dp(context, 6));
            barParams.topMargin = dp(context, 3);
            bar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            row.addView(bar, barParams);
            return row;
        }

        /**
         * Text with a slash after its first character is read as a ratio: the number before the
         * slash divided by the number after it, as a percentage clamped to 5..100. For example,
         * "6000/8000" gives 75. When the ratio can't be used, all digits are joined, taken mod 101
         * and raised to at least 8: "72 bpm" gives 72, "3 cups" gives 8. A digit string too long
         * for an int, or no digits at all, gives 25.
         */
        private int progressFromSnapshotRow(String text) {
            int slashIndex = text.indexOf('/');
            if (slashIndex > 0) {
                float left = parseTrailingNumber(text.substring(0, slashIndex));
                float right = parseLeadingNumber(text.substring(slashIndex + 1));
                if (right > 0f) {
                    int value = Math.round((left / right) * 100f);
                    return Math.max(5, Math.min(100, value));
                }
            }
            String digits = text.replaceAll("[^0-9]", "");
            if (!digits.isEmpty()) {
                try {
                    return Math.max(8, Math.min(100, Integer.parseInt(digits) % 101));
                } catch (NumberFormatException ignored) {
                    return 25;
                }
            }
            return 25;
        }

        /**
         * Keeps the number at the end of the string, allowing trailing spaces, so "Steps 6000 "
         * gives 6000. With no match the string stays unchanged, parsing fails, and the result is
         * 0.
         */
        private float parseTrailingNumber(String value) {
            String match = value.replaceAll("^.*?([0-9]+(?:\\.[0-9]+)?)\\s*$", "$1");
            try {
                return Float.parseFloat(match);
            } catch (NumberFormatException ignored) {
                return 0f;
            }
        }

        /**
         * Keeps the number at the start after optional spaces, so " 8000 steps" gives 8000. With
         * no match, parsing fails and the result is 0, which makes the caller skip the ratio.
         */
        private float parseLeadingNumber(String value) {
            String match = value.replaceAll("^\\s*([0-9]+(?:\\.[0-9]+)?).*$", "$1");
            try {
                return Float.parseFloat(match);
            } catch (NumberFormatException ignored) {
                return 0f;
            }
        }

        /**
         * Converts dp to pixels by the screen density and rounds, so 6dp at density 2.75 is 16.5,
         * which rounds to 17.
         */
        private int dp(Context context, int value) {
            float density = context.getResources().getDisplayMetrics().density;
            return Math.round(value * density);
        }
    }
}
