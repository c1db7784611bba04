/*
 * Turns the accelerometer's magnitude into step detection and gait metrics for one recording
 * session at a time. startSession resets the per-session data and registers this object as the
 * sensor listener. Each sample is smoothed, kept in a rolling buffer, checked for movement by
 * variance and tested against an adaptive threshold to record step timestamps, from which cadence,
 * speed, symmetry, regularity and activity are recomputed. Every tenth sample a RealTimeGaitData
 * snapshot goes to the listener. stopSession unregisters, then builds a GaitSessionSummary from
 * the retained step intervals with risk, quality, rehabilitation ratings and recommendation
 * strings.
 */
package com.example.myapplication.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.example.myapplication.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 临床级步态分析器
 * 提供实时步态检测和专业的临床指标计算
 */
public class ClinicalGaitAnalyzer implements SensorEventListener {
    private static final String TAG = "ClinicalGaitAnalyzer";

    private Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    private GaitSessionListener listener;
    /**
     * Gates onSensorChanged, and lets stopSession run its summary only once per started session.
     */
    private boolean isRecording = false;
    private long sessionStartTime = 0;
    private long sessionEndTime = 0;

    // 用户参数
    private float userHeight = 1.7f;  // 米
    private float userWeight = 65f;   // 公斤

    // 数据存储
    private List<Float> accelerationData = new ArrayList<>();
    /**
     * Wall-clock step times in ms, capped at the latest 100 and kept index-for-index with
     * stepMagnitudes; every interval-based metric reads this list.
     */
    private List<Long> stepTimestamps = new ArrayList<>();
    private List<Float> stepMagnitudes = new ArrayList<>();
    /**
     * Counts every step of the session, unlike the capped timestamp list, so it can exceed 100.
     */
    private int totalStepCount = 0;
    /**
     * Counts every accepted sample; its multiples of 10 trigger the real-time callback.
     */
    private int sampleCount = 0;

    // 常量参数
    private static final float MOVEMENT_THRESHOLD = 0.4f;  // 运动检测阈值
    /**
     * Recorded steps are spaced by more than 280 ms, so cadence from stored intervals stays below
     * about 214 steps per minute.
     */
    private static final long MIN_STEP_INTERVAL = 280;     // 最小步间隔（ms）
    private static final int FILTER_WINDOW = 5;            // 滤波窗口大小

    // 实时状态
    private float[] filterBuffer = new float[FILTER_WINDOW];
    /**
     * Next write slot in filterBuffer, wrapping modulo FILTER_WINDOW.
     */
    private int filterIndex = 0;
    private float recentVariance = 0;
    /**
     * Set only by updateMovementDetection; step detection and activity classification both require
     * it.
     */
    private boolean isMoving = false;

    // 自适应阈值
    private float adaptiveThreshold = 11.0f;
    /**
     * A mean near gravity plus the spread makes the first threshold sit above a resting magnitude
     * until the running values adapt.
     */
    private float runningMean = 9.8f;
    private float runningStdDev = 0.5f;

    // 上下文相关
    private long lastStepTime = 0;

    // 实时指标
    private float currentCadence = 0;
    private float currentSpeed = 0;
    private float currentSymmetry = 100;
    private float currentRegularity = 100;
    private String currentActivity = "";


    /**
     * 实时步态数据（每10个采样更新）
     */
    public static class RealTimeGaitData {
        public float cadence;              // 步频（步/分钟）
        public float speed;                // 速度（m/s）
        public float symmetry;             // 对称性指数
        public float regularity;           // 规律性
        public float strideLength;         // 步幅（米）
        public String activity;            // 活动类型
        public int stepCount;              // 步数
        public long duration;              // 会话时长（ms）
        public boolean isMoving;           // 是否移动

        public RealTimeGaitData(float cadence, float speed, float symmetry,
                                float regularity, float strideLength,
                                String activity, int stepCount,
                                long duration, boolean isMoving) {
            this.cadence = cadence;
            this.speed = speed;
            this.symmetry = symmetry;
            this.regularity = regularity;
            this.strideLength = strideLength;
            this.activity = activity;
            this.stepCount = stepCount;
            this.duration = duration;
            this.isMoving = isMoving;
        }
    }

