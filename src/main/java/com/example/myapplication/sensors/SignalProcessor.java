package com.example.myapplication.sensors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * SignalProcessor tinh toan va xu ly tin hieu
 * Cung cap cac phep toan xu ly tin hieu co ban
 */
public class SignalProcessor {
    /**
     * The first call after construction or reset() seeds the state with a copy of the input and
     * returns it unsmoothed. The state arrays are sized from that first input, so later inputs
     * must be no longer than it. Call reset() before changing the length.
     */
    private static final String TAG = "SignalProcessor";

    // Filter settings
    private static final float LOW_PASS_ALPHA = 0.8f;
    private static final float HIGH_PASS_ALPHA = 0.8f;

    // Previous values for filters
    private float[] lowPassOutput = null;
    private float[] highPassOutput = null;
    private float[] lastInput = null;

    // Moving average filter
    private Queue<Float> movingAverageQueue = new LinkedList<>();
    private int movingAverageWindowSize = 5;
    private float movingAverageSum = 0.0f;

    /**
     * Implementation of low-pass filter to remove high frequency noise
     * @param input Input signal
     * @return Filtered signal
     */
    public float[] lowPassFilter(float[] input) {
        if (lowPassOutput == null) {
            lowPassOutput = input.clone();
            return lowPassOutput;
        }

        for (int i = 0; i < input.length; i++) {
            // This is exponential smoothing that keeps 80% of the previous output. Starting from 0
            // with input 10, the output is 2, then 3.6 if 10 repeats.
            lowPassOutput[i] = LOW_PASS_ALPHA * lowPassOutput[i] + (1 - LOW_PASS_ALPHA) * input[i];
        }

        return lowPassOutput.clone();
    }

    /**
     * Implementation of high-pass filter to remove low frequency components (DC offset)
     * @param input Input signal
     * @return Filtered signal
     */
    public float[] highPassFilter(float[] input) {
        // The first call only records a baseline and returns zeros, since there is no previous
        // input to take a difference against.
        if (highPassOutput == null) {
            highPassOutput = new float[input.length];
            lastInput = input.clone();
            return highPassOutput;
        }

        float[] output = new float[input.length];

        for (int i = 0; i < input.length; i++) {
            // The rule is y = a * (yPrev + x - xPrev). A step from 0 to 10 gives 8, then 6.4 and
            // 5.12 while the input stays at 10, so a constant offset decays toward zero.
            output[i] = HIGH_PASS_ALPHA * (highPassOutput[i] + input[i] - lastInput[i]);
        }

        lastInput = input.clone();
        highPassOutput = output;

        return output.clone();
    }

    /**
     * Implementation of band-pass filter to keep only frequencies of interest
     * @param input Input signal
     * @param lowCutoff Low cutoff (currently unused)
     * @param highCutoff High cutoff (currently unused)
     * @return Filtered signal
     */
    public float[] bandPassFilter(float[] input, float lowCutoff, float highCutoff) {
        // Simple implementation using high-pass followed by low-pass
        float[] highPassed = highPassFilter(input);
        // This uses the same state as direct highPassFilter and lowPassFilter calls, so mixing
        // both styles on one instance blends their histories.
        float[] bandPassed = lowPassFilter(highPassed);

        return bandPassed;
    }

    /**
     * Implementation of moving average filter for smoothing
     * @param value New value to be added
     * @return Smoothed value
     */
    public float movingAverageFilter(float value) {
        // Add new value to the queue
        movingAverageQueue.add(value);
        // The sum is kept incrementally. Until the window fills, it is divided by the current
        // queue size, so inputs 2 then 4 give 2 then 3.
        movingAverageSum += value;

        // If queue is full, remove oldest value
        if (movingAverageQueue.size() > movingAverageWindowSize) {
            float oldestValue = movingAverageQueue.poll();
            movingAverageSum -= oldestValue;
        }

        // Calculate average
        return movingAverageSum / movingAverageQueue.size();
    }

