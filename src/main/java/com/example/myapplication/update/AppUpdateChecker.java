/*
 * Asks the server on a background thread whether a newer build exists and, if so, shows a bottom
 * sheet on the main thread that links to the download. checkAsync reads the installed version code
 * and calls AppApiClient.getAppVersion. It posts showUpdateDialog through the main-looper handler
 * only when the response reports updateAvailable. The shared single-thread executor runs checks
 * one after another, so repeated calls queue rather than overlap.
 */
package com.example.myapplication.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.myapplication.R;
import com.example.myapplication.network.AppApiClient;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class AppUpdateChecker {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AppUpdateChecker() {
    }

    public static void checkAsync(Activity activity) {
        AppApiClient client = new AppApiClient(activity.getApplicationContext());
        if (!client.isConfigured()) {
            return;
        }
        // The task keeps a reference to the activity until it finishes, which is why
        // showUpdateDialog checks the activity state before building views.
        EXECUTOR.execute(() -> {
            try {
                int currentVersionCode = currentVersionCode(activity);
                JSONObject response = client.getAppVersion(currentVersionCode);
                if (!response.optBoolean("updateAvailable", false)) {
                    return;
                }
                MAIN.post(() -> showUpdateDialog(activity, response));
            } catch (Exception ignored) {
                // Failed update checks are silently ignored.
            }
        });
    }

    /**
     * On API 28 and above the long version code is narrowed to int; older releases read the int
     * versionCode field directly.
     */
    private static int currentVersionCode(Activity activity) throws Exception {
        PackageInfo info = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    private static void showUpdateDialog(Activity activity, JSONObject response) {
        // The dialog is posted after a network call, so the activity may be finishing or destroyed
        // by then. No window can be shown on such an activity, so the method returns.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String latestVersionName = response.optString("latestVersionName", "");
        String releaseNotes = response.optString("releaseNotes", "");
        String apkUrl = response.optString("apkUrl", "");
        boolean required = response.optBoolean("required", false);

        View sheet = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_app_update_sheet, null, false);
        TextView message = sheet.findViewById(R.id.tv_app_update_message);
        TextView notes = sheet.findViewById(R.id.tv_app_update_notes);
        TextView later = sheet.findViewById(R.id.btn_app_update_later);
        TextView download = sheet.findViewById(R.id.btn_app_update_download);

        message.setText(activity.getString(R.string.app_update_message, latestVersionName));
        if (!releaseNotes.trim().isEmpty()) {
            notes.setVisibility(View.VISIBLE);
            notes.setText(releaseNotes.trim());
        } else {
            notes.setVisibility(View.GONE);
        }
        // A required update hides the Later button, and the lines below make the sheet
        // non-cancelable by back press or an outside touch.
        later.setVisibility(required ? View.GONE : View.VISIBLE);

        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setCancelable(!required);
        dialog.setCanceledOnTouchOutside(!required);
        later.setOnClickListener(v -> dialog.dismiss());
        download.setOnClickListener(v -> {
            // A blank apkUrl keeps the sheet open and only shows a toast. A required update with
            // no URL therefore cannot be left through the sheet.
            if (apkUrl.trim().isEmpty()) {
                Toast.makeText(activity, R.string.app_update_no_download, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl));
            activity.startActivity(intent);
        });

        dialog.setContentView(sheet);
        dialog.show();
    }
}
