package com.example.myapplication.passive;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.example.myapplication.cloud.CloudPlaceholderService;
import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the signed-in user's passive rows not uploaded yet to the server, one batch per table,
 * and marks them uploaded once the server has taken them. Output "uploaded": rows the server
 * received.
 */
public class PassiveDataUploadWorker extends Worker {

    private static final String TAG = "PassiveUpload";
    private static final String WORK_NAME = "passive_data_upload";
    private static final int BATCH_SIZE = 500;

    public PassiveDataUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues one upload when online; a sync already queued is kept. */
    public static void syncNow(Context context) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(PassiveDataUploadWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context ctx = getApplicationContext();
        int userId = (int) new SharedPreferencesUtil(ctx).getCurrentUserId();
        AppApiClient client = new AppApiClient(ctx);
        if (!client.isConfigured()) {
            Log.i(TAG, new CloudPlaceholderService(ctx).status().message);
            return Result.success();
        }
        if (userId <= 0) return Result.success();
        PassiveDataDao dao = new PassiveDataDao(DatabaseHelper.getInstance(ctx));
        int sent = 0;
        try {
            for (String table : PassiveDataDao.TABLES) {
                JSONArray rows;
                while ((rows = dao.getUnuploadedRows(table, userId, BATCH_SIZE)).length() > 0) {
                    JSONObject payload = new JSONObject().put("tables", new JSONObject().put(table, rows));
                    sent += client.uploadPassiveData(payload, String.valueOf(userId)).optInt("received");
                    List<Long> ids = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        ids.add(rows.getJSONObject(i).getLong("id"));
                    }
                    dao.markUploaded(table, ids);
                }
            }
        } catch (IOException | JSONException e) {
            Log.w(TAG, "Upload failed after " + sent + " rows", e);
            return Result.retry();
        }
        return Result.success(new Data.Builder().putInt("uploaded", sent).build());
    }
}
