/*
 * Decides whether community authors appear online, recently active or offline. syncAsync sends a
 * heartbeat and fetches the server's presence list on a single background thread, then replaces
 * the static sets under LOCK. resolve and countVisibleOnline read those sets and fall back to name
 * keywords and a hash bucket when no server data is available. Every syncAsync call ends by
 * posting onComplete to the main thread.
 */
package com.example.myapplication.ui.community;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.myapplication.data.CommunityComment;
import com.example.myapplication.data.CommunityPost;
import com.example.myapplication.network.AppApiClient;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CommunityPresenceService {
    private static final String TAG = "CommunityPresence";
    /**
     * Once a sync has succeeded, further calls within 30 s skip the network. After a failure,
     * availability is false, so the next call syncs again.
     */
    private static final long SYNC_THROTTLE_MS = 30_000L;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Object LOCK = new Object();
    /**
     * IDs are stored as strings and names are lowercased, matching the lookups in resolve.
     */
    private static final Set<String> SERVER_ONLINE_USER_IDS = new HashSet<>();
    private static final Set<String> SERVER_ONLINE_NAMES = new HashSet<>();

    private static long lastSyncAtMs = 0L;
    /**
     * -1 means no usable server count; countVisibleOnline then counts authors locally.
     */
    private static int serverOnlineCount = -1;
    private static boolean serverPresenceAvailable = false;

    private CommunityPresenceService() {
    }

    public enum PresenceStatus {
        ONLINE,
        RECENT,
        OFFLINE
    }

    /**
     * lastSyncAtMs is set before the request starts, so the throttle window is measured from the
     * start of the last attempt.
     */
    public static void syncAsync(Context context, long currentUserId, String currentDisplayName, Runnable onComplete) {
        Context appContext = context.getApplicationContext();
        AppApiClient apiClient = new AppApiClient(appContext);
        // Without a configured client, any earlier server snapshot is marked unusable, so resolve
        // relies only on local rules.
        if (!apiClient.isConfigured()) {
            synchronized (LOCK) {
                serverPresenceAvailable = false;
                serverOnlineCount = -1;
            }
            MAIN_HANDLER.post(onComplete);
            return;
        }
        long now = System.currentTimeMillis();
        synchronized (LOCK) {
            if (now - lastSyncAtMs < SYNC_THROTTLE_MS && serverPresenceAvailable) {
                MAIN_HANDLER.post(onComplete);
                return;
            }
            lastSyncAtMs = now;
        }
        EXECUTOR.execute(() -> {
            try {
                // A heartbeat is sent only for a positive user ID; the presence list is fetched
                // either way.
                if (currentUserId > 0L) {
                    JSONObject heartbeatBody = new JSONObject();
                    heartbeatBody.put("userId", String.valueOf(currentUserId));
                    heartbeatBody.put("displayName", currentDisplayName == null ? "" : currentDisplayName);
                    apiClient.sendPresenceHeartbeat(heartbeatBody);
                }
                JSONObject response = apiClient.listPresence();
                Set<String> ids = new HashSet<>();
                Set<String> names = new HashSet<>();
                JSONArray users = response.optJSONArray("users");
                if (users != null) {
                    for (int i = 0; i < users.length(); i++) {
                        JSONObject user = users.optJSONObject(i);
                        if (user == null) {
                            continue;
                        }
                        String userId = user.optString("user_id", "").trim();
                        String displayName = user.optString("display_name", "").trim();
                        if (!userId.isEmpty()) {
                            ids.add(userId);
                        }
                        if (!displayName.isEmpty()) {
                            names.add(displayName.toLowerCase(Locale.ROOT));
                        }
                    }
                }
                // The sets are filled outside the lock and swapped in together, so readers never
                // see a partly rebuilt snapshot.
                synchronized (LOCK) {
                    SERVER_ONLINE_USER_IDS.clear();
                    SERVER_ONLINE_USER_IDS.addAll(ids);
                    SERVER_ONLINE_NAMES.clear();
                    SERVER_ONLINE_NAMES.addAll(names);
                    // When the response has no onlineCount, the number of distinct user IDs is
                    // used, for example 3 for three IDs.
                    serverOnlineCount = response.optInt("onlineCount", ids.size());
                    serverPresenceAvailable = true;
                }
            } catch (Exception e) {
                Log.w(TAG, "Server presence sync failed", e);
                synchronized (LOCK) {
                    serverPresenceAvailable = false;
                    serverOnlineCount = -1;
                }
            }
            MAIN_HANDLER.post(onComplete);
        });
    }

    public static boolean isServerPresenceAvailable() {
        synchronized (LOCK) {
            return serverPresenceAvailable;
        }
    }

    /**
     * Checks in order: the current user, then server ID, then case-insensitive server name, then
     * keywords, then a hash bucket. A null authorName throws.
     */
    public static PresenceStatus resolve(long authorId, String authorName, long currentUserId) {
        if (currentUserId > 0L && authorId == currentUserId) {
            return PresenceStatus.ONLINE;
        }
        synchronized (LOCK) {
            if (serverPresenceAvailable) {
                if (authorId > 0L && SERVER_ONLINE_USER_IDS.contains(String.valueOf(authorId))) {
                    return PresenceStatus.ONLINE;
                }
                String normalizedName = authorName.trim().toLowerCase(Locale.ROOT);
                if (!normalizedName.isEmpty() && SERVER_ONLINE_NAMES.contains(normalizedName)) {
                    return PresenceStatus.ONLINE;
                }
            }
        }

        String lowerName = authorName.toLowerCase(Locale.ROOT);
        if (lowerName.contains("manager")
                || lowerName.contains("admin")
                || authorName.contains("管理员")
                || authorName.contains("管理員")) {
            return PresenceStatus.ONLINE;
        }
        // Matches "dr" only as a whole word, so "Dr. Wang" becomes RECENT but "Andrew" does not.
        if (lowerName.matches("(?s).*\\bdr\\b.*")
                || lowerName.contains("doctor")
                || authorName.contains("医生")
                || authorName.contains("醫師")
                || authorName.contains("护士")
                || authorName.contains("護理")) {
            return PresenceStatus.RECENT;
        }

        // The bucket is fixed for a given name and ID: 0–1 give ONLINE, 2 gives RECENT, 3–4 give
        // OFFLINE. For example, a hash of 12 gives 12 % 5 = 2, which is RECENT.
        int bucket = Math.abs((authorName + authorId).hashCode()) % 5;
        if (bucket <= 1) {
            return PresenceStatus.ONLINE;
        }
        if (bucket == 2) {
            return PresenceStatus.RECENT;
        }
        return PresenceStatus.OFFLINE;
    }

    /**
     * Prefers the server count and otherwise counts distinct online authors of posts and replies,
     * always including the current user. Either way the result is at least 1.
     */
    public static int countVisibleOnline(
            List<CommunityPost> posts,
            List<CommunityComment> replies,
            long currentUserId
    ) {
        synchronized (LOCK) {
            if (serverPresenceAvailable && serverOnlineCount >= 0) {
                return Math.max(1, serverOnlineCount);
            }
        }
        Set<String> onlineAuthors = new HashSet<>();
        for (CommunityPost post : posts) {
            if (resolve(post.getAuthorId(), post.getAuthorName(), currentUserId) == PresenceStatus.ONLINE) {
                onlineAuthors.add(authorKey(post.getAuthorId(), post.getAuthorName()));
            }
        }
        for (CommunityComment reply : replies) {
            if (resolve(reply.getAuthorId(), reply.getAuthorName(), currentUserId) == PresenceStatus.ONLINE) {
                onlineAuthors.add(authorKey(reply.getAuthorId(), reply.getAuthorName()));
            }
        }
        if (currentUserId > 0L) {
            onlineAuthors.add("id:" + currentUserId);
        }
        return Math.max(1, onlineAuthors.size());
    }

    private static String authorKey(long authorId, String authorName) {
        // The prefixes keep ID 5 and an author named "5" from being counted as the same person.
        return authorId > 0L ? "id:" + authorId : "name:" + authorName;
    }
}
