package com.example.myapplication.passive;

import static org.junit.Assert.assertEquals;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.HealthIndicator;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveDailySummary;
import com.example.myapplication.model.PassiveScreenEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DailySummaryAggregatorTest {
    private static final long MIN = 60_000L;

    @Test
    public void summarisesStoredScreenChargingAndStepRows() throws Exception {
        PassiveDataDao dao = new PassiveDataDao(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        long midnight = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-02").getTime();
        // On since the evening before: counted from midnight.
        dao.insertScreenEvent(new PassiveScreenEvent(21, midnight - 10 * MIN, "ON", null));
        dao.insertScreenEvent(new PassiveScreenEvent(21, midnight + 20 * MIN, "OFF", null));
        dao.insertScreenEvent(new PassiveScreenEvent(21, midnight + 480 * MIN, "UNLOCK", null));
        dao.insertScreenEvent(new PassiveScreenEvent(21, midnight + 510 * MIN, "OFF", null));
        dao.insertChargingEvent(new PassiveChargingEvent(21, midnight + 60 * MIN, "CONNECTED", 20));
        dao.insertChargingEvent(new PassiveChargingEvent(21, midnight + 120 * MIN, "DISCONNECTED", 90));
        dao.insertChargingEvent(new PassiveChargingEvent(21, midnight + 1380 * MIN, "CONNECTED", 40));
        new HealthIndicatorDao(RuntimeEnvironment.getApplication())
                .addHealthIndicator(new HealthIndicator(21, "steps", 4321f, "2024-05-02 18:00:00"));

        DailySummaryAggregator aggregator = new DailySummaryAggregator(RuntimeEnvironment.getApplication(), 21);
        aggregator.aggregate("2024-05-02");
        aggregator.aggregate("2024-05-02");

        assertEquals(1, dao.getAllSummaries(21).size());
        PassiveDailySummary summary = dao.getDailySummary(21, "2024-05-02");
        assertEquals(50, summary.screenOnMinutes);
        assertEquals(30, summary.maxScreenSessionMinutes);
        assertEquals(1, summary.screenUnlockCount);
        assertEquals(2, summary.chargeCycles);
        assertEquals(4321, summary.totalSteps);
        assertEquals(0, new DailySummaryAggregator(RuntimeEnvironment.getApplication(), 22)
                .aggregate("2024-05-02").totalSteps);
    }
}
