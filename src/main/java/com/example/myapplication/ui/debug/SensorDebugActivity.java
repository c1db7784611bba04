/*
 * Builds a debug screen with one toggle row and one chart card per hardware sensor, plus a
 * microphone level monitor, and streams live readings into them. onCreate builds the panels, then
 * startVisibleSensors either registers a listener for each visible, supported sensor or launches a
 * background recording thread for the microphone. Readings flow through onSensorChanged or the
 * recording thread into a per-type handler that formats the latest text and appends a chart point.
 * Each panel's state lives in a SensorPanelState, and refreshPanelState derives the panel's badge,
 * switch and card visibility from those flags after every change. monitoringRequested is the
 * global start/stop request; onPause stops all listeners without clearing it, so onResume can
 * restart them.
 */
package com.example.myapplication.ui.debug;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.example.myapplication.R;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.utils.ChartThemeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 调试页：统一展示传感器、开关列表和折线曲线。
 * 含麦克风环境音量监测。
 */
public class SensorDebugActivity extends BaseActivity implements SensorEventListener {

    /**
     * Map key and type for the microphone panel. Hardware panels use their Sensor type constant
     * for both, so this value must differ from every hardware type registered below to keep the
     * microphone entry separate in sensorStateMap.
     */
    private static final int SENSOR_KEY_MICROPHONE = -1000;
    /**
     * Chart history per panel: appendPoint drops the oldest entry once 120 are held.
     */
    private static final int MAX_POINTS = 120;
    /**
     * Capture runs at 8 kHz, mono, 16-bit PCM. The same triple goes to getMinBufferSize in both
     * hasMicrophoneCapability and startMicrophoneState and to the AudioRecord constructor, so all
     * of them must change together.
     */
    private static final int MICROPHONE_SAMPLE_RATE_HZ = 8000;
    private static final int MICROPHONE_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int MICROPHONE_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Number of buffer reads averaged into one chart point. With the 16000-byte floor on the
     * buffer, a full read holds 8000 samples, about one second at 8 kHz, so a point arrives
     * roughly every five seconds.
     */
    private static final int MICROPHONE_READS_PER_SAMPLE = 5;

    /**
     * Kind of reading a panel shows, fixed when the panel is built.
     */
    private enum SensorDisplayMode {
        VECTOR,
        SCALAR,
        STEP_COUNTER,
        STEP_DETECTOR,
        MICROPHONE
    }

    /**
     * Display status that resolveStatus derives from a panel's flags. It picks the badge text and
     * colours and decides whether a hidden card still shows.
     */
    private enum PanelStatus {
        LIVE,
        PAUSED,
        HIDDEN,
        NEED_PERMISSION,
        UNSUPPORTED
    }

    /**
     * Per-panel record shared by the toggle row, the chart card and the data path. The final
     * fields are set once at build time. The rest change on the main thread as panels start, stop
     * and receive samples, except that the microphone thread also writes running and
     * runtimeUnavailable.
     */
    static final class SensorPanelState {
        /**
         * Lookup key in sensorStateMap; it equals sensorType for every panel built here.
         */
        final int key;
        final int sensorType;
        final int labelResId;
        final SensorDisplayMode displayMode;
        /**
         * Rate hint passed to registerListener; the microphone panel gets 0 and never uses it.
         */
        final int samplingDelay;
        final int chartColorResId;
        final boolean microphone;

        Sensor sensor;
        View rowView;
        TextView rowTitle;
        TextView rowState;
        SwitchMaterial rowSwitch;
        MaterialCardView panelView;
        TextView panelTitle;
        TextView panelBadge;
        TextView panelMeta;
        TextView panelLatest;
        LineChart chart;

        /**
         * True while a listener is registered or the recording thread is active. onSensorChanged
         * also sets it on each delivered event.
         */
        boolean running;
        /**
         * The user's switch choice: whether this panel should run and show its chart. It starts
         * true and is reset in addPanelViews based on support.
         */
        boolean visible = true;
        boolean supported;
        /**
         * Set while refreshPanelState changes the switch in code, so the change listener ignores
         * that callback instead of starting or stopping the panel again.
         */
        boolean updatingToggle;
        /**
         * Formatted text of the latest reading. It stays empty until the first sample, and
         * refreshPanelState shows the empty case as the waiting message.
         */
        CharSequence latestText = "";
        /**
         * Chart points in arrival order, capped at MAX_POINTS. A LinkedList lets the oldest point
         * be removed from the front cheaply.
         */
        final LinkedList<Entry> entries = new LinkedList<>();
        /**
         * X value for the next point. It keeps increasing after old points are dropped, so after
         * 200 samples the chart spans x 80 to 199.
         */
        int sampleIndex;
        /**
         * Steps seen by the step detector since the listener was last registered; reset to 0
         * together with sessionStartMs.
         */
        int sessionStepCount;
        long sessionStartMs;
        /**
         * Latches a failure found while starting or recording. Nothing in this class sets it from
         * true back to false: the only reset, in startMicrophoneState, is reached only when it is
         * already false. A failed panel therefore stays unavailable for the life of this activity.
         */
        boolean runtimeUnavailable;

