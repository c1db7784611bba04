/*
 * Shows one notification that the launching Intent carries as a serializable extra under
 * "notification". It first wires the optional toolbar so its navigation button acts as back, then
 * fills the icon, title, sender, time and content views. The notification type string picks both
 * the icon and the label shown in the sender field. If the extra is absent, the layout is left
 * unfilled.
 */
package com.example.myapplication.ui.notification;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.myapplication.R;
import com.example.myapplication.model.Notification;
import com.example.myapplication.ui.BaseActivity;

public class NotificationDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is optional in the layout; without it no support action bar is set and only
        // the system back leaves the screen.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        // A missing or differently keyed extra yields null, and the early return leaves the views
        // with their layout defaults instead of failing.
        Notification notification = (Notification) getIntent().getSerializableExtra("notification");
        if (notification == null) {
            return;
        }

        ImageView ivIcon = findViewById(R.id.iv_notification_icon);
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvSender = findViewById(R.id.tv_sender);
        TextView tvTime = findViewById(R.id.tv_time);
        TextView tvContent = findViewById(R.id.tv_content);

        ivIcon.setImageResource(iconFor(notification.getNotificationType()));
        tvTitle.setText(notification.getTitle());
        // The sender field shows the type's label, not a person's name.
        tvSender.setText(typeLabel(notification.getNotificationType()));
        tvTime.setText(notification.getCreateTime());
        tvContent.setText(notification.getContent());
    }

    /**
     * Maps "TASK", "ABNORMAL" and "FOLLOW_UP" to their icons; any other value, null included, gets
     * the generic icon, so "SYSTEM" gives ic_notification.
     */
    private int iconFor(String type) {
        if ("TASK".equals(type)) {
            return R.drawable.ic_task;
        }
        if ("ABNORMAL".equals(type)) {
            return R.drawable.ic_warning;
        }
        if ("FOLLOW_UP".equals(type)) {
            return R.drawable.ic_follow_up;
        }
        return R.drawable.ic_notification;
    }

    /**
     * Uses the same three types as iconFor and reuses the filter tab strings; anything else falls
     * back to the plain notification label.
     */
    private String typeLabel(String type) {
        if ("TASK".equals(type)) {
            return getString(R.string.notification_filter_task);
        }
        if ("ABNORMAL".equals(type)) {
            return getString(R.string.notification_filter_abnormal);
        }
        if ("FOLLOW_UP".equals(type)) {
            return getString(R.string.notification_filter_follow_up);
        }
        return getString(R.string.notification);
    }
}
