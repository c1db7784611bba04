/*
 * Records microphone audio on a background thread in one of three modes: ambient baseline
 * measurement, snoring calibration, or a sleep session. Each start method builds an AudioRecord
 * and launches a loop. Each stop method clears that mode's flag, releases the recorder and joins
 * the thread for up to a second, then folds the per-second values into saved preferences or a
 * session summary. Every loop sends throttled listener updates about every 100 ms and analyzes
 * 1-second windows. Start and stop must be paired, because all modes share the recorder, thread,
 * listener and timing fields.
 */
package com.example.myapplication.sensors;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sleep Quality Analyzer with Real-Time Display and DB Calibration
 * Combines real-time monitoring with amplitude & peak rate calibration
 *
 * Features:
 * - Real-time sleep monitoring with periodic updates
 * - Noise and event detection (snoring, movement, disturbance, quiet)
 * - Amplitude and peak rate calibration for personalized snoring detection
 * - Sleep quality scoring (0-100)
 * - Actionable recommendations
 */
public class SleepQualityAnalyzer {
    private static final String TAG = "SleepQualityAnalyzer";
    /**
     * Preference file shared by loadCalibrationProfile and both calibration stop methods; the keys
     * below must match between those writers and the reader.
     */
    private static final String PREFS_NAME = "SleepQualityPrefs";
    private static final String KEY_CALIBRATED = "is_calibrated";
    private static final String KEY_SNORING_AMPLITUDE = "snoring_amplitude";
    private static final String KEY_SNORING_PEAK_RATE = "snoring_peak_rate";
    private static final String KEY_BASELINE_NOISE = "baseline_noise_level";

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum recorder buffer in bytes for 44.1 kHz mono 16-bit audio. The loops use it as a
     * short-array length, and recorders are built with twice it in bytes, which is exactly that
     * many 16-bit samples, so one read can take a full recorder buffer.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

    // Decibel thresholds for event classification
    // QUIET는 45dB 이하로 유지하되, 그 이상은 노이즈나 활동으로 분류
    private static final float QUIET_DB = 45f;      // 45 dB - 완전한 고요
    /**
     * Window thresholds use strict greater-than: above 70 dB is movement, above 55 dB goes to the
     * snoring check, above 45 dB is a disturbance, and 45 dB or less stays quiet.
     */
    private static final float SNORING_DB = 55f;    // 55 dB - 코골이 (및 일반 소음 시작)
    private static final float MOVEMENT_DB = 70f;   // 70 dB - 움직임/활동
    private static final int SNORING_FREQ_MIN = 50;  // Hz - Low frequency for breathing
    private static final int SNORING_FREQ_MAX = 300; // Hz - Upper limit

    // Real-time update interval
    private static final int UPDATE_INTERVAL_MS = 100;

    // Calibration data
    private float calibratedSnoringAmplitude = 0f;
    /**
     * Mean per-window peak count from the last calibration. Together with
     * calibratedSnoringAmplitude (mean dB), it is the reference isPotentialSnoring compares
     * against while isCalibrated is true.
     */
    private float calibratedPeakRate = 0f;
    private boolean isCalibrated = false;

    /**
     * Used to open preferences and to resolve status, quality and recommendation strings, so
     * listener text follows the app's localized resources.
     */
    private Context context;
    /**
     * One recorder shared by all three modes; each start method overwrites it, and each stop
     * method releases it and sets it to null.
     */
    private AudioRecord audioRecord;
    private Thread recordingThread;
    /**
     * Volatile loop flags: stop methods clear them on the caller's thread, and the recording
     * thread sees the change at its next loop check.
     */
    private volatile boolean isRecording = false;
    private volatile boolean isCalibrating = false;
    /**
     * Replaced by every start method. Real-time updates reach it on the recording thread, while
     * onSessionComplete runs on whichever thread calls stopSession.
     */
    private SleepSessionListener listener;

    // Audio analysis buffers
    private List<SleepEvent> sleepEvents = new ArrayList<>();
    /**
     * One normalized level (dB / 96, capped at 1) per analyzed 1-second window. An entry is -1
     * when the window's RMS is at most 1, since that maps to -96 dB.
     */
    private List<Float> noiseLevels = new ArrayList<>();
    /**
     * Set by every start method once the recorder has initialized, so update durations count from
     * the start of the current mode.
     */
    private long sessionStartTime = 0;
    private long sessionEndTime = 0;
    /**
     * Shared throttle for all three update senders. It is never reset, so the first update of a
     * new mode only waits until 100 ms have passed since the last update of any mode.
     */
    private long lastUpdateTime = 0;
    /**
     * Largest absolute sample since the last 1-second window closed. It is reset after each
     * window, so updates show the peak of the current second so far, not the peak of the last 100
     * ms.
     */
    private float currentPeakSample = 0f;

