package com.example.myapplication.ui.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.myapplication.R;
import com.example.myapplication.adapter.CommunityPostAdapter;
import com.example.myapplication.adapter.CommunityPresenceAdapter;
import com.example.myapplication.data.CommunityComment;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.data.PostWithComments;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.example.myapplication.utils.TimeUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Community tab: the feed, a detail pane with the comments and a reply bar, the member roster and
 * the ways into CommunityCreatePostActivity and PrivateChatActivity. Without a configured server
 * the feed shows the posts CommunityCreatePostActivity saved in preferences, and likes, saves and
 * deletes change that saved list.
 */
public class CommunityFragment extends Fragment implements CommunityPostAdapter.OnPostActionListener {
    public static final String ARG_OPEN_POST_ID = "open_post_id";
    private static final String KEY_POSTS = "community_posts_json";
    private static final int[] SORT_TABS = {R.id.tab_sort_newest, R.id.tab_sort_oldest, R.id.tab_sort_most_replied};

    private final List<PostWithComments> feed = new ArrayList<>();
    private CommunityServerRepository repository;
    private CommunitySocialRepository socialRepository;
    private SharedPreferencesUtil prefs;
    private CommunityPostAdapter adapter;
    private long currentUserId;
    private String currentUsername;
    /**
     * A post to open once the feed has loaded; -1 when none is wanted.
     */
    private int openPostId;
    private int sortTabId = R.id.tab_sort_newest;
    private int replyParentId;
    /**
     * The post shown in the detail pane, null while the feed is shown.
     */
    private CommunityPost detailPost;

    private View layoutPostList;
    private View layoutPostDetail;
    private View fabCreatePost;
    private SwipeRefreshLayout swipeFeed;
    private TextView tvOnline;
    private TextView tvEmpty;
    private TextView tvReplyTarget;
    private EditText inputReply;
    private LinearLayout layoutDetailComments;

