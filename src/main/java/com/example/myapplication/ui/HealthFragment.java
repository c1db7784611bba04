package com.example.myapplication.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.cloud.CloudPlaceholderService;
import com.example.myapplication.ui.gait.ClinicalGaitFragment;
import com.example.myapplication.ui.gait.GaitFragment;
import com.example.myapplication.ui.passive.DataExplorerFragment;
import com.example.myapplication.ui.passive.PassiveDashboardFragment;
import com.example.myapplication.ui.sleep.SleepQualityFragment;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.util.function.Supplier;

/**
 * Health tab: entries to the gait monitor, clinical gait test, sleep screen, raw data explorer and
 * passive dashboard, the last sleep score and the cloud status.
 */
public class HealthFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_health, container, false);

        bindEntry(root.findViewById(R.id.card_gait_feature), R.string.health_feature_gait_title,
                R.string.health_feature_gait_desc, GaitFragment::new);
        bindEntry(root.findViewById(R.id.card_raw_feature), R.string.health_feature_raw_title,
                R.string.health_feature_raw_desc, DataExplorerFragment::new);
        bindEntry(root.findViewById(R.id.card_sleep_feature), R.string.health_feature_sleep_title,
                R.string.health_feature_sleep_desc, SleepQualityFragment::new);
        root.findViewById(R.id.card_health_status).setOnClickListener(v -> open(new PassiveDashboardFragment()));
        root.findViewById(R.id.tv_today_gait_score).setOnClickListener(v -> open(new ClinicalGaitFragment()));

        // Written by SleepMotionAnalyzer when a sleep session stops.
        int sleepScore = new SharedPreferencesUtil(requireContext()).getInt("sleep_motion_last_score", -1);
        ((TextView) root.findViewById(R.id.tv_today_sleep_motion)).setText(getString(
                R.string.health_sleep_motion, sleepScore < 0 ? "--" : String.valueOf(sleepScore)));

        // Uploads are started from the passive dashboard, so the cloud action leads there.
        CloudPlaceholderService.Status cloud = new CloudPlaceholderService(requireContext()).status();
        ((TextView) root.findViewById(R.id.tv_cloud_placeholder)).setText(cloud.message);
        Button btnCloud = root.findViewById(R.id.btn_cloud_placeholder);
        btnCloud.setText(cloud.actionLabel);
        btnCloud.setOnClickListener(v -> open(new PassiveDashboardFragment()));
        return root;
    }

    private void bindEntry(View card, int title, int desc, Supplier<Fragment> screen) {
        ((TextView) card.findViewById(R.id.tv_feature_title)).setText(title);
        ((TextView) card.findViewById(R.id.tv_feature_desc)).setText(desc);
        card.setOnClickListener(v -> open(screen.get()));
    }

    private void open(Fragment screen) {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, screen)
                .addToBackStack(null)
                .commit();
    }
}