    // Detection counters
    private int snoringCount = 0;
    /**
     * Per-session counts of 1-second windows by class; startSession zeroes them only after the
     * recorder initializes.
     */
    private int movementCount = 0;
    private int disturbanceCount = 0;
    /**
     * Reset by startSession; generateSummary computes its own average from noiseLevels rather than
     * reading this field.
     */
    private float avgNoiseLevel = 0f;

    // Calibration buffers
    private List<Float> calibrationAmplitudes = new ArrayList<>();
    /**
     * Filled in step with the amplitude list, one entry each per window, so both lists have the
     * same size when stopCalibration averages them.
     */
    private List<Float> calibrationPeakRates = new ArrayList<>();

    // Baseline calibration
    private volatile boolean isCalibratingBaseline = false;
    /**
     * dB value of each completed 1-second window during baseline calibration;
     * stopBaselineCalibration averages them.
     */
    private List<Float> baselineNoises = new ArrayList<>();
    private float baselineNoiseLevel = 0f;

    /**
     * Callbacks shared by all modes. During either calibration, only duration, noise level and
     * status carry data, and the three counts are zero.
     */
    public interface SleepSessionListener {
        void onRealTimeUpdate(SleepRealTimeData data);
        void onSessionComplete(SleepSessionSummary summary);
    }

    // Data class for real-time updates
    public static class SleepRealTimeData {
        /**
         * Milliseconds since sessionStartTime of the active mode.
         */
        public long duration;
        public int snoringEvents;
        public int movementEvents;
        public int disturbances;
        /**
         * Normalized peak level from 0 to 1 (peak dB / 96), not a dB value.
         */
        public float currentNoiseLevel;
        public String currentStatus; // Localized status label

        public SleepRealTimeData(long duration, int snoring, int movement,
                                 int disturbances, float noise, String status) {
            this.duration = duration;
            this.snoringEvents = snoring;
            this.movementEvents = movement;
            this.disturbances = disturbances;
            this.currentNoiseLevel = noise;
            this.currentStatus = status;
        }
    }

    /**
     * Class of one 1-second window, as decided by analyzeAudioWindow.
     */
    public enum EventType {
        SNORING,
        MOVEMENT,
        DISTURBANCE,
        QUIET
    }

    public static class SleepEvent {
        public EventType type;
        public long timestamp;
        /**
         * Normalized RMS of that window, on the same scale as noiseLevels.
         */
        public float intensity;

        public SleepEvent(EventType type, long timestamp, float intensity) {
            this.type = type;
            this.timestamp = timestamp;
            this.intensity = intensity;
        }
    }

    /**
     * Result passed to onSessionComplete. Percentages are of analyzed 1-second windows,
     * avgNoiseLevel is on the normalized scale, and the score is clamped to 0–100.
     */
    public static class SleepSessionSummary {
        public long startTime;
        public long endTime;
        public long totalDuration;
        public int totalSnoringEvents;
        public int totalMovementEvents;
        public int totalDisturbances;
        public float avgNoiseLevel;
        public float snoringPercentage;
        public float quietPercentage;
        public String sleepQuality;
        public float sleepQualityScore;
        public List<String> recommendations;

        /**
         * The recommendation list starts empty so generateRecommendations can append to it.
         */
        public SleepSessionSummary() {
            recommendations = new ArrayList<>();
        }
    }

    /**
     * Reads any saved calibration and baseline at once, so the first session can use a stored
     * snoring profile without recalibrating.
     */
    public SleepQualityAnalyzer(Context context) {
        this.context = context;
        loadCalibrationProfile();
    }

    /**
     * Load calibration profile from SharedPreferences
     */
    private void loadCalibrationProfile() {
        // Amplitude and peak rate are read only when the calibrated flag was saved; otherwise they
        // keep their 0 defaults. The baseline is read regardless and is logged only when above 0.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        isCalibrated = prefs.getBoolean(KEY_CALIBRATED, false);

        if (isCalibrated) {
            calibratedSnoringAmplitude = prefs.getFloat(KEY_SNORING_AMPLITUDE, 0f);
            calibratedPeakRate = prefs.getFloat(KEY_SNORING_PEAK_RATE, 0f);
            Log.d(TAG, "Loaded calibration: amplitude=" + calibratedSnoringAmplitude + 
                  ", peakRate=" + calibratedPeakRate);
        }

        // Load baseline noise
        baselineNoiseLevel = prefs.getFloat(KEY_BASELINE_NOISE, 0f);
        if (baselineNoiseLevel > 0) {
            Log.d(TAG, "Loaded baseline noise: " + baselineNoiseLevel + " dB");
        }
    }