    private final ActivityResultLauncher<Intent> createPostLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    loadFeed();
                }
            });
    private final OnBackPressedCallback detailBackCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            showDetail(false);
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        prefs = new SharedPreferencesUtil(requireContext());
        repository = new CommunityServerRepository(requireContext());
        // The server's posts and members carry its own user ids, so a signed-in viewer goes by that id.
        currentUserId = repository.isConfigured() && prefs.hasServerAuth()
                ? Long.parseLong(prefs.getServerUserId().trim()) : prefs.getCurrentUserId();
        currentUsername = prefs.getCurrentUsername();
        if (currentUsername == null || currentUsername.trim().isEmpty()) {
            currentUsername = getString(R.string.community_anonymous_user);
        }
        socialRepository = new CommunitySocialRepository(requireContext(), currentUserId, currentUsername);
        openPostId = getArguments() == null ? -1 : getArguments().getInt(ARG_OPEN_POST_ID, -1);

        layoutPostList = view.findViewById(R.id.layout_post_list);
        layoutPostDetail = view.findViewById(R.id.layout_post_detail);
        fabCreatePost = view.findViewById(R.id.fab_create_post);
        swipeFeed = view.findViewById(R.id.swipe_community_feed);
        tvOnline = view.findViewById(R.id.tv_community_header_online);
        tvEmpty = view.findViewById(R.id.tv_empty_state);
        tvReplyTarget = view.findViewById(R.id.tv_detail_reply_target);
        inputReply = view.findViewById(R.id.input_detail_reply);
        layoutDetailComments = view.findViewById(R.id.layout_detail_comments);

        adapter = new CommunityPostAdapter(this);
        adapter.setCurrentUser(currentUserId);
        RecyclerView recycler = view.findViewById(R.id.recycler_posts);
        recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        recycler.setAdapter(adapter);
        swipeFeed.setOnRefreshListener(this::loadFeed);
        for (int tabId : SORT_TABS) {
            view.findViewById(tabId).setOnClickListener(v -> {
                sortTabId = v.getId();
                renderFeed();
            });
        }
        tvOnline.setOnClickListener(v -> showRoster());
        fabCreatePost.setOnClickListener(v -> createPostLauncher.launch(
                new Intent(requireContext(), CommunityCreatePostActivity.class)));
        view.findViewById(R.id.btn_detail_back).setOnClickListener(v -> showDetail(false));
        view.findViewById(R.id.btn_detail_like).setOnClickListener(v -> onToggleLike(detailPost));
        view.findViewById(R.id.btn_detail_save).setOnClickListener(v -> onToggleSave(detailPost));
        view.findViewById(R.id.tv_detail_author).setOnClickListener(v ->
                onAuthorClick(detailPost.getAuthorId(), detailPost.getAuthorName()));
        view.findViewById(R.id.btn_detail_send_reply).setOnClickListener(v -> sendReply());
        tvReplyTarget.setOnClickListener(v -> setReplyTarget(null));
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), detailBackCallback);
        loadFeed();
    }

    private void loadFeed() {
        swipeFeed.setRefreshing(true);
        CommunityPresenceService.syncAsync(requireContext(), currentUserId, currentUsername, () -> {
            if (getView() != null) {
                bindOnlineCount();
                adapter.notifyDataSetChanged();
            }
        });
        if (repository.isConfigured()) {
            repository.fetchPosts(currentUserId, feedCallback(0));
        } else {
            showFeed(readLocalPosts(requireContext(), currentUserId));
        }
    }

    private CommunityServerRepository.Callback<List<PostWithComments>> feedCallback(int successMessage) {
        return new CommunityServerRepository.Callback<List<PostWithComments>>() {
            @Override
            public void onSuccess(List<PostWithComments> value) {
                if (successMessage != 0) {
                    toast(successMessage);
                }
                showFeed(value);
            }

            @Override
            public void onError(Exception error) {
                if (getView() != null) {
                    swipeFeed.setRefreshing(false);
                }
                // The server answers 403 when the user may not change the item, e.g. another's post.
                toast(String.valueOf(error.getMessage()).contains("403")
                        ? R.string.community_delete_not_allowed
                        : R.string.community_feed_refresh_failed);
            }
        };
    }

    private void showFeed(List<PostWithComments> posts) {
        if (getView() == null) {
            return;
        }
        swipeFeed.setRefreshing(false);
        feed.clear();
        feed.addAll(posts);
        renderFeed();
    }

    /**
     * Sorts by the selected tab, then keeps the detail pane on its post (closing it when the post
     * is gone) or opens the post asked for by the open_post_id argument.
     */
    private void renderFeed() {
        Comparator<PostWithComments> newest = (a, b) ->
                Long.compare(b.getPost().getCreatedAt(), a.getPost().getCreatedAt());
        if (sortTabId == R.id.tab_sort_oldest) {
            feed.sort(newest.reversed());
        } else if (sortTabId == R.id.tab_sort_most_replied) {
            feed.sort(Comparator.comparingInt((PostWithComments item) -> -item.getComments().size())
                    .thenComparing(newest));
        } else {
            feed.sort(newest);
        }
        for (int tabId : SORT_TABS) {
            ((TextView) requireView().findViewById(tabId)).setTextColor(getResources().getColor(
                    tabId == sortTabId ? R.color.colorPrimary : R.color.colorTextSecondary));
        }
        adapter.submitList(feed);
        tvEmpty.setVisibility(feed.isEmpty() ? View.VISIBLE : View.GONE);
        bindOnlineCount();

        PostWithComments open = findPost(detailPost != null ? detailPost.getId() : openPostId);
        openPostId = -1;
        if (open != null) {
            bindDetail(open);
        } else {
            showDetail(false);
        }
    }

    private void bindOnlineCount() {
        List<CommunityPost> posts = new ArrayList<>();
        List<CommunityComment> comments = new ArrayList<>();
        for (PostWithComments item : feed) {
            posts.add(item.getPost());
            comments.addAll(item.getComments());
        }
        int online = CommunityPresenceService.countVisibleOnline(posts, comments, currentUserId);
        tvOnline.setText(getResources().getQuantityString(R.plurals.community_online_count, online, online));
    }

    private PostWithComments findPost(int postId) {
        for (PostWithComments item : feed) {
            if (item.getPost().getId() == postId) {
                return item;
            }
        }
        return null;
    }

    private void showDetail(boolean show) {
        layoutPostDetail.setVisibility(show ? View.VISIBLE : View.GONE);
        layoutPostList.setVisibility(show ? View.GONE : View.VISIBLE);
        fabCreatePost.setVisibility(show ? View.GONE : View.VISIBLE);
        detailBackCallback.setEnabled(show);
        if (!show) {
            detailPost = null;
            setReplyTarget(null);
        }
    }

    private void bindDetail(PostWithComments item) {
        View view = requireView();
        CommunityPost post = item.getPost();
        detailPost = post;
        showDetail(true);
        ((TextView) view.findViewById(R.id.tv_detail_author)).setText(post.getAuthorName());
        ((TextView) view.findViewById(R.id.tv_detail_title)).setText(post.getTitle());
        ((TextView) view.findViewById(R.id.tv_detail_content)).setText(post.getContent());
        CommunityAttachmentRenderer.render(requireContext(), view.findViewById(R.id.layout_detail_attachments),
                post.getAttachmentsJson(), false);
        LinearLayout healthRows = view.findViewById(R.id.layout_detail_health_snapshot_rows);
        healthRows.removeAllViews();
        for (String row : CommunityHealthSnapshotRenderer.renderRows(requireContext(), post.getHealthSnapshot(), 9)) {
            TextView text = new TextView(requireContext());
            text.setText(row);
            healthRows.addView(text);
        }
        view.findViewById(R.id.layout_detail_health_snapshot)
                .setVisibility(healthRows.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        bindReaction(view.findViewById(R.id.btn_detail_like), view.findViewById(R.id.tv_detail_like_count),
                post.isLikedByCurrentUser(), post.getLikeCount(), R.color.colorDanger);
        bindReaction(view.findViewById(R.id.btn_detail_save), view.findViewById(R.id.tv_detail_save_count),
                post.isSavedByCurrentUser(), post.getSaveCount(), R.color.colorWarning);

        List<CommunityComment> comments = item.getComments();
        ((TextView) view.findViewById(R.id.tv_detail_comment_count)).setText(getResources().getQuantityString(
                R.plurals.community_comment_count, comments.size(), comments.size()));
        layoutDetailComments.removeAllViews();
        if (comments.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText(R.string.community_detail_no_replies);
            layoutDetailComments.addView(empty);
        }
        for (CommunityComment comment : comments) {
            layoutDetailComments.addView(createCommentView(comment, comments));
        }
    }

    private void bindReaction(ImageView button, TextView count, boolean active, int value, int activeColorRes) {
        button.setImageTintList(ColorStateList.valueOf(getResources().getColor(
                active ? activeColorRes : R.color.colorPrimary)));
        button.setSelected(active);
        count.setText(String.valueOf(value));
    }

    private View createCommentView(CommunityComment comment, List<CommunityComment> comments) {
        View row = getLayoutInflater().inflate(R.layout.item_community_comment, layoutDetailComments, false);
        TextView author = row.findViewById(R.id.tv_comment_author);
        author.setText(comment.getAuthorName());
        author.setOnClickListener(v -> onAuthorClick(comment.getAuthorId(), comment.getAuthorName()));
        ((TextView) row.findViewById(R.id.tv_comment_time))
                .setText(TimeUtils.getRelativeTime(requireContext(), comment.getCreatedAt()));
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(comment.getContent());
        CommunityAttachmentRenderer.render(requireContext(), row.findViewById(R.id.layout_comment_attachments),
                comment.getAttachmentsJson(), true);
        for (CommunityComment parent : comments) {
            if (parent.getId() == comment.getParentCommentId()) {
                TextView replyTo = row.findViewById(R.id.tv_comment_reply_to);
                replyTo.setText(getString(R.string.community_comment_reply_to_format, parent.getAuthorName()));
                replyTo.setVisibility(View.VISIBLE);
            }
        }
        bindReaction(row.findViewById(R.id.btn_comment_like), row.findViewById(R.id.tv_comment_like_count),
                comment.isLikedByCurrentUser(), comment.getLikeCount(), R.color.colorDanger);
        row.findViewById(R.id.btn_comment_like).setOnClickListener(v -> repository.setCommentReaction(
                comment.getId(), currentUserId, "like", !comment.isLikedByCurrentUser(), feedCallback(0)));
        row.findViewById(R.id.btn_comment_reply).setOnClickListener(v -> setReplyTarget(comment));
        return row;
    }

    private void setReplyTarget(CommunityComment target) {
        replyParentId = target == null ? 0 : target.getId();
        tvReplyTarget.setVisibility(target == null ? View.GONE : View.VISIBLE);
        if (target != null) {
            tvReplyTarget.setText(getString(R.string.community_reply_target_format, target.getAuthorName()));
            inputReply.requestFocus();
        }
    }

    private void sendReply() {
        String content = inputReply.getText().toString().trim();
        if (content.isEmpty()) {
            toast(R.string.community_reply_required);
            return;
        }
        repository.createComment(detailPost.getId(), currentUserId, currentUsername, content, replyParentId, "",
                new CommunityServerRepository.Callback<List<PostWithComments>>() {
                    @Override
                    public void onSuccess(List<PostWithComments> value) {
                        if (getView() != null) {
                            inputReply.setText("");
                            setReplyTarget(null);
                        }
                        feedCallback(R.string.community_reply_success).onSuccess(value);
                    }

                    @Override
                    public void onError(Exception error) {
                        toast(R.string.community_feed_refresh_failed);
                    }
                });
    }

    @Override
    public void onOpen(CommunityPost post) {
        PostWithComments item = findPost(post.getId());
        if (item != null) {
            bindDetail(item);
        }
    }

    @Override
    public void onReply(CommunityPost post) {
        onOpen(post);
        inputReply.requestFocus();
    }

    @Override
    public void onOpenComments(CommunityPost post) {
        onOpen(post);
    }

    @Override
    public void onToggleLike(CommunityPost post) {
        react(post, "like", !post.isLikedByCurrentUser());
    }

    @Override
    public void onToggleSave(CommunityPost post) {
        react(post, "save", !post.isSavedByCurrentUser());
    }

    private void react(CommunityPost post, String reactionType, boolean enabled) {
        if (repository.isConfigured()) {
            repository.setReaction(post.getId(), currentUserId, reactionType, enabled, feedCallback(0));
        } else {
            updateLocalPost(post.getId(), reactionType);
        }
    }

    @Override
    public void onDelete(CommunityPost post) {
        // The server checks ownership itself; the saved local list is checked here.
        if (!repository.isConfigured() && post.getAuthorId() != currentUserId) {
            toast(R.string.community_delete_not_allowed);
            return;
        }
        View sheet = getLayoutInflater().inflate(R.layout.dialog_confirm_action_sheet, null, false);
        ((TextView) sheet.findViewById(R.id.tv_confirm_title)).setText(R.string.community_delete_post_title);
        ((TextView) sheet.findViewById(R.id.tv_confirm_message)).setText(R.string.community_delete_confirm);
        TextView cancel = sheet.findViewById(R.id.btn_confirm_cancel);
        TextView primary = sheet.findViewById(R.id.btn_confirm_primary);
        cancel.setText(R.string.cancel);
        primary.setText(R.string.community_delete_post_title);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        cancel.setOnClickListener(v -> dialog.dismiss());
        primary.setOnClickListener(v -> {
            dialog.dismiss();
            if (repository.isConfigured()) {
                repository.deletePost(post.getId(), currentUserId, feedCallback(R.string.community_post_deleted));
            } else {
                updateLocalPost(post.getId(), null);
                toast(R.string.community_post_deleted);
            }
        });
        dialog.setContentView(sheet);
        dialog.show();
    }

    @Override
    public void onAuthorClick(long authorId, String authorName) {
        View sheet = getLayoutInflater().inflate(R.layout.dialog_community_user_actions, null, false);
        String name = authorName == null || authorName.trim().isEmpty()
                ? getString(R.string.community_anonymous_user) : authorName.trim();
        ((TextView) sheet.findViewById(R.id.tv_user_action_avatar)).setText(name.substring(0, 1).toUpperCase(Locale.ROOT));
        ((TextView) sheet.findViewById(R.id.tv_user_action_name)).setText(name);
        CommunityPresenceService.PresenceStatus status =
                CommunityPresenceService.resolve(authorId, name, currentUserId);
        ((TextView) sheet.findViewById(R.id.tv_user_action_status)).setText(
                status == CommunityPresenceService.PresenceStatus.ONLINE ? R.string.community_presence_online
                        : status == CommunityPresenceService.PresenceStatus.RECENT ? R.string.community_presence_recent
                        : R.string.community_presence_offline);
        boolean self = authorId == currentUserId;
        TextView message = sheet.findViewById(R.id.tv_user_action_message);
        if (self || socialRepository.isFriend(authorId)) {
            message.setText(self ? R.string.community_user_self_message : R.string.community_friend_already_added);
        }
        sheet.findViewById(R.id.layout_user_action_buttons).setVisibility(self ? View.GONE : View.VISIBLE);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        sheet.findViewById(R.id.btn_user_action_friend).setOnClickListener(v -> {
            dialog.dismiss();
            addFriend(authorId, name);
        });
        sheet.findViewById(R.id.btn_user_action_chat).setOnClickListener(v -> {
            dialog.dismiss();
            openChat(authorId, name);
        });
        dialog.setContentView(sheet);
        dialog.show();
    }

    private void showRoster() {
        View sheet = getLayoutInflater().inflate(R.layout.dialog_community_user_roster, null, false);
        TextView empty = sheet.findViewById(R.id.tv_user_roster_empty);
        RecyclerView list = sheet.findViewById(R.id.recycler_user_roster);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        CommunityPresenceAdapter presenceAdapter = new CommunityPresenceAdapter(
                new CommunityPresenceAdapter.OnUserActionListener() {
                    @Override
                    public void onOpen(long userId, String displayName) {
                        dialog.dismiss();
                        onAuthorClick(userId, displayName);
                    }

                    @Override
                    public void onAddFriend(long userId, String displayName) {
                        addFriend(userId, displayName);
                    }

                    @Override
                    public void onChat(long userId, String displayName) {
                        dialog.dismiss();
                        openChat(userId, displayName);
                    }
                });
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(presenceAdapter);
        CommunityPresenceService.syncAsync(requireContext(), currentUserId, currentUsername, () ->
                repository.fetchUsers(new CommunityServerRepository.Callback<
                        List<CommunityServerRepository.CommunityUserPresence>>() {
                    @Override
                    public void onSuccess(List<CommunityServerRepository.CommunityUserPresence> users) {
                        presenceAdapter.submitList(users);
                        empty.setText(R.string.community_presence_no_users);
                        empty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Exception error) {
                        empty.setText(R.string.community_presence_no_users);
                    }
                }));
        dialog.setContentView(sheet);
        dialog.show();
    }

    private void addFriend(long userId, String name) {
        if (socialRepository.isFriend(userId)) {
            toast(R.string.community_friend_already_added);
            return;
        }
        socialRepository.addFriend(userId, name);
        toast(R.string.community_friend_added_toast);
    }

    private void openChat(long userId, String name) {
        startActivity(new Intent(requireContext(), PrivateChatActivity.class)
                .putExtra(PrivateChatActivity.EXTRA_PEER_ID, userId)
                .putExtra(PrivateChatActivity.EXTRA_PEER_NAME, name));
    }

    /**
     * Reads the posts CommunityCreatePostActivity saved while no server was configured. Likes and
     * saves are the user id lists stored with each post.
     */
    public static List<PostWithComments> readLocalPosts(Context context, long userId) {
        List<PostWithComments> posts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(new SharedPreferencesUtil(context).getString(KEY_POSTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CommunityPost post = new CommunityPost(item.optLong("authorId"), item.optString("authorName"),
                        item.optString("title"), item.optString("content"), item.optLong("createdAt"));
                post.setId(item.optInt("id"));
                post.setHealthSnapshot(item.optString("healthSnapshot"));
                post.setAttachmentsJson(item.optString("attachmentsJson"));
                post.setLikeCount(item.optInt("likeCount"));
                post.setSaveCount(item.optInt("saveCount"));
                post.setLikedByCurrentUser(indexOfUser(item.optJSONArray("likedUserIds"), userId) >= 0);
                post.setSavedByCurrentUser(indexOfUser(item.optJSONArray("savedUserIds"), userId) >= 0);
                posts.add(new PostWithComments(post, new ArrayList<>()));
            }
        } catch (JSONException ignored) {
            // Unreadable saved posts show as an empty feed.
        }
        return posts;
    }

    /**
     * Toggles the current user's like or save on a saved local post, or removes the post when
     * reactionType is null.
     */
    private void updateLocalPost(int postId, String reactionType) {
        try {
            JSONArray posts = new JSONArray(prefs.getString(KEY_POSTS, "[]"));
            JSONArray kept = new JSONArray();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                if (post.optInt("id") == postId) {
                    if (reactionType == null) {
                        continue;
                    }
                    boolean like = "like".equals(reactionType);
                    String usersKey = like ? "likedUserIds" : "savedUserIds";
                    JSONArray users = post.optJSONArray(usersKey);
                    users = users == null ? new JSONArray() : users;
                    int index = indexOfUser(users, currentUserId);
                    if (index >= 0) {
                        users.remove(index);
                    } else {
                        users.put(currentUserId);
                    }
                    post.put(usersKey, users);
                    post.put(like ? "likeCount" : "saveCount", users.length());
                }
                kept.put(post);
            }
            prefs.putString(KEY_POSTS, kept.toString());
        } catch (JSONException e) {
            toast(R.string.community_feed_refresh_failed);
        }
        showFeed(readLocalPosts(requireContext(), currentUserId));
    }

    private static int indexOfUser(JSONArray userIds, long userId) {
        for (int i = 0; userIds != null && i < userIds.length(); i++) {
            if (userIds.optLong(i) == userId) {
                return i;
            }
        }
        return -1;
    }

    private void toast(int messageRes) {
        if (getContext() != null) {
            Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT).show();
        }
    }
}
