package com.example.myapplication.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.Await;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.network.AppApiClient;
import com.example.myapplication.network.ServerConfig;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferencesUtil prefs = new SharedPreferencesUtil(context);
    private StandInServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        System.clearProperty(ServerConfig.URL_PROPERTY);
    }

    /** Registers on the stand-in server and keeps the session as LoginActivity does. */
    private AppApiClient signIn(String name, long localId) throws Exception {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty(ServerConfig.URL_PROPERTY, "http://127.0.0.1:" + server.port());
        }
        AppApiClient client = new AppApiClient(context);
        JSONObject session = client.registerUser(name, "pw", name, (int) localId);
        prefs.saveLoginInfo(localId, name);
        prefs.saveServerAuth(session.getJSONObject("user").getString("userId"), session.getString("token"));
        return client;
    }

    private static View openFeed(Bundle args) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    private static RecyclerView feedWithRows(View root, int rows) throws Exception {
        RecyclerView list = root.findViewById(R.id.recycler_posts);
        Await.until(() -> list.getChildCount() == rows);
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void publish(Activity create, String title, String content) {
        ((EditText) create.findViewById(R.id.input_create_post_title)).setText(title);
        ((EditText) create.findViewById(R.id.input_create_post_content)).setText(content);
        create.findViewById(R.id.btn_create_post_publish).performClick();
    }

    @Test
    public void communityTabShowsTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav_container)).setSelectedItemId(R.id.navigation_community);
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof CommunityFragment);
    }

    @Test
    public void postCreatedOnCreateScreenAppearsInFeedAfterResult() throws Exception {
        signIn("ann", 1);
        View root = openFeed(null);
        root.findViewById(R.id.fab_create_post).performClick();
        Activity host = (Activity) root.getContext();
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        CommunityCreatePostActivity create =
                Robolectric.buildActivity(CommunityCreatePostActivity.class, intent).setup().get();
        File photo = new File(context.getCacheDir(), "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        create.findViewById(R.id.btn_create_post_attach_image).performClick();
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the screen runs in the app's default zh-TW, where every count takes the "other" form
        assertEquals("Attachments: 1", ((TextView) create.findViewById(R.id.tv_create_post_media_status)).getText().toString());
        publish(create, "Morning walk", "Ten minutes outside");
        Await.until(create::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, null);
        View row = feedWithRows(root, 1).getChildAt(0);
        assertEquals("Morning walk", text(row, R.id.tv_post_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_post_attachments).getVisibility());
        // the photo went up to the server and comes back down into the media cache for display
        File cache = new File(context.getCacheDir(), "community_media");
        Await.until(() -> cache.list() != null && cache.list().length == 1);
    }

    @Test
    public void commentAndLikesShowInDetailPaneWithCounts() throws Exception {
        signIn("ann", 1).createCommunityPost(new JSONObject().put("userId", "1").put("title", "Stairs"), "1");
        View root = openFeed(null);
        feedWithRows(root, 1).getChildAt(0).performClick();
        ((EditText) root.findViewById(R.id.input_detail_reply)).setText("Well done");
        root.findViewById(R.id.btn_detail_send_reply).performClick();
        Await.until(() -> text(root, R.id.tv_detail_comment_count).equals("1 comment"));
        root.findViewById(R.id.btn_detail_like).performClick();
        Await.until(() -> text(root, R.id.tv_detail_like_count).equals("1"));

        LinearLayout thread = root.findViewById(R.id.layout_detail_comments);
        assertEquals("Well done", text(thread.getChildAt(0), R.id.tv_comment_content));
        thread.getChildAt(0).findViewById(R.id.btn_comment_like).performClick();
        Await.until(() -> text(thread.getChildAt(0), R.id.tv_comment_like_count).equals("1"));
    }

    @Test
    public void viewerWhoseServerIdDiffersFromLocalIdIsNotTakenForAnotherAuthor() throws Exception {
        signIn("staff", 9);
        // ann is user 2 on the server; bob is user 2 on the phone and user 3 on the server
        signIn("ann", 7).createCommunityPost(new JSONObject().put("userId", "7").put("title", "Ann's"), "7");
        AppApiClient bob = signIn("bob", 2);
        View row = feedWithRows(openFeed(null), 1).getChildAt(0);
        row.findViewById(R.id.tv_post_author).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.layout_user_action_buttons);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        View delete = row.findViewById(R.id.btn_delete);
        assertEquals(View.GONE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_primary).performClick();

        String refused = context.getString(R.string.community_delete_not_allowed);
        Await.until(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, bob.listCommunityPosts(2).getJSONArray("posts").length());
    }

    @Test
    public void onlineHeaderOpensRosterOfServerMembers() throws Exception {
        signIn("bob", 8);
        signIn("ann", 7);
        openFeed(null).findViewById(R.id.tv_community_header_online).performClick();
        RecyclerView roster = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_user_roster);
        Await.until(() -> containsText(roster, "bob") && containsText(roster, "ann"));
    }

    @Test
    public void publishingBlankContentShowsContentRequired() {
        CommunityCreatePostActivity create =
                Robolectric.buildActivity(CommunityCreatePostActivity.class).setup().get();
        publish(create, "Walk", "   ");
        assertEquals(context.getString(R.string.community_content_required), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    @Test
    public void withoutServerFeedShowsLocalPostsSortedOpenableAndLikeable() throws Exception {
        prefs.saveLoginInfo(1, "ann");
        prefs.putString("community_posts_json", "[{\"id\":1,\"authorId\":2,\"authorName\":\"Bob\","
                + "\"title\":\"Old\",\"content\":\"x\",\"createdAt\":1000,\"likedUserIds\":[]}]");
        CommunityCreatePostActivity create =
                Robolectric.buildActivity(CommunityCreatePostActivity.class).setup().get();
        publish(create, "New", "Saved on the phone");
        assertTrue(create.isFinishing());

        View root = openFeed(null);
        RecyclerView list = feedWithRows(root, 2);
        assertEquals("New", text(list.getChildAt(0), R.id.tv_post_title));
        root.findViewById(R.id.tab_sort_oldest).performClick();
        Await.until(() -> text(list.getChildAt(0), R.id.tv_post_title).equals("Old"));
        list.getChildAt(0).findViewById(R.id.btn_support).performClick();
        Await.until(() -> text(list.getChildAt(0), R.id.tv_like_count).equals("1"));
        assertTrue(prefs.getString("community_posts_json", "").contains("\"likedUserIds\":[1]"));

        Bundle args = new Bundle();
        args.putInt(CommunityFragment.ARG_OPEN_POST_ID, 2);
        View opened = openFeed(args);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.layout_post_detail).getVisibility());
        assertEquals("New", text(opened, R.id.tv_detail_title));
    }

    @Test
    public void chatOpenedFromAuthorKeepsMessageOnReopening() throws Exception {
        prefs.saveLoginInfo(1, "ann");
        prefs.putString("community_posts_json",
                "[{\"id\":1,\"authorId\":2,\"authorName\":\"Bob\",\"title\":\"Hi\",\"createdAt\":1}]");
        View root = openFeed(null);
        feedWithRows(root, 1).getChildAt(0).findViewById(R.id.tv_post_author).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_user_action_chat).performClick();
        Intent chat = shadowOf((Activity) root.getContext()).getNextStartedActivity();
        assertEquals(2L, chat.getLongExtra(PrivateChatActivity.EXTRA_PEER_ID, -1L));

        ActivityController<PrivateChatActivity> first = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup();
        ((EditText) first.get().findViewById(R.id.input_private_message)).setText("See you at the gym");
        first.get().findViewById(R.id.btn_private_send).performClick();
        first.pause().stop().destroy();

        PrivateChatActivity again = Robolectric.buildActivity(PrivateChatActivity.class, chat).setup().get();
        assertTrue(containsText(again.findViewById(R.id.layout_private_messages), "See you at the gym"));
    }

    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (containsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
