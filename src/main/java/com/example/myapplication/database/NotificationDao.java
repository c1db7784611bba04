package com.example.myapplication.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.myapplication.model.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * Locally stored notifications, newest create_time first.
 */
public class NotificationDao {
    private final DatabaseHelper dbHelper;

    public NotificationDao(Context context) {
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public List<Notification> getNotificationsByUserId(int userId) {
        return query("user_id = ?", String.valueOf(userId));
    }

    public List<Notification> getNotificationsByType(int userId, String type) {
        return query("user_id = ? AND notification_type = ?", String.valueOf(userId), type);
    }

    /** Rewrites the row with the notification's id; false when there is none. */
    public boolean updateNotification(Notification notification) {
        ContentValues values = new ContentValues();
        values.put("notification_type", notification.getNotificationType());
        values.put("title", notification.getTitle());
        values.put("content", notification.getContent());
        values.put("create_time", notification.getCreateTime());
        values.put("is_read", notification.getIsRead());
        return dbHelper.database().update("notification", values, "id = ?",
                new String[]{String.valueOf(notification.getId())}) > 0;
    }

    private List<Notification> query(String where, String... args) {
        List<Notification> list = new ArrayList<>();
        try (Cursor c = dbHelper.database().query("notification", null, where, args, null, null,
                "create_time DESC, id DESC")) {
            while (c.moveToNext()) {
                Notification n = new Notification();
                n.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                n.setUserId(c.getInt(c.getColumnIndexOrThrow("user_id")));
                n.setNotificationType(c.getString(c.getColumnIndexOrThrow("notification_type")));
                n.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                n.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                n.setCreateTime(c.getString(c.getColumnIndexOrThrow("create_time")));
                n.setIsRead(c.getInt(c.getColumnIndexOrThrow("is_read")));
                list.add(n);
            }
        }
        return list;
    }
}
