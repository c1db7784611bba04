/*
 * Shows up to ten app-usage rows in a RecyclerView, each with its rank, its app name, its
 * formatted foreground time and a bar scaled against the largest foreground time among the shown
 * rows. setData fills the item list and that maximum together, then asks for a full rebind.
 * onBindViewHolder reads both, so the bar percentages always refer to the current list.
 */
package com.example.myapplication.ui.passive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.R;
import com.example.myapplication.model.PassiveAppUsage;

import java.util.ArrayList;
import java.util.List;

public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.ViewHolder> {

    private final List<PassiveAppUsage> items = new ArrayList<>();
    /**
     * Starts at 1, never 0, so the percentage division in onBindViewHolder cannot divide by zero
     * when the list is empty or every time is zero.
     */
    private long maxForegroundMs = 1;

    public void setData(List<PassiveAppUsage> data) {
        items.clear();
        maxForegroundMs = 1;
        if (data != null) {
            // Takes the first ten entries in the order given. Nothing is sorted here, so the
            // caller's order decides both which rows appear and their rank.
            for (int i = 0; i < Math.min(data.size(), 10); i++) {
                items.add(data.get(i));
                if (data.get(i).foregroundTimeMs > maxForegroundMs) {
                    maxForegroundMs = data.get(i).foregroundTimeMs;
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app_usage, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PassiveAppUsage u = items.get(position);
        holder.tvRank.setText("#" + (position + 1));
        // Falls back to the package name when no app name is known.
        holder.tvAppName.setText(u.appName != null ? u.appName : u.packageName);
        holder.tvUsageTime.setText(formatMs(u.foregroundTimeMs));
        // Gives the percent of the largest shown time. For example, 5,400,000 ms against a maximum
        // of 10,800,000 ms gives 5,400,000 × 100 / 10,800,000 = 50.
        int progress = (int) (u.foregroundTimeMs * 100 / maxForegroundMs);
        holder.progressUsage.setProgress(progress);
    }

    @Override
    public int getItemCount() { return items.size(); }

    private String formatMs(long ms) {
        long totalMin = ms / 60000;
        // Truncates to whole minutes: 5,400,000 ms is 90 min, shown as "1h 30m", and anything
        // under a minute shows "0m".
        if (totalMin < 60) return totalMin + "m";
        return (totalMin / 60) + "h " + (totalMin % 60) + "m";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvRank, tvAppName, tvUsageTime;
        final ProgressBar progressUsage;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            tvUsageTime = itemView.findViewById(R.id.tv_usage_time);
            progressUsage = itemView.findViewById(R.id.progress_usage);
        }
    }
}
