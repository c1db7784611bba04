package com.example.myapplication.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.myapplication.model.DailySelfReport;
import com.example.myapplication.model.GaitAlert;
import com.example.myapplication.model.GaitAnalytics;
import com.example.myapplication.model.GaitDataPoint;
import com.example.myapplication.model.GaitEvent;
import com.example.myapplication.model.GaitSession;
import com.example.myapplication.model.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The first-commit DAOs and NotificationDao against the schema DatabaseHelper creates. */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gaitDaosWriteAndReadBack() {
        SQLiteDatabase shared = DatabaseHelper.getInstance(context).database();
        GaitSession session = new GaitSession();
        session.setUserId(11);
        session.setStartTime("2024-05-02 09:00:00");
        session.setSessionStatus("active");
        int sessionId = (int) new GaitSessionDao(context).insertSession(session);
        assertEquals(sessionId, new GaitSessionDao(context).getActiveSession(11).getId());

        GaitEvent event = new GaitEvent();
        event.setSessionId(sessionId);
        event.setEventType("FREEZE");
        int eventId = (int) new GaitEventDao(context).insertEvent(event);
        assertEquals(eventId, new GaitEventDao(context).getUnalertedEvents(11).get(0).getId());

        GaitDataPoint point = new GaitDataPoint();
        point.setSessionId(sessionId);
        point.setStepDetected(1);
        new GaitDataPointDao(context).insertDataPoint(point);
        assertEquals(1, new GaitDataPointDao(context).getSessionStepDataPoints(sessionId).size());

        GaitAnalyticsDao analyticsDao = new GaitAnalyticsDao(context);
        GaitAnalytics analytics = new GaitAnalytics();
        analytics.setSessionId(sessionId);
        analyticsDao.upsertAnalytics(analytics);
        analytics.setAvgCadence(100f);
        analyticsDao.upsertAnalytics(analytics);
        assertEquals(1, analyticsDao.getUserAnalytics(11).size());
        assertEquals(100f, analyticsDao.getAnalyticsBySessionId(sessionId).getAvgCadence(), 0f);

        GaitAlert alert = new GaitAlert();
        alert.setUserId(11);
        alert.setEventId(eventId);
        GaitAlertDao alertDao = new GaitAlertDao(context);
        alertDao.markAsRead((int) alertDao.insertAlert(alert));
        assertEquals(0, alertDao.getUnreadAlertCount(11));
        // Their db.close() after each call must not close the handle other threads share.
        assertTrue(shared.isOpen());
    }

    @Test
    public void selfReportUpsertKeepsOneRowPerMetric() {
        DailySelfReportDao dao = new DailySelfReportDao(context);
        assertNull(dao.getReport(12, "2024-05-02", "mood"));
        dao.upsertReport(new DailySelfReport(12, "2024-05-02", "mood", 3f, null, null, "t1", "t1"));
        dao.upsertReport(new DailySelfReport(12, "2024-05-02", "mood", null, "good", null, "t1", "t2"));
        List<DailySelfReport> reports = dao.getReportsForDate(12, "2024-05-02");
        assertEquals(1, reports.size());
        assertNull(reports.get(0).getNumericValue());
        assertEquals("good", reports.get(0).getOptionValue());
    }

    @Test
    public void notificationsFilterByTypeAndKeepTheReadFlag() {
        NotificationDao dao = new NotificationDao(context);
        assertTrue(dao.getNotificationsByUserId(13).isEmpty());
        for (String type : new String[]{"TASK", "SYSTEM"}) {
            ContentValues row = new ContentValues();
            row.put("user_id", 13);
            row.put("notification_type", type);
            row.put("create_time", type.equals("TASK") ? "2024-05-01 08:00" : "2024-05-02 08:00");
            DatabaseHelper.getInstance(context).database().insert("notification", null, row);
        }
        assertEquals("SYSTEM", dao.getNotificationsByUserId(13).get(0).getNotificationType());
        Notification task = dao.getNotificationsByType(13, "TASK").get(0);
        assertEquals(0, task.getIsRead());
        task.setIsRead(1);
        assertTrue(dao.updateNotification(task));
        assertEquals(1, dao.getNotificationsByType(13, "TASK").get(0).getIsRead());
    }
}
