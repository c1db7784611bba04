/*
 * Uploads the patient's signed consent to the server on a background thread, and logs the result
 * instead of returning it. uploadLatestAsync switches to the application context and queues
 * uploadLatest on one shared single-thread executor, so uploads run one at a time in submission
 * order. uploadLatest stops early if the API client is not configured, no signature path is stored
 * or the file is missing. Otherwise it builds a JSON body from ConsentManager fields plus the
 * Base64 PNG and a short hash of the ID number, picks a user id and calls the client.
 */
package com.example.myapplication.ui.consent;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.utils.ConsentManager;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class ConsentUploadManager {

    private static final String TAG = "ConsentUploadManager";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ConsentUploadManager() {
    }

    public static void uploadLatestAsync(Context context) {
        // The application context is captured because the task can outlive the caller, such as an
        // Activity.
        Context appContext = context.getApplicationContext();
        EXECUTOR.execute(() -> uploadLatest(appContext));
    }

    private static void uploadLatest(Context context) {
        AppApiClient client = new AppApiClient(context);
        if (!client.isConfigured()) {
            Log.i(TAG, "Server API not configured; consent upload skipped.");
            return;
        }

        // Any exception from building the body, reading the file or uploading lands in the catch
        // below and is only logged; a null ID number fails inside patientHash the same way.
        try {
            String path = ConsentManager.getSignaturePath(context);
            if (path == null || path.trim().isEmpty()) {
                Log.i(TAG, "No signature path; consent upload skipped.");
                return;
            }
            File signature = new File(path);
            if (!signature.exists()) {
                Log.w(TAG, "Signature file missing: " + path);
                return;
            }

            JSONObject body = new JSONObject();
            body.put("consentVersion", "v6");
            body.put("acceptedAtMs", ConsentManager.getAcceptedAt(context));
            body.put("patientName", ConsentManager.getPatientName(context));
            body.put("patientAlias", ConsentManager.getPatientAlias(context));
            body.put("patientAge", ConsentManager.getPatientAge(context));
            body.put("patientBirthDate", ConsentManager.getPatientBirthDate(context));
            body.put("patientSex", ConsentManager.getPatientSex(context));
            body.put("patientIdNumber", ConsentManager.getPatientIdNumber(context));
            body.put("patientIdHash", patientHash(ConsentManager.getPatientIdNumber(context)));
            body.put("signatureFileName", signature.getName());
            body.put("signatureMimeType", "image/png");
            body.put("signaturePngBase64", readBase64(signature));

            SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
            long currentUserId = prefs.getCurrentUserId();
            // A logged-in user id above zero is sent as is, for example 42 gives "42". Otherwise
            // the id is "patient-" followed by the 16-character ID hash.
            String userId = currentUserId > 0
                    ? String.valueOf(currentUserId)
                    : "patient-" + patientHash(ConsentManager.getPatientIdNumber(context));
            client.uploadConsentSignature(body, userId);
            Log.i(TAG, "Consent signature uploaded.");
        } catch (Exception e) {
            Log.e(TAG, "Consent signature upload failed", e);
        }
    }

    private static String readBase64(File file) throws Exception {
        // The buffer is sized from the file length, and the loop keeps reading because one read
        // call may fill only part of it; it stops early at end of stream.
        byte[] bytes = new byte[(int) file.length()];
        int offset = 0;
        try (FileInputStream input = new FileInputStream(file)) {
            while (offset < bytes.length) {
                int read = input.read(bytes, offset, bytes.length - offset);
                if (read == -1) {
                    break;
                }
                offset += read;
            }
        }
        // NO_WRAP gives one line with no newlines, so the string can sit in a JSON field.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // Hex of the first 8 bytes of the SHA-256 digest.
    private static String patientHash(String patientIdNumber) {
        // Each of the 8 bytes prints as two lowercase hex digits, so the result has 16 characters.
        // A byte 0x0a prints "0a" and a byte -1 prints "ff".
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(patientIdNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < Math.min(8, hash.length); i++) {
                builder.append(String.format(java.util.Locale.US, "%02x", hash[i]));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, the decimal absolute value of String.hashCode is used
            // instead, so the format differs from the hex form.
            return String.valueOf(Math.abs(patientIdNumber.hashCode()));
        }
    }
}
