/*
 * Turns JSON attachment lists into forms the server or the device can keep, and turns server
 * attachments into local files for display. prepareAttachmentJsonForServer uploads each attachment
 * that is not yet a server URI. prepareAttachmentJsonForLocalPersistence copies external content
 * into the app's files directory. Both read bytes through readLocalMedia and readUriBytes, which
 * enforce a 10 MiB cap. resolveForDisplay downloads server media into a cache directory on a
 * shared three-thread pool and always reports back on the main thread.
 */
package com.example.myapplication.ui.community;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;

import com.example.myapplication.data.CommunityAttachment;
import com.example.myapplication.network.AppApiClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class CommunityMediaStore {
    /**
     * Marks media already stored on the server; everything after the prefix is the object key
     * passed to the download API.
     */
    private static final String SERVER_MEDIA_PREFIX = "lllab://media/";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, checked both while streaming and after the read
     * completes.
     */
    private static final int MAX_CLIENT_MEDIA_BYTES = 10 * 1024 * 1024;
    /**
     * Static, so every store instance and every resolveForDisplay call share at most three
     * concurrent downloads.
     */
    private static final ExecutorService MEDIA_EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context appContext;

    public CommunityMediaStore(Context context) {
        // Keeps only the application context, so a store held by a background task does not retain
        // an Activity.
        appContext = context.getApplicationContext();
    }

    /**
     * Uploads run one at a time, in list order, on the calling thread. Any failing upload throws
     * and discards the whole result. An empty list yields "" rather than "[]".
     */
    public String prepareAttachmentJsonForServer(String attachmentsJson, AppApiClient apiClient, String userId)
            throws Exception {
        List<CommunityAttachment> attachments = CommunityAttachment.fromJson(attachmentsJson);
        if (attachments.isEmpty()) {
            return "";
        }
        List<CommunityAttachment> prepared = new ArrayList<>();
        for (CommunityAttachment attachment : attachments) {
            // Attachments that were already uploaded pass through unchanged, so resending the same
            // JSON does not upload them again.
            if (isServerMediaUri(attachment.getUri())) {
                prepared.add(attachment);
            } else {
                prepared.add(uploadAttachment(attachment, apiClient, userId));
            }
        }
        return CommunityAttachment.toJson(prepared);
    }

    /**
     * A null uri throws NullPointerException; callers pass attachment URIs directly.
     */
    public static boolean isServerMediaUri(String uri) {
        return uri.startsWith(SERVER_MEDIA_PREFIX);
    }

    /**
     * Recognises the file: URIs produced by copyAttachmentToLocalStore, whose directory is named
     * community_media_local.
     */
    public static boolean isAppLocalMediaUri(String uri) {
        return uri.startsWith("file:") && uri.contains("/community_media_local/");
    }

    /**
     * Server and already-local URIs are kept as they are, so persisting the same JSON twice does
     * not make duplicate copies. An empty list yields "".
     */
    public String prepareAttachmentJsonForLocalPersistence(String attachmentsJson) throws IOException {
        List<CommunityAttachment> attachments = CommunityAttachment.fromJson(attachmentsJson);
        if (attachments.isEmpty()) {
            return "";
        }
        List<CommunityAttachment> prepared = new ArrayList<>();
        for (CommunityAttachment attachment : attachments) {
            if (isServerMediaUri(attachment.getUri()) || isAppLocalMediaUri(attachment.getUri())) {
                prepared.add(attachment);
            } else {
                prepared.add(copyAttachmentToLocalStore(attachment));
            }
        }
        return CommunityAttachment.toJson(prepared);
    }

    public static String objectKeyFromServerUri(String uri) {
        return isServerMediaUri(uri) ? uri.substring(SERVER_MEDIA_PREFIX.length()) : "";
    }

    /**
     * Non-server URIs are parsed and returned without any I/O. The callback is still posted, so it
     * runs after this method returns and always on the main thread.
     */
    public static void resolveForDisplay(Context context, CommunityAttachment attachment, ResolveCallback callback) {
        String uri = attachment.getUri();
        if (!isServerMediaUri(uri)) {
            MAIN_HANDLER.post(() -> callback.onSuccess(Uri.parse(uri)));
            return;
        }
        Context appContext = context.getApplicationContext();
        MEDIA_EXECUTOR.execute(() -> {
            try {
                // A static entry point has no instance, so a fresh store is bound to the
                // application context for this one download.
                CommunityMediaStore store = new CommunityMediaStore(appContext);
                Uri cached = store.resolveServerMediaToCache(attachment);
                MAIN_HANDLER.post(() -> callback.onSuccess(cached));
            } catch (Exception e) {
                MAIN_HANDLER.post(() -> callback.onError(e));
            }
        });
    }

    /**
     * Sends the whole file as base64 inside a JSON body. A displayName or mimeType in the response
     * replaces the local value; when either is absent, the local value is kept.
     */
    private CommunityAttachment uploadAttachment(
            CommunityAttachment attachment,
            AppApiClient apiClient,
            String userId
    ) throws Exception {
        LocalMedia media = readLocalMedia(attachment);
        JSONObject body = new JSONObject();
        body.put("fileName", media.displayName);
        body.put("mimeType", media.mimeType);
        body.put("dataBase64", Base64.encodeToString(media.bytes, Base64.NO_WRAP));
        JSONObject response = apiClient.uploadCommunityMedia(body, userId);
        // A missing or blank uri leaves nothing to reference later, so it is treated as a failure.
        String uri = response.optString("uri", "").trim();
        if (uri.isEmpty()) {
            throw new IOException("Server did not return a media uri");
        }
        return new CommunityAttachment(
                attachment.getType(),
                uri,
                response.optString("displayName", media.displayName),
                attachment.getDurationMs(),
                response.optString("mimeType", media.mimeType));
    }

    /**
     * nanoTime is mixed into the hash, so copying the same source twice yields two distinct files
     * rather than overwriting one.
     */
    private CommunityAttachment copyAttachmentToLocalStore(CommunityAttachment attachment) throws IOException {
        LocalMedia media = readLocalMedia(attachment);
        File dir = localMediaDir();
        String name = sha256(attachment.getUri() + ":" + media.bytes.length + ":" + System.nanoTime())
                + extensionForMime(media.mimeType);
        File output = new File(dir, name);
        try (FileOutputStream fos = new FileOutputStream(output)) {
            fos.write(media.bytes);
        }
        return new CommunityAttachment(
                attachment.getType(),
                Uri.fromFile(output).toString(),
                media.displayName,
                attachment.getDurationMs(),
                media.mimeType);
    }

    private LocalMedia readLocalMedia(CommunityAttachment attachment) throws IOException {
        Uri uri = Uri.parse(attachment.getUri());
        String mimeType = cleanMimeType(attachment.getMimeType());
        String displayName = attachment.getDisplayName();
        if (TextUtils.isEmpty(displayName)) {
            displayName = queryDisplayName(uri);
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = appContext.getContentResolver().getType(uri);
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "voice".equals(attachment.getType()) ? "audio/mp4" : "image/jpeg";
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = "voice".equals(attachment.getType()) ? "voice.m4a" : "image.jpg";
        }
        byte[] bytes = readUriBytes(uri);
        // Empty content is rejected here, so callers never upload or store a zero-length file.
        if (bytes.length == 0) {
            throw new IOException("Media file is empty");
        }
        if (bytes.length > MAX_CLIENT_MEDIA_BYTES) {
            throw new IOException("Media file is too large");
        }
        return new LocalMedia(displayName, mimeType, bytes);
    }

    /**
     * Falls back to a direct FileInputStream for file: URIs the resolver cannot open. It copies in
     * 8 KiB chunks and stops as soon as the total passes the cap, so an oversized file is never
     * fully held in memory.
     */
    private byte[] readUriBytes(Uri uri) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = appContext.getContentResolver().openInputStream(uri);
        } catch (IOException | RuntimeException ignored) {
            inputStream = null;
        }
        if (inputStream == null && "file".equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
            inputStream = new FileInputStream(uri.getPath());
        }
        if (inputStream == null) {
            throw new IOException("Cannot open media file");
        }
        // try-with-resources closes the input on every path, including the too-large throw.
        try (InputStream input = inputStream; ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                if (output.size() > MAX_CLIENT_MEDIA_BYTES) {
                    throw new IOException("Media file is too large");
                }
            }
            return output.toByteArray();
        }
    }

    /**
     * The cache name is the SHA-256 of the object key plus an extension, so the same key always
     * maps to the same file. An existing non-empty file is reused without a download.
     */
    private Uri resolveServerMediaToCache(CommunityAttachment attachment) throws IOException {
        String objectKey = objectKeyFromServerUri(attachment.getUri());
        if (objectKey.isEmpty()) {
            throw new IOException("Invalid server media uri");
        }
        File cacheFile = new File(mediaCacheDir(), sha256(objectKey) + extensionForMime(attachment.getMimeType()));
        if (cacheFile.exists() && cacheFile.length() > 0) {
            return Uri.fromFile(cacheFile);
        }
        AppApiClient apiClient = new AppApiClient(appContext);
        byte[] bytes = apiClient.downloadCommunityMedia(objectKey);
        // The temp file is created in the same directory as the cache file, so the cache name only
        // appears once its bytes are fully written.
        File tmpFile = File.createTempFile(cacheFile.getName(), ".tmp", cacheFile.getParentFile());
        try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
            fos.write(bytes);
        }
        // If the rename fails, the bytes are written straight to the cache file and the temp file
        // is removed.
        if (!tmpFile.renameTo(cacheFile)) {
            try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                fos.write(bytes);
            }
            tmpFile.delete();
        }
        return Uri.fromFile(cacheFile);
    }

    private File mediaCacheDir() throws IOException {
        // Lives under getCacheDir, which Android may clear at any time. A cleared file is simply
        // downloaded again.
        File dir = new File(appContext.getCacheDir(), "community_media");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create media cache");
        }
        return dir;
    }

    private File localMediaDir() throws IOException {
        // Lives under getFilesDir, so copied attachments outlive cache clearing.
        // isAppLocalMediaUri relies on this directory name.
        File dir = new File(appContext.getFilesDir(), "community_media_local");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create local media store");
        }
        return dir;
    }

    private String queryDisplayName(Uri uri) {
        try (Cursor cursor = appContext.getContentResolver().query(
                uri,
                new String[]{OpenableColumns.DISPLAY_NAME},
                null,
                null,
                null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // Provider lookups may fail; the caller falls back to a default name.
        }
        return null;
    }

    private String cleanMimeType(String mimeType) {
        String cleaned = mimeType.trim();
        return cleaned.endsWith("/*") ? "" : cleaned;
    }

    /**
     * Matches by substring in a fixed order. "image/png" gives ".png", "audio/mpeg" gives ".m4a",
     * and anything unmatched, including "", gives ".jpg".
     */
    private String extensionForMime(String mimeType) {
        String normalized = mimeType.toLowerCase(Locale.ROOT);
        if (normalized.contains("png")) {
            return ".png";
        }
        if (normalized.contains("webp")) {
            return ".webp";
        }
        if (normalized.contains("audio")) {
            return ".m4a";
        }
        return ".jpg";
    }

    /**
     * Returns 64 lowercase hex characters. If hashing fails, it returns the decimal
     * String.hashCode instead, which is shorter but still stable for the same input.
     */
    private String sha256(String value) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(value.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                builder.append(String.format(Locale.ROOT, "%02x", b));
            }
            return builder.toString();
        } catch (Exception ignored) {
            return String.valueOf(Math.abs(value.hashCode()));
        }
    }

    /**
     * Both methods are invoked on the main thread by resolveForDisplay.
     */
    public interface ResolveCallback {
        void onSuccess(Uri uri);

        void onError(Exception exception);
    }

    /**
     * The bytes have already been checked to be non-empty and no larger than the cap.
     */
    private static class LocalMedia {
        final String displayName;
        final String mimeType;
        final byte[] bytes;

        LocalMedia(String displayName, String mimeType, byte[] bytes) {
            this.displayName = displayName;
            this.mimeType = mimeType;
            this.bytes = bytes;
        }
    }
}
