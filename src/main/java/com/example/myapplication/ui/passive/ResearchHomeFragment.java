package com.example.myapplication.ui.passive;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.myapplication.R;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.passive.PassiveDataRepository;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Home tab: today's passive figures, and the way into the passive dashboard and the data explorer.
 */
public class ResearchHomeFragment extends Fragment {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private TextView tvStepCount, tvScreenTime, tvUnlockCount, tvSleepHours, tvSamplesToday,
        tvSensorCount, tvCollectionStatus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research_home, container, false);
        tvStepCount = view.findViewById(R.id.tv_step_count);
        tvScreenTime = view.findViewById(R.id.tv_screen_time);
        tvUnlockCount = view.findViewById(R.id.tv_unlock_count);
        tvSleepHours = view.findViewById(R.id.tv_sleep_hours);
        tvSamplesToday = view.findViewById(R.id.tv_samples_today);
        tvSensorCount = view.findViewById(R.id.tv_sensor_count);
        tvCollectionStatus = view.findViewById(R.id.tv_collection_status);
        view.findViewById(R.id.btn_open_passive).setOnClickListener(v -> open(new PassiveDashboardFragment()));
        view.findViewById(R.id.btn_open_explorer).setOnClickListener(v -> open(new DataExplorerFragment()));
        executor = Executors.newSingleThreadExecutor();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadToday();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        executor.shutdownNow();
    }

    private void open(Fragment screen) {
        getParentFragmentManager().beginTransaction()
            .replace(R.id.nav_host_fragment, screen)
            .addToBackStack(null)
            .commit();
    }

    private void loadToday() {
        Context context = requireContext().getApplicationContext();
        int userId = (int) new SharedPreferencesUtil(context).getCurrentUserId();
        PassiveDataRepository repository = new PassiveDataRepository(context, userId);
        PassiveVisualizationRepository visuals = new PassiveVisualizationRepository(context, repository);
        Calendar dayStart = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(dayStart.getTime());
        long now = dayStart.getTimeInMillis();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long startMs = dayStart.getTimeInMillis();
        executor.execute(() -> {
            PassiveDailySummary summary = repository.refreshDate(date);
            List<PassiveVisualizationRepository.SignalStatus> statuses = visuals.loadSignalStatuses(startMs, now);
            mainHandler.post(() -> {
                if (getView() != null) {
                    bind(summary, statuses);
                }
            });
        });
    }

    private void bind(@Nullable PassiveDailySummary summary,
                      List<PassiveVisualizationRepository.SignalStatus> statuses) {
        int samples = 0;
        int sensors = 0;
        for (PassiveVisualizationRepository.SignalStatus status : statuses) {
            samples += Math.max(0, status.recentCount);
            if (status.recentCount > 0) {
                sensors++;
            }
        }
        tvSamplesToday.setText(String.valueOf(samples));
        tvSensorCount.setText(String.valueOf(sensors));
        tvCollectionStatus.setText(samples > 0 ? R.string.research_status_collecting : R.string.research_status_waiting);
        if (summary == null) {
            return;
        }
        tvStepCount.setText(String.valueOf(summary.totalSteps));
        tvScreenTime.setText(getString(R.string.research_minutes_format, summary.screenOnMinutes));
        tvUnlockCount.setText(String.valueOf(summary.screenUnlockCount));
        if (summary.sleepProxyStart != null && summary.sleepProxyEnd != null) {
            tvSleepHours.setText(getString(R.string.research_clock_range_format,
                summary.sleepProxyStart, summary.sleepProxyEnd));
        }
    }
}