    /**
     * 会话汇总数据（记录结束时生成）
     */
    public static class GaitSessionSummary {
        // 会话信息
        public long startTime;
        public long endTime;
        public long totalDuration;         // 总时长（ms）
        public long activeDuration;        // 活动时长（ms）
        public int totalSteps;

        // 空间参数
        public float totalDistance;        // 总距离（米）
        public float avgStrideLength;      // 平均步幅（米）

        // 时间参数
        public float avgCadence;           // 平均步频（步/分钟）
        public float stepTimeVariability;  // 步时变异性（CV%）
        public float stancePhasePercent;   // 支撑相百分比
        public float swingPhasePercent;    // 摆动相百分比
        public float doubleSupport;        // 双支撑时间百分比

        // 对称性参数
        public float gaitSymmetryIndex;    // 步态对称性指数（0-100）

        // 速度参数
        public float avgSpeed;             // 平均速度（m/s）

        // 风险评估
        public String fallRiskLevel;       // 跌倒风险等级

        // 康复评估
        public String rehabilitationStatus; // 康复状态
        public List<String> recommendations; // 建议

        // 整体评估
        public String gaitQualityLevel;    // 步态质量等级

        /**
         * Created here so generateRecommendations and the short-data branch can add strings
         * without a null check.
         */
        public GaitSessionSummary() {
            recommendations = new ArrayList<>();
        }
    }

    /**
     * 步态会话监听器
     */
    public interface GaitSessionListener {
        // 实时数据更新（每10个采样调用一次）
        void onRealTimeUpdate(RealTimeGaitData data);

        // 会话结束，返回总结（停止记录时调用一次）
        void onSessionComplete(GaitSessionSummary summary);
    }

    /**
     * 构造函数
     */
    public ClinicalGaitAnalyzer(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // 初始化传感器
        this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // 初始化活动状态文本（国际化）
        this.currentActivity = context.getString(R.string.activity_stationary);

        if (accelerometer != null) {
            Log.d(TAG, "Accelerometer available: " + accelerometer.getName());
        } else {
            Log.e(TAG, "Accelerometer not available");
        }
    }

    /**
     * Read by estimateStrideLength on every call, so a change mid-session affects all later speed
     * and stride values.
     */
    public void setUserProfile(float height, float weight) {
        this.userHeight = height;
        this.userWeight = weight;
    }

    public void startSession(GaitSessionListener listener) {
        this.listener = listener;

        // The listener is kept even on this early return, but isRecording stays false, so no
        // samples arrive and stopSession does nothing.
        if (accelerometer == null) {
            Log.e(TAG, "Cannot start: accelerometer not available");
            return;
        }

        // Clears per-session lists and counters so intervals from a previous session cannot mix
        // into the new metrics.
        accelerationData.clear();
        stepTimestamps.clear();
        stepMagnitudes.clear();
        filterIndex = 0;
        lastStepTime = 0;
        totalStepCount = 0;
        sampleCount = 0;

        isRecording = true;
        sessionStartTime = System.currentTimeMillis();

        currentCadence = 0;
        currentSpeed = 0;
        currentSymmetry = 100;
        currentRegularity = 100;
        currentActivity = context.getString(R.string.activity_stationary);

        // Game-rate delivery gives frequent samples, which the 280 ms gap and the 20-sample
        // variance window assume.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);

        Log.d(TAG, "Session started");
    }

    public void stopSession() {
        if (!isRecording) return;

        isRecording = false;
        sessionEndTime = System.currentTimeMillis();

        // Unregistering before building the summary stops further samples from appending to the
        // lists it reads.
        sensorManager.unregisterListener(this);

        GaitSessionSummary summary = generateSessionSummary();

        if (listener != null) {
            listener.onSessionComplete(summary);
        }

        Log.d(TAG, "Session stopped, summary generated");
    }

