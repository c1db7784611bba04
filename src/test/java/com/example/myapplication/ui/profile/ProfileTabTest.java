package com.example.myapplication.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.Await;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.network.ServerConfig;
import com.example.myapplication.passive.PassiveDataCollectionService;
import com.example.myapplication.passive.SensorCollectionProfile;
import com.example.myapplication.ui.auth.LoginActivity;
import com.example.myapplication.ui.debug.SensorDebugActivity;
import com.example.myapplication.ui.notification.NotificationDetailActivity;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
    private StandInServer server;
    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
            System.clearProperty(ServerConfig.URL_PROPERTY);
        }
    }

    @Test
    public void serverNotificationIsListedFilteredByTypeAndOpenedAsRead() throws Exception {
        AppApiClient client = signInWithServer();
        HttpURLConnection send = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server.port() + "/api/notifications").openConnection();
        send.setRequestMethod("POST");
        send.setDoOutput(true);
        send.setRequestProperty("Authorization", "Bearer " + prefs.getServerAuthToken());
        send.getOutputStream().write(("{\"userId\":\"" + prefs.getServerUserId()
                + "\",\"notificationType\":\"ABNORMAL\",\"title\":\"Knee swelling\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, send.getResponseCode());

        MainActivity main = showProfileTab();
        main.findViewById(R.id.btn_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.list_notifications);
        Await.until(() -> list.getAdapter().getItemCount() == 1);

        main.findViewById(R.id.tab_notification_task).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        main.findViewById(R.id.tab_notification_abnormal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailActivity.class.getName(), detail.getComponent().getClassName());
        Await.until(() -> client.listNotifications("7").getJSONArray("notifications")
                .getJSONObject(0).getBoolean("isRead"));
        TextView title = Robolectric.buildActivity(NotificationDetailActivity.class, detail).setup().get()
                .findViewById(R.id.tv_title);
        assertEquals("Knee swelling", title.getText().toString());
    }

    @Test
    public void likedPostIsListedAndOpensInCommunityDetail() throws Exception {
        AppApiClient client = signInWithServer();
        for (String title : new String[]{"Walk", "Swim"}) {
            client.createCommunityPost(new JSONObject().put("userId", "7").put("authorName", "Ann")
                    .put("title", title).put("content", "Today"), "7");
        }
        JSONArray posts = client.listCommunityPosts(7).getJSONArray("posts");
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.getJSONObject(i);
            client.setCommunityReaction(post.getInt("id"), new JSONObject().put("userId", "7").put("enabled", true)
                    .put("reactionType", post.getString("title").equals("Walk") ? "like" : "save"));
        }

        MainActivity main = showProfileTab();
        main.findViewById(R.id.btn_my_likes).performClick();
        RecyclerView liked = ShadowDialog.getLatestDialog().findViewById(R.id.rv_profile_posts);
        Await.until(() -> liked.getAdapter().getItemCount() == 1);
        liked.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView detailTitle = main.findViewById(R.id.tv_detail_title);
        Await.until(() -> detailTitle.isShown() && detailTitle.getText().toString().equals("Walk"));
    }

    @Test
    public void withoutServerLocallyLikedPostIsListed() {
        prefs.saveLoginInfo(7, "ann");
        prefs.putString("community_posts_json", "[{\"id\":1,\"likedUserIds\":[7]},{\"id\":2}]");
        MainActivity main = showProfileTab();
        main.findViewById(R.id.btn_my_likes).performClick();
        RecyclerView liked = ShadowDialog.getLatestDialog().findViewById(R.id.rv_profile_posts);
        assertEquals(1, liked.getAdapter().getItemCount());
    }

    @Test
    public void privacySwitchTurnedOffIsStoredAndStopsCollection() {
        prefs.saveLoginInfo(7, "ann");
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ServiceController<PassiveDataCollectionService> service =
                Robolectric.buildService(PassiveDataCollectionService.class).create().startCommand(0, 1);
        assertTrue(sensors.hasListener(service.get()));
        PrivacySettingsActivity activity = Robolectric.setupActivity(PrivacySettingsActivity.class);

        // The first switch is the first signal of the profile, the accelerometer.
        ((ViewGroup) activity.findViewById(R.id.layout_sensor_switches)).getChildAt(0).performClick();

        assertFalse(SensorCollectionProfile.isEnabled(context, SensorCollectionProfile.SIGNAL_ACCELEROMETER));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PassiveDataCollectionService.class.getName(), restart.getComponent().getClassName());
        service.withIntent(restart).startCommand(0, 2);
        assertFalse(sensors.hasListener(service.get()));
    }

    @Test
    public void sensorDebugShowsFedAccelerometerValue() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        SensorDebugActivity activity = Robolectric.buildActivity(SensorDebugActivity.class).setup().get();

        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3f, 4f, 0f})
                .setTimestamp(1L).build());

        ViewGroup panels = activity.findViewById(R.id.sensor_panel_container);
        TextView latest = panels.getChildAt(0).findViewById(R.id.tv_sensor_latest);
        assertTrue(latest.getText().toString(), latest.getText().toString().contains("magnitude 5.00"));
    }

    @Test
    public void logoutReturnsToLoginAndARestartStaysThere() {
        prefs.saveLoginInfo(7, "ann");
        MainActivity main = showProfileTab();
        assertEquals("ann", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());

        main.findViewById(R.id.btn_logout).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs.isLoggedIn());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private AppApiClient signInWithServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ServerConfig.URL_PROPERTY, "http://127.0.0.1:" + server.port());
        AppApiClient client = new AppApiClient(context);
        JSONObject session = client.registerUser("ann", "secret", "Ann", 7);
        prefs.saveLoginInfo(7, "ann");
        prefs.saveServerAuth(session.getJSONObject("user").getString("userId"), session.getString("token"));
        return client;
    }

    private MainActivity showProfileTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_container)).setSelectedItemId(R.id.navigation_profile);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

}
