package com.example.myapplication.sensors;

import java.util.ArrayList;
import java.util.List;

/**
 * Yaya adımı tespiti servisi.
 * Adım tespiti, hangi bacağın adım attığını belirleme ve yaya adımı sinyal işleme.
 */
public class StepDetector {
    
    private static final String TAG = "StepDetector";
    
    // Adım tespit eşikleri
    private static final float STEP_THRESHOLD_HIGH = 12.0f;    // Adım başlangıç eşiği
    private static final float STEP_THRESHOLD_LOW = 10.0f;     // Adım bitiş eşiği
    private static final long MAX_STEP_INTERVAL = 2000;        // Maksimum adım aralığı (ms)
    private static final long MIN_STEP_INTERVAL = 250;         // Minimum adım aralığı (ms)
    
    // Sinyal işleme
    private SignalProcessor signalProcessor = new SignalProcessor();
    
    // Adım tespiti durumu
    private boolean aboveThreshold = false;
    private long lastStepTime = 0;
    private float lastPeakValue = 0.0f;
    private String lastStepSide = "unknown"; // "left", "right", "unknown"
    
    // Rolling analiz için
    private static final int STEP_HISTORY_SIZE = 50;
    private List<StepInfo> stepHistory = new ArrayList<>();
    
    // Adaptif eşik ayarlama
    private float adaptiveThresholdHigh = STEP_THRESHOLD_HIGH;
    private float adaptiveThresholdLow = STEP_THRESHOLD_LOW;
    private static final int PEAK_HISTORY_SIZE = 10;
    private List<Float> recentPeaks = new ArrayList<>();
    
    /**
     * Adım bilgisi sınıfı
     */
    public static class StepInfo {
        public final long timestamp;
        public final float magnitude;
        public final String stepSide; // "left", "right", "unknown"
        public final float confidence;
        
        public StepInfo(long timestamp, float magnitude, String stepSide, float confidence) {
            this.timestamp = timestamp;
            this.magnitude = magnitude;
            this.stepSide = stepSide;
            this.confidence = confidence;
        }
    }
    
    /**
     * Adım tespiti sonuç sınıfı
     */
    public static class StepDetectionResult {
        public final boolean stepDetected;
        public final String stepSide;
        public final float confidence;
        public final float magnitude;
        public final long timestamp;
        
        public StepDetectionResult(boolean stepDetected, String stepSide, float confidence, float magnitude, long timestamp) {
            this.stepDetected = stepDetected;
            this.stepSide = stepSide;
            this.confidence = confidence;
            this.magnitude = magnitude;
            this.timestamp = timestamp;
        }
        
