package com.example.myapplication.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.databinding.ItemNotificationBinding;
import com.example.myapplication.model.Notification;

import java.util.List;

/**
 * Shows the list it is given; the owner changes that list and calls notifyDataSetChanged.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnNotificationClickListener {
        void onNotificationClick(Notification notification);
    }

    private final List<Notification> notifications;
    private final OnNotificationClickListener listener;

    public NotificationAdapter(List<Notification> notifications, OnNotificationClickListener listener) {
        this.notifications = notifications;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemNotificationBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        String type = notification.getNotificationType();
        holder.binding.ivNotificationIcon.setImageResource("TASK".equals(type) ? R.drawable.ic_task
                : "ABNORMAL".equals(type) ? R.drawable.ic_warning
                : "FOLLOW_UP".equals(type) ? R.drawable.ic_follow_up
                : R.drawable.ic_notification);
        holder.binding.tvNotificationTitle.setText(notification.getTitle());
        holder.binding.tvNotificationContent.setText(notification.getContent());
        holder.binding.tvNotificationTime.setText(notification.getCreateTime());
        holder.binding.ivReadStatus.setVisibility(notification.getIsRead() == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onNotificationClick(notification));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemNotificationBinding binding;

        ViewHolder(ItemNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
