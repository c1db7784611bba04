package com.example.myapplication.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.example.myapplication.model.HealthIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthIndicatorDaoTest {
    private final HealthIndicatorDao dao = new HealthIndicatorDao(RuntimeEnvironment.getApplication());

    @Test
    public void noReadingGivesNullZeroOrNegative() {
        assertNull(dao.getLatestHealthIndicator(7, "steps"));
        assertEquals(0, dao.getMaxStepValueForDate(7, "2024-05-02"));
        assertEquals(-1, dao.getMaxStepValueBefore(7, "2024-05-02 09:00:00"));
        assertEquals(-1, dao.getMaxStepValueInRange(7, "2024-05-02 09:00:00", "2024-05-02 10:00:00"));
    }

    @Test
    public void stepQueriesReadTheRunningTotalOfOneDay() {
        dao.addHealthIndicator(new HealthIndicator(8, "steps", 9000f, "2024-05-01 22:00:00"));
        dao.addHealthIndicator(new HealthIndicator(8, "steps", 300f, "2024-05-02 08:10:00"));
        dao.addHealthIndicator(new HealthIndicator(8, "BMI", 22.5f, "2024-05-02 08:20:00"));
        dao.addHealthIndicator(new HealthIndicator(8, "Steps", 800f, "2024-05-02 10:05:00"));

        // An earlier day's higher total must not become today's baseline.
        assertEquals(300, dao.getMaxStepValueBefore(8, "2024-05-02 10:00:00"));
        assertEquals(800, dao.getMaxStepValueInRange(8, "2024-05-02 10:00:00", "2024-05-02 11:00:00"));
        assertEquals(-1, dao.getMaxStepValueInRange(8, "2024-05-02 11:00:00", "2024-05-02 12:00:00"));
        assertEquals(800, dao.getMaxStepValueForDate(8, "2024-05-02"));

        HealthIndicator latest = dao.getLatestHealthIndicator(8, "steps");
        assertEquals(800f, latest.getIndicatorValue(), 0f);
        latest.setIndicatorValue(1200);
        dao.updateHealthIndicator(latest);
        assertEquals(1200f, dao.getLatestHealthIndicator(8, "STEPS").getIndicatorValue(), 0f);
        assertEquals(22.5f, dao.getLatestHealthIndicator(8, "BMI").getIndicatorValue(), 0f);
    }
}
