package com.example.myapplication.passive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.example.myapplication.MainActivity;
import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveChargingEvent;
import com.example.myapplication.model.PassiveScreenEvent;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.network.ServerConfig;
import com.example.myapplication.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PassiveDataUploadWorkerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PassiveDataDao dao = new PassiveDataDao(DatabaseHelper.getInstance(app));

    @Before
    public void initWorkManager() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    /** Runs syncNow as if online; returns the rows the server received, or -1 when none was reached. */
    private int sync() throws Exception {
        PassiveDataUploadWorker.syncNow(app);
        WorkManager workManager = WorkManager.getInstance(app);
        WorkInfo queued = workManager.getWorkInfosForUniqueWork("passive_data_upload").get().get(0);
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(queued.getId());
        WorkInfo done = workManager.getWorkInfoById(queued.getId()).get();
        assertEquals(WorkInfo.State.SUCCEEDED, done.getState());
        return done.getOutputData().getInt("uploaded", -1);
    }

    @Test
    public void syncNowUploadsUnsentRowsOnceAndNothingWithoutServer() throws Exception {
        dao.insertChargingEvent(new PassiveChargingEvent(64, 1000L, "CONNECTED", 50));
        dao.insertScreenEvent(new PassiveScreenEvent(64, 2000L, "ON", null));
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(app);
        prefs.saveLoginInfo(64, "pat");
        assertEquals(-1, sync());
        assertEquals(1, dao.getUnuploadedRows("charging_events", 64, 10).length());

        StandInServer server = StandInServer.start(0);
        System.setProperty(ServerConfig.URL_PROPERTY, "http://127.0.0.1:" + server.port());
        try {
            AppApiClient client = new AppApiClient(app);
            client.registerUser("pat", "secret", "Pat", 64);
            JSONObject login = client.loginUser("pat", "secret");
            prefs.saveServerAuth(login.getJSONObject("user").getString("userId"), login.getString("token"));

            assertEquals(2, sync());
            assertEquals(0, dao.getUnuploadedRows("charging_events", 64, 10).length());
            assertEquals(0, dao.getUnuploadedRows("screen_events", 64, 10).length());
            assertEquals(0, sync());
        } finally {
            server.stop();
            System.clearProperty(ServerConfig.URL_PROPERTY);
        }
    }

    @Test
    public void mainActivityStartsCollectionAndSchedulesTheWatchdogThatRestartsIt() throws Exception {
        new SharedPreferencesUtil(app).saveLoginInfo(65, "sam");
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("passive_service_watchdog").get().size());
        assertStarted(PassiveDataCollectionService.class);

        shadowOf(app).clearStartedServices();
        TestListenableWorkerBuilder.from(app, ServiceWatchdogWorker.class).build().startWork().get();
        assertStarted(PassiveDataCollectionService.class);
    }

    private void assertStarted(Class<?> service) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (service.getName().equals(started.getComponent().getClassName())) return;
        }
        fail(service.getSimpleName() + " not started");
    }
}