        @Override
        public String toString() {
            return "StepDetectionResult{" +
                    "stepDetected=" + stepDetected +
                    ", stepSide='" + stepSide + '\'' +
                    ", confidence=" + confidence +
                    ", magnitude=" + magnitude +
                    ", timestamp=" + timestamp +
                    '}';
        }
    }

    
    /**
     * Adım tespit sonucu
     */
    public StepDetectionResult detectStep(float accelerationMagnitude, float[] rotationData, long timestamp) {
        boolean stepDetected = false;
        float confidence = 0.0f;
        
        // Adım tespiti algoritması
        long timeSinceLastStep = timestamp - lastStepTime;
        
        // Adım başlangıcı tespiti
        if (!aboveThreshold && accelerationMagnitude > adaptiveThresholdHigh) {
            // A rise above the high threshold is ignored until more than 250 ms have passed since
            // the last counted step, so a second peak inside one stride cannot start a new step.
            if (timeSinceLastStep > MIN_STEP_INTERVAL) {
                aboveThreshold = true;
                // The peak starts at the sample that crossed the threshold and is raised later
                // only while still above it.
                lastPeakValue = accelerationMagnitude;
            }
        }
        // Adım bitişi tespiti
        else if (aboveThreshold && accelerationMagnitude < adaptiveThresholdLow) {
            // The interval runs from the last counted step to this falling crossing, not to the
            // rising one. A step counts only if that interval is strictly between 250 and 2000 ms.
            if (timeSinceLastStep > MIN_STEP_INTERVAL && timeSinceLastStep < MAX_STEP_INTERVAL) {
                stepDetected = true;
                aboveThreshold = false;
                
                // Güven skoru hesapla
                confidence = calculateConfidence(lastPeakValue, timeSinceLastStep);
                
                // Adaptif eşik güncelle
                updateAdaptiveThreshold(lastPeakValue);
                
                lastStepTime = timestamp;
            } else {
                // Outside that window the pending rise is dropped. After a long pause, timing
                // restarts from this crossing.
                aboveThreshold = false;
                if (timeSinceLastStep >= MAX_STEP_INTERVAL) {
                    lastStepTime = timestamp;
                }
            }
        }
        // Peak değeri güncelleme
        else if (aboveThreshold && accelerationMagnitude > lastPeakValue) {
            lastPeakValue = accelerationMagnitude;
        }
        
        // Hangi bacağın adım attığını belirle
        String stepSide = "unknown";
        if (stepDetected) {
            stepSide = classifyStepSide(rotationData, accelerationMagnitude);
            
            // Adım geçmişine ekle
            StepInfo stepInfo = new StepInfo(timestamp, accelerationMagnitude, stepSide, confidence);
            // The stored magnitude is the sample that ended the step, which is below the low
            // threshold, not the peak.
            stepHistory.add(stepInfo);
            
            // Geçmiş boyutunu sınırla
            if (stepHistory.size() > STEP_HISTORY_SIZE) {
                // Drops the oldest entry, so at most 50 steps are kept.
                stepHistory.remove(0);
            }
            
            // Updated only on counted steps, so alternation always refers to the previous counted
            // step.
            lastStepSide = stepSide;
        }
        
        return new StepDetectionResult(stepDetected, stepSide, confidence, accelerationMagnitude, timestamp);
    }
    
    /**
     * Dönme verilerinden adım tipini sınıflandır
     */
    private String classifyStepSide(float[] rotationData, float accelerationMagnitude) {
        // Only index 1 is read, but fewer than three values are treated as missing data.
        if (rotationData == null || rotationData.length < 3) {
            return "unknown";
        }
        
        // Y ekseni dönme değeri sol/sağ tespiti için kritik
        float yRotation = rotationData[1]; // Y ekseni dönmesi
        
        // Basit sınıflandırma: Y ekseni dönmesi pozitif = sağ, negatif = sol
        if (Math.abs(yRotation) < 0.1f) {
            // Belirsiz durum - alternatif adım varsayımı
            return alternateStepSide();
        }
        
        // Values of exactly 0.1 or -0.1 pass the dead-band check and match neither branch, so they
        // fall through to "unknown". NaN does the same.
        if (yRotation > 0.1f) {
            return "right";
        } else if (yRotation < -0.1f) {
            return "left";
        }
        
        return "unknown";
    }
    
    /**
     * Alternatif adım tarafı varsayımı
     */
    private String alternateStepSide() {
        // After "unknown" or at the start, the guess is "left".
        if (lastStepSide.equals("left")) {
            return "right";
        } else if (lastStepSide.equals("right")) {
            return "left";
        }
        return "left"; // İlk adım varsayımı
    }
    
    /**
     * Güven skorunu hesapla
     */
    private float calculateConfidence(float peakValue, long stepInterval) {
        // Peak değeri güveni
        float peakConfidence = Math.min(1.0f, (peakValue - STEP_THRESHOLD_LOW) / 14.0f);
        
        // Adım aralığı güveni
        float idealInterval = 600.0f;
        // Peak 17 and interval 600 ms give 0.5 and 1.0, so 0.75. The interval part reaches 0 at
        // 1600 ms, and 250 ms gives 0.65. The peak part is measured from the fixed 10, not the
        // adaptive low, and is not floored at 0.
        float intervalConfidence = Math.max(0.0f, 1.0f - Math.abs(stepInterval - idealInterval) / 1000.0f);
        
        // Birleşik güven skoru
        return (peakConfidence * 0.5f + intervalConfidence * 0.5f);
    }
    
