package com.example.myapplication.ui.community;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;
import com.example.myapplication.data.CommunityAttachment;

import java.util.List;
import java.util.Locale;

/**
 * Shows post, comment and message attachments: images through CommunityMediaStore and Glide,
 * voice clips as a tappable row played with one shared MediaPlayer.
 */
public final class CommunityAttachmentRenderer {
    private static final int COMPACT_IMAGE_LIMIT = 3;
    private static MediaPlayer player;

    private CommunityAttachmentRenderer() {
    }

    /**
     * Rebuilds the container from the JSON and hides it when there is nothing to show. Compact
     * mode puts up to three thumbnails in one row followed by a "+n" count; otherwise every image
     * gets a full-width row.
     */
    public static void render(Context context, LinearLayout container, String attachmentsJson, boolean compact) {
        container.removeAllViews();
        List<CommunityAttachment> attachments = CommunityAttachment.fromJson(attachmentsJson);
        container.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout thumbnails = new LinearLayout(context);
        int hiddenImages = 0;
        for (CommunityAttachment attachment : attachments) {
            if (CommunityAttachment.TYPE_VOICE.equals(attachment.getType())) {
                container.addView(createVoicePreview(context, attachment));
            } else if (!compact) {
                container.addView(createImage(context, attachment), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 220)));
            } else if (thumbnails.getChildCount() < COMPACT_IMAGE_LIMIT) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(context, 88), dp(context, 88));
                params.setMargins(0, dp(context, 4), dp(context, 6), dp(context, 4));
                thumbnails.addView(createImage(context, attachment), params);
            } else {
                hiddenImages++;
            }
        }
        if (hiddenImages > 0) {
            TextView more = new TextView(context);
            more.setText(context.getString(R.string.community_more_images_count, hiddenImages));
            more.setTextColor(context.getResources().getColor(R.color.colorTextSecondary));
            more.setPadding(dp(context, 6), dp(context, 32), 0, 0);
            thumbnails.addView(more);
        }
        if (thumbnails.getChildCount() > 0) {
            container.addView(thumbnails, 0);
        }
    }

    public static void showImagePreview(Context context, CommunityAttachment attachment) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        loadImage(context, attachment, image);
        new AlertDialog.Builder(context)
                .setTitle(R.string.community_image_preview_title)
                .setView(image)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static View createVoicePreview(Context context, CommunityAttachment attachment) {
        TextView view = new TextView(context);
        long seconds = Math.round(attachment.getDurationMs() / 1000f);
        view.setText("\u25B6  " + context.getString(R.string.community_voice_message_format,
                String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)));
        view.setContentDescription(context.getString(R.string.community_play_voice));
        view.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        view.setBackgroundResource(R.drawable.bg_comment_bubble);
        view.setPadding(dp(context, 12), dp(context, 8), dp(context, 12), dp(context, 8));
        view.setOnClickListener(v -> play(context, attachment));
        return view;
    }

    private static ImageView createImage(Context context, CommunityAttachment attachment) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setContentDescription(context.getString(R.string.community_image_preview_title));
        image.setOnClickListener(v -> showImagePreview(context, attachment));
        loadImage(context, attachment, image);
        return image;
    }

    private static void loadImage(Context context, CommunityAttachment attachment, ImageView image) {
        image.setImageResource(R.drawable.ic_image);
        CommunityMediaStore.resolveForDisplay(context, attachment, new CommunityMediaStore.ResolveCallback() {
            @Override
            public void onSuccess(Uri uri) {
                // Not Glide.with(image): that throws once the image's activity is destroyed.
                Glide.with(context.getApplicationContext()).load(uri)
                        .placeholder(R.drawable.ic_image).error(R.drawable.ic_image).into(image);
            }

            @Override
            public void onError(Exception exception) {
                // The placeholder set above stays.
            }
        });
    }

    /**
     * Server clips are downloaded to the cache first. Starting a clip stops the one playing.
     */
    private static void play(Context context, CommunityAttachment attachment) {
        Context appContext = context.getApplicationContext();
        CommunityMediaStore.resolveForDisplay(context, attachment, new CommunityMediaStore.ResolveCallback() {
            @Override
            public void onSuccess(Uri uri) {
                stopPlayback();
                player = new MediaPlayer();
                player.setOnPreparedListener(MediaPlayer::start);
                player.setOnCompletionListener(done -> stopPlayback());
                try {
                    player.setDataSource(appContext, uri);
                    player.prepareAsync();
                } catch (Exception e) {
                    onError(e);
                }
            }

            @Override
            public void onError(Exception exception) {
                stopPlayback();
                Toast.makeText(appContext, R.string.community_voice_play_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void stopPlayback() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