    /**
     * 检查是否正在记录步态
     */
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The magnitude at rest is roughly gravity, about 9.8, so movement shows up as variation
        // around that level, not as absolute size.
        if (!isRecording || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];

        float totalAcc = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        float filteredAcc = applyFilter(totalAcc);
        accelerationData.add(filteredAcc);
        sampleCount++;

        // Keeps the buffer at 2000 filtered samples; only the last 20 and the previous sample are
        // read later.
        if (accelerationData.size() > 2000) {
            accelerationData.remove(0);
        }

        // Order matters: the variance includes the new sample, and the threshold absorbs the
        // current value before detectStep compares against it.
        updateMovementDetection();
        updateAdaptiveThreshold(filteredAcc);

        // A step is recorded only while moving; otherwise stepTimestamps and cadence stay
        // unchanged.
        if (isMoving && detectStep(filteredAcc)) {
            long currentTime = System.currentTimeMillis();
            totalStepCount++;

            stepTimestamps.add(currentTime);
            stepMagnitudes.add(filteredAcc);

            // Both lists drop their oldest entry together to keep their indices aligned.
            if (stepTimestamps.size() > 100) {
                stepTimestamps.remove(0);
                stepMagnitudes.remove(0);
            }

            // detectStep measures its 280 ms gap from this time.
            lastStepTime = currentTime;

            updateRealTimeMetrics();
        }

