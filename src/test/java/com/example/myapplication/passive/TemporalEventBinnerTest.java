package com.example.myapplication.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TemporalEventBinnerTest {

    @Test
    public void binsWeightedEventsInHalfOpenRangeWithClippedLastBin() {
        long start = 1_000_000L;
        long end = start + 25 * 60_000L;
        List<TemporalEventBinner.TimeBin> bins = TemporalEventBinner.binEventsByTime(Arrays.asList(
                new TemporalEventBinner.WeightedEvent(start, 2),
                new TemporalEventBinner.WeightedEvent(start + 10 * 60_000L, 1),
                new TemporalEventBinner.WeightedEvent(start + 24 * 60_000L, 3),
                new TemporalEventBinner.WeightedEvent(start + 12 * 60_000L, 0),
                new TemporalEventBinner.WeightedEvent(end, 5),
                null), start, end, TemporalEventBinner.BIN_SIZE_10_MIN_MS);

        assertEquals(3, bins.size());
        assertEquals(2, bins.get(0).count);
        assertEquals(1, bins.get(1).count);
        assertEquals(3, bins.get(2).count);
        assertEquals(end, bins.get(2).endMs);
        assertTrue(TemporalEventBinner.binEventsByTime(null, end, start, 60_000L).isEmpty());
    }

    @Test
    public void longerRangesGetCoarserBins() {
        assertEquals(TemporalEventBinner.BIN_SIZE_MINUTE_MS, TemporalEventBinner.chooseBinSize(-5));
        assertEquals(TemporalEventBinner.BIN_SIZE_10_MIN_MS, TemporalEventBinner.chooseBinSize(2 * 3_600_000L));
        assertEquals(TemporalEventBinner.BIN_SIZE_30_MIN_MS, TemporalEventBinner.chooseBinSize(6 * 3_600_000L));
        assertEquals(TemporalEventBinner.BIN_SIZE_HOUR_MS, TemporalEventBinner.chooseBinSize(24 * 3_600_000L));
    }
}
