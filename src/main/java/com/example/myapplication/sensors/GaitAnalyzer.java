/*
 * Turns accelerometer samples into step events and walking metrics. Each onSensorChanged call
 * computes the acceleration magnitude, smooths it with a five-slot moving average, refreshes a
 * variance-based movement flag and an exponentially weighted threshold, and then records a step
 * when the device is moving and the smoothed value beats the threshold, comes 300 ms after the
 * last step and rises over the previous sample. Each recorded step triggers analyzeGait, which
 * works from the stored step timestamps (at most 50). Once at least five steps exist, it derives
 * cadence, stride, speed, regularity, symmetry, phase split, variability and an activity label,
 * and pushes them to the listener. startAnalysis registers for sensor events and stopAnalysis
 * unregisters and drops the listener; getCurrentResult reads the same fields that analyzeGait
 * writes.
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
 * Analisador de marcha usando o acelerômetro do dispositivo
 */
public class GaitAnalyzer implements SensorEventListener {

    private static final String TAG = "GaitAnalyzer";

    /**
     * Compared against the population variance of the last 20 filtered magnitudes, so it is in
     * squared acceleration units rather than m/s².
     */
    private static final float MOVEMENT_THRESHOLD = 0.5f;
    /**
     * Length of the moving-average ring buffer used by applyLowPassFilter.
     */
    private static final int FILTER_WINDOW_SIZE = 5;

    /**
     * Application context, read only by classifyActivity to look up localized labels.
     */
    private final Context context;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private GaitAnalysisListener listener;

    // Dados do acelerômetro
    private List<Float> accelerationMagnitudes = new ArrayList<>();
    /**
     * Kept index-aligned with accelerationMagnitudes: both lists grow together and lose their
     * oldest entry together once they pass 1000 items.
     */
    private List<Float> filteredMagnitudes = new ArrayList<>();
    /**
     * Wall-clock milliseconds of each detected step, capped at 50 entries; every timing metric is
     * computed from the gaps between consecutive entries.
     */
    private List<Long> stepTimestamps = new ArrayList<>();
    /**
     * Trimmed in the same step as stepTimestamps so that both lists stay the same length.
     */
    private List<Float> stepMagnitudes = new ArrayList<>();

    /**
     * Starts at 0, so the 300 ms gap check passes for the first candidate step.
     */
    private long lastStepTime = 0;
    /**
     * Slots still holding exactly zero are treated as empty by applyLowPassFilter.
     */
    private float[] filterBuffer = new float[FILTER_WINDOW_SIZE];
    private int filterIndex = 0;
    /**
     * Starting value only; updateAdaptiveThreshold overwrites it on the first sample.
     */
    private float adaptiveThreshold = 11.5f;
    /**
     * Seed for the exponential mean. For example, a first sample of 9.8 moves it to 0.1*9.8 +
     * 0.9*10.0 = 9.98.
     */
    private float runningMean = 10.0f;
    private float runningStdDev = 1.0f;
    private float recentVariance = 0.0f;

    /**
     * Stays false until at least 20 filtered samples exist, so no step can be counted before then.
     */
    private boolean isMoving = false;

    // Configurações do usuário
    private float userHeight = 1.7f;
    /**
     * Defaults used until setUserProfile is called. Height in metres scales the stride, and weight
     * in kg adjusts it through a clamped factor.
     */
    private float userWeight = 65f;

    // Métricas calculadas
    private boolean isCalibrated = false;
    /**
     * Metrics persist between steps so that getCurrentResult can return the last values computed.
     */
    private float averageCadence = 0f;
    private float estimatedStrideLength = 0f;
    private float walkingSpeed = 0f;
    private float gaitRegularity = 0f;
    private float gaitSymmetry = 0f;
    /**
     * Stance and swing are always assigned as a pair that sums to 100.
     */
    private float stancePhasePercent = 0f;
    private float swingPhasePercent = 0f;
    private float stepVariability = 0f;

    /**
     * Invoked from analyzeGait, so it runs on whichever thread delivers the sensor events.
     */
    public interface GaitAnalysisListener {
        void onGaitDataUpdated(GaitAnalysisResult result);
    }

