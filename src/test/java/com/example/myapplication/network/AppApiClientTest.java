package com.example.myapplication.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.example.myapplication.R;
import com.example.myapplication.cloud.CloudPlaceholderService;
import com.example.myapplication.utils.SharedPreferencesUtil;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppApiClientTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private AppApiClient client;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ServerConfig.URL_PROPERTY, "http://127.0.0.1:" + server.port());
        client = new AppApiClient(context);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ServerConfig.URL_PROPERTY);
    }

    @Test
    public void registeredUserLogsInAndListsPostWithComment() throws Exception {
        client.registerUser("ann", "secret", "Ann", 7);
        JSONObject login = client.loginUser("ann", "secret");
        String serverId = login.getJSONObject("user").getString("userId");
        // as LoginActivity does after a server login
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
        prefs.saveLoginInfo(7, "ann");
        prefs.saveServerAuth(serverId, login.getString("token"));

        client.createCommunityPost(new JSONObject().put("userId", "7").put("authorName", "Ann")
                .put("title", "Walk").put("content", "Ten minutes"), "7");
        int postId = client.listCommunityPosts(7).getJSONArray("posts").getJSONObject(0).getInt("id");
        client.createCommunityComment(postId, new JSONObject().put("userId", "7").put("authorName", "Ann")
                .put("content", "Well done"), "7");

        JSONObject post = client.listCommunityPosts(7).getJSONArray("posts").getJSONObject(0);
        assertEquals("Walk", post.getString("title"));
        assertEquals(serverId, post.getString("authorId"));
        JSONObject comment = post.getJSONArray("comments").getJSONObject(0);
        assertEquals("Well done", comment.getString("content"));
        assertEquals(postId, comment.getInt("postId"));
    }

    @Test
    public void wrongPasswordOrMissingTokenGives401() throws Exception {
        client.registerUser("ben", "secret", "Ben", 1);
        IOException wrongPassword = assertThrows(IOException.class, () -> client.loginUser("ben", "guess"));
        assertTrue(wrongPassword.getMessage().contains("401"));
        IOException noToken = assertThrows(IOException.class, () -> client.listCommunityPosts(1));
        assertTrue(noToken.getMessage().contains("401"));
    }

    @Test
    public void cloudStatusFollowsServerAddress() {
        System.clearProperty(ServerConfig.URL_PROPERTY);
        CloudPlaceholderService.Status unset = new CloudPlaceholderService(context).status();
        assertTrue(unset.notConfigured);
        assertEquals(context.getString(R.string.cloud_placeholder_message), unset.message);

        System.setProperty(ServerConfig.URL_PROPERTY, "http://localhost:8080/");
        CloudPlaceholderService.Status loopback = new CloudPlaceholderService(context).status();
        assertFalse(loopback.notConfigured);
        assertTrue(loopback.message.contains("http://localhost:8080"));

        System.setProperty(ServerConfig.URL_PROPERTY, "http://10.0.2.2:8080");
        CloudPlaceholderService.Status blocked = new CloudPlaceholderService(context).status();
        assertTrue(blocked.notConfigured);
        assertEquals(context.getString(R.string.cloud_insecure_transport_blocked), blocked.message);
    }
}