        // The real-time callback fires when the session sample count is a multiple of 10.
        if (sampleCount % 10 == 0) {
            // lastStepTime starts at 0, so before the first step this gap is huge and the state
            // reads stationary; after 3 s without a step cadence and speed drop to 0.
            long timeSinceLastStep = System.currentTimeMillis() - lastStepTime;
            if (!isMoving || timeSinceLastStep > 3000) {
                currentActivity = context.getString(R.string.activity_stationary);
                currentCadence = 0;
                currentSpeed = 0;
            }

            sendRealTimeUpdate();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * 滑动窗口滤波
     */
    private float applyFilter(float value) {
        // Five-slot moving average over a ring buffer.
        filterBuffer[filterIndex] = value;
        filterIndex = (filterIndex + 1) % FILTER_WINDOW;

        float sum = 0;
        int count = 0;
        for (float val : filterBuffer) {
            // Slots holding exactly 0 are skipped, so the first calls average only the values
            // written so far; e.g. after two samples 9.6 and 10.0 the result is 9.8.
            if (val != 0) {
                sum += val;
                count++;
            }
        }
        return count > 0 ? sum / count : value;
    }

    /**
     * 运动检测
     */
    private void updateMovementDetection() {
        // Fewer than 20 samples gives no window, so the first 19 samples of a session count as not
        // moving.
        if (accelerationData.size() < 20) {
            isMoving = false;
            return;
        }

        int windowSize = 20;
        float mean = 0;
        for (int i = accelerationData.size() - windowSize; i < accelerationData.size(); i++) {
            mean += accelerationData.get(i);
        }
        mean /= windowSize;

        float variance = 0;
        for (int i = accelerationData.size() - windowSize; i < accelerationData.size(); i++) {
            variance += Math.pow(accelerationData.get(i) - mean, 2);
        }
        variance /= windowSize;

        recentVariance = variance;
        // Population variance of the last 20 filtered magnitudes; above 0.4 counts as movement.
        isMoving = variance > MOVEMENT_THRESHOLD;
    }

    /**
     * 更新自适应阈值
     */
    private void updateAdaptiveThreshold(float currentValue) {
        // Exponential smoothing: with mean 9.8, spread 0.5 and a sample of 12, the mean becomes
        // 10.02, the spread 0.648 and the threshold 10.02 + 1.2 × 0.648 ≈ 10.80.
        float alpha = 0.1f;
        runningMean = alpha * currentValue + (1 - alpha) * runningMean;

        float diff = Math.abs(currentValue - runningMean);
        runningStdDev = alpha * diff + (1 - alpha) * runningStdDev;

        adaptiveThreshold = runningMean + 1.2f * runningStdDev;
    }

    /**
     * 步态检测
     */
    private boolean detectStep(float currentValue) {
        long currentTime = System.currentTimeMillis();

        // Needs the value above the adaptive threshold and more than 280 ms since the last step;
        // lastStepTime 0 lets the first check pass.
        if (currentValue > adaptiveThreshold &&
                currentTime - lastStepTime > MIN_STEP_INTERVAL) {

            if (accelerationData.size() >= 3) {
                // The current value is already the last buffer entry, so size - 2 is the previous
                // sample; a step is accepted only on a rising edge.
                float prevValue = accelerationData.get(accelerationData.size() - 2);
                return currentValue > prevValue;
            }
            return true;
        }

        return false;
    }

    /**
     * 更新实时指标
     */
    private void updateRealTimeMetrics() {
        // Needs at least three timestamps, i.e. two intervals, before cadence is computed; earlier
        // steps leave the metrics as they were.
        if (stepTimestamps.size() < 3) {
            return;
        }

        // Averages up to the last 10 intervals; with 3 timestamps that is 2 intervals starting at
        // index 0.
        int recentSteps = Math.min(10, stepTimestamps.size() - 1);
        long totalInterval = 0;
        int validIntervals = 0;

        for (int i = stepTimestamps.size() - recentSteps - 1; i < stepTimestamps.size() - 1; i++) {
            long interval = stepTimestamps.get(i + 1) - stepTimestamps.get(i);
            totalInterval += interval;
            validIntervals++;
        }

        float avgInterval = (float) totalInterval / validIntervals;
        // A mean interval of 500 ms gives 60000 / 500 = 120 steps per minute.
        currentCadence = 60000f / avgInterval;

        float strideLength = estimateStrideLength(currentCadence);
        // Steps per second times estimated stride: 120 steps/min with a 0.81 m stride gives 2 ×
        // 0.81 = 1.62 m/s.
        currentSpeed = (currentCadence / 60f) * strideLength;

        currentSymmetry = calculateSymmetry();
        currentRegularity = calculateRegularity();
        currentActivity = classifyActivity();
    }

    /**
     * 估算步幅（基于百分比公式）
     * StrideLength = k × Height × (weight-adjusted)
     */
    private float estimateStrideLength(float cadence) {
        float k;
        // Faster cadence raises the height fraction; at 110 steps/min and 1.7 m tall, k = 0.42
        // gives 0.714 m.
        if (cadence < 100) {
            k = 0.37f;
        } else if (cadence < 120) {
            k = 0.42f;
        } else if (cadence < 140) {
            k = 0.47f;
        } else {
            k = 0.52f;
        }

        // Weight nudges the result by 1/650 per kg from 65 kg, clamped to ±5%: 80 kg gives about
        // 1.023, 100 kg would give 1.054 but is clamped to 1.05.
        float weightFactor = 1.0f + (userWeight - 65.0f) / 650.0f;
        weightFactor = Math.max(0.95f, Math.min(1.05f, weightFactor));

        return userHeight * k * weightFactor;
    }

    /**
     * 计算对称性
     */
    private float calculateSymmetry() {
        // Needs at least six timestamps (five intervals) so both alternating groups have values;
        // below that it reports full symmetry.
        if (stepTimestamps.size() < 6) return 100;

        List<Long> oddIntervals = new ArrayList<>();
        List<Long> evenIntervals = new ArrayList<>();

        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            long interval = stepTimestamps.get(i + 1) - stepTimestamps.get(i);
            // Intervals alternate between the two groups by position, treating consecutive steps
            // as alternating feet.
            if (i % 2 == 0) {
                evenIntervals.add(interval);
            } else {
                oddIntervals.add(interval);
            }
        }

        if (oddIntervals.isEmpty() || evenIntervals.isEmpty()) return 100;

        float oddMean = mean(oddIntervals);
        float evenMean = mean(evenIntervals);

        float diff = Math.abs(oddMean - evenMean);
        float avg = (oddMean + evenMean) / 2f;
        // Relative gap between the group means: means 520 and 480 ms give 40 / 500 × 100 = 8%
        // asymmetry, so 92.
        float asymmetry = (diff / avg) * 100f;

        return Math.max(0, Math.min(100, 100 - asymmetry));
    }