    /**
     * Calculate median value of an array - useful for removing outliers
     * @param values Input values
     * @return Median value
     */
    public float medianFilter(float[] values) {
        // Null or empty input returns 0, which cannot be told apart from a real median of 0.
        if (values == null || values.length == 0) {
            return 0;
        }

        // Create a copy of the array to avoid modifying the original
        float[] sortedValues = values.clone();
        Arrays.sort(sortedValues);

        // Return the middle value
        int middle = sortedValues.length / 2;

        // Even lengths average the two middle values, so [1, 3, 5, 7] gives 4.
        if (sortedValues.length % 2 == 0) {
            return (sortedValues[middle - 1] + sortedValues[middle]) / 2.0f;
        } else {
            return sortedValues[middle];
        }
    }

    /**
     * Calculate standard deviation of an array
     * @param values Input values
     * @return Standard deviation
     */
    public float calculateStandardDeviation(float[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }

        float mean = calculateMean(values);
        float sumDifferenceFromMean = 0.0f;

        for (float value : values) {
            sumDifferenceFromMean += Math.pow(value - mean, 2);
        }

        // This is the population deviation, dividing by n rather than n - 1. [2, 4, 4, 4, 5, 5, 7,
        // 9] has mean 5 and gives 2.
        return (float) Math.sqrt(sumDifferenceFromMean / values.length);
    }

    /**
     * Calculate mean of an array
     * @param values Input values
     * @return Mean
     */
    public float calculateMean(float[] values) {
        if (values == null || values.length == 0) {
            return 0;
        }

        float sum = 0.0f;
        for (float value : values) {
            sum += value;
        }

        return sum / values.length;
    }

    /**
     * Calculate Coefficient of Variation - useful for measuring stability
     * @param values Input values
     * @return Coefficient of variation (as percentage)
     */
    public float calculateCoefficientOfVariation(float[] values) {
        float mean = calculateMean(values);
        // This check also covers null or empty input, where calculateMean returns 0. A negative
        // mean gives a negative percentage.
        if (mean == 0) {
            return 0;
        }

        float stdDev = calculateStandardDeviation(values);
        // A mean of 5 and a deviation of 2 give 40.
        return (stdDev / mean) * 100.0f;
    }

    /**
     * Detect peaks in a signal
     * @param values Input values
     * @param threshold Threshold for peak detection
     * @param minDistance Minimum distance between peaks in samples
     * @return Indices of peaks
     */
    public int[] detectPeaks(float[] values, float threshold, int minDistance) {
        if (values == null || values.length < 3) {
            return new int[0];
        }

        List<Integer> peakIndices = new ArrayList<>();
        // Starting at -minDistance lets the first qualifying sample pass the spacing check
        // whatever its index.
        int lastPeakIndex = -minDistance;

        for (int i = 1; i < values.length - 1; i++) {
            // Strict comparisons on both sides mean flat tops and the first and last samples are
            // never reported. Spacing is measured from the last accepted peak, so a higher peak
            // within minDistance of it is skipped.
            if (values[i] > threshold &&
                values[i] > values[i-1] &&
                values[i] > values[i+1] &&
                (i - lastPeakIndex) >= minDistance) {

                peakIndices.add(i);
                lastPeakIndex = i;
            }
        }

        // Convert to int array
        int[] result = new int[peakIndices.size()];
        for (int i = 0; i < peakIndices.size(); i++) {
            result[i] = peakIndices.get(i);
        }

        return result;
    }

