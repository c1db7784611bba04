/*
 * Keeps the current user's friend list and per-peer private message history on the device as JSON
 * strings in shared preferences. Every key is namespaced by the current user id, so different
 * accounts on one device see separate data. The load methods parse the stored JSON and return an
 * empty result when nothing is stored or the JSON cannot be read. The write methods load the full
 * collection, change it, and rewrite the whole string under the same key.
 */
package com.example.myapplication.ui.community;

import android.content.Context;

import com.example.myapplication.data.CommunityPrivateMessage;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunitySocialRepository {

    private static final String KEY_MESSAGES_PREFIX = "community_private_messages_";
    private static final String KEY_FRIENDS_PREFIX = "community_friends_";

    private final SharedPreferencesUtil prefs;
    private final long currentUserId;
    private final String currentUsername;

    public CommunitySocialRepository(Context context, long currentUserId, String currentUsername) {
        prefs = new SharedPreferencesUtil(context.getApplicationContext());
        this.currentUserId = currentUserId;
        this.currentUsername = currentUsername;
    }

    public boolean isFriend(long userId) {
        return loadFriends().contains(peerKey(userId));
    }

    /**
     * Ids of zero or below and the current user's own id are ignored. Because the set removes
     * duplicates, adding an existing friend rewrites the same entries, in HashSet iteration order
     * rather than insertion order.
     */
    public void addFriend(long userId, String username) {
        if (userId <= 0 || userId == currentUserId) {
            return;
        }
        Set<String> friends = loadFriends();
        friends.add(peerKey(userId));
        JSONArray array = new JSONArray();
        for (String friendKey : friends) {
            array.put(friendKey);
        }
        prefs.putString(friendsKey(), array.toString());
    }

    /**
     * Returns an empty list when nothing is stored. If the stored string is not a JSON array, the
     * result is also empty, dropping any items already parsed. A stored item without a senderId
     * gets -1, and one without a peerId gets the requested peer.
     */
    public List<CommunityPrivateMessage> loadMessages(long peerId) {
        ArrayList<CommunityPrivateMessage> messages = new ArrayList<>();
        String raw = prefs.getString(messagesKey(peerId), "");
        if (raw.isEmpty()) {
            return messages;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                messages.add(new CommunityPrivateMessage(
                        item.optLong("id", 0),
                        item.optLong("peerId", peerId),
                        item.optString("peerName", ""),
                        item.optLong("senderId", -1),
                        item.optString("senderName", ""),
                        item.optString("content", ""),
                        item.optString("attachmentsJson", ""),
                        item.optLong("createdAt", System.currentTimeMillis())
                ));
            }
        } catch (JSONException ignored) {
            return new ArrayList<>();
        }
        return messages;
    }

    /**
     * The new message takes both its id and createdAt from the clock, read in two separate calls.
     * The whole history for this peer is then rewritten with the message at the end.
     */
    public void addOutgoingMessage(long userId, String username, String content, String attachmentsJson) {
        ArrayList<CommunityPrivateMessage> messages = new ArrayList<>(loadMessages(userId));
        messages.add(new CommunityPrivateMessage(
                System.currentTimeMillis(),
                userId,
                username,
                currentUserId,
                currentUsername,
                content,
                attachmentsJson,
                System.currentTimeMillis()
        ));
        persistMessages(userId, messages);
    }

    /**
     * An item whose fields cannot be put is skipped, while the rest are still saved, so the stored
     * array replaces the previous history for this peer.
     */
    private void persistMessages(long userId, List<CommunityPrivateMessage> messages) {
        JSONArray array = new JSONArray();
        for (CommunityPrivateMessage message : messages) {
            JSONObject item = new JSONObject();
            try {
                item.put("id", message.getId());
                item.put("peerId", message.getPeerId());
                item.put("peerName", message.getPeerName());
                item.put("senderId", message.getSenderId());
                item.put("senderName", message.getSenderName());
                item.put("content", message.getContent());
                item.put("attachmentsJson", message.getAttachmentsJson());
                item.put("createdAt", message.getCreatedAt());
            } catch (JSONException ignored) {
                continue;
            }
            array.put(item);
        }
        prefs.putString(messagesKey(userId), array.toString());
    }

    /**
     * Blank entries are dropped while loading; unreadable JSON yields an empty set, so the next
     * addFriend then stores only the new friend.
     */
    private Set<String> loadFriends() {
        HashSet<String> friends = new HashSet<>();
        String raw = prefs.getString(friendsKey(), "");
        if (raw.isEmpty()) {
            return friends;
        }
        try {
            JSONArray array = new JSONArray(raw);
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i, "").trim();
                if (!value.isEmpty()) {
                    friends.add(value);
                }
            }
        } catch (JSONException ignored) {
            return new HashSet<>();
        }
        return friends;
    }

    private String friendsKey() {
        return KEY_FRIENDS_PREFIX + currentUserKey();
    }

    /**
     * For example, current user 5 and peer 9 give "community_private_messages_5_9".
     */
    private String messagesKey(long userId) {
        return KEY_MESSAGES_PREFIX + currentUserKey() + "_" + peerKey(userId);
    }

    private String currentUserKey() {
        return peerKey(currentUserId);
    }

    /**
     * Formatting with Locale.US keeps the digits ASCII on any device locale, so the same id always
     * maps to the same preference key.
     */
    private String peerKey(long userId) {
        return String.format(Locale.US, "%d", userId);
    }
}
