/*
 * Talks to the community server through AppApiClient on a background thread and hands every result
 * back on the main thread. Each public operation queues one task on the shared single-thread
 * executor. Write operations build a JSON body, send it, then list posts again for the acting
 * user, so the callback receives a refreshed list rather than the write's own response. parsePosts
 * and parseUsers turn the response arrays into model objects, mapping the server's id for the
 * viewer back to the local id. postSuccess and postError route each outcome through the
 * main-looper Handler, so callbacks can touch UI directly.
 */
package com.example.myapplication.ui.community;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.myapplication.data.CommunityComment;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.data.PostWithComments;
import com.example.myapplication.network.AppApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityServerRepository {

    /**
     * Receives the outcome of a queued request; both methods run on the main thread because they
     * are posted through mainHandler.
     */
    public interface Callback<T> {
        void onSuccess(T value);
        void onError(Exception error);
    }

    private final AppApiClient client;
    private final CommunityMediaStore mediaStore;
    /**
     * A single thread, shared by all instances so a screen opened again adds no thread, runs tasks
     * one at a time in submission order. A write and the refresh that follows it therefore never
     * interleave with another queued request.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that results produced on the executor thread are delivered to
     * callbacks on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommunityServerRepository(Context context) {
        // The application context is kept instead of the caller's context, so the client and media
        // store hold no reference to a short-lived screen.
        Context appContext = context.getApplicationContext();
        client = new AppApiClient(appContext);
        mediaStore = new CommunityMediaStore(appContext);
    }

    public boolean isConfigured() {
        return client.isConfigured();
    }

    /**
     * The viewer id goes both to the server and to parsePosts, where it drives the like/save flags
     * and the mapping of the viewer's own posts back to the local id; a response with no "posts"
     * array yields an empty list, not an error.
     */
    public void fetchPosts(long viewerUserId, Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject response = client.listCommunityPosts(viewerUserId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), viewerUserId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    public void fetchUsers(Callback<List<CommunityUserPresence>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject response = client.listCommunityUsers();
                postSuccess(callback, parseUsers(response.optJSONArray("users")));
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    /**
     * Attachments are run through the media store before the body is sent, with the client and
     * author id passed along. Any exception while preparing attachments, creating the post or
     * re-listing reaches onError, and then no refreshed list is delivered.
     */
    public void createPost(long authorId, String authorName, String title, String content, String healthSnapshot,
                           String attachmentsJson, Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("userId", String.valueOf(authorId));
                body.put("authorName", authorName);
                body.put("title", title);
                body.put("content", content);
                body.put("healthSnapshot", healthSnapshot);
                body.put("attachmentsJson", mediaStore.prepareAttachmentJsonForServer(
                        attachmentsJson,
                        client,
                        String.valueOf(authorId)
                ));
                // The refresh below starts only after this call returns, and the single executor
                // keeps other queued requests from running in between.
                client.createCommunityPost(body, String.valueOf(authorId));

                JSONObject response = client.listCommunityPosts(authorId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), authorId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    public void createComment(int postId, long authorId, String authorName, String content, int parentCommentId,
                              String attachmentsJson, Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("userId", String.valueOf(authorId));
                body.put("authorName", authorName);
                body.put("content", content);
                // A parent id of zero or below marks a top-level comment, so the key is left out
                // of the body; for example 0 sends no parentCommentId, while 12 sends 12.
                if (parentCommentId > 0) {
                    body.put("parentCommentId", parentCommentId);
                }
                body.put("attachmentsJson", mediaStore.prepareAttachmentJsonForServer(
                        attachmentsJson,
                        client,
                        String.valueOf(authorId)
                ));
                client.createCommunityComment(postId, body, String.valueOf(authorId));

                JSONObject response = client.listCommunityPosts(authorId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), authorId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    /**
     * Sends the reaction type and the enabled flag for one comment, then re-lists posts for the
     * same user so the returned counts and flags come from the server.
     */
    public void setCommentReaction(int commentId, long userId, String reactionType, boolean enabled,
                                   Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("userId", String.valueOf(userId));
                body.put("reactionType", reactionType);
                body.put("enabled", enabled);
                client.setCommunityCommentReaction(commentId, body);

                JSONObject response = client.listCommunityPosts(userId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), userId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    /**
     * Same flow as setCommentReaction, but keyed by post id; the refreshed list carries the new
     * likeCount, saveCount and per-user flags.
     */
    public void setReaction(int postId, long userId, String reactionType, boolean enabled,
                            Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("userId", String.valueOf(userId));
                body.put("reactionType", reactionType);
                body.put("enabled", enabled);
                client.setCommunityReaction(postId, body);

                JSONObject response = client.listCommunityPosts(userId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), userId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    /**
     * After the delete succeeds, the list is fetched again, so the returned list comes from the
     * server rather than being edited locally.
     */
    public void deletePost(int postId, long userId, Callback<List<PostWithComments>> callback) {
        EXECUTOR.execute(() -> {
            try {
                client.deleteCommunityPost(postId, String.valueOf(userId));
                JSONObject response = client.listCommunityPosts(userId);
                ArrayList<PostWithComments> posts = parsePosts(response.optJSONArray("posts"), userId);
                postSuccess(callback, posts);
            } catch (Exception e) {
                postError(callback, e);
            }
        });
    }

    /**
     * Builds one PostWithComments per JSON object in the array and skips entries that are not
     * objects. Missing fields fall back to defaults: id 0, empty strings, zero counts, false flags
     * and the current time for createdAt. The viewer id is used only to map the viewer's own
     * author ids back to the local id.
     */
    private ArrayList<PostWithComments> parsePosts(JSONArray array, long localViewerUserId) {
        ArrayList<PostWithComments> posts = new ArrayList<>();
        if (array == null) {
            return posts;
        }

        // Resolved once per response rather than once per post, since every post and comment is
        // compared against the same value.
        String serverViewerUserId = client.effectiveUserId(String.valueOf(localViewerUserId));
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }

            // A missing authorId becomes "0", which parseLong turns into author id 0.
            String rawAuthorId = item.optString("authorId", "0");
            CommunityPost post = new CommunityPost(
                    displayAuthorId(rawAuthorId, serverViewerUserId, localViewerUserId),
                    item.optString("authorName", ""),
                    item.optString("title", ""),
                    item.optString("content", ""),
                    item.optLong("createdAt", System.currentTimeMillis())
            );
            // The id must be set before the comments are read, because comments without a postId
            // fall back to post.getId().
            post.setId(item.optInt("id", 0));
            post.setHealthSnapshot(item.optString("healthSnapshot", ""));
            post.setAttachmentsJson(item.optString("attachmentsJson", ""));
            post.setLikeCount(item.optInt("likeCount", 0));
            post.setSaveCount(item.optInt("saveCount", 0));
            post.setLikedByCurrentUser(item.optBoolean("likedByCurrentUser", false));
            post.setSavedByCurrentUser(item.optBoolean("savedByCurrentUser", false));

            ArrayList<CommunityComment> comments = new ArrayList<>();
            // A post without a "comments" array still produces an entry, with an empty comment
            // list.
            JSONArray commentsArray = item.optJSONArray("comments");
            if (commentsArray != null) {
                for (int j = 0; j < commentsArray.length(); j++) {
                    JSONObject commentItem = commentsArray.optJSONObject(j);
                    if (commentItem == null) {
                        continue;
                    }

                    // Comment authors go through the same id mapping as post authors, so the
                    // viewer's own comments also show the local id.
                    String rawCommentAuthorId = commentItem.optString("authorId", "0");
                    CommunityComment comment = new CommunityComment(
                            commentItem.optInt("postId", post.getId()),
                            commentItem.optInt("parentCommentId", 0),
                            displayAuthorId(rawCommentAuthorId, serverViewerUserId, localViewerUserId),
                            commentItem.optString("authorName", ""),
                            commentItem.optString("content", ""),
                            commentItem.optLong("createdAt", System.currentTimeMillis())
                    );
                    comment.setId(commentItem.optInt("id", 0));
                    comment.setAttachmentsJson(commentItem.optString("attachmentsJson", ""));
                    comment.setLikeCount(commentItem.optInt("likeCount", 0));
                    comment.setLikedByCurrentUser(commentItem.optBoolean("likedByCurrentUser", false));
                    comment.setReplyCount(commentItem.optInt("replyCount", 0));
                    comments.add(comment);
                }
            }
            posts.add(new PostWithComments(post, comments));
        }
        return posts;
    }

    private ArrayList<CommunityUserPresence> parseUsers(JSONArray array) {
        ArrayList<CommunityUserPresence> users = new ArrayList<>();
        if (array == null) {
            return users;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // The name falls back from displayName to username to userId, each trimmed; for
            // example displayName "  " and username "ann" give "ann", and if both are blank the
            // raw userId is shown.
            String displayName = item.optString("displayName", "").trim();
            if (displayName.isEmpty()) {
                displayName = item.optString("username", "").trim();
            }
            if (displayName.isEmpty()) {
                displayName = item.optString("userId", "").trim();
            }
            users.add(new CommunityUserPresence(
                    item.optString("userId", ""),
                    displayName,
                    item.optBoolean("online", false),
                    item.optLong("lastSeenAt", 0L)
            ));
        }
        return users;
    }

    /**
     * Numeric ids such as "42" parse directly to 42.
     */
    private long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // Non-numeric server ids are mapped to a stable numeric id
            return Math.abs(value.hashCode());
        }
    }

    // Maps the server-side id of the current viewer back to the local user id
    private long displayAuthorId(String rawAuthorId, String serverViewerUserId, long localViewerUserId) {
        // For example, with local id 7 and a raw author id equal to the server's id for the
        // viewer, the result is 7. When the local id is 0 or below, no mapping happens and the raw
        // id is parsed.
        if (localViewerUserId > 0 && rawAuthorId.equals(serverViewerUserId)) {
            return localViewerUserId;
        }
        return parseLong(rawAuthorId);
    }

    /**
     * Posting instead of calling directly moves the callback from the executor thread to the main
     * thread; the value is handed over as built, with no further copy.
     */
    private <T> void postSuccess(Callback<T> callback, T value) {
        mainHandler.post(() -> callback.onSuccess(value));
    }

    private <T> void postError(Callback<T> callback, Exception error) {
        mainHandler.post(() -> callback.onError(error));
    }

    /**
     * Read-only snapshot of one user's presence as the server reports it. The id stays a string
     * because it is never mapped to a local numeric id; lastSeenAt is 0 when the server omits it.
     */
    public static class CommunityUserPresence {
        public final String serverUserId;
        public final String displayName;
        public final boolean online;
        public final long lastSeenAt;

        CommunityUserPresence(String serverUserId, String displayName, boolean online, long lastSeenAt) {
            this.serverUserId = serverUserId;
            this.displayName = displayName;
            this.online = online;
            this.lastSeenAt = lastSeenAt;
        }
    }
}
