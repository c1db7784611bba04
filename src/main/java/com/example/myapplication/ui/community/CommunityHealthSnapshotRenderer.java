package com.example.myapplication.ui.community;

import android.content.Context;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the health_snapshot_v1 JSON built by CommunityCreatePostActivity into localized lines.
 * Items with an unknown key are skipped; text that is not such a snapshot gives an empty list.
 */
public final class CommunityHealthSnapshotRenderer {

    private CommunityHealthSnapshotRenderer() {
    }

    public static List<String> renderRows(Context context, String snapshotJson, int maxRows) {
        List<String> rows = new ArrayList<>();
        JSONArray items;
        try {
            JSONObject root = new JSONObject(snapshotJson);
            if (!"health_snapshot_v1".equals(root.optString("schema"))) {
                return rows;
            }
            items = root.optJSONArray("items");
        } catch (Exception e) {
            return rows;
        }
        for (int i = 0; items != null && i < items.length() && rows.size() < maxRows; i++) {
            JSONObject item = items.optJSONObject(i);
            String row = item == null ? null : renderRow(context, item);
            if (row != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String renderRow(Context context, JSONObject item) {
        String value = item.optString("value");
        switch (item.optString("key")) {
            case "daily_report":
                return context.getString(R.string.community_share_line_daily_report,
                        item.optInt("completed"), item.optInt("total"));
            case "steps":
                return context.getString(R.string.community_share_line_steps, value);
            case "sleep_quality":
                return context.getString(R.string.community_share_line_sleep, value);
            case "pain_mood":
                return context.getString(R.string.community_share_line_pain_mood,
                        item.optString("pain"), item.optString("mood"));
            case "heart_rate":
                // The create screen stores a status instead of its localized placeholder text.
                return context.getString(R.string.community_share_line_heart_rate,
                        "wearable_pending".equals(item.optString("status"))
                                ? context.getString(R.string.heart_rate_wearable_pending)
                                : value);
            case "bmi":
                return context.getString(R.string.community_share_line_bmi, value);
            case "motion_sensors":
                return context.getString(R.string.community_share_line_motion_sensors, item.optInt("count"));
            case "phone_behavior":
                return context.getString(R.string.community_share_line_phone_behavior, item.optInt("count"));
            case "sensitive_metadata":
                return context.getString(R.string.community_share_line_sensitive_metadata, item.optInt("count"));
            default:
                return null;
        }
    }
}