        SensorPanelState(int key, int sensorType, int labelResId,
                         SensorDisplayMode displayMode, int samplingDelay,
                         int chartColorResId, boolean microphone) {
            this.key = key;
            this.sensorType = sensorType;
            this.labelResId = labelResId;
            this.displayMode = displayMode;
            this.samplingDelay = samplingDelay;
            this.chartColorResId = chartColorResId;
            this.microphone = microphone;
        }

        boolean isMicrophone() {
            return microphone;
        }
    }

    private LinearLayout sensorControlContainer;
    private LinearLayout sensorPanelContainer;
    private Button btnStartStop;
    private TextView tvStatus;
    private TextView tvSummary;
    private TextView tvPermissionHint;

    private SensorManager sensorManager;
    /**
     * Posts work from the microphone thread back to the main thread, where views and panel text
     * are updated.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Panels in build order, which is also their on-screen order; the refresh loops and the
     * summary count iterate this list.
     */
    private final List<SensorPanelState> sensorStates = new ArrayList<>();
    /**
     * Same panels keyed by key, so onSensorChanged can find a panel from the event's sensor type.
     */
    private final Map<Integer, SensorPanelState> sensorStateMap = new HashMap<>();
    /**
     * Global start/stop request from the button. It stays true across onPause so onResume restarts
     * sensors, and it starts true so onCreate begins monitoring at once.
     */
    private boolean monitoringRequested = true;
    /**
     * Limits the permission dialog to one launch per start request. It is cleared when monitoring
     * is stopped or the microphone panel is hidden, so the next start may ask again.
     */
    private boolean microphonePermissionPrompted = false;
    private ActivityResultLauncher<String> microphonePermissionLauncher;

    /**
     * Current recording, set by the recording thread; stopMicrophone reads it to stop a blocking
     * read.
     */
    private AudioRecord microphoneRecord;
    private Thread microphoneThread;
    /**
     * Loop flag for the recording thread. It is volatile because the main thread clears it to end
     * the loop while the worker reads it.
     */
    private volatile boolean microphoneRunning = false;

    /**
     * Registers the permission launcher before anything else, because AndroidX requires result
     * registration before the activity is started. It then builds the panels and starts every
     * visible one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensor_debug);

        microphonePermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // A grant reruns the start pass, which now finds the permission and launches
                    // the recording thread. Hardware sensors that are already running are left
                    // alone, because startStateIfVisible skips running panels.
                    if (isGranted) {
                        startVisibleSensors(false);
                    } else {
                        // On denial the microphone panel stays in the permission-needed state;
                        // refreshAllPanels repaints its badge and the summary hint.
                        Toast.makeText(this, R.string.sensor_debug_microphone_permission_required, Toast.LENGTH_SHORT).show();
                        refreshAllPanels();
                    }
                });

        // Order matters: the containers must exist before panels are inflated into them, and
        // sensorManager must be set before addHardwareSensor queries it.
        initViews();
        initSensors();
        buildSensorPanels();
        startVisibleSensors(false);
    }

    private void initViews() {
        sensorControlContainer = findViewById(R.id.sensor_control_container);
        sensorPanelContainer = findViewById(R.id.sensor_panel_container);
        btnStartStop = findViewById(R.id.btn_start_stop);
        tvStatus = findViewById(R.id.tv_status);
        tvSummary = findViewById(R.id.tv_summary);
        tvPermissionHint = findViewById(R.id.tv_permission_hint);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);

        // The button toggles the global request. Stopping also ends the microphone thread;
        // starting reruns the per-panel checks and shows a toast.
        btnStartStop.setOnClickListener(v -> {
            if (monitoringRequested) {
                stopAllMonitoring(true);
            } else {
                startVisibleSensors(true);
            }
        });
    }

    private void initSensors() {
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    /**
     * Clears any previous panels and rebuilds one per listed sensor plus the microphone, 13 in
     * all, then paints every panel once.
     */
    private void buildSensorPanels() {
        sensorStates.clear();
        sensorStateMap.clear();
        sensorControlContainer.removeAllViews();
        sensorPanelContainer.removeAllViews();

        // Vector sensors use the faster game rate; single-value, step and heart-rate sensors use
        // the UI rate.
        addHardwareSensor(Sensor.TYPE_ACCELEROMETER,
                R.string.sensor_type_accelerometer,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart1);
        addHardwareSensor(Sensor.TYPE_GYROSCOPE,
                R.string.sensor_type_gyroscope,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart2);
        addHardwareSensor(Sensor.TYPE_MAGNETIC_FIELD,
                R.string.sensor_type_magnetic_field,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart4);
        addHardwareSensor(Sensor.TYPE_LIGHT,
                R.string.sensor_type_light,
                SensorDisplayMode.SCALAR,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart3);
        addHardwareSensor(Sensor.TYPE_PRESSURE,
                R.string.sensor_type_pressure,
                SensorDisplayMode.SCALAR,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart5);
        addHardwareSensor(Sensor.TYPE_PROXIMITY,
                R.string.sensor_type_proximity,
                SensorDisplayMode.SCALAR,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart2);
        addHardwareSensor(Sensor.TYPE_GRAVITY,
                R.string.sensor_type_gravity,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart4);
        addHardwareSensor(Sensor.TYPE_LINEAR_ACCELERATION,
                R.string.sensor_type_linear_acceleration,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart2);
        addHardwareSensor(Sensor.TYPE_ROTATION_VECTOR,
                R.string.sensor_type_rotation_vector,
                SensorDisplayMode.VECTOR,
                SensorManager.SENSOR_DELAY_GAME,
                R.color.colorChart3);
        addHardwareSensor(Sensor.TYPE_STEP_COUNTER,
                R.string.sensor_type_step_counter,
                SensorDisplayMode.STEP_COUNTER,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart5);
        addHardwareSensor(Sensor.TYPE_STEP_DETECTOR,
                R.string.sensor_type_step_detector,
                SensorDisplayMode.STEP_DETECTOR,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart1);
        addHardwareSensor(Sensor.TYPE_HEART_RATE,
                R.string.sensor_type_heart_rate,
                SensorDisplayMode.SCALAR,
                SensorManager.SENSOR_DELAY_UI,
                R.color.colorChart5);
        // The microphone is added last, so its row and card sit below the hardware panels.
        addMicrophoneSensor();

        refreshAllPanels();
    }

