/*
 * Groups timestamped, weighted events into equal-width time bins over a range that includes its
 * start and excludes its end, for display as counts over time. chooseBinSize picks a bin width
 * from how long the visible window is. binEventsByTime then adds up event weights per bin and
 * returns every bin, including those with a count of zero.
 */
package com.example.myapplication.passive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemporalEventBinner {

    public static final long BIN_SIZE_MINUTE_MS = 60_000L;
    public static final long BIN_SIZE_10_MIN_MS = 10 * 60_000L;
    public static final long BIN_SIZE_30_MIN_MS = 30 * 60_000L;
    public static final long BIN_SIZE_HOUR_MS = 60 * 60_000L;

    private static final long RANGE_1_HOUR_MS = 60 * 60_000L;
    private static final long RANGE_3_HOUR_MS = 3 * 60 * 60_000L;
    private static final long RANGE_12_HOUR_MS = 12 * 60 * 60_000L;

    private TemporalEventBinner() {
    }

    /**
     * The thresholds are strictly greater-than. A window of exactly 3 hours gets 10-minute bins,
     * while 5 hours gets 30-minute bins. A negative duration is treated as 0.
     */
    public static long chooseBinSize(long visibleDurationMs) {
        long safeDuration = Math.max(0L, visibleDurationMs);
        if (safeDuration > RANGE_12_HOUR_MS) return BIN_SIZE_HOUR_MS;
        if (safeDuration > RANGE_3_HOUR_MS) return BIN_SIZE_30_MIN_MS;
        if (safeDuration > RANGE_1_HOUR_MS) return BIN_SIZE_10_MIN_MS;
        return BIN_SIZE_MINUTE_MS;
    }

    public static List<TimeBin> binEventsByTime(List<WeightedEvent> events,
            long rangeStartMs,
            long rangeEndMs,
            long binSizeMs) {
        // An empty or inverted range, or a non-positive bin width, returns an immutable empty
        // list.
        if (rangeEndMs <= rangeStartMs || binSizeMs <= 0L) {
            return Collections.emptyList();
        }

        long durationMs = rangeEndMs - rangeStartMs;
        // Rounds up. For example, a 25-minute range with 10-minute bins gives 3 bins.
        int binCount = (int) Math.max(1L, (durationMs + binSizeMs - 1L) / binSizeMs);
        long[] counts = new long[binCount];

        if (events != null) {
            for (WeightedEvent event : events) {
                // Events with zero or negative weight are dropped, not subtracted.
                if (event == null || event.count <= 0L) continue;
                if (event.timestampMs < rangeStartMs || event.timestampMs >= rangeEndMs) continue;

                int index = (int) ((event.timestampMs - rangeStartMs) / binSizeMs);
                if (index >= 0 && index < counts.length) {
                    counts[index] += event.count;
                }
            }
        }

        List<TimeBin> bins = new ArrayList<>(binCount);
        for (int i = 0; i < binCount; i++) {
            long startMs = rangeStartMs + ((long) i * binSizeMs);
            // The last bin is cut off at the range end. In the 25-minute example it runs for only
            // 5 minutes.
            long endMs = Math.min(rangeEndMs, startMs + binSizeMs);
            bins.add(new TimeBin(startMs, endMs, counts[i]));
        }
        return bins;
    }

    public static final class WeightedEvent {
        public final long timestampMs;
        public final long count;

        public WeightedEvent(long timestampMs, long count) {
            this.timestampMs = timestampMs;
            this.count = count;
        }
    }

    public static final class TimeBin {
        public final long startMs;
        public final long endMs;
        public final long count;

        public TimeBin(long startMs, long endMs, long count) {
            this.startMs = startMs;
            this.endMs = endMs;
            this.count = count;
        }
    }
}