    /**
     * Snapshot with public mutable fields; each callback and each getCurrentResult call builds a
     * new instance.
     */
    public static class GaitAnalysisResult {
        public float cadence;
        public float strideLength;
        public float walkingSpeed;
        public float regularity;
        public float symmetry;
        public float stancePhase;
        public float swingPhase;
        public float variability;
        public String activityType;
        public int stepCount;

        public GaitAnalysisResult(float cadence, float strideLength, float walkingSpeed,
                                  float regularity, float symmetry, float stancePhase,
                                  float swingPhase, float variability, String activityType,
                                  int stepCount) {
            this.cadence = cadence;
            this.strideLength = strideLength;
            this.walkingSpeed = walkingSpeed;
            this.regularity = regularity;
            this.symmetry = symmetry;
            this.stancePhase = stancePhase;
            this.swingPhase = swingPhase;
            this.variability = variability;
            this.activityType = activityType;
            this.stepCount = stepCount;
        }
    }

    /**
     * If no accelerometer exists, the instance still constructs, but startAnalysis later returns
     * without registering.
     */
    public GaitAnalyzer(Context context) {
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (accelerometer != null) {
            Log.d(TAG, "\u2713 Accelerometer available: " + accelerometer.getName());
        } else {
            Log.e(TAG, "\u2717 Accelerometer not available");
        }
    }

    /**
     * Values are not validated, and they only affect results from the next analyzeGait call
     * onward.
     */
    public void setUserProfile(float height, float weight) {
        this.userHeight = height;
        this.userWeight = weight;
        Log.d(TAG, "User profile set: height=" + height + "m, weight=" + weight + "kg");
    }

    /**
     * The listener is stored before the availability check, but without sensor registration
     * analyzeGait never runs, so it is never called.
     */
    public void startAnalysis(GaitAnalysisListener listener) {
        this.listener = listener;

        if (accelerometer == null) {
            Log.e(TAG, "Cannot start analysis: accelerometer not available");
            return;
        }

        // Resetar dados
        accelerationMagnitudes.clear();
        filteredMagnitudes.clear();
        stepTimestamps.clear();
        stepMagnitudes.clear();
        // Only the ring write index is reset here. The filter buffer values, running mean and
        // deviation, lastStepTime and the computed metrics carry over from any earlier session.
        filterIndex = 0;

        // Registrar listener
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);