    /**
     * Builds a panel for one hardware type. A device without that sensor gets a null sensor and
     * supported=false, and its panel is still added so it shows as unavailable.
     */
    private void addHardwareSensor(int sensorType,
                                   int labelResId,
                                   SensorDisplayMode displayMode,
                                   int samplingDelay,
                                   int chartColorResId) {
        SensorPanelState state = new SensorPanelState(
                sensorType,
                sensorType,
                labelResId,
                displayMode,
                samplingDelay,
                chartColorResId,
                false);
        state.sensor = sensorManager.getDefaultSensor(sensorType);
        state.supported = state.sensor != null;
        addPanelViews(state);
    }

    /**
     * Builds the microphone panel. Support here only means getMinBufferSize accepts the audio
     * format; permission is checked later, when the panel starts.
     */
    private void addMicrophoneSensor() {
        SensorPanelState state = new SensorPanelState(
                SENSOR_KEY_MICROPHONE,
                SENSOR_KEY_MICROPHONE,
                R.string.sensor_type_microphone,
                SensorDisplayMode.MICROPHONE,
                0,
                R.color.colorChart2,
                true);
        state.supported = hasMicrophoneCapability();
        addPanelViews(state);
    }

    /**
     * Inflates the row and card for a panel, wires the switch, and registers the state in both the
     * list and the map. The card is added even for unsupported sensors.
     */
    private void addPanelViews(SensorPanelState state) {
        LayoutInflater inflater = LayoutInflater.from(this);

        View row = inflater.inflate(R.layout.item_sensor_debug_toggle, sensorControlContainer, false);
        state.rowView = row;
        state.rowTitle = row.findViewById(R.id.tv_sensor_name);
        state.rowState = row.findViewById(R.id.tv_sensor_state);
        state.rowSwitch = row.findViewById(R.id.switch_sensor_enabled);
        state.rowTitle.setText(state.labelResId);

        View panel = inflater.inflate(R.layout.item_sensor_debug_panel, sensorPanelContainer, false);
        state.panelView = (MaterialCardView) panel;
        state.panelTitle = panel.findViewById(R.id.tv_sensor_title);
        state.panelBadge = panel.findViewById(R.id.tv_sensor_badge);
        state.panelMeta = panel.findViewById(R.id.tv_sensor_meta);
        state.panelLatest = panel.findViewById(R.id.tv_sensor_latest);
        state.chart = panel.findViewById(R.id.chart_sensor);

        state.panelTitle.setText(state.labelResId);
        state.panelMeta.setText(buildMetaText(state));
        state.panelLatest.setText(R.string.sensor_waiting_data);

        configureChart(state.chart);

        // The listener is cleared before the initial setChecked so that the setup call cannot
        // trigger it.
        state.rowSwitch.setOnCheckedChangeListener(null);
        state.rowSwitch.setEnabled(state.supported);
        // Unsupported hardware panels start hidden, while the microphone panel stays visible even
        // if unsupported. For example, a device without a heart-rate sensor gets visible=false and
        // an unchecked, disabled switch.
        state.visible = state.supported || state.isMicrophone();
        state.rowSwitch.setChecked(state.supported && state.visible);
        state.rowSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (state.updatingToggle) {
                return;
            }
            // A switch change on an unsupported panel starts nothing; the panel is set visible and
            // repainted.
            if (!state.supported) {
                state.visible = true;
                refreshPanelState(state);
                return;
            }
            setSensorVisible(state, isChecked);
        });

        sensorControlContainer.addView(row);
        sensorPanelContainer.addView(panel);
        sensorStates.add(state);
        sensorStateMap.put(state.key, state);
    }

    /**
     * Sets up a read-only sparkline: the shared theme first, then no legend, description, touch,
     * zoom or x labels. The y axis starts at 0 and auto-scales as points arrive.
     */
    private void configureChart(LineChart chart) {
        ChartThemeUtils.applyBase(this, chart);

        Description description = chart.getDescription();
        description.setEnabled(false);

        chart.getLegend().setEnabled(false);
        chart.setBackgroundColor(Color.TRANSPARENT);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setNoDataText(getString(R.string.sensor_waiting_data));
        chart.setNoDataTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary));

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);

        YAxis yAxisLeft = chart.getAxisLeft();
        // Fixed lower bound of 0, with steps of at least 1 between y labels.
        yAxisLeft.setAxisMinimum(0f);
        yAxisLeft.setGranularity(1f);
        chart.getAxisRight().setEnabled(false);
    }

    /**
     * Marks monitoring as requested and tries to start every panel. Each panel decides for itself
     * from its flags, so hidden, unsupported or failed panels are only repainted.
     */
    private void startVisibleSensors(boolean showToast) {
        monitoringRequested = true;
        for (SensorPanelState state : sensorStates) {
            startStateIfVisible(state);
        }
        updateTopSummary();
        updateButtonState();
        refreshAllPanels();
        if (showToast) {
            Toast.makeText(this, R.string.sensor_start_monitoring, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops every panel and clears the global request, so onResume will not restart them. It also
     * re-arms the microphone permission prompt for the next start.
     */
    private void stopAllMonitoring(boolean showToast) {
        monitoringRequested = false;
        microphonePermissionPrompted = false;
        for (SensorPanelState state : sensorStates) {
            stopState(state);
        }
        updateTopSummary();
        updateButtonState();
        refreshAllPanels();
        if (showToast) {
            Toast.makeText(this, R.string.sensor_stop_monitoring, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops listeners and the recording thread for onPause and onDestroy without touching
     * monitoringRequested, so a later onResume restarts the same panels.
     */
    private void pauseForLifecycle() {
        for (SensorPanelState state : sensorStates) {
            stopState(state);
        }
    }

    /**
     * Checks run in this order: the global request, user visibility and the failure latch; then
     * the microphone branches off; then hardware support. Last, a panel with a registered listener
     * is left alone, so repeated start passes never register twice.
     */
    private void startStateIfVisible(SensorPanelState state) {
        if (!monitoringRequested || !state.visible || state.runtimeUnavailable) {
            refreshPanelState(state);
            return;
        }

        if (state.isMicrophone()) {
            startMicrophoneState(state);
            return;
        }

        if (!state.supported || state.sensor == null) {
            state.runtimeUnavailable = true;
            refreshPanelState(state);
            return;
        }

        if (state.running) {
            refreshPanelState(state);
            return;
        }

        try {
            // If registerListener returns false or throws SecurityException, the panel is marked
            // unavailable, and the failure latch keeps it so. The step-detector session restarts
            // at every registration.
            boolean started = sensorManager.registerListener(this, state.sensor, state.samplingDelay);
            state.running = started;
            state.sessionStartMs = System.currentTimeMillis();
            state.sessionStepCount = 0;
            if (!started) {
                state.runtimeUnavailable = true;
            }
        } catch (SecurityException e) {
            state.running = false;
            state.runtimeUnavailable = true;
        }

        refreshPanelState(state);
    }

    /**
     * Starts the shared recording thread for the microphone panel. A missing permission triggers
     * at most one dialog per start request and leaves the panel in the permission-needed state;
     * the grant callback comes back through this path. If a thread is already recording, the panel
     * is only marked running.
     */
    private void startMicrophoneState(SensorPanelState state) {
        if (!state.visible || state.runtimeUnavailable) {
            refreshPanelState(state);
            return;
        }

        if (!state.supported) {
            state.runtimeUnavailable = true;
            refreshPanelState(state);
            return;
        }

        if (!hasMicrophonePermission()) {
            requestMicrophonePermissionIfNeeded();
            refreshPanelState(state);
            return;
        }

        if (microphoneRunning) {
            state.running = true;
            refreshPanelState(state);
            return;
        }

        int bufferSize = AudioRecord.getMinBufferSize(
                MICROPHONE_SAMPLE_RATE_HZ,
                MICROPHONE_CHANNEL_CONFIG,
                MICROPHONE_AUDIO_FORMAT);
        // ERROR or ERROR_BAD_VALUE means the device rejects this rate, channel and format, so the
        // panel is latched unavailable instead of creating a recorder.
        if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
            state.runtimeUnavailable = true;
            refreshPanelState(state);
            return;
        }

        // The buffer is at least one second of 16-bit samples at 8 kHz. With a reported minimum
        // of, say, 1280 bytes, safeBufferSize becomes 16000 bytes and the short array holds 8000
        // samples; a larger minimum is used as it is.
        int safeBufferSize = Math.max(bufferSize, MICROPHONE_SAMPLE_RATE_HZ * 2);
        short[] buffer = new short[Math.max(1, safeBufferSize / Short.BYTES)];

        // These flags are set before the thread starts, so a second start pass sees
        // microphoneRunning and does not launch another thread.
        microphoneRunning = true;
        state.running = true;
        state.runtimeUnavailable = false;
        state.sessionStartMs = System.currentTimeMillis();

        microphoneThread = new Thread(() -> {
            // Audio priority for the capture loop. The recorder is created on this thread too, so
            // construction failures are caught here rather than on the main thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            AudioRecord record = null;
            try {
                record = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        MICROPHONE_SAMPLE_RATE_HZ,
                        MICROPHONE_CHANNEL_CONFIG,
                        MICROPHONE_AUDIO_FORMAT,
                        safeBufferSize);
                microphoneRecord = record;

                // A recorder that failed to initialise latches the panel unavailable; the finally
                // block still releases it and repaints.
                if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                    state.runtimeUnavailable = true;
                    return;
                }

                record.startRecording();
                // Per-window accumulators: RMS and dBFS are summed for averaging, and peak keeps
                // the maximum.
                int countInWindow = 0;
                double rmsSum = 0D;
                double windowPeak = 0D;
                double dbSum = 0D;

                while (microphoneRunning && !Thread.currentThread().isInterrupted()) {
                    int read = record.read(buffer, 0, buffer.length);
                    // stopMicrophone stops the recorder to unblock read, so a read that returns
                    // after a stop request is dropped rather than plotted.
                    if (!microphoneRunning) {
                        break;
                    }
                    // Zero or negative counts (error codes) are skipped without adding to the
                    // window.
                    if (read <= 0) {
                        continue;
                    }

                    float[] summary = summarizeAudio(buffer, read);
                    countInWindow++;
                    rmsSum += summary[0];
                    windowPeak = Math.max(windowPeak, summary[1]);
                    dbSum += summary[2];

                    // Every fifth read posts one averaged sample to the main thread. The dBFS
                    // values are averaged directly, not recomputed from the mean RMS: reads at -20
                    // and -40 dBFS give -30 for the point.
                    if (countInWindow >= MICROPHONE_READS_PER_SAMPLE) {
                        // The window values are copied into final locals, so the posted lambda
                        // keeps them after the accumulators are reset.
                        float rms = (float) (rmsSum / countInWindow);
                        float peak = (float) windowPeak;
                        float dbfs = (float) (dbSum / countInWindow);
                        mainHandler.post(() -> handleMicrophoneSample(state, rms, peak, dbfs));
                        countInWindow = 0;
                        rmsSum = 0D;
                        windowPeak = 0D;
                        dbSum = 0D;
                    }
                }

                // A partial window left when the loop ends is still posted: stopping after three
                // reads gives one last point averaged over those three.
                if (countInWindow > 0) {
                    float rms = (float) (rmsSum / countInWindow);
                    float peak = (float) windowPeak;
                    float dbfs = (float) (dbSum / countInWindow);
                    mainHandler.post(() -> handleMicrophoneSample(state, rms, peak, dbfs));
                }
            } catch (SecurityException | IllegalStateException e) {
                // A revoked permission or a recorder in the wrong state ends the loop and latches
                // the panel unavailable.
                state.runtimeUnavailable = true;
            } finally {
                // Stop and release each get their own try, so a failure in stop still lets release
                // run.
                if (record != null) {
                    try {
                        record.stop();
                    } catch (Exception ignored) {
                    }
                    try {
                        record.release();
                    } catch (Exception ignored) {
                    }
                }
                // Only the current recording thread may clear the shared fields; an older thread
                // finishing late must not touch a newer recording.
                if (microphoneThread == Thread.currentThread()) {
                    microphoneRecord = null;
                    microphoneRunning = false;
                    state.running = false;
                }
                // The repaint is posted in every case, so the panel always reflects the flags this
                // thread left behind.
                mainHandler.post(() -> refreshPanelState(state));
            }
        }, "SensorDebugMicrophone");
        microphoneThread.start();
        refreshPanelState(state);
    }

    /**
     * Stopping the microphone panel always signals the thread, whatever its running flag. A
     * hardware panel is unregistered only if its listener was registered, and unregister errors
     * are ignored.
     */
    private void stopState(SensorPanelState state) {
        if (state.isMicrophone()) {
            state.running = false;
            stopMicrophone();
        } else if (state.running && state.sensor != null) {
            try {
                sensorManager.unregisterListener(this, state.sensor);
            } catch (Exception ignored) {
            }
            state.running = false;
        }
        refreshPanelState(state);
    }

    /**
     * Asks the recording thread to end. Clearing the flag ends the loop, stopping the recorder
     * unblocks a pending read, and the interrupt is also checked by the loop condition. The thread
     * itself releases the recorder and clears the shared fields.
     */
    private void stopMicrophone() {
        microphoneRunning = false;
        // 录音线程可能同时清空字段，先取本地引用
        AudioRecord record = microphoneRecord;
        if (record != null) {
            try {
                record.stop();
            } catch (Exception ignored) {
            }
        }
        Thread thread = microphoneThread;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Launches the RECORD_AUDIO request only when the permission is not granted and has not
     * already been requested during this start request.
     */
    private void requestMicrophonePermissionIfNeeded() {
        if (hasMicrophonePermission() || microphonePermissionPrompted) {
            return;
        }
        microphonePermissionPrompted = true;
        microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
    }

    private boolean hasMicrophonePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Support check used at build time: true when getMinBufferSize accepts the 8 kHz mono 16-bit
     * format, without opening a recorder.
     */
    private boolean hasMicrophoneCapability() {
        int bufferSize = AudioRecord.getMinBufferSize(
                MICROPHONE_SAMPLE_RATE_HZ,
                MICROPHONE_CHANNEL_CONFIG,
                MICROPHONE_AUDIO_FORMAT);
        return bufferSize != AudioRecord.ERROR && bufferSize != AudioRecord.ERROR_BAD_VALUE;
    }

    /**
     * Repaints every panel, then the header summary and the button text.
     */
    private void refreshAllPanels() {
        for (SensorPanelState state : sensorStates) {
            refreshPanelState(state);
        }
        updateTopSummary();
        updateButtonState();
    }

    /**
     * The single place that turns a panel's flags into its badges, card visibility, switch state,
     * latest text and chart visibility; call it after any flag change. The switch is updated under
     * updatingToggle so its listener ignores the change.
     */
    private void refreshPanelState(SensorPanelState state) {
        PanelStatus status = resolveStatus(state);
        applyStatusBadge(state.rowState, status);
        applyStatusBadge(state.panelBadge, status);

        boolean showPanel = shouldShowPanel(state, status);
        state.panelView.setVisibility(showPanel ? View.VISIBLE : View.GONE);

        state.updatingToggle = true;
        // The switch is checked only for a visible, supported, working panel, so a failed panel
        // shows an unchecked, disabled switch.
        state.rowSwitch.setEnabled(state.supported && !state.runtimeUnavailable);
        state.rowSwitch.setChecked(state.visible && state.supported && !state.runtimeUnavailable);
        state.updatingToggle = false;

        // The text branches follow the same priority as resolveStatus: unavailable first, then
        // missing microphone permission, then hidden (which keeps the last text but hides the
        // chart), then live data or the waiting message.
        if (!state.supported || state.runtimeUnavailable) {
            state.panelLatest.setText(R.string.sensor_debug_panel_unavailable_hint);
            state.chart.setVisibility(View.GONE);
        } else if (state.isMicrophone() && !hasMicrophonePermission()) {
            state.panelLatest.setText(R.string.sensor_debug_microphone_permission_required);
            state.chart.setVisibility(View.GONE);
        } else if (!state.visible) {
            state.chart.setVisibility(View.GONE);
        } else {
            state.panelLatest.setText(state.latestText.length() == 0
                    ? getString(R.string.sensor_waiting_data)
                    : state.latestText);
            state.chart.setVisibility(View.VISIBLE);
        }

        state.panelMeta.setText(buildMetaText(state));
    }

    /**
     * Hidden cards normally collapse, but unavailable and permission-needed cards stay on screen
     * so the reason stays visible.
     */
    private boolean shouldShowPanel(SensorPanelState state, PanelStatus status) {
        return status == PanelStatus.UNSUPPORTED
                || status == PanelStatus.NEED_PERMISSION
                || state.visible;
    }

    /**
     * Checks run in priority order: the failure latch and lack of support both map to UNSUPPORTED
     * before the user's visibility is considered. For example, a hidden panel whose sensor is
     * missing is UNSUPPORTED, not HIDDEN, so its card stays shown.
     */
    private PanelStatus resolveStatus(SensorPanelState state) {
        if (state.runtimeUnavailable) {
            return PanelStatus.UNSUPPORTED;
        }
        if (!state.supported) {
            return PanelStatus.UNSUPPORTED;
        }
        if (!state.visible) {
            return PanelStatus.HIDDEN;
        }
        if (state.isMicrophone() && !hasMicrophonePermission()) {
            return PanelStatus.NEED_PERMISSION;
        }
        if (state.running) {
            return PanelStatus.LIVE;
        }
        return PanelStatus.PAUSED;
    }

    /**
     * Row badges and card badges share one style table; a null view is skipped.
     */
    private void applyStatusBadge(TextView view, PanelStatus status) {
        if (view == null) {
            return;
        }

        switch (status) {
            case LIVE:
                view.setText(R.string.sensor_debug_live_badge);
                view.setBackgroundResource(R.drawable.bg_status_success);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorSuccess));
                break;
            case HIDDEN:
                view.setText(R.string.sensor_debug_off_badge);
                view.setBackgroundResource(R.drawable.bg_chip);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary));
                break;
            case NEED_PERMISSION:
                view.setText(R.string.sensor_debug_pending_badge);
                view.setBackgroundResource(R.drawable.bg_status_warning);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorWarning));
                break;
            case UNSUPPORTED:
                view.setText(R.string.sensor_debug_unavailable_badge);
                view.setBackgroundResource(R.drawable.bg_status_alert);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorError));
                break;
            case PAUSED:
            default:
                view.setText(R.string.sensor_debug_paused_badge);
                view.setBackgroundResource(R.drawable.bg_chip);
                view.setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary));
                break;
        }
    }

    /**
     * Header text. It counts the cards on screen against the 13 panels (for example 9 of 13),
     * shows the permission hint while the microphone waits for it, and colours the status by the
     * global request.
     */
    private void updateTopSummary() {
        int visibleCount = 0;
        boolean microphoneNeedsPermission = false;
        for (SensorPanelState state : sensorStates) {
            PanelStatus status = resolveStatus(state);
            if (shouldShowPanel(state, status)) {
                visibleCount++;
            }
            if (status == PanelStatus.NEED_PERMISSION) {
                microphoneNeedsPermission = true;
            }
        }
        tvSummary.setText(getString(R.string.sensor_debug_visible_count, visibleCount, sensorStates.size()));
        if (microphoneNeedsPermission) {
            tvPermissionHint.setText(R.string.sensor_debug_microphone_permission_required);
        } else {
            tvPermissionHint.setText("");
        }
        tvStatus.setText(monitoringRequested
                ? R.string.sensor_monitoring_active
                : R.string.sensor_monitoring_stopped);
        tvStatus.setTextColor(ContextCompat.getColor(this,
                monitoringRequested ? R.color.colorSuccess : R.color.colorTextSecondary));
    }

    private void updateButtonState() {
        btnStartStop.setText(monitoringRequested ? R.string.sensor_stop_button : R.string.sensor_start_button);
    }

    /**
     * Card subtitle: the microphone gets a fixed profile string, a missing sensor gets the
     * unavailable hint, and any other panel shows the vendor and power values reported by its
     * Sensor on two lines.
     */
    private String buildMetaText(SensorPanelState state) {
        if (state.isMicrophone()) {
            return getString(R.string.sensor_profile_microphone);
        }
        if (state.sensor == null) {
            return getString(R.string.sensor_debug_panel_unavailable_hint);
        }
        return getString(R.string.sensor_vendor, state.sensor.getVendor())
                + "\n"
                + getString(R.string.sensor_power, state.sensor.getPower());
    }

    /**
     * Handles the user's switch. Hiding stops the panel and, for the microphone, re-arms the
     * permission prompt. Showing starts the panel only while monitoring is requested; otherwise it
     * is just repainted as paused.
     */
    private void setSensorVisible(SensorPanelState state, boolean visible) {
        state.visible = visible;
        if (!visible) {
            if (state.isMicrophone()) {
                microphonePermissionPrompted = false;
            }
            stopState(state);
        } else if (monitoringRequested) {
            startStateIfVisible(state);
        } else {
            refreshPanelState(state);
        }
        updateTopSummary();
    }

    /**
     * Plots the vector length of the first three values, reading any missing value as 0. For
     * example, x=3, y=4, z=0 gives magnitude 5. For the rotation vector this is the length of its
     * first three components, shown without a unit.
     */
    private void handleVectorSample(SensorPanelState state, float[] values, String unit) {
        float x = safeValue(values, 0);
        float y = safeValue(values, 1);
        float z = safeValue(values, 2);
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_vector_data),
                getString(state.labelResId),
                x, y, z, magnitude, unit);
        appendPoint(state, magnitude);
    }

    /**
     * Plots the first event value unchanged, with its unit.
     */
    private void handleScalarSample(SensorPanelState state, float value, String unit) {
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_scalar_data),
                getString(state.labelResId),
                value,
                unit);
        appendPoint(state, value);
    }

    /**
     * Shows the counter's reported total as an integer and plots that total.
     */
    private void handleStepCounterSample(SensorPanelState state, float totalSteps) {
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_step_counter_data),
                (int) totalSteps);
        appendPoint(state, totalSteps);
    }

    /**
     * Each detector event counts as one step. The rate divides the session count by elapsed
     * minutes, with a floor of 0.1 minutes (6 s) so early rates stay small. For example, 3 steps
     * after 2 s gives 3 / 0.1 = 30 steps/min, and 120 steps after 90 s gives 120 / 1.5 = 80.
     */
    private void handleStepDetectorSample(SensorPanelState state) {
        state.sessionStepCount++;
        float elapsedMinutes = Math.max(0.1f,
                ((float) (System.currentTimeMillis() - state.sessionStartMs) / 60000f));
        float stepsPerMinute = state.sessionStepCount / elapsedMinutes;
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_step_detector_data),
                state.sessionStepCount,
                stepsPerMinute);
        appendPoint(state, stepsPerMinute);
    }

    private void handleHeartRateSample(SensorPanelState state, float heartRate) {
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_heart_rate_data),
                heartRate);
        appendPoint(state, heartRate);
    }

    /**
     * Runs on the main thread through mainHandler. The plotted value is the window peak as a
     * percentage clamped to 0–100: a peak of 0.42 plots 42, and a full-scale negative sample,
     * which scales slightly above 1, plots 100.
     */
    private void handleMicrophoneSample(SensorPanelState state, float rms, float peak, float dbfs) {
        float amplitudePercent = Math.max(0f, Math.min(100f, peak * 100f));
        state.latestText = String.format(Locale.getDefault(),
                getString(R.string.sensor_microphone_data),
                amplitudePercent,
                rms,
                peak,
                dbfs);
        appendPoint(state, amplitudePercent);
    }

    /**
     * Keeps the last MAX_POINTS entries and rebuilds the chart data on every sample. At 120
     * entries the oldest is dropped before the new one is added, so the list never exceeds 120.
     */
    private void appendPoint(SensorPanelState state, float value) {
        if (state.entries.size() >= MAX_POINTS) {
            state.entries.removeFirst();
        }
        state.entries.add(new Entry(state.sampleIndex++, value));

        // A new data set is built over a copied list each time, so the chart never holds the live
        // LinkedList that the next sample will change.
        LineDataSet dataSet = new LineDataSet(new ArrayList<>(state.entries), getString(state.labelResId));
        dataSet.setColor(ContextCompat.getColor(this, state.chartColorResId));
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(2f);
        dataSet.setHighlightEnabled(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);

        LineData lineData = new LineData(dataSet);
        state.chart.setData(lineData);
        state.chart.notifyDataSetChanged();
        state.chart.invalidate();
    }

    /**
     * Returns 0 for a null array or an index past its end, so short event arrays never throw.
     */
    private float safeValue(float[] values, int index) {
        return values != null && values.length > index ? values[index] : 0f;
    }

    /**
     * Returns {rms, peak, dbfs} for the first sampleCount samples, each scaled to about 0–1 by
     * dividing its absolute value by 32767.
     */
    private float[] summarizeAudio(short[] buffer, int sampleCount) {
        double sumSquares = 0D;
        float peak = 0f;

        for (int i = 0; i < sampleCount; i++) {
            // The short is widened to int before abs, so -32768 becomes 32768 and scales to about
            // 1.00003 rather than staying negative.
            float sample = Math.abs(buffer[i]) / 32767f;
            sumSquares += sample * sample;
            peak = Math.max(peak, sample);
        }

        // RMS of the scaled samples; Math.max(1, ...) avoids dividing by zero for an empty read.
        float rms = (float) Math.sqrt(sumSquares / Math.max(1, sampleCount));
        float dbfs;
        // Near-silence is pinned to -120 dBFS instead of taking log10 of 0. Otherwise the value is
        // 20·log10(rms), so an RMS of 0.5 gives about -6.0 dBFS and 0.1 gives -20.
        if (rms <= 0.000001f) {
            dbfs = -120f;
        } else {
            dbfs = (float) (20D * Math.log10(rms));
        }
        return new float[]{rms, peak, dbfs};
    }

    /**
     * Listener callback for all registered hardware sensors. Events are dropped when monitoring is
     * off or the panel is hidden, unsupported or failed. Otherwise the panel is marked running,
     * the reading goes to the handler for its type, and the panel and header are repainted.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!monitoringRequested) {
            return;
        }

        // Panels are keyed by sensor type, so the one default sensor per type maps to exactly one
        // panel.
        SensorPanelState state = sensorStateMap.get(event.sensor.getType());
        if (state == null || !state.visible || !state.supported || state.runtimeUnavailable) {
            return;
        }

        state.running = true;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                handleVectorSample(state, event.values, "m/s²");
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                handleVectorSample(state, event.values, "µT");
                break;
            case Sensor.TYPE_GYROSCOPE:
                handleVectorSample(state, event.values, "rad/s");
                break;
            case Sensor.TYPE_LIGHT:
                handleScalarSample(state, safeValue(event.values, 0), "lux");
                break;
            case Sensor.TYPE_PRESSURE:
                handleScalarSample(state, safeValue(event.values, 0), "hPa");
                break;
            case Sensor.TYPE_PROXIMITY:
                handleScalarSample(state, safeValue(event.values, 0), "cm");
                break;
            case Sensor.TYPE_GRAVITY:
                handleVectorSample(state, event.values, "m/s²");
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:
                handleVectorSample(state, event.values, "m/s²");
                break;
            case Sensor.TYPE_ROTATION_VECTOR:
                handleVectorSample(state, event.values, "");
                break;
            case Sensor.TYPE_STEP_DETECTOR:
                handleStepDetectorSample(state);
                break;
            case Sensor.TYPE_STEP_COUNTER:
                handleStepCounterSample(state, safeValue(event.values, 0));
                break;
            case Sensor.TYPE_HEART_RATE:
                handleHeartRateSample(state, safeValue(event.values, 0));
                break;
            default:
                break;
        }

        refreshPanelState(state);
        updateTopSummary();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Restarts the panels stopped by onPause when monitoring is still requested; otherwise it only
     * repaints them as paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (monitoringRequested) {
            startVisibleSensors(false);
        } else {
            refreshAllPanels();
        }
    }

    /**
     * Stops listeners and the recording thread while the screen is not in the foreground, keeping
     * monitoringRequested so onResume can resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseForLifecycle();
        refreshAllPanels();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops all panels, then drops the activity's references to the recording thread and
        // recorder.
        pauseForLifecycle();
        microphoneThread = null;
        microphoneRecord = null;
    }
}