    /**
     * 计算规律性
     */
    private float calculateRegularity() {
        // Returns 0 below five timestamps, unlike symmetry which defaults to 100.
        if (stepTimestamps.size() < 5) return 0;

        List<Long> intervals = new ArrayList<>();
        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            intervals.add(stepTimestamps.get(i + 1) - stepTimestamps.get(i));
        }

        float meanInterval = mean(intervals);
        float stdDev = stdDev(intervals, meanInterval);
        float cv = stdDev / meanInterval;
        // The coefficient of variation is doubled and capped at 1: a CV of 0.1 gives (1 - 0.2) ×
        // 100 = 80, and any CV of 0.5 or more gives 0.
        float regularity = (1 - Math.min(1, cv * 2)) * 100;

        return Math.max(0, Math.min(100, regularity));
    }

    /**
     * 活动分类（国际化）
     */
    private String classifyActivity() {
        if (!isMoving) return context.getString(R.string.activity_stationary);

        // Cadence bands in steps per minute: below 10 stationary, 10–79 slow, 80–109 normal,
        // 110–139 fast, 140 and above running.
        if (currentCadence < 10) return context.getString(R.string.activity_stationary);
        else if (currentCadence < 80) return context.getString(R.string.activity_slow_walk);
        else if (currentCadence < 110) return context.getString(R.string.activity_normal_walk);
        else if (currentCadence < 140) return context.getString(R.string.activity_fast_walk);
        else return context.getString(R.string.activity_running);
    }

    /**
     * 发送实时更新
     */
    private void sendRealTimeUpdate() {
        if (listener == null) return;

        long sessionDuration = System.currentTimeMillis() - sessionStartTime;
        // Stride is recomputed from the current cadence; at cadence 0 the lowest band still yields
        // a non-zero stride while speed reports 0.
        float stepLength = estimateStrideLength(currentCadence);

        RealTimeGaitData data = new RealTimeGaitData(
                currentCadence,
                currentSpeed,
                currentSymmetry,
                currentRegularity,
                stepLength,
                currentActivity,
                totalStepCount,
                sessionDuration,
                isMoving
        );

        listener.onRealTimeUpdate(data);
    }

    /**
     * 生成会话总结
     */
    private GaitSessionSummary generateSessionSummary() {
        GaitSessionSummary summary = new GaitSessionSummary();

        summary.startTime = sessionStartTime;
        summary.endTime = sessionEndTime;
        // Wall-clock span between start and stop, including time spent standing still.
        summary.totalDuration = (sessionEndTime - sessionStartTime);
        summary.totalSteps = totalStepCount;

        // With fewer than five retained timestamps every metric takes a fixed default,
        // activeDuration stays 0 and only the insufficient-data recommendation is added.
        if (stepTimestamps.size() < 5) {
            summary.avgCadence = 0;
            summary.avgSpeed = 0;
            summary.avgStrideLength = 0;
            summary.totalDistance = 0;
            summary.gaitSymmetryIndex = 0;
            summary.stepTimeVariability = 0;
            summary.stancePhasePercent = 60;
            summary.swingPhasePercent = 40;
            summary.doubleSupport = 20;
            summary.fallRiskLevel = context.getString(R.string.risk_low);
            summary.gaitQualityLevel = context.getString(R.string.quality_poor);
            summary.rehabilitationStatus = context.getString(R.string.recovery_needs_attention);
            summary.recommendations.add(context.getString(R.string.recommendation_insufficient_data));
            return summary;
        }

        List<Long> intervals = new ArrayList<>();
        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            intervals.add(stepTimestamps.get(i + 1) - stepTimestamps.get(i));
        }

        float meanInterval = mean(intervals);
        // Unlike the live cadence, this averages all retained intervals, up to 99 of them.
        summary.avgCadence = 60000f / meanInterval;
        summary.avgStrideLength = estimateStrideLength(summary.avgCadence);
        summary.avgSpeed = (summary.avgCadence / 60f) * summary.avgStrideLength;
        // For example, 200 steps × 0.714 m = 142.8 m. totalSteps covers the whole session,
        // while the stride comes only from the last 100 retained timestamps.
        summary.totalDistance = summary.totalSteps * summary.avgStrideLength;

        long firstStep = stepTimestamps.get(0);
        long lastStep = stepTimestamps.get(stepTimestamps.size() - 1);
        // Time from first to last retained step, so it covers at most the last 100 steps.
        summary.activeDuration = lastStep - firstStep;

        summary.gaitSymmetryIndex = calculateFinalSymmetry(intervals);

        summary.stepTimeVariability = calculateVariabilityCV(intervals);

        // Stance, swing and double-support percentages are chosen from cadence bands, not measured
        // from the signal.
        if (summary.avgCadence < 100) {
            summary.stancePhasePercent = 65f;
            summary.swingPhasePercent = 35f;
            summary.doubleSupport = 25f;
        } else if (summary.avgCadence < 120) {
            summary.stancePhasePercent = 60f;
            summary.swingPhasePercent = 40f;
            summary.doubleSupport = 20f;
        } else if (summary.avgCadence < 140) {
            summary.stancePhasePercent = 55f;
            summary.swingPhasePercent = 45f;
            summary.doubleSupport = 15f;
        } else {
            summary.stancePhasePercent = 40f;
            summary.swingPhasePercent = 60f;
            summary.doubleSupport = 0f;
        }

        summary.fallRiskLevel = assessFallRisk(summary);
        summary.gaitQualityLevel = assessGaitQuality(summary);
        summary.rehabilitationStatus = assessRehabStatus(summary);

        generateRecommendations(summary);

        return summary;
    }

    private float calculateFinalSymmetry(List<Long> intervals) {
        // Needs four intervals so each alternating group holds at least two.
        if (intervals.size() < 4) return 100;

        List<Long> oddIntervals = new ArrayList<>();
        List<Long> evenIntervals = new ArrayList<>();

        for (int i = 0; i < intervals.size(); i++) {
            if (i % 2 == 0) {
                evenIntervals.add(intervals.get(i));
            } else {
                oddIntervals.add(intervals.get(i));
            }
        }

        float oddMean = mean(oddIntervals);
        float evenMean = mean(evenIntervals);

        float diff = Math.abs(oddMean - evenMean);
        float avg = (oddMean + evenMean) / 2f;
        float asymmetry = (diff / avg) * 100f;

        // Asymmetry counts double here: 8% asymmetry gives 84, while the live calculation would
        // give 92.
        return Math.max(0, Math.min(100, 100 - asymmetry * 2));
    }

    // 步时变异系数（CV%）
    private float calculateVariabilityCV(List<Long> intervals) {
        float meanInterval = mean(intervals);
        float std = stdDev(intervals, meanInterval);
        // Population standard deviation over mean as a percentage: std 50 ms over mean 500 ms
        // gives 10.
        return (std / meanInterval) * 100f;
    }

    private String assessFallRisk(GaitSessionSummary summary) {
        float riskScore = 0;

        // Variability, symmetry and speed each add points; CV 12 (2), symmetry 80 (2) and speed
        // 0.7 m/s (1) total 5, which is high risk.
        if (summary.stepTimeVariability > 15) riskScore += 3;
        else if (summary.stepTimeVariability > 10) riskScore += 2;
        else if (summary.stepTimeVariability > 5) riskScore += 1;

        if (summary.gaitSymmetryIndex < 70) riskScore += 3;
        else if (summary.gaitSymmetryIndex < 85) riskScore += 2;
        else if (summary.gaitSymmetryIndex < 95) riskScore += 1;

        if (summary.avgSpeed < 0.6) riskScore += 2;
        else if (summary.avgSpeed < 0.8) riskScore += 1;

        // Scores range 0–8: 5 or more is high, 3–4 medium, below 3 low.
        if (riskScore >= 5) return context.getString(R.string.risk_high);
        else if (riskScore >= 3) return context.getString(R.string.risk_medium);
        else return context.getString(R.string.risk_low);
    }

    private String assessGaitQuality(GaitSessionSummary summary) {
        float score = 0;

        score += (summary.gaitSymmetryIndex / 100f) * 40f;

        // Weights are 40% symmetry, 30% regularity from CV and 30% speed; symmetry 90, CV 4 and
        // speed 1.2 m/s give 36 + 24 + 30 = 90, excellent.
        float regularity = 100f - (summary.stepTimeVariability * 5f);
        score += (Math.max(0, Math.min(100, regularity)) / 100f) * 30f;

        float speedScore;
        // Only 1.0–1.4 m/s earns full marks; faster speeds such as 1.6 fall into the 0.8 band and
        // score 80.
        if (summary.avgSpeed >= 1.0 && summary.avgSpeed <= 1.4) speedScore = 100f;
        else if (summary.avgSpeed >= 0.8) speedScore = 80f;
        else if (summary.avgSpeed >= 0.6) speedScore = 60f;
        else speedScore = 40f;

        score += (speedScore / 100f) * 30f;

        if (score >= 85) return context.getString(R.string.quality_excellent);
        else if (score >= 70) return context.getString(R.string.quality_good);
        else if (score >= 50) return context.getString(R.string.quality_fair);
        else return context.getString(R.string.quality_needs_improvement);
    }

    private String assessRehabStatus(GaitSessionSummary summary) {
        // Both conditions must hold for each level; symmetry 95 with CV 9 misses good and lands in
        // progress.
        if (summary.gaitSymmetryIndex >= 90 && summary.stepTimeVariability < 8) {
            return context.getString(R.string.recovery_good);
        } else if (summary.gaitSymmetryIndex >= 75 && summary.stepTimeVariability < 12) {
            return context.getString(R.string.recovery_in_progress);
        } else {
            return context.getString(R.string.recovery_needs_attention);
        }
    }

    private void generateRecommendations(GaitSessionSummary summary) {
        if (summary.gaitSymmetryIndex < 85) {
            summary.recommendations.add(context.getString(R.string.recommendation_low_symmetry));
        }

        if (summary.stepTimeVariability > 10) {
            summary.recommendations.add(context.getString(R.string.recommendation_high_variability));
        }

        if (summary.avgSpeed < 0.8) {
            summary.recommendations.add(context.getString(R.string.recommendation_slow_speed));
        }

        // Compares against the same localized string assessFallRisk returned, so both lookups must
        // use the same resource.
        if (summary.fallRiskLevel.equals(context.getString(R.string.risk_high))) {
            summary.recommendations.add(context.getString(R.string.recommendation_high_fall_risk));
            summary.recommendations.add(context.getString(R.string.recommendation_use_assistive_device));
        }

        if (summary.stancePhasePercent > 65) {
            summary.recommendations.add(context.getString(R.string.recommendation_long_stance_phase));
        }

        // The positive message appears only when no other recommendation was added.
        if (summary.recommendations.isEmpty()) {
            summary.recommendations.add(context.getString(R.string.recommendation_good_indicators));
        }
    }

    // 统计函数
    private float mean(List<Long> values) {
        // An empty list yields 0, and callers that divide by this mean rely on non-empty input.
        if (values.isEmpty()) return 0;
        long sum = 0;
        for (long val : values) sum += val;
        return (float) sum / values.size();
    }

    private float stdDev(List<Long> values, float mean) {
        if (values.isEmpty()) return 0;
        float variance = 0;
        for (long val : values) {
            variance += Math.pow(val - mean, 2);
        }
        // Divides by n, giving the population rather than the sample standard deviation.
        return (float) Math.sqrt(variance / values.size());
    }
}
