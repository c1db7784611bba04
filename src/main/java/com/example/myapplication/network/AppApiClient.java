package com.example.myapplication.network;

import android.content.Context;

import com.example.myapplication.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking JSON-over-HTTP calls to the server at ServerConfig.baseUrl(); callers run them off the
 * main thread. The token saved at login is sent as a bearer token. A failed call throws an
 * IOException whose message starts with "HTTP <status>".
 */
public class AppApiClient {

    private final SharedPreferencesUtil prefs;

    public AppApiClient(Context context) {
        prefs = new SharedPreferencesUtil(context);
    }

    public boolean isConfigured() {
        return ServerConfig.isConfigured();
    }

    public JSONObject loginUser(String username, String password) throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        return send("POST", "/api/auth/login", body);
    }

    public JSONObject registerUser(String username, String password, String displayName, int localUserId)
            throws IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        body.put("displayName", displayName);
        body.put("localUserId", localUserId);
        return send("POST", "/api/auth/register", body);
    }

    public JSONObject listCommunityPosts(long viewerUserId) throws IOException, JSONException {
        return send("GET", "/api/community/posts?viewerUserId="
                + urlEncode(effectiveUserId(String.valueOf(viewerUserId))), null);
    }

    public JSONObject listCommunityUsers() throws IOException, JSONException {
        return send("GET", "/api/community/users", null);
    }

    public JSONObject createCommunityPost(JSONObject body, String userId) throws IOException, JSONException {
        return send("POST", "/api/community/posts" + userQuery(userId), body);
    }

    public JSONObject createCommunityComment(int postId, JSONObject body, String userId)
            throws IOException, JSONException {
        return send("POST", "/api/community/posts/" + postId + "/comments" + userQuery(userId), body);
    }

    public JSONObject setCommunityCommentReaction(int commentId, JSONObject body) throws IOException, JSONException {
        return send("POST", "/api/community/comments/" + commentId + "/reactions", body);
    }

    public JSONObject setCommunityReaction(int postId, JSONObject body) throws IOException, JSONException {
        return send("POST", "/api/community/posts/" + postId + "/reactions", body);
    }

    public JSONObject deleteCommunityPost(int postId, String userId) throws IOException, JSONException {
        return send("DELETE", "/api/community/posts/" + postId + userQuery(userId), null);
    }

    /**
     * The signed-in user's local id maps to the id the server gave at login; other ids stay.
     */
    public String effectiveUserId(String localUserId) {
        if (prefs.hasServerAuth() && String.valueOf(prefs.getCurrentUserId()).equals(localUserId)) {
            return prefs.getServerUserId();
        }
        return localUserId;
    }

    public JSONObject sendPresenceHeartbeat(JSONObject body) throws IOException, JSONException {
        return send("POST", "/api/presence/heartbeat", body);
    }

    public JSONObject listPresence() throws IOException, JSONException {
        return send("GET", "/api/presence", null);
    }

    public JSONObject uploadCommunityMedia(JSONObject body, String userId) throws IOException, JSONException {
        return send("POST", "/api/community/media" + userQuery(userId), body);
    }

    public byte[] downloadCommunityMedia(String objectKey) throws IOException {
        return call("GET", "/api/community/media/" + urlEncode(objectKey), null);
    }

    public JSONObject listNotifications(String userId) throws IOException, JSONException {
        return send("GET", "/api/notifications" + userQuery(userId), null);
    }

    public JSONObject markNotificationsRead(JSONObject body, String userId) throws IOException, JSONException {
        return send("POST", "/api/notifications/read" + userQuery(userId), body);
    }

    public JSONObject uploadConsentSignature(JSONObject body, String userId) throws IOException, JSONException {
        return send("POST", "/api/consent/signature" + userQuery(userId), body);
    }

    public JSONObject getAppVersion(int currentVersionCode) throws IOException, JSONException {
        return send("GET", "/api/app/version?versionCode=" + currentVersionCode, null);
    }

    /**
     * payload: {"tables": {"<table>": [row objects]}}; answers {"received": rows stored}.
     */
    public JSONObject uploadPassiveData(JSONObject payload, String userId) throws IOException, JSONException {
        return send("POST", "/api/passive/upload" + userQuery(userId), payload);
    }

    private String userQuery(String userId) throws IOException {
        return "?userId=" + urlEncode(effectiveUserId(userId));
    }

    private static String urlEncode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

    private JSONObject send(String method, String path, JSONObject body) throws IOException, JSONException {
        // Bodies carry the caller's local user id; the server knows the user by its own id.
        if (body != null && body.has("userId")) {
            body.put("userId", effectiveUserId(body.getString("userId")));
        }
        byte[] answer = call(method, path, body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8));
        return answer.length == 0 ? new JSONObject() : new JSONObject(new String(answer, StandardCharsets.UTF_8));
    }

    private byte[] call(String method, String path, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerConfig.baseUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(60_000);
            String token = prefs.getServerAuthToken().trim();
            if (!token.isEmpty()) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(body);
                }
            }
            int status = connection.getResponseCode();
            InputStream input = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] answer = readAll(input);
            if (status >= 400) {
                throw new IOException("HTTP " + status + ": " + new String(answer, StandardCharsets.UTF_8));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream input) throws IOException {
        if (input == null) {
            return new byte[0];
        }
        try (InputStream in = input; ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }
}