    /**
     * Adaptif eşik güncelle
     */
    private void updateAdaptiveThreshold(float peakValue) {
        recentPeaks.add(peakValue);
        
        // Geçmiş boyutunu sınırla
        if (recentPeaks.size() > PEAK_HISTORY_SIZE) {
            // Only the last 10 peaks count, and thresholds stay at their defaults until 3 are
            // collected.
            recentPeaks.remove(0);
        }
        
        // Yeterli veri varsa eşikleri güncelle
        if (recentPeaks.size() >= 3) {
            // Ortalama peak değeri hesapla
            float avgPeak = 0;
            for (float peak : recentPeaks) {
                avgPeak += peak;
            }
            avgPeak /= recentPeaks.size();
            
            // Adaptif eşikleri güncelle (ortalamanın %70-90'ı)
            adaptiveThresholdHigh = avgPeak * 0.9f;
            adaptiveThresholdLow = avgPeak * 0.7f;
            
            // Eşik sınırları
            adaptiveThresholdHigh = Math.max(9.6f, Math.min(STEP_THRESHOLD_HIGH * 1.5f, adaptiveThresholdHigh));
            // High is kept in [9.6, 18] and low in [8, 15]. For every average, low stays below
            // high. For example, an average of 15 gives 13.5 and 10.5.
            adaptiveThresholdLow = Math.max(STEP_THRESHOLD_LOW * 0.8f, Math.min(15.0f, adaptiveThresholdLow));
        }
    }
    
    /**
     * Adım geçmişini al
     */
    public List<StepInfo> getStepHistory() {
        // Returns a copy, so callers cannot change the stored history.
        return new ArrayList<>(stepHistory);
    }
    
    /**
     * Ortalama adım aralığını hesapla
     */
    public float getAverageStepInterval(int lastNSteps) {
        if (stepHistory.size() < 2) {
            return 0.0f;
        }
        
        // With 5 entries and lastNSteps 3, this sums the gaps between entries 1 to 4. A lastNSteps
        // of 0 gives 0/0, which is NaN.
        int intervalCount = Math.min(lastNSteps, stepHistory.size() - 1);
        int startIndex = stepHistory.size() - intervalCount - 1;
        int endIndex = stepHistory.size() - 1;
        
        long totalInterval = 0;
        
        for (int i = startIndex; i < endIndex; i++) {
            long interval = stepHistory.get(i + 1).timestamp - stepHistory.get(i).timestamp;
            totalInterval += interval;
        }
        
        return (float) totalInterval / intervalCount;
    }
    
    /**
     * Sol/sağ adım sayısını al
     */
    public int[] getLeftRightStepCounts() {
        int leftCount = 0;
        int rightCount = 0;
        
        // Counts only the retained history, and "unknown" steps go in neither count.
        for (StepInfo step : stepHistory) {
            if (step.stepSide.equals("left")) {
                leftCount++;
            } else if (step.stepSide.equals("right")) {
                rightCount++;
            }
        }
        
        // Index 0 is left and index 1 is right.
        return new int[]{leftCount, rightCount};
    }
    
    /**
     * Adım tespitini sıfırla
     */
    public void reset() {
        aboveThreshold = false;
        lastStepTime = 0;
        lastPeakValue = 0.0f;
        lastStepSide = "unknown";
        stepHistory.clear();
        recentPeaks.clear();
        adaptiveThresholdHigh = STEP_THRESHOLD_HIGH;
        adaptiveThresholdLow = STEP_THRESHOLD_LOW;
        signalProcessor.reset();
    }
}
