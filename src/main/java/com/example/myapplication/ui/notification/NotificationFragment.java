/*
 * Lists the current user's notifications under four filter tabs: all, task, abnormal and
 * follow-up. It shows local database rows first, then fetches the server list on a background
 * thread and posts it to the main thread. From then on, filtering runs over that in-memory server
 * copy instead of the database. The serverNotificationsLoaded flag picks the source for both
 * loadNotifications and the tap handler, so a tapped unread item is marked read on the server or
 * in the local DAO. One single-thread executor runs sync and mark-read calls in submission order
 * and is shut down in onDestroy.
 */
package com.example.myapplication.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.database.NotificationDao;
import com.example.myapplication.model.Notification;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.ui.profile.NotificationAdapter;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {

    private RecyclerView listView;
    private TextView tvEmpty;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private final List<Notification> notificationList = new ArrayList<>();
    /**
     * Unfiltered result of the last server fetch; read only once serverNotificationsLoaded is
     * true.
     */
    private final List<Notification> serverNotifications = new ArrayList<>();
    private NotificationAdapter adapter;
    private TextView tabNotificationAll;
    private TextView tabNotificationTask;
    private TextView tabNotificationAbnormal;
    private TextView tabNotificationFollowUp;
    /**
     * null stands for the All tab; otherwise one of "TASK", "ABNORMAL" or "FOLLOW_UP".
     */
    private String currentNotificationType = null;
    private boolean serverNotificationsLoaded = false;

    private NotificationDao notificationDao;
    private SharedPreferencesUtil spUtil;
    private int currentUserId;
    private final ExecutorService syncExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        notificationDao = new NotificationDao(requireContext());
        spUtil = new SharedPreferencesUtil(requireContext());
        // The id is narrowed to int; a value of 0 or below turns both loading and syncing into
        // no-ops.
        currentUserId = (int) spUtil.getCurrentUserId();

        initViews(view);
        setupNotificationTypeFilter();
        // Local rows are shown first so the list has content before the network reply arrives.
        loadNotifications(null);
        syncServerNotifications();
        return view;
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.list_notifications);
        tvEmpty = view.findViewById(R.id.tv_empty);
        tabNotificationAll = view.findViewById(R.id.tab_notification_all);
        tabNotificationTask = view.findViewById(R.id.tab_notification_task);
        tabNotificationAbnormal = view.findViewById(R.id.tab_notification_abnormal);
        tabNotificationFollowUp = view.findViewById(R.id.tab_notification_follow_up);

        adapter = new NotificationAdapter(notificationList, notification -> {
            Intent intent = new Intent(getContext(), NotificationDetailActivity.class);
            intent.putExtra("notification", notification);
            startActivity(intent);

            // setIsRead changes the same object held in the list. In the server branch the list is
            // rebuilt from serverNotifications; in the local branch the change is written through
            // the DAO and the rows are redrawn.
            if (notification.getIsRead() == 0) {
                notification.setIsRead(1);
                if (serverNotificationsLoaded) {
                    markServerNotificationRead(notification.getId());
                    loadNotifications(currentNotificationType);
                } else {
                    notificationDao.updateNotification(notification);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(requireContext()));
        listView.setAdapter(adapter);
    }

    private void setupNotificationTypeFilter() {
        tabNotificationAll.setOnClickListener(v -> selectNotificationType(null));
        tabNotificationTask.setOnClickListener(v -> selectNotificationType("TASK"));
        tabNotificationAbnormal.setOnClickListener(v -> selectNotificationType("ABNORMAL"));
        tabNotificationFollowUp.setOnClickListener(v -> selectNotificationType("FOLLOW_UP"));
        updateNotificationFilterTabs();
    }

    /**
     * A tab click records the type, moves the highlight, then reloads the list.
     */
    private void selectNotificationType(String type) {
        currentNotificationType = type;
        updateNotificationFilterTabs();
        loadNotifications(type);
    }

    private void updateNotificationFilterTabs() {
        setTabSelected(tabNotificationAll, currentNotificationType == null);
        setTabSelected(tabNotificationTask, "TASK".equals(currentNotificationType));
        setTabSelected(tabNotificationAbnormal, "ABNORMAL".equals(currentNotificationType));
        setTabSelected(tabNotificationFollowUp, "FOLLOW_UP".equals(currentNotificationType));
    }

    private void setTabSelected(TextView tab, boolean selected) {
        if (tab != null) {
            tab.setSelected(selected);
        }
    }

    /**
     * Rebuilds notificationList for the given type, where null means all. With server data loaded
     * it keeps only exact type matches; with type "TASK", an item of type "ABNORMAL" is skipped.
     * Otherwise it queries the DAO. Without a user it returns before touching the list or views.
     */
    private void loadNotifications(String notificationType) {
        if (currentUserId <= 0) {
            return;
        }
        // Storing the type here keeps the field right when this is called directly, as the sync
        // and tap paths do.
        currentNotificationType = notificationType;
        notificationList.clear();
        if (serverNotificationsLoaded) {
            for (Notification notification : serverNotifications) {
                if (notificationType != null && !notificationType.equals(notification.getNotificationType())) {
                    continue;
                }
                notificationList.add(notification);
            }
        } else if (notificationType == null) {
            notificationList.addAll(notificationDao.getNotificationsByUserId(currentUserId));
        } else {
            notificationList.addAll(notificationDao.getNotificationsByType(currentUserId, notificationType));
        }
        adapter.notifyDataSetChanged();

        // An empty result swaps the list for the empty-state text.
        if (notificationList.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void syncServerNotifications() {
        if (currentUserId <= 0) {
            return;
        }
        AppApiClient client = new AppApiClient(requireContext());
        // Without a configured client no sync runs, and the screen stays on local data.
        if (!client.isConfigured()) {
            return;
        }

        syncExecutor.execute(() -> {
            try {
                // A blocking network call, so it must stay on the executor and off the main
                // thread.
                JSONObject response = client.listNotifications(String.valueOf(currentUserId));
                JSONArray array = response.optJSONArray("notifications");
                List<Notification> fetched = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        if (object == null) {
                            continue;
                        }
                        Notification notification = new Notification();
                        // Missing fields fall back to id 0, type "SYSTEM", empty strings and
                        // unread. An id of 0 is later ignored by markServerNotificationRead.
                        notification.setId(object.optInt("id", 0));
                        notification.setUserId(currentUserId);
                        notification.setNotificationType(object.optString("notificationType", "SYSTEM"));
                        notification.setTitle(object.optString("title", ""));
                        notification.setContent(object.optString("content", ""));
                        notification.setCreateTime(object.optString("createTime", ""));
                        // The JSON boolean becomes the model's 1/0 read flag.
                        notification.setIsRead(object.optBoolean("isRead", false) ? 1 : 0);
                        fetched.add(notification);
                    }
                }
                // The shared list and flag are only changed on the main thread, so UI code never
                // sees them half filled. Reloading with currentNotificationType keeps the selected
                // tab. A reply without a "notifications" array still counts as loaded and shows an
                // empty list.
                mainHandler.post(() -> {
                    serverNotifications.clear();
                    serverNotifications.addAll(fetched);
                    serverNotificationsLoaded = true;
                    loadNotifications(currentNotificationType);
                });
            } catch (Exception ignored) {
                // Keep showing local notifications if the sync fails.
            }
        });
    }

    /**
     * Sends {"userId": "<id>", "notificationIds": [id]} on the same executor, so it runs after any
     * sync queued earlier. Failures are dropped, and the item stays marked read locally.
     */
    private void markServerNotificationRead(int notificationId) {
        if (notificationId <= 0) {
            return;
        }
        AppApiClient client = new AppApiClient(requireContext());
        if (!client.isConfigured()) {
            return;
        }
        syncExecutor.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("userId", String.valueOf(currentUserId));
                JSONArray ids = new JSONArray();
                ids.put(notificationId);
                body.put("notificationIds", ids);
                client.markNotificationsRead(body, String.valueOf(currentUserId));
            } catch (Exception ignored) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets tasks already queued finish but refuses new ones.
        syncExecutor.shutdown();
    }
}
