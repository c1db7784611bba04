/*
 * Immutable description of an image or voice attachment, plus its JSON encoding, so a whole list
 * can be stored as one string. Single items convert through toJson and fromJson(JSONObject). The
 * list forms wrap them in a JSON array and drop null, invalid or unencodable entries. An empty
 * list maps to an empty string, and an empty or blank string maps back to an empty list.
 */
package com.example.myapplication.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunityAttachment {
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_VOICE = "voice";

    private final String type;
    private final String uri;
    private final String displayName;
    private final long durationMs;
    private final String mimeType;

    public CommunityAttachment(String type, String uri, String displayName, long durationMs, String mimeType) {
        this.type = type;
        this.uri = uri;
        this.displayName = displayName;
        // Negative durations are clamped, so -500 becomes 0.
        this.durationMs = Math.max(0L, durationMs);
        this.mimeType = mimeType;
    }

    public static CommunityAttachment image(String uri) {
        return new CommunityAttachment(TYPE_IMAGE, uri, "", 0L, "image/*");
    }

    public static CommunityAttachment voice(String uri, long durationMs) {
        return new CommunityAttachment(TYPE_VOICE, uri, "", durationMs, "audio/mp4");
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public String getMimeType() {
        return mimeType;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("uri", uri);
        object.put("displayName", displayName);
        object.put("durationMs", durationMs);
        object.put("mimeType", mimeType);
        return object;
    }

    public static CommunityAttachment fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        String type = object.optString("type", "").trim();
        String uri = object.optString("uri", "").trim();
        // Type and uri are required after trimming. Returning null lets the list parser skip the
        // entry instead of failing the whole list.
        if (type.isEmpty() || uri.isEmpty()) {
            return null;
        }
        // The duration passes back through the constructor, so a negative stored value is still
        // read as 0.
        return new CommunityAttachment(
                type,
                uri,
                object.optString("displayName", ""),
                object.optLong("durationMs", 0L),
                object.optString("mimeType", "")
        );
    }

    public static String toJson(List<CommunityAttachment> attachments) {
        JSONArray array = new JSONArray();
        for (CommunityAttachment attachment : attachments) {
            if (attachment == null) {
                continue;
            }
            try {
                // An entry that cannot be encoded is skipped, and the rest of the list is still
                // written.
                array.put(attachment.toJson());
            } catch (JSONException ignored) {
            }
        }
        // An empty array, including one where every entry was null, gives "" instead of "[]",
        // matching what fromJson(String) treats as empty.
        return array.length() == 0 ? "" : array.toString();
    }

    public static List<CommunityAttachment> fromJson(String rawJson) {
        List<CommunityAttachment> attachments = new ArrayList<>();
        if (rawJson == null || rawJson.trim().isEmpty()) {
            return attachments;
        }
        try {
            JSONArray array = new JSONArray(rawJson);
            for (int index = 0; index < array.length(); index++) {
                // optJSONObject gives null for non-object elements. The single-item fromJson turns
                // that into null, and the loop skips it.
                CommunityAttachment attachment = fromJson(array.optJSONObject(index));
                if (attachment != null) {
                    attachments.add(attachment);
                }
            }
        } catch (JSONException ignored) {
            // Malformed JSON discards any partly built result and returns a new empty list.
            return new ArrayList<>();
        }
        return attachments;
    }
}
