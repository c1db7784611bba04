package com.example.myapplication.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.myapplication.model.PassiveAppUsage;
import com.example.myapplication.model.PassiveCallLogEvent;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.model.PassiveSensorSample;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PassiveDataDaoTest {
    private final PassiveDataDao dao =
            new PassiveDataDao(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));

    @Test
    public void upsertsReplaceTheRowWithTheSameKey() {
        dao.upsertCallLogEvent(new PassiveCallLogEvent(1, "2024-05-02", 42L, 1000L, 10, "INCOMING"));
        dao.upsertCallLogEvent(new PassiveCallLogEvent(1, "2024-05-02", 42L, 1000L, 65, "INCOMING"));
        List<PassiveCallLogEvent> calls = dao.getAllCallLogEvents(1);
        assertEquals(1, calls.size());
        assertEquals(65, calls.get(0).durationSeconds);

        PassiveDailySummary summary = new PassiveDailySummary(1, "2024-05-02");
        dao.upsertDailySummary(summary);
        summary.screenOnMinutes = 90;
        dao.upsertDailySummary(summary);
        assertEquals(1, dao.getDailySummariesBetween(1, "2024-05-01", "2024-05-02").size());
        assertEquals(90, dao.getDailySummary(1, "2024-05-02").screenOnMinutes);

        dao.upsertAppUsage(new PassiveAppUsage(1, "2024-05-02", "a.short", "A", 1000L, 5L));
        dao.upsertAppUsage(new PassiveAppUsage(1, "2024-05-02", "b.long", "B", 9000L, 5L));
        dao.upsertAppUsage(new PassiveAppUsage(1, "2024-05-02", "a.short", "A", 2000L, 6L));
        List<PassiveAppUsage> usage = dao.getAppUsageForDate(1, "2024-05-02");
        assertEquals(2, usage.size());
        assertEquals("b.long", usage.get(0).packageName);
        assertEquals(2000L, usage.get(1).foregroundTimeMs);
    }

    @Test
    public void rangeReadsAreInclusiveAndOldestFirst() {
        assertTrue(dao.getScreenEvents(2, 0L, Long.MAX_VALUE).isEmpty());
        assertNull(dao.getLatestScreenEventBefore(2, 1000L));
        assertNull(dao.getDailySummary(2, "2024-05-02"));
        for (long t : new long[]{300L, 100L, 400L, 200L}) {
            dao.insertScreenEvent(new PassiveScreenEvent(2, t, "ON", t == 300L ? 5L : null));
        }
        List<PassiveScreenEvent> events = dao.getScreenEvents(2, 100L, 300L);
        assertEquals(3, events.size());
        assertEquals(100L, events.get(0).timestampMs);
        assertNull(events.get(1).sessionDurationMs);
        assertEquals(Long.valueOf(5L), events.get(2).sessionDurationMs);
        assertEquals(100L, dao.getLatestScreenEventBefore(2, 200L).timestampMs);
    }

    @Test
    public void sensorReadKeepsTheNewestSamplesOldestFirst() {
        for (long t = 1; t <= 5; t++) {
            dao.insertSensorSample(new PassiveSensorSample(3, t, "LIGHT", t, 0f, 0f, 0f, 3));
        }
        dao.insertSensorSample(new PassiveSensorSample(3, 4L, "PROXIMITY", 1f, 0f, 0f, 0f, 3));
        List<PassiveSensorSample> samples = dao.getSensorSamples(3, "LIGHT", 1L, 5L, 3);
        assertEquals(3, samples.size());
        assertEquals(3L, samples.get(0).timestampMs);
        assertEquals(5f, samples.get(2).value0, 0f);
        assertEquals(5, dao.getSensorSampleCount(3, "LIGHT", 0L, 10L));
    }

    @Test
    public void markedRowsLeaveTheUploadQueue() throws Exception {
        dao.insertChargingEvent(new PassiveChargingEvent(4, 10L, "CONNECTED", 50));
        dao.insertChargingEvent(new PassiveChargingEvent(4, 20L, "DISCONNECTED", 80));
        JSONArray rows = dao.getUnuploadedRows("charging_events", 4, 10);
        assertEquals(2, rows.length());
        assertEquals("CONNECTED", rows.getJSONObject(0).getString("event_type"));
        dao.markUploaded("charging_events", Collections.singletonList(rows.getJSONObject(0).getLong("id")));
        assertEquals(1, dao.getUnuploadedRows("charging_events", 4, 10).length());
        assertTrue(dao.getChargingEvents(4, 0L, 100L).get(0).uploaded);
    }
}
