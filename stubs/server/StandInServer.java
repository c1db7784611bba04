/*
 * Stand-in for the app's server, which can't be had: a small HTTP/JSON server on 127.0.0.1 that
 * keeps everything in memory and serves the calls of network.AppApiClient.
 * Run: java stubs/server/StandInServer.java [port, 0 = free] [latestVersionCode] [latestVersionName] [minVersionCode]
 *      [releaseNotes] [apkUrl]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    /** A user counts as online this long after the last heartbeat. */
    private static final long ONLINE_WINDOW_MS = 5 * 60_000L;

    private final HttpServer http;
    private final int latestVersionCode;
    private final String latestVersionName;
    private final int minVersionCode;
    private final String releaseNotes;
    private final String apkUrl;

    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, Map<String, Object>> posts = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> comments = new LinkedHashMap<>();
    /** "post/<id>/like", "post/<id>/save", "comment/<id>/like" -> user ids. */
    private final Map<String, Set<String>> reactions = new HashMap<>();
    private final Map<String, Media> media = new HashMap<>();
    private final List<Map<String, Object>> notifications = new ArrayList<>();
    private final Map<String, Map<String, Object>> consents = new HashMap<>();
    private final Map<String, Map<String, List<Object>>> passiveRows = new HashMap<>();

    private record Media(String mimeType, byte[] bytes) {
    }

    private static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private StandInServer(int port, int latestVersionCode, String latestVersionName, int minVersionCode,
                          String releaseNotes, String apkUrl) throws IOException {
        this.latestVersionCode = latestVersionCode;
        this.latestVersionName = latestVersionName;
        this.minVersionCode = minVersionCode;
        this.releaseNotes = releaseNotes;
        this.apkUrl = apkUrl;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(int port, int latestVersionCode, String latestVersionName, int minVersionCode,
                                      String releaseNotes, String apkUrl) throws IOException {
        return new StandInServer(port, latestVersionCode, latestVersionName, minVersionCode, releaseNotes, apkUrl);
    }

    public static StandInServer start(int port) throws IOException {
        return start(port, 1, "1.0", 0, "", "");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(
                args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Integer.parseInt(args[1]) : 1,
                args.length > 2 ? args[2] : "1.0",
                args.length > 3 ? Integer.parseInt(args[3]) : 0,
                args.length > 4 ? args[4] : "",
                args.length > 5 ? args[5] : "");
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object parsed = body.isBlank() ? new LinkedHashMap<>() : new JsonReader(body).document();
            if (!(parsed instanceof Map)) {
                throw new HttpError(400, "body must be a JSON object");
            }
            answer = route(exchange, query(exchange.getRequestURI().getRawQuery()), asMap(parsed));
        } catch (HttpError e) {
            status = e.status;
            answer = Map.of("error", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            answer = Map.of("error", e.toString());
        }
        byte[] bytes;
        String type = "application/json; charset=utf-8";
        if (answer instanceof Media file) {
            bytes = file.bytes();
            type = file.mimeType();
        } else {
            bytes = toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, Map<String, String> q, Map<String, Object> body) {
        // Numeric path segments are ids: "/api/community/posts/7/comments" -> ".../#/comments", id 7.
        int id = -1;
        StringBuilder route = new StringBuilder(exchange.getRequestMethod());
        for (String segment : exchange.getRequestURI().getPath().split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            boolean number = segment.matches("\\d{1,9}");
            if (number) {
                id = Integer.parseInt(segment);
            }
            route.append('/').append(number ? "#" : segment);
        }
        switch (route.toString()) {
            case "POST/api/auth/register":
                return register(body);
            case "POST/api/auth/login":
                return login(body);
            case "GET/api/app/version":
                return appVersion(q);
            default:
                break;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String user = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) {
            throw new HttpError(401, "missing or unknown token");
        }
        switch (route.toString()) {
            case "GET/api/community/posts":
                return Map.of("posts", listPosts(claim(user, q.get("viewerUserId"))));
            case "POST/api/community/posts":
                return createPost(claim(claim(user, q.get("userId")), str(body, "userId")), body);
            case "DELETE/api/community/posts/#":
                return deletePost(claim(user, q.get("userId")), id);
            case "POST/api/community/posts/#/comments":
                return createComment(claim(claim(user, q.get("userId")), str(body, "userId")), id, body);
            case "POST/api/community/posts/#/reactions":
                return react("post", post(id), claim(user, str(body, "userId")), body);
            case "POST/api/community/comments/#/reactions":
                return react("comment", comment(id), claim(user, str(body, "userId")), body);
            case "GET/api/community/users":
                return Map.of("users", communityUsers());
            case "POST/api/presence/heartbeat":
                return heartbeat(claim(user, str(body, "userId")), body);
            case "GET/api/presence":
                return presence();
            case "POST/api/community/media":
                claim(user, q.get("userId"));
                return uploadMedia(body);
            case "GET/api/community/media/#":
                return found(media.get(String.valueOf(id)), "media");
            case "POST/api/notifications":
                return createNotification(body);
            case "GET/api/notifications":
                return Map.of("notifications", listNotifications(claim(user, q.get("userId"))));
            case "POST/api/notifications/read":
                return markRead(claim(claim(user, q.get("userId")), str(body, "userId")), body);
            case "POST/api/consent/signature":
                return storeConsent(claim(user, q.get("userId")), body);
            case "POST/api/passive/upload":
                return storePassive(claim(user, q.get("userId")), body);
            default:
                throw new HttpError(404, "no such endpoint: " + route);
        }
    }

    /** A user id sent with a call must be the token's user. */
    private static String claim(String user, String claimed) {
        if (claimed != null && !claimed.isEmpty() && !claimed.equals(user)) {
            throw new HttpError(403, "userId " + claimed + " is not the signed-in user");
        }
        return user;
    }

    private Map<String, Object> register(Map<String, Object> body) {
        String username = required(body, "username");
        String password = required(body, "password");
        for (Map<String, Object> existing : users.values()) {
            if (existing.get("username").equals(username)) {
                throw new HttpError(409, "username taken");
            }
        }
        String displayName = str(body, "displayName");
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", String.valueOf(next("user")));
        user.put("username", username);
        user.put("displayName", displayName == null || displayName.isBlank() ? username : displayName);
        user.put("localUserId", body.get("localUserId"));
        user.put("password", password);
        user.put("lastSeenAt", 0L);
        users.put((String) user.get("userId"), user);
        return session(user);
    }

    private Map<String, Object> login(Map<String, Object> body) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("username").equals(str(body, "username")) && user.get("password").equals(str(body, "password"))) {
                return session(user);
            }
        }
        throw new HttpError(401, "wrong username or password");
    }

    private Map<String, Object> session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, (String) user.get("userId"));
        Map<String, Object> publicUser = new LinkedHashMap<>(user);
        publicUser.remove("password");
        return Map.of("token", token, "user", publicUser);
    }

    private List<Object> listPosts(String viewer) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> post : posts.values()) {
            int postId = (Integer) post.get("id");
            Map<String, Object> view = new LinkedHashMap<>(post);
            view.put("likeCount", reacted("post/" + postId + "/like").size());
            view.put("saveCount", reacted("post/" + postId + "/save").size());
            view.put("likedByCurrentUser", reacted("post/" + postId + "/like").contains(viewer));
            view.put("savedByCurrentUser", reacted("post/" + postId + "/save").contains(viewer));
            List<Object> postComments = new ArrayList<>();
            for (Map<String, Object> comment : comments.values()) {
                if (comment.get("postId").equals(postId)) {
                    int commentId = (Integer) comment.get("id");
                    Map<String, Object> commentView = new LinkedHashMap<>(comment);
                    commentView.put("likeCount", reacted("comment/" + commentId + "/like").size());
                    commentView.put("likedByCurrentUser", reacted("comment/" + commentId + "/like").contains(viewer));
                    commentView.put("replyCount", comments.values().stream()
                            .filter(reply -> reply.get("parentCommentId").equals(commentId)).count());
                    postComments.add(commentView);
                }
            }
            view.put("comments", postComments);
            list.add(0, view);
        }
        return list;
    }

    private Map<String, Object> createPost(String user, Map<String, Object> body) {
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", next("post"));
        post.put("authorId", user);
        post.put("authorName", nameOf(user, body));
        post.put("title", orEmpty(body, "title"));
        post.put("content", orEmpty(body, "content"));
        post.put("healthSnapshot", orEmpty(body, "healthSnapshot"));
        post.put("attachmentsJson", orEmpty(body, "attachmentsJson"));
        post.put("createdAt", System.currentTimeMillis());
        posts.put((Integer) post.get("id"), post);
        return post;
    }

    private Map<String, Object> deletePost(String user, int postId) {
        if (!post(postId).get("authorId").equals(user)) {
            throw new HttpError(403, "only the author may delete a post");
        }
        posts.remove(postId);
        comments.values().removeIf(comment -> comment.get("postId").equals(postId));
        return Map.of("deleted", postId);
    }

    private Map<String, Object> createComment(String user, int postId, Map<String, Object> body) {
        post(postId);
        int parentId = (int) num(body, "parentCommentId", 0);
        if (parentId > 0 && !comment(parentId).get("postId").equals(postId)) {
            throw new HttpError(400, "parent comment " + parentId + " is not on post " + postId);
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", next("comment"));
        comment.put("postId", postId);
        comment.put("parentCommentId", Math.max(parentId, 0));
        comment.put("authorId", user);
        comment.put("authorName", nameOf(user, body));
        comment.put("content", orEmpty(body, "content"));
        comment.put("attachmentsJson", orEmpty(body, "attachmentsJson"));
        comment.put("createdAt", System.currentTimeMillis());
        comments.put((Integer) comment.get("id"), comment);
        return comment;
    }

    private Map<String, Object> react(String kind, Map<String, Object> target, String user, Map<String, Object> body) {
        String type = str(body, "reactionType");
        if (!"like".equals(type) && !("save".equals(type) && kind.equals("post"))) {
            throw new HttpError(400, "unknown reactionType for a " + kind + ": " + type);
        }
        Set<String> set = reacted(kind + "/" + target.get("id") + "/" + type);
        if (Boolean.TRUE.equals(body.get("enabled"))) {
            set.add(user);
        } else {
            set.remove(user);
        }
        return Map.of("reactionType", type, "count", set.size(), "enabled", set.contains(user));
    }

    private List<Object> communityUsers() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            list.add(Map.of("userId", user.get("userId"), "displayName", user.get("displayName"),
                    "username", user.get("username"), "online", isOnline(user), "lastSeenAt", user.get("lastSeenAt")));
        }
        return list;
    }

    private Map<String, Object> heartbeat(String userId, Map<String, Object> body) {
        Map<String, Object> user = users.get(userId);
        user.put("lastSeenAt", System.currentTimeMillis());
        user.put("displayName", nameOf(userId, body));
        return Map.of("lastSeenAt", user.get("lastSeenAt"));
    }

    private Map<String, Object> presence() {
        List<Object> online = new ArrayList<>();
        for (Map<String, Object> user : users.values()) {
            if (isOnline(user)) {
                online.add(Map.of("user_id", user.get("userId"), "display_name", user.get("displayName")));
            }
        }
        return Map.of("users", online, "onlineCount", online.size());
    }

    private static boolean isOnline(Map<String, Object> user) {
        return System.currentTimeMillis() - (Long) user.get("lastSeenAt") < ONLINE_WINDOW_MS;
    }

    private Map<String, Object> uploadMedia(Map<String, Object> body) {
        byte[] bytes = decode(body, "dataBase64");
        String key = String.valueOf(next("media"));
        String mimeType = str(body, "mimeType") == null ? "application/octet-stream" : str(body, "mimeType");
        media.put(key, new Media(mimeType, bytes));
        return Map.of("uri", "lllab://media/" + key, "displayName", orEmpty(body, "fileName"), "mimeType", mimeType);
    }

    /** No app code writes notifications; this lets a tester (or a staff tool) send one to a user. */
    private Map<String, Object> createNotification(Map<String, Object> body) {
        String userId = required(body, "userId");
        found(users.get(userId), "user " + userId);
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("id", next("notification"));
        notification.put("userId", userId);
        notification.put("notificationType", str(body, "notificationType") == null ? "SYSTEM" : str(body, "notificationType"));
        notification.put("title", orEmpty(body, "title"));
        notification.put("content", orEmpty(body, "content"));
        notification.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        notification.put("isRead", false);
        notifications.add(notification);
        return notification;
    }

    private List<Object> listNotifications(String user) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> notification : notifications) {
            if (notification.get("userId").equals(user)) {
                list.add(0, notification);
            }
        }
        return list;
    }

    private Map<String, Object> markRead(String user, Map<String, Object> body) {
        if (!(body.get("notificationIds") instanceof List<?> ids)) {
            throw new HttpError(400, "notificationIds must be a list");
        }
        int updated = 0;
        for (Map<String, Object> notification : notifications) {
            if (notification.get("userId").equals(user)
                    && ids.contains(((Integer) notification.get("id")).longValue())
                    && !Boolean.TRUE.equals(notification.put("isRead", true))) {
                updated++;
            }
        }
        return Map.of("updated", updated);
    }

    private Map<String, Object> storeConsent(String user, Map<String, Object> body) {
        byte[] signature = decode(body, "signaturePngBase64");
        consents.put(user, body);
        return Map.of("userId", user, "consentVersion", orEmpty(body, "consentVersion"), "signatureBytes", signature.length);
    }

    private Map<String, Object> storePassive(String user, Map<String, Object> body) {
        if (!(body.get("tables") instanceof Map<?, ?> tables)) {
            throw new HttpError(400, "tables must be an object");
        }
        int received = 0;
        for (Map.Entry<?, ?> table : tables.entrySet()) {
            if (!(table.getValue() instanceof List<?> rows)) {
                throw new HttpError(400, "table " + table.getKey() + " must be a list of rows");
            }
            passiveRows.computeIfAbsent(user, k -> new HashMap<>())
                    .computeIfAbsent((String) table.getKey(), k -> new ArrayList<>()).addAll(rows);
            received += rows.size();
        }
        return Map.of("received", received);
    }

    private Map<String, Object> appVersion(Map<String, String> q) {
        int versionCode;
        try {
            versionCode = Integer.parseInt(q.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "versionCode must be a number");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("updateAvailable", versionCode < latestVersionCode);
        answer.put("latestVersionCode", latestVersionCode);
        answer.put("latestVersionName", latestVersionName);
        answer.put("releaseNotes", releaseNotes);
        answer.put("apkUrl", apkUrl);
        answer.put("required", versionCode < minVersionCode);
        return answer;
    }

    private Map<String, Object> post(int postId) {
        return found(posts.get(postId), "post " + postId);
    }

    private Map<String, Object> comment(int commentId) {
        return found(comments.get(commentId), "comment " + commentId);
    }

    private static <T> T found(T value, String what) {
        if (value == null) {
            throw new HttpError(404, what + " not found");
        }
        return value;
    }

    private Set<String> reacted(String key) {
        return reactions.computeIfAbsent(key, k -> new HashSet<>());
    }

    private int next(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    private String nameOf(String userId, Map<String, Object> body) {
        String name = str(body, body.containsKey("authorName") ? "authorName" : "displayName");
        return name == null || name.isBlank() ? (String) users.get(userId).get("displayName") : name;
    }

    private static byte[] decode(Map<String, Object> body, String key) {
        try {
            byte[] bytes = Base64.getDecoder().decode(required(body, key));
            if (bytes.length > 0) {
                return bytes;
            }
        } catch (IllegalArgumentException ignored) {
            // reported below
        }
        throw new HttpError(400, key + " must be non-empty base64");
    }

    private static String required(Map<String, Object> body, String key) {
        String value = str(body, key);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, key + " is required");
        }
        return value;
    }

    private static String orEmpty(Map<String, Object> body, String key) {
        String value = str(body, key);
        return value == null ? "" : value;
    }

    private static String str(Map<String, Object> body, String key) {
        Object value = body.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static long num(Map<String, Object> body, String key, long fallback) {
        return body.get(key) instanceof Number number ? number.longValue() : fallback;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value instanceof String text) {
            out.append('"');
            for (char c : text.toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else if (value instanceof Map<?, ?> map) {
            out.append('{');
            String separator = "";
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                out.append(separator);
                writeJson(out, String.valueOf(entry.getKey()));
                out.append(':');
                writeJson(out, entry.getValue());
                separator = ",";
            }
            out.append('}');
        } else if (value instanceof Collection<?> list) {
            out.append('[');
            String separator = "";
            for (Object item : list) {
                out.append(separator);
                writeJson(out, item);
                separator = ",";
            }
            out.append(']');
        } else {
            out.append(value); // numbers, booleans, null
        }
    }

    /** Objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    private static final class JsonReader {
        private final String text;
        private int pos;

        JsonReader(String text) {
            this.text = text;
        }

        Object document() {
            try {
                Object value = value();
                skipSpace();
                if (pos == text.length()) {
                    return value;
                }
            } catch (RuntimeException ignored) {
                // reported below
            }
            throw new HttpError(400, "malformed JSON near character " + pos);
        }

        private Object value() {
            skipSpace();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                while (!consume('}')) {
                    consume(',');
                    skipSpace();
                    String key = string();
                    skipSpace();
                    expect(':');
                    map.put(key, value());
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                while (!consume(']')) {
                    consume(',');
                    list.add(value());
                }
                return list;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (text.startsWith(word, pos)) {
                    pos += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = pos;
            while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
                pos++;
            }
            String number = text.substring(start, pos);
            return number.matches("-?\\d+") ? (Object) Long.valueOf(number) : (Object) Double.valueOf(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            char c;
            while ((c = text.charAt(pos++)) != '"') {
                if (c == '\\') {
                    c = text.charAt(pos++);
                    switch (c) {
                        case 'n': c = '\n'; break;
                        case 't': c = '\t'; break;
                        case 'r': c = '\r'; break;
                        case 'b': c = '\b'; break;
                        case 'f': c = '\f'; break;
                        case 'u': c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16); pos += 4; break;
                        default: break; // \" \\ \/
                    }
                }
                out.append(c);
            }
            return out.toString();
        }

        private boolean consume(char c) {
            skipSpace();
            if (text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!consume(c)) {
                throw new IllegalStateException("expected " + c);
            }
        }

        private void skipSpace() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }
    }
}