        Log.d(TAG, "===== Started gait analysis =====");
    }

    /**
     * unregisterListener removes this listener from every sensor. Clearing the field also keeps
     * analyzeGait from calling back afterwards.
     */
    public void stopAnalysis() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listener = null;
        Log.d(TAG, "===== Stopped gait analysis =====");
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) return;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The magnitude includes gravity, so a device at rest reads about 9.8; for example, (0, 0,
        // 9.81) gives 9.81.
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        float filteredMagnitude = applyLowPassFilter(magnitude);

        accelerationMagnitudes.add(magnitude);
        filteredMagnitudes.add(filteredMagnitude);

        // Removing index 0 from both lists together keeps the raw and filtered histories aligned
        // while bounding their memory.
        if (accelerationMagnitudes.size() > 1000) {
            accelerationMagnitudes.remove(0);
            filteredMagnitudes.remove(0);
        }

        // Both updates already include the new sample, so the current value partly raises the
        // threshold it must then exceed in detectStep.
        updateMovementDetection();
        updateAdaptiveThreshold(filteredMagnitude);

        if (isMoving && detectStep(filteredMagnitude)) {
            // Uses wall-clock time rather than event.timestamp; all interval metrics are based on
            // this clock.
            long currentTime = System.currentTimeMillis();
            stepTimestamps.add(currentTime);
            stepMagnitudes.add(filteredMagnitude);

            // Fifty timestamps give at most 49 intervals for the regularity, symmetry and
            // variability calculations.
            if (stepTimestamps.size() > 50) {
                stepTimestamps.remove(0);
                stepMagnitudes.remove(0);
            }

            analyzeGait();
            lastStepTime = currentTime;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Detecção de movimento pela variância das últimas 20 amostras
     */
    private void updateMovementDetection() {
        // Because startAnalysis clears this list, the first 19 samples of each session can never
        // produce a step.
        if (filteredMagnitudes.size() < 20) {
            isMoving = false;
            return;
        }

        // Always 20 at this point, because smaller lists returned above.
        int windowSize = Math.min(20, filteredMagnitudes.size());
        List<Float> recentData = new ArrayList<>();
        for (int i = filteredMagnitudes.size() - windowSize; i < filteredMagnitudes.size(); i++) {
            recentData.add(filteredMagnitudes.get(i));
        }

        float mean = 0;
        for (float value : recentData) {
            mean += value;
        }
        mean /= recentData.size();

        float variance = 0;
        for (float value : recentData) {
            variance += Math.pow(value - mean, 2);
        }
        variance /= recentData.size();

        recentVariance = variance;
        // For example, window values alternating 9 and 11 give a mean of 10 and a variance of 1,
        // which exceeds 0.5, so the device counts as moving.
        isMoving = variance > MOVEMENT_THRESHOLD;
    }

    /**
     * Averages the non-zero slots of the ring buffer. For example, a first 9.8 with four empty
     * slots returns 9.8, and after 9.8 and 10.2 it returns 10.0.
     */
    private float applyLowPassFilter(float newValue) {
        filterBuffer[filterIndex] = newValue;
        filterIndex = (filterIndex + 1) % FILTER_WINDOW_SIZE;

        float sum = 0;
        int count = 0;
        for (float value : filterBuffer) {
            if (value != 0) {
                sum += value;
                count++;
            }
        }
        // Falls back to the raw value only when every slot is zero.
        return count > 0 ? sum / count : newValue;
    }

    /**
     * Threshold adaptativo (média + 1.5x desvio)
     */
    private void updateAdaptiveThreshold(float magnitude) {
        // With alpha at 0.1, each new sample carries 10% weight. The spread term is a smoothed
        // absolute deviation, not a true standard deviation. For example, mean 10 and spread 1
        // give a threshold of 11.5.
        float alpha = 0.1f;
        runningMean = alpha * magnitude + (1 - alpha) * runningMean;
        float deviation = Math.abs(magnitude - runningMean);
        runningStdDev = alpha * deviation + (1 - alpha) * runningStdDev;
        adaptiveThreshold = runningMean + (1.5f * runningStdDev);
    }

    /**
     * Detecta um passo a partir da magnitude filtrada do acelerômetro
     */
    private boolean detectStep(float magnitude) {
        // The 300 ms minimum gap caps detectable cadence at 200 steps per minute.
        long currentTime = System.currentTimeMillis();

        // Magnitude acima do threshold + tempo mínimo entre steps + detecção de pico
        return magnitude > adaptiveThreshold &&
                (currentTime - lastStepTime > 300) &&
                isLocalPeak(magnitude);
    }

    private boolean isLocalPeak(float magnitude) {
        // The current value is already the last list entry, so index size-2 is the previous
        // sample. Only the rise is checked, and fewer than three samples pass by default.
        if (filteredMagnitudes.size() < 3) return true;
        int size = filteredMagnitudes.size();
        return magnitude > filteredMagnitudes.get(size - 2);
    }

    /**
     * Análise completa da marcha
     */
    private void analyzeGait() {
        // With fewer than five steps, nothing is recomputed and the listener is not called.
        if (stepTimestamps.size() < 5) return;

        // Calcular cadência (passos/minuto)
        averageCadence = calculateCadence();

        // Estimar comprimento do passo
        estimatedStrideLength = estimateStrideLength(averageCadence);

        // Calcular velocidade de caminhada (m/s)
        walkingSpeed = (averageCadence / 60f) * estimatedStrideLength;

        // Calcular regularidade
        gaitRegularity = calculateRegularity();

        // Calcular simetria
        gaitSymmetry = calculateSymmetry();

        // Calcular fases da marcha
        calculateGaitPhases();

        // Calcular CV (variabilidade)
        stepVariability = calculateVariability();

        // Classificar tipo de atividade
        String activityType = classifyActivity(averageCadence, walkingSpeed);

        // Notificar listener
        if (listener != null) {
            // For example, with height 1.7 and weight 65, a cadence of 110 gives stride 1.7*0.42 =
            // 0.714 m and speed 110/60*0.714 ≈ 1.31 m/s.
            GaitAnalysisResult result = new GaitAnalysisResult(
                    averageCadence,
                    estimatedStrideLength,
                    walkingSpeed,
                    gaitRegularity,
                    gaitSymmetry,
                    stancePhasePercent,
                    swingPhasePercent,
                    stepVariability,
                    activityType,
                    stepTimestamps.size()
            );

            listener.onGaitDataUpdated(result);
        }
    }

    /**
     * Calcula cadência em passos por minuto
     */
    private float calculateCadence() {
        // Averages up to the last 10 intervals. Steps 500 ms apart give an average of 500 ms and a
        // cadence of 60000/500 = 120.
        if (stepTimestamps.size() < 2) return 0f;

        int stepsToConsider = Math.min(10, stepTimestamps.size() - 1);
        long totalTime = 0;

        for (int i = stepTimestamps.size() - stepsToConsider - 1; i < stepTimestamps.size() - 1; i++) {
            totalTime += stepTimestamps.get(i + 1) - stepTimestamps.get(i);
        }

        // The 300 ms gap rule keeps every interval positive, so this never divides by zero.
        float avgStepTime = (float) totalTime / stepsToConsider;
        float cadence = 60000f / avgStepTime;

        return cadence;
    }

    /**
     * Estima comprimento do passo baseado em altura, peso e cadência
     */
    private float estimateStrideLength(float cadence) {
        float strideFactor;

        // Bands are half-open; a cadence of exactly 120 uses 0.47.
        if (cadence < 100) {
            strideFactor = 0.37f;
        } else if (cadence < 120) {
            strideFactor = 0.42f;
        } else if (cadence < 140) {
            strideFactor = 0.47f;
        } else {
            strideFactor = 0.52f;
        }

        // For example, 80 kg gives 1 + 15/650 ≈ 1.023. The clamp limits are reached at 32.5 kg and
        // 97.5 kg.
        float weightFactor = 1.0f + (userWeight - 65f) / 650f;
        weightFactor = Math.max(0.95f, Math.min(1.05f, weightFactor));

        return userHeight * strideFactor * weightFactor;
    }

    /**
     * Calcula regularidade da marcha (100% = muito regular)
     */
    private float calculateRegularity() {
        // Uses every stored interval, up to 49. The CV is doubled, so a CV of 0.1 gives 80% and
        // any CV of 0.5 or more gives 0.
        if (stepTimestamps.size() < 5) return 0f;

        List<Long> intervals = new ArrayList<>();
        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            intervals.add(stepTimestamps.get(i + 1) - stepTimestamps.get(i));
        }

        long sum = 0;
        for (long interval : intervals) {
            sum += interval;
        }
        float mean = (float) sum / intervals.size();

        float variance = 0;
        for (long interval : intervals) {
            variance += Math.pow(interval - mean, 2);
        }
        variance /= intervals.size();

        float stdDev = (float) Math.sqrt(variance);
        float cv = stdDev / mean;

        float regularity = (1f - Math.min(1f, cv * 2f)) * 100f;

        return Math.max(0f, Math.min(100f, regularity));
    }

    /**
     * Calcula simetria entre passos (100% = perfeita)
     */
    private float calculateSymmetry() {
        // Intervals are split by index parity. For example, 500, 600, 500, 600, 500 give an even
        // mean of 500 and an odd mean of 600; 100/550 ≈ 18.2% asymmetry gives a symmetry of about
        // 81.8.
        if (stepTimestamps.size() < 6) return 100f;

        List<Long> oddSteps = new ArrayList<>();
        List<Long> evenSteps = new ArrayList<>();

        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            long interval = stepTimestamps.get(i + 1) - stepTimestamps.get(i);
            if (i % 2 == 0) {
                evenSteps.add(interval);
            } else {
                oddSteps.add(interval);
            }
        }

        if (oddSteps.isEmpty() || evenSteps.isEmpty()) return 100f;

        float oddMean = calculateMean(oddSteps);
        float evenMean = calculateMean(evenSteps);

        float asymmetry = Math.abs(oddMean - evenMean);
        float avgStepTime = (oddMean + evenMean) / 2f;
        float asymmetryPercent = (asymmetry / avgStepTime) * 100f;

        float symmetry = Math.max(0f, 100f - asymmetryPercent);

        return Math.min(100f, symmetry);
    }

    /**
     * Calcula fases da marcha (stance + swing = 100%)
     */
    private void calculateGaitPhases() {
        // The split is a fixed lookup by cadence band; it does not measure contact time.
        if (stepTimestamps.size() < 3) {
            stancePhasePercent = 60f;
            swingPhasePercent = 40f;
            return;
        }

        if (averageCadence < 100) {
            stancePhasePercent = 65f;
            swingPhasePercent = 35f;
        } else if (averageCadence < 120) {
            stancePhasePercent = 60f;
            swingPhasePercent = 40f;
        } else if (averageCadence < 140) {
            stancePhasePercent = 55f;
            swingPhasePercent = 45f;
        } else {
            stancePhasePercent = 40f;
            swingPhasePercent = 60f;
        }
    }

    /**
     * Calcula variabilidade do tempo entre passos (CV%)
     */
    private float calculateVariability() {
        // For the intervals 500, 600, 500, 600, 500, the mean is 540, the standard deviation is
        // about 49.0 and the CV is about 9.1%.
        if (stepTimestamps.size() < 5) return 0f;

        List<Long> intervals = new ArrayList<>();
        for (int i = 0; i < stepTimestamps.size() - 1; i++) {
            intervals.add(stepTimestamps.get(i + 1) - stepTimestamps.get(i));
        }

        float mean = calculateMean(intervals);
        float stdDev = calculateStdDev(intervals, mean);

        float cv = (stdDev / mean) * 100f;

        return Math.min(100f, Math.max(0f, cv));
    }

    /**
     * Sums as long before dividing, and returns 0 for an empty list.
     */
    private float calculateMean(List<Long> values) {
        if (values.isEmpty()) return 0f;

        long sum = 0;
        for (long val : values) {
            sum += val;
        }
        return (float) sum / values.size();
    }

    /**
     * Population standard deviation (divides by n). The caller supplies the mean.
     */
    private float calculateStdDev(List<Long> values, float mean) {
        if (values.isEmpty()) return 0f;

        float variance = 0;
        for (long val : values) {
            variance += Math.pow(val - mean, 2);
        }
        return (float) Math.sqrt(variance / values.size());
    }

    /**
     * Classifica tipo de atividade usando strings localizadas
     */
    private String classifyActivity(float cadence, float speed) {
        // Cadence bands here (80, 110, 140) differ from the stride and phase bands (100, 120,
        // 140).
        if (cadence < 80) {
            return context.getString(R.string.activity_slow_walk);
        } else if (cadence < 110) {
            return context.getString(R.string.activity_normal_walk);
        } else if (cadence < 140) {
            return context.getString(R.string.activity_fast_walk);
        } else {
            return context.getString(R.string.activity_running);
        }
    }

    /**
     * Returns the last stored metrics, which are zero before any analysis, together with the
     * current timestamp count. Below five steps, that count can be non-zero while the metrics are
     * stale or zero.
     */
    public GaitAnalysisResult getCurrentResult() {
        return new GaitAnalysisResult(
                averageCadence,
                estimatedStrideLength,
                walkingSpeed,
                gaitRegularity,
                gaitSymmetry,
                stancePhasePercent,
                swingPhasePercent,
                stepVariability,
                classifyActivity(averageCadence, walkingSpeed),
                stepTimestamps.size()
        );
    }
}
