package com.example.myapplication.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CommunityRenderersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void snapshotRowsSkipUnknownKeysStopAtLimitAndNeedTheSchema() {
        String json = "{\"schema\":\"health_snapshot_v1\",\"items\":[{\"key\":\"heart_rate\",\"status\":"
                + "\"wearable_pending\"},{\"key\":\"mood_ring\"},{\"key\":\"daily_report\",\"completed\":2,"
                + "\"total\":3},{\"key\":\"steps\",\"value\":\"8421\"}]}";
        assertEquals(Arrays.asList("Heart rate: wearable pending", "Daily report: 2 of 3 done"),
                CommunityHealthSnapshotRenderer.renderRows(context, json, 2));
        assertTrue(CommunityHealthSnapshotRenderer.renderRows(context, "plain words", 4).isEmpty());
        assertTrue(CommunityHealthSnapshotRenderer.renderRows(context,
                "{\"schema\":\"v0\",\"items\":[{\"key\":\"steps\",\"value\":\"1\"}]}", 4).isEmpty());
    }

    @Test
    public void compactAttachmentsShowThreeThumbnailsCountTheRestAndHideWhenEmpty() {
        LinearLayout box = new LinearLayout(context);
        String image = "{\"type\":\"image\",\"uri\":\"content://media/1\"}";
        CommunityAttachmentRenderer.render(context, box, "[" + image + "," + image + "," + image + "," + image
                + ",{\"type\":\"voice\",\"uri\":\"lllab://media/9\",\"durationMs\":65000}]", true);
        assertEquals(View.VISIBLE, box.getVisibility());
        LinearLayout thumbnails = (LinearLayout) box.getChildAt(0);
        assertEquals(4, thumbnails.getChildCount());
        assertEquals("+1", ((TextView) thumbnails.getChildAt(3)).getText().toString());
        assertTrue(((TextView) box.getChildAt(1)).getText().toString().endsWith("Voice clip 1:05"));

        CommunityAttachmentRenderer.render(context, box, "", true);
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void imageResolvedAfterItsScreenIsDestroyedDoesNotCrash() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LinearLayout box = new LinearLayout(screen.get());
        CommunityAttachmentRenderer.render(screen.get(), box, "[{\"type\":\"image\",\"uri\":\"content://media/1\"}]", false);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