    /**
     * Detect valleys in a signal
     * @param values Input values
     * @param threshold Threshold for valley detection
     * @param minDistance Minimum distance between valleys in samples
     * @return Indices of valleys
     */
    public int[] detectValleys(float[] values, float threshold, int minDistance) {
        if (values == null || values.length < 3) {
            return new int[0];
        }

        List<Integer> valleyIndices = new ArrayList<>();
        int lastValleyIndex = -minDistance;

        for (int i = 1; i < values.length - 1; i++) {
            // This mirrors detectPeaks with the comparisons reversed, and the same spacing and
            // edge rules apply.
            if (values[i] < threshold &&
                values[i] < values[i-1] &&
                values[i] < values[i+1] &&
                (i - lastValleyIndex) >= minDistance) {

                valleyIndices.add(i);
                lastValleyIndex = i;
            }
        }

        // Convert to int array
        int[] result = new int[valleyIndices.size()];
        for (int i = 0; i < valleyIndices.size(); i++) {
            result[i] = valleyIndices.get(i);
        }

        return result;
    }

    /**
     * Normalize array values to range [0,1]
     * @param values Input array
     * @return Normalized array
     */
    public float[] normalize(float[] values) {
        if (values == null || values.length == 0) {
            return new float[0];
        }

        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;

        // Find min and max
        for (float value : values) {
            if (value < min) {
                min = value;
            }
            if (value > max) {
                max = value;
            }
        }

        // Check for division by zero
        float range = max - min;
        // A constant array comes back as an unchanged copy, not as zeros, so the output lies
        // within [0, 1] only when the values differ.
        if (range == 0) {
            return values.clone();
        }

        // Normalize
        float[] normalized = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            normalized[i] = (values[i] - min) / range;
        }

        return normalized;
    }

    /**
     * Calculate Z-score standardization of an array
     * @param values Input values
     * @return Standardized values
     */
    public float[] standardize(float[] values) {
        if (values == null || values.length == 0) {
            return new float[0];
        }

        // Constant input has a deviation of 0 and comes back as an unchanged copy rather than
        // zeros.
        float mean = calculateMean(values);
        float stdDev = calculateStandardDeviation(values);

        // Check for division by zero
        if (stdDev == 0) {
            return values.clone();
        }

        // Standardize
        float[] standardized = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            standardized[i] = (values[i] - mean) / stdDev;
        }

        return standardized;
    }

    /**
     * Calculate Pearson correlation coefficient between two signals
     * @param signal1 First signal
     * @param signal2 Second signal
     * @return Correlation coefficient [-1, 1]
     */
    public float calculateCorrelation(float[] signal1, float[] signal2) {
        // Null or empty signals and mismatched lengths return 0, the same value as uncorrelated
        // signals.
        if (signal1 == null || signal2 == null || signal1.length != signal2.length || signal1.length == 0) {
            return 0;
        }

        float mean1 = calculateMean(signal1);
        float mean2 = calculateMean(signal2);

        float numerator = 0;
        float sum1Squared = 0;
        float sum2Squared = 0;

        for (int i = 0; i < signal1.length; i++) {
            float diff1 = signal1[i] - mean1;
            float diff2 = signal2[i] - mean2;

            numerator += diff1 * diff2;
            sum1Squared += diff1 * diff1;
            sum2Squared += diff2 * diff2;
        }

        // This is zero when either signal is constant, which returns 0 below. [1, 2, 3] against
        // [2, 4, 6] gives 4 / sqrt(2 * 8) = 1.
        float denominator = (float) Math.sqrt(sum1Squared * sum2Squared);

        // Check for division by zero
        if (denominator == 0) {
            return 0;
        }

        return numerator / denominator;
    }

    /**
     * Reset all filters and buffers
     */
    public void reset() {
        // Clearing the filter arrays makes the next filter call reseed, and it may then use a new
        // input length.
        lowPassOutput = null;
        highPassOutput = null;
        lastInput = null;
        movingAverageQueue.clear();
        movingAverageSum = 0.0f;
    }

    /**
     * Set window size for moving average filter
     * @param windowSize Size of moving window
     */
    public void setMovingAverageWindowSize(int windowSize) {
        // Changing the size discards the current window, so the next output equals the next input.
        movingAverageWindowSize = windowSize;
        movingAverageQueue.clear();
        movingAverageSum = 0.0f;
    }
}