    /**
     * Get baseline noise level
     */
    public float getBaselineNoiseLevel() {
        // Zero until a baseline calibration has saved a value; event classification in this class
        // does not read it.
        return baselineNoiseLevel;
    }

    /**
     * Start baseline calibration (ambient noise measurement)
     */
    public void startBaselineCalibration(final SleepSessionListener listener) {
        // The list is cleared before the recorder is built, so earlier values never mix into this
        // run's average. If the recorder fails to initialize, it is released and no thread starts,
        // so no updates follow; construction exceptions are only logged.
        this.listener = listener;
        isCalibratingBaseline = true;
        baselineNoises.clear();

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    BUFFER_SIZE * 2
            );

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            sessionStartTime = System.currentTimeMillis();
            audioRecord.startRecording();

            recordingThread = new Thread(this::baselineCalibrationLoop);
            recordingThread.start();

            Log.d(TAG, "Baseline calibration started");

        } catch (Exception e) {
            Log.e(TAG, "Failed to start baseline calibration", e);
        }
    }

    /**
     * Stop baseline calibration and save result
     */
    public void stopBaselineCalibration() {
        // Clearing the flag first ends the loop at its next check. The loop reads through its own
        // recorder reference, so setting the field to null does not stop it.
        isCalibratingBaseline = false;

        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                Log.e(TAG, "Error stopping baseline calibration", e);
            }
        }

        if (recordingThread != null) {
            try {
                // Waits up to one second for the loop to exit, so its last window's value is in
                // baselineNoises before averaging.
                recordingThread.join(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread join interrupted", e);
            }
        }

        // Calculate baseline noise average
        if (!baselineNoises.isEmpty()) {
            // Mean of the per-second dB values; for example, windows of 30, 32 and 34 dB save 32
            // dB. If stop comes within the first second, no window has completed, nothing is saved
            // and the previous baseline remains.
            float sum = 0;
            for (float noise : baselineNoises) {
                sum += noise;
            }
            baselineNoiseLevel = sum / baselineNoises.size();

            // Save to SharedPreferences
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // apply() writes asynchronously; the field already holds the new value for this
            // instance.
            prefs.edit().putFloat(KEY_BASELINE_NOISE, baselineNoiseLevel).apply();

            Log.d(TAG, "Baseline noise saved: " + baselineNoiseLevel + " dB");
        }
    }

    /**
     * Baseline calibration loop - measure ambient noise
     */
    private void baselineCalibrationLoop() {
        // Samples go into two lists. updateBuffer triggers an update every 4410 samples (100 ms at
        // 44.1 kHz), and windowBuffer gives one dB value per 44100 samples. Both sizes are checked
        // only after a whole read, so a list can exceed its target by up to one read.
        short[] buffer = new short[BUFFER_SIZE];
        int samplesPerWindow = SAMPLE_RATE; // 1 second window
        int samplesPerUpdate = SAMPLE_RATE / 10; // 100ms for updates

        List<Short> windowBuffer = new ArrayList<>();
        List<Short> updateBuffer = new ArrayList<>();

        AudioRecord record = audioRecord;
        while (isCalibratingBaseline && record != null) {
            int samplesRead = record.read(buffer, 0, buffer.length);

            // Zero or negative read results add nothing, and the loop reads again until the flag
            // is cleared.
            if (samplesRead > 0) {
                for (int i = 0; i < samplesRead; i++) {
                    short sample = buffer[i];
                    windowBuffer.add(sample);
                    updateBuffer.add(sample);

                    float amplitude = Math.abs(sample);
                    if (amplitude > currentPeakSample) {
                        currentPeakSample = amplitude;
                    }
                }

                // Send real-time updates
                if (updateBuffer.size() >= samplesPerUpdate) {
                    sendBaselineUpdate(updateBuffer);
                    updateBuffer.clear();
                }

                // Analyze 1-second windows
                if (windowBuffer.size() >= samplesPerWindow) {
                    float rms = calculateRMS(windowBuffer);
                    float db = amplitudeToDecibels(rms);
                    baselineNoises.add(db);
                    windowBuffer.clear();
                    // The peak is reset with each window, so the live peak covers only the current
                    // second.
                    currentPeakSample = 0f;
                }
            }
        }
    }

    /**
     * Send real-time update during baseline calibration
     */
    private void sendBaselineUpdate(List<Short> samples) {
        // Returns early without a listener. When a call is throttled, the caller still clears its
        // buffer, so those samples are skipped for updates but still count in the window.
        if (listener == null) return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime < UPDATE_INTERVAL_MS) {
            return;
        }

        lastUpdateTime = currentTime;
        float rms = calculateRMS(samples);
        float peakDb = amplitudeToDecibels(currentPeakSample);
        // Normalizes by 96 dB full scale. A peak sample of 32767 gives about 96 dB and so 1.0; a
        // peak of 328 gives about 56 dB and so 0.58.
        float normalizedPeak = Math.min(1.0f, peakDb / 96.0f);

        SleepRealTimeData data = new SleepRealTimeData(
                currentTime - sessionStartTime,
                0, 0, 0, normalizedPeak,
                context.getString(R.string.sleep_calibrating_baseline)
        );

        listener.onRealTimeUpdate(data);
    }

    // ========== CALIBRATION ==========

    /**
     * Start calibration recording
     */
    public void startCalibration(final SleepSessionListener listener) {
        // The lists are cleared so the averages cover only this calibration run.
        this.listener = listener;
        // sessionStartTime is set once the recorder initializes, so durations in calibration
        // updates count from this calibration start.
        isCalibrating = true;
        calibrationAmplitudes.clear();
        calibrationPeakRates.clear();

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    BUFFER_SIZE * 2
            );

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            sessionStartTime = System.currentTimeMillis();
            audioRecord.startRecording();

            recordingThread = new Thread(this::calibrationLoop);
            recordingThread.start();

            Log.d(TAG, "Calibration started");

        } catch (Exception e) {
            Log.e(TAG, "Failed to start calibration", e);
        }
    }

    /**
     * Stop calibration and save profile
     */
    public void stopCalibration() {
        // Same stop order as the baseline: clear the flag, release the recorder, join for up to 1
        // s, then average.
        isCalibrating = false;

        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                Log.e(TAG, "Error stopping calibration", e);
            }
        }

        if (recordingThread != null) {
            try {
                recordingThread.join(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread join interrupted", e);
            }
        }

        // Calculate average calibration values
        if (!calibrationAmplitudes.isEmpty()) {
            // Averages every window's dB and peak count; for example, windows of 58 and 62 dB with
            // 900 and 1100 peaks give 60 dB and 1000 peaks. With no completed window, any earlier
            // profile stays in force.
            float sumAmplitude = 0;
            float sumPeakRate = 0;

            for (float amp : calibrationAmplitudes) {
                sumAmplitude += amp;
            }
            for (float rate : calibrationPeakRates) {
                sumPeakRate += rate;
            }

            calibratedSnoringAmplitude = sumAmplitude / calibrationAmplitudes.size();
            calibratedPeakRate = sumPeakRate / calibrationPeakRates.size();
            isCalibrated = true;

            // Save to SharedPreferences
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Saves the flag and both averages in one edit, so a later constructor sees a complete
            // profile.
            prefs.edit()
                    .putBoolean(KEY_CALIBRATED, true)
                    .putFloat(KEY_SNORING_AMPLITUDE, calibratedSnoringAmplitude)
                    .putFloat(KEY_SNORING_PEAK_RATE, calibratedPeakRate)
                    .apply();

            Log.d(TAG, "Calibration saved: amplitude=" + calibratedSnoringAmplitude + 
                  ", peakRate=" + calibratedPeakRate);
        }
    }

    /**
     * Main calibration loop
     */
    private void calibrationLoop() {
        // Same buffering as the baseline loop, but each full window goes to
        // analyzeCalibrationWindow.
        short[] buffer = new short[BUFFER_SIZE];
        int samplesPerWindow = SAMPLE_RATE; // 1 second window for calibration
        int samplesPerUpdate = SAMPLE_RATE / 10; // 100ms

        List<Short> windowBuffer = new ArrayList<>();
        List<Short> updateBuffer = new ArrayList<>();

        AudioRecord record = audioRecord;
        while (isCalibrating && record != null) {
            int samplesRead = record.read(buffer, 0, buffer.length);

            if (samplesRead > 0) {
                for (int i = 0; i < samplesRead; i++) {
                    short sample = buffer[i];
                    windowBuffer.add(sample);
                    updateBuffer.add(sample);

                    float amplitude = Math.abs(sample);
                    if (amplitude > currentPeakSample) {
                        currentPeakSample = amplitude;
                    }
                }

                // Real-time update
                if (updateBuffer.size() >= samplesPerUpdate) {
                    sendCalibrationUpdate(updateBuffer);
                    updateBuffer.clear();
                }

                // Analyze 1-second windows
                if (windowBuffer.size() >= samplesPerWindow) {
                    analyzeCalibrationWindow(windowBuffer);
                    windowBuffer.clear();
                    currentPeakSample = 0f;
                }
            }
        }
    }

    /**
     * Send real-time update during calibration
     */
    private void sendCalibrationUpdate(List<Short> samples) {
        // Same throttle and peak normalization as the baseline update; only the status string
        // differs.
        if (listener == null) return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime < UPDATE_INTERVAL_MS) {
            return;
        }

        lastUpdateTime = currentTime;
        float rms = calculateRMS(samples);
        float db = amplitudeToDecibels(rms);
        float peakDb = amplitudeToDecibels(currentPeakSample);
        float normalizedPeak = Math.min(1.0f, peakDb / 96.0f);

        SleepRealTimeData data = new SleepRealTimeData(
                currentTime - sessionStartTime,
                0, 0, 0, normalizedPeak,
                context.getString(R.string.sleep_calibrating)
        );

        listener.onRealTimeUpdate(data);
    }

    /**
     * Analyze calibration window
     */
    private void analyzeCalibrationWindow(List<Short> samples) {
        // Calculate amplitude in dB
        float rms = calculateRMS(samples);
        float db = amplitudeToDecibels(rms);
        // The window's dB becomes one amplitude sample for the profile average.
        calibrationAmplitudes.add(db);

        // Calculate peak rate
        int peakCount = 0;
        // A local peak is a sample whose magnitude exceeds half the window RMS and is strictly
        // greater than both neighbours. Flat tops are not counted, and the first and last samples
        // are skipped. This must match isPotentialSnoring, which compares its count against the
        // saved rate.
        float threshold = rms * 0.5f;

        for (int i = 1; i < samples.size() - 1; i++) {
            short current = samples.get(i);
            short prev = samples.get(i - 1);
            short next = samples.get(i + 1);

            if (Math.abs(current) > threshold && 
                Math.abs(current) > Math.abs(prev) && 
                Math.abs(current) > Math.abs(next)) {
                peakCount++;
            }
        }

        // A window holds about one second of audio, so the raw count is used as the per-second
        // rate.
        float peaksPerSecond = peakCount / 1.0f;
        calibrationPeakRates.add(peaksPerSecond);
    }

    // ========== SLEEP TRACKING ==========

    /**
     * Start sleep tracking session
     */
    public void startSession(final SleepSessionListener listener) {
        // Counters and lists are reset only after the recorder initializes, so a failed start
        // keeps the previous session's data.
        this.listener = listener;

        try {
            audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE,
                    CHANNEL_CONFIG,
                    AUDIO_FORMAT,
                    BUFFER_SIZE * 2
            );

            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            sleepEvents.clear();
            noiseLevels.clear();
            snoringCount = 0;
            movementCount = 0;
            disturbanceCount = 0;
            avgNoiseLevel = 0;
            sessionStartTime = System.currentTimeMillis();
            // The flag is set before the thread starts, so the loop's first check passes.
            isRecording = true;

            audioRecord.startRecording();

            recordingThread = new Thread(this::recordingLoop);
            recordingThread.start();

            Log.d(TAG, "Sleep tracking started");

        } catch (SecurityException e) {
            Log.e(TAG, "Microphone permission denied", e);
        } catch (Exception e) {
            Log.e(TAG, "Failed to start recording", e);
        }
    }

    /**
     * Stop sleep tracking and generate summary
     */
    public void stopSession() {
        isRecording = false;
        // End time is taken before the recorder stops and the thread joins, so the join wait is
        // not counted in the duration.
        sessionEndTime = System.currentTimeMillis();

        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                Log.e(TAG, "Error stopping recording", e);
            }
        }

        if (recordingThread != null) {
            try {
                recordingThread.join(1000);
            } catch (InterruptedException e) {
                Log.e(TAG, "Thread join interrupted", e);
            }
        }

        // Generate comprehensive summary
        SleepSessionSummary summary = generateSummary();
        // The summary is built and delivered even if no recording started; it then reflects
        // whatever the counters and lists last held.
        if (listener != null) {
            listener.onSessionComplete(summary);
        }

        Log.d(TAG, "Sleep tracking stopped");
    }

    /**
     * Reports only the sleep-session flag; both calibration modes leave it false.
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Main recording loop with real-time processing
     */
    private void recordingLoop() {
        // Same buffering as the calibration loops; each full window goes to analyzeAudioWindow for
        // classification.
        short[] buffer = new short[BUFFER_SIZE];
        int samplesPerWindow = SAMPLE_RATE; // 1 second window
        int samplesPerUpdate = SAMPLE_RATE / 10; // 100ms for updates

        List<Short> windowBuffer = new ArrayList<>();
        List<Short> updateBuffer = new ArrayList<>();

        AudioRecord record = audioRecord;
        while (isRecording && record != null) {
            int samplesRead = record.read(buffer, 0, buffer.length);

            if (samplesRead > 0) {
                for (int i = 0; i < samplesRead; i++) {
                    short sample = buffer[i];
                    windowBuffer.add(sample);
                    updateBuffer.add(sample);

                    // Track peak for real-time display
                    float amplitude = Math.abs(sample);
                    if (amplitude > currentPeakSample) {
                        currentPeakSample = amplitude;
                    }
                }

                // Send quick updates
                if (updateBuffer.size() >= samplesPerUpdate) {
                    sendQuickUpdate(updateBuffer);
                    updateBuffer.clear();
                }

                // Detailed analysis on 1-second windows
                if (windowBuffer.size() >= samplesPerWindow) {
                    analyzeAudioWindow(windowBuffer);
                    windowBuffer.clear();
                    currentPeakSample = 0f;
                }
            }
        }
    }

    /**
     * Send quick real-time update (high-frequency)
     */
    private void sendQuickUpdate(List<Short> samples) {
        // At most one update per 100 ms. The status comes from the RMS of the last ~100 ms, while
        // the displayed level is the peak of the current window so far.
        if (listener == null) return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime < UPDATE_INTERVAL_MS) {
            return;
        }

        lastUpdateTime = currentTime;

        // Calculate RMS from recent samples
        float rms = calculateRMS(samples);
        // For example, an RMS of 100 is about 45.7 dB, which normalizes to 0.476.
        float normalizedRMS = Math.min(1.0f, amplitudeToDecibels(rms) / 96.0f);
        
        // Calculate Peak
        float peakDb = amplitudeToDecibels(currentPeakSample);
        float normalizedPeak = Math.min(1.0f, peakDb / 96.0f);
        
        long duration = currentTime - sessionStartTime;

        SleepRealTimeData data = new SleepRealTimeData(
                duration,
                snoringCount,
                movementCount,
                disturbanceCount,
                normalizedPeak, // Use Peak instead of RMS
                getCurrentStatus(normalizedRMS)
        );

        listener.onRealTimeUpdate(data);
    }

    /**
     * Get current status based on noise level
     */
    private String getCurrentStatus(float normalizedNoise) {
        // Multiplying by 96 undoes the normalization, so the bands match analyzeAudioWindow; for
        // example, 0.625 becomes 60 dB and gets the snoring label. This label reflects loudness
        // only; no peak pattern is checked here.
        float db = normalizedNoise * 96.0f;
        
        if (db > MOVEMENT_DB) {
            return context.getString(R.string.sleep_active);
        } else if (db > SNORING_DB) {
            return context.getString(R.string.sleep_snoring);
        } else if (db > QUIET_DB) {
            return context.getString(R.string.sleep_slight_noise);
        } else {
            return context.getString(R.string.sleep_quiet);
        }
    }

    /**
     * Analyze audio window for detailed sleep events
     */
    private void analyzeAudioWindow(List<Short> samples) {
        // Calculate RMS (Root Mean Square) for noise level
        float rms = calculateRMS(samples);
        // dB of the whole window; the normalized value goes into noiseLevels for the summary
        // average.
        float db = amplitudeToDecibels(rms);
        float normalizedRMS = Math.min(1.0f, db / 96.0f);

        noiseLevels.add(normalizedRMS);

        // Classification Logic
        EventType eventType = EventType.QUIET;
        // Each window becomes exactly one event, so sleepEvents.size() equals the number of
        // analyzed seconds and summary percentages are per second.
        long timestamp = System.currentTimeMillis();

        // 1. Peak Threshold Check (High Activity)
        if (db > MOVEMENT_DB) {
            eventType = EventType.MOVEMENT;
            movementCount++;
        }
        // 2. Noise Level Check (Sustained Noise / Disturbance / Snoring)
        else if (db > SNORING_DB) {
            // Check if it's periodic (Snoring) vs Continuous (Noise)
            // Note: isPotentialSnoring contains logic for peak rate
            if (isPotentialSnoring(samples, rms)) {
                // A 55–70 dB window counts as snoring only when isPotentialSnoring accepts its
                // pattern; otherwise it counts as a disturbance, like the 45–55 dB band.
                eventType = EventType.SNORING;
                snoringCount++;
            } else {
                eventType = EventType.DISTURBANCE;
                disturbanceCount++;
            }
        }
        else if (db > QUIET_DB) {
             eventType = EventType.DISTURBANCE;
             disturbanceCount++;
        }

        sleepEvents.add(new SleepEvent(eventType, timestamp, normalizedRMS));
    }
    
    /**
     * Maps a linear amplitude to a 0–96 scale: dBFS relative to 32768, plus 96. For example, an
     * RMS of 3277 is -20 dBFS and gives 76. An RMS of 1 or less returns -96, while an RMS just
     * above 1 gives about 5.7.
     */
    private float amplitudeToDecibels(float rms) {
        if (rms <= 1.0f) return -96.0f;
        float reference = 32768.0f;
        float dbfs = 20 * (float) Math.log10(rms / reference);
        return Math.max(0, 96.0f + dbfs);
    }

    /**
     * Calculate RMS (Root Mean Square) of audio samples
     */
    private float calculateRMS(List<Short> samples) {
        // Each square is at most 32768² = 1,073,741,824, which still fits an int product. A
        // 44100-sample window sums to about 4.7e13 at most, well within a long. Callers pass only
        // lists of at least 4410 samples, so the list is never empty here.
        long sum = 0;
        for (short sample : samples) {
            sum += sample * sample;
        }
        return (float) Math.sqrt((double) sum / samples.size());
    }

    /**
     * Detect if audio pattern might be snoring
     */
    private boolean isPotentialSnoring(List<Short> samples, float rms) {
        // Count local amplitude peaks above half the RMS
        int peakCount = 0;
        // Counts peaks the same way as analyzeCalibrationWindow, so the current rate can be
        // compared with the calibrated one.
        float threshold = rms * 0.5f;

        for (int i = 1; i < samples.size() - 1; i++) {
            short current = samples.get(i);
            short prev = samples.get(i - 1);
            short next = samples.get(i + 1);

            if (Math.abs(current) > threshold && 
                Math.abs(current) > Math.abs(prev) && 
                Math.abs(current) > Math.abs(next)) {
                peakCount++;
            }
        }

        float peaksPerSecond = peakCount / 1.0f;

        // If calibrated, compare against calibration values
        if (isCalibrated) {
            // Each similarity is 1 minus a scaled distance, floored at 0. The amplitude distance
            // is scaled by 20 dB, and the peak-rate distance by the calibrated rate (at least 1).
            // Example: 62 vs 58 dB gives 0.8, and 900 vs 1000 peaks gives 0.9; the mean of 0.85
            // exceeds 0.6, so the window is snoring. This path ignores sustained energy.
            float currentDb = amplitudeToDecibels(rms);
            
            // Compare amplitude
            float amplitudeSimilarity = 1.0f - Math.min(1.0f, 
                Math.abs(currentDb - calibratedSnoringAmplitude) / 20.0f);
            
            // Compare peak rate
            float peakRateSimilarity = 1.0f - Math.min(1.0f, 
                Math.abs(peaksPerSecond - calibratedPeakRate) / Math.max(1.0f, calibratedPeakRate));
            
            // Combine both features
            float overallSimilarity = (amplitudeSimilarity + peakRateSimilarity) / 2.0f;
            return overallSimilarity > 0.6f; // 60% match threshold
        }

        // Fallback to hardcoded logic if not calibrated
        boolean rhythmicPattern = peaksPerSecond >= 0.5f && peaksPerSecond <= 3.0f;

        // Count sustained energy
        int sustainedSamples = 0;
        // Without calibration, the window needs 0.5 to 3 local peaks, and more than 30% of its
        // samples above 0.3 of the RMS.
        float sustainThreshold = rms * 0.3f;

        for (short sample : samples) {
            if (Math.abs(sample) > sustainThreshold) {
                sustainedSamples++;
            }
        }

        float sustainRatio = (float) sustainedSamples / samples.size();
        boolean hasSustainedEnergy = sustainRatio > 0.3f;

        // Both conditions must hold; for example, 2 peaks with 40% sustained samples is snoring,
        // but 2 peaks with 20% is a disturbance.
        return rhythmicPattern && hasSustainedEnergy;
    }

    /**
     * Send real-time update to listener
     */
    private void sendRealTimeUpdate() {
        // Averages up to the ten most recent per-second levels and classifies that average with
        // the same bands as getCurrentStatus. It reports this RMS-based average rather than a
        // peak.
        if (listener == null) return;

        long duration = System.currentTimeMillis() - sessionStartTime;

        // Calculate current noise level (last 10 samples average)
        float currentNoise = 0;
        int count = Math.min(10, noiseLevels.size());
        for (int i = noiseLevels.size() - count; i < noiseLevels.size(); i++) {
            currentNoise += noiseLevels.get(i);
        }
        currentNoise /= count;

        // Determine current status
        String status;
        float currentDb = currentNoise * 96.0f;
        
        if (currentDb > MOVEMENT_DB) {
            status = context.getString(R.string.sleep_active);
        } else if (currentDb > SNORING_DB) {
            status = context.getString(R.string.sleep_snoring);
        } else if (currentDb > QUIET_DB) {
            status = context.getString(R.string.sleep_slight_noise);
        } else {
            status = context.getString(R.string.sleep_quiet);
        }

        SleepRealTimeData data = new SleepRealTimeData(
                duration,
                snoringCount,
                movementCount,
                disturbanceCount,
                currentNoise,
                status
        );

        listener.onRealTimeUpdate(data);
    }

    /**
     * Generate comprehensive sleep session summary
     */
    private SleepSessionSummary generateSummary() {
        // Fills counters and times, averages noiseLevels and derives percentages, then scores,
        // categorizes and recommends in that order, since each later step reads fields set by the
        // earlier ones.
        SleepSessionSummary summary = new SleepSessionSummary();
        summary.startTime = sessionStartTime;
        summary.endTime = sessionEndTime;
        summary.totalDuration = sessionEndTime - sessionStartTime;
        summary.totalSnoringEvents = snoringCount;
        summary.totalMovementEvents = movementCount;
        summary.totalDisturbances = disturbanceCount;

        // Calculate average noise
        if (!noiseLevels.isEmpty()) {
            float sum = 0;
            for (float level : noiseLevels) {
                sum += level;
            }
            summary.avgNoiseLevel = sum / noiseLevels.size();
        }

        // Calculate percentages
        int totalEvents = sleepEvents.size();
        if (totalEvents > 0) {
            int quietEvents = 0;
            for (SleepEvent event : sleepEvents) {
                if (event.type == EventType.QUIET) {
                    quietEvents++;
                }
            }
            // For example, 3600 windows with 360 snoring and 2520 quiet give 10% and 70%. With no
            // windows, both stay 0.
            summary.snoringPercentage = (snoringCount / (float) totalEvents) * 100;
            summary.quietPercentage = (quietEvents / (float) totalEvents) * 100;
        }

        // Calculate sleep quality score (0-100)
        summary.sleepQualityScore = calculateSleepQualityScore(summary);

        // Assess sleep quality category
        summary.sleepQuality = assessSleepQuality(summary.sleepQualityScore);

        // Generate recommendations
        generateRecommendations(summary);

        return summary;
    }

    /**
     * Calculate sleep quality score (0-100)
     */
    private float calculateSleepQualityScore(SleepSessionSummary summary) {
        // Starts at 100, subtracts capped penalties, adds a capped quiet bonus, then clamps.
        // Example: 10% snoring costs 5, 10 movements 5, 40 disturbances 20 (capped), and an
        // average noise of 0.4 costs 12; 70% quiet adds 10.5, for a score of 68.5.
        float score = 100f;

        // Deduct points for snoring
        float snoringPenalty = Math.min(30f, summary.snoringPercentage * 0.5f);
        score -= snoringPenalty;

        // Deduct points for movement
        float movementPenalty = Math.min(20f, summary.totalMovementEvents * 0.5f);
        // Movement and disturbance penalties use raw counts, not rates, so longer sessions reach
        // the 20-point caps sooner; 40 events already hit the cap.
        score -= movementPenalty;

        // Deduct points for disturbances
        float disturbancePenalty = Math.min(20f, summary.totalDisturbances * 0.5f);
        score -= disturbancePenalty;

        // Deduct points for high noise level
        float noisePenalty = Math.min(15f, summary.avgNoiseLevel * 30f);
        score -= noisePenalty;

        // Bonus for quiet periods
        float quietBonus = Math.min(15f, summary.quietPercentage * 0.15f);
        score += quietBonus;

        return Math.max(0, Math.min(100, score));
    }

    /**
     * Assess sleep quality based on score
     */
    private String assessSleepQuality(float score) {
        // Bands include their lower bound: 85 and above is excellent, 70 to under 85 good, 50 to
        // under 70 fair, below 50 poor; the 68.5 example is fair.
        if (score >= 85f) {
            return context.getString(R.string.quality_excellent);
        } else if (score >= 70f) {
            return context.getString(R.string.quality_good);
        } else if (score >= 50f) {
            return context.getString(R.string.quality_fair);
        } else {
            return context.getString(R.string.quality_poor);
        }
    }

    /**
     * Generate personalized recommendations
     */
    private void generateRecommendations(SleepSessionSummary summary) {
        // Rules append in a fixed order and can stack. An avgNoiseLevel above 0.3 means about 28.8
        // dB on the 0–96 scale. The closing general message is added only when no rule fired,
        // including the excellent-score rule.
        if (summary.snoringPercentage > 20f) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_snoring_high));
        }

        if (summary.totalMovementEvents > 30) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_movement_high));
        }

        if (summary.avgNoiseLevel > 0.3f) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_noise_high));
        }

        if (summary.totalDisturbances > 20) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_disturbance_high));
        }

        if (summary.sleepQualityScore >= 85f) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_quality_excellent));
        }

        if (summary.recommendations.isEmpty()) {
            summary.recommendations.add(context.getString(R.string.sleep_rec_quality_good));
        }
    }
}
