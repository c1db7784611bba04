/*
 * Shows a one-to-one chat with a single peer, taken from intent extras, and lets the user send
 * text, picked images and recorded voice clips. The user id and name are read from preferences and
 * given to a social repository. Each send goes through that repository, and afterwards the whole
 * message list is reloaded and rebuilt as views, with a divider wherever the day changes.
 * Attachments wait in a pending list, shown as removable previews, and go out as JSON together
 * with the text. The send button is enabled only while there is text or a pending attachment. A
 * non-null MediaRecorder marks an active recording: stopping it turns the file into a pending
 * voice attachment, and onStop stops any recording still running.
 */
package com.example.myapplication.ui.community;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;
import com.example.myapplication.data.CommunityAttachment;
import com.example.myapplication.data.CommunityPrivateMessage;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.example.myapplication.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PrivateChatActivity extends BaseActivity {
    /**
     * Read with a default of -1 when absent, and that value is then used as the peer id for
     * loading messages and choosing the avatar colour.
     */
    public static final String EXTRA_PEER_ID = "extra_peer_id";
    public static final String EXTRA_PEER_NAME = "extra_peer_name";

    private ImageButton btnBack;
    private TextView tvPeerAvatar;
    private TextView tvPeerName;
    private TextView tvPeerStatus;
    private LinearLayout layoutMessages;
    /**
     * Typed as a plain View because only its visibility is changed, always together with the
     * preview row inside it.
     */
    private View scrollPendingAttachments;
    private LinearLayout layoutPendingAttachments;
    private ScrollView scrollMessages;
    private EditText inputMessage;
    private ImageButton btnSend;
    private ImageButton btnAttachImage;
    private ImageButton btnRecordVoice;
    private View layoutRecordingStatus;
    private TextView tvRecordingDuration;

    private ActivityResultLauncher<String[]> imagePickerLauncher;
    private ActivityResultLauncher<String> audioPermissionLauncher;
    /**
     * Non-null exactly while a recording is running; the record button's click handler and the
     * ticker both use this to tell whether capture is active.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Both this and the start time are reset to null and 0 by releaseRecorder, and
     * updateRecordingStatus treats a start time of 0 as "not recording".
     */
    private File recordingFile;
    private long recordingStartedAt;
    /**
     * Bound to the main looper so the ticker can update the duration label directly.
     */
    private final Handler recordingUiHandler = new Handler(Looper.getMainLooper());
    private final Runnable recordingTicker = new Runnable() {
        @Override
        public void run() {
            updateRecordingStatus();
            if (mediaRecorder != null) {
                // Reschedules itself only while the recorder exists, so nulling mediaRecorder ends
                // the chain after at most one more tick; releaseRecorder also removes any queued
                // tick.
                recordingUiHandler.postDelayed(this, 1000L);
            }
        }
    };

    private CommunitySocialRepository socialRepository;
    private long currentUserId;
    private String currentUsername;
    private long peerId;
    private String peerName;
    /**
     * Attachments the user has staged but not yet sent; cleared after each send and edited by the
     * preview remove buttons.
     */
    private final ArrayList<CommunityAttachment> pendingAttachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_chat);

        SharedPreferencesUtil prefs = new SharedPreferencesUtil(this);
        // The current user's id decides which stored messages count as sent by me in
        // createMessageView.
        currentUserId = prefs.getCurrentUserId();
        currentUsername = prefs.getCurrentUsername();
        // Blank names are replaced so that resolveInitial and the header always get a non-null
        // name.
        if (currentUsername == null || currentUsername.trim().isEmpty()) {
            currentUsername = getString(R.string.community_anonymous_user);
        }
        peerId = getIntent().getLongExtra(EXTRA_PEER_ID, -1L);
        peerName = getIntent().getStringExtra(EXTRA_PEER_NAME);
        if (peerName == null || peerName.trim().isEmpty()) {
            peerName = getString(R.string.community_anonymous_user);
        }
        // Must be created before renderMessages, which loads from it.
        socialRepository = new CommunitySocialRepository(this, currentUserId, currentUsername);
        // Activity result launchers must be registered before the activity reaches STARTED, so
        // this happens here in onCreate and not in a click handler.
        setupLaunchers();
        initViews();
        // Runs after initViews because renderMessages returns early while layoutMessages is still
        // null.
        renderMessages();
    }

    private void setupLaunchers() {
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // A null uri means the picker was closed without a choice.
                    if (uri == null) return;
                    try {
                        // Asks for lasting read access so the stored URI string can still be
                        // opened later; a provider that refuses throws SecurityException, which is
                        // ignored, and the image is staged anyway.
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignored) {
                    }
                    addPendingAttachment(CommunityAttachment.image(uri.toString()));
                });
        audioPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    // On a grant recording starts at once, so the user does not have to tap again.
                    if (granted) {
                        startVoiceRecording();
                    } else {
                        Toast.makeText(this, R.string.community_media_permission_needed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initViews() {
        btnBack = findViewById(R.id.btn_private_chat_back);
        tvPeerAvatar = findViewById(R.id.tv_private_peer_avatar);
        tvPeerName = findViewById(R.id.tv_private_peer_name);
        tvPeerStatus = findViewById(R.id.tv_private_peer_status);
        layoutMessages = findViewById(R.id.layout_private_messages);
        scrollPendingAttachments = findViewById(R.id.scroll_private_attachment_preview);
        layoutPendingAttachments = findViewById(R.id.layout_private_attachment_preview);
        scrollMessages = findViewById(R.id.scroll_private_messages);
        inputMessage = findViewById(R.id.input_private_message);
        btnSend = findViewById(R.id.btn_private_send);
        btnAttachImage = findViewById(R.id.btn_private_attach_image);
        btnRecordVoice = findViewById(R.id.btn_private_record_voice);
        layoutRecordingStatus = findViewById(R.id.layout_private_recording_status);
        tvRecordingDuration = findViewById(R.id.tv_private_recording_duration);

        if (btnBack != null) btnBack.setOnClickListener(v -> finish());
        bindPeerHeader();
        // Sets the initial disabled look before any text has been typed.
        bindPrivateSendState();
        if (inputMessage != null) {
            inputMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Recomputed on every edit, so the button tracks whether trimmed text is
                    // empty.
                    bindPrivateSendState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        btnSend.setOnClickListener(v -> {
            String content = inputMessage.getText() == null ? "" : inputMessage.getText().toString().trim();
            if (content.isEmpty() && pendingAttachments.isEmpty()) {
                Toast.makeText(this, R.string.community_message_required, Toast.LENGTH_SHORT).show();
                return;
            }
            // Hands over a copy, so the clear two lines below does not empty the list being sent.
            sendMessage(content, new ArrayList<>(pendingAttachments));
            // setText fires the TextWatcher while attachments are still pending, which leaves the
            // button enabled; the explicit rebind after the clear brings it back to the correct
            // disabled state.
            inputMessage.setText("");
            pendingAttachments.clear();
            renderPendingAttachments();
            bindPrivateSendState();
            animateTap(btnSend);
        });
        btnAttachImage.setOnClickListener(v -> imagePickerLauncher.launch(new String[]{"image/*"}));
        btnRecordVoice.setOnClickListener(v -> {
            // The same button toggles: stop and stage when recording, otherwise start, first
            // asking for the microphone permission if it is not yet granted.
            if (mediaRecorder != null) {
                stopVoiceRecordingAndSend();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED) {
                startVoiceRecording();
            } else {
                audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    private void bindPeerHeader() {
        if (tvPeerName != null) {
            tvPeerName.setText(peerName);
        }
        if (tvPeerStatus != null) {
            tvPeerStatus.setText(R.string.community_private_chat_status);
        }
        bindAvatar(tvPeerAvatar, peerId, peerName);
    }

    private void sendMessage(String content, List<CommunityAttachment> attachments) {
        // Whitespace-only text with no attachments sends nothing, matching the check in the click
        // handler.
        if (content.trim().isEmpty() && attachments.isEmpty()) {
            return;
        }
        // Text is trimmed and the attachment list is serialized to JSON before being given to the
        // repository together with the peer's id and name.
        socialRepository.addOutgoingMessage(
                peerId,
                peerName,
                content.trim(),
                CommunityAttachment.toJson(attachments));
        // The full list is rebuilt from the repository, so the new message appears in the order
        // the repository returns.
        renderMessages();
    }

    private void addPendingAttachment(CommunityAttachment attachment) {
        pendingAttachments.add(attachment);
        renderPendingAttachments();
        bindPrivateSendState();
        // Only the type "image" picks the image toast; any other type is announced as voice.
        Toast.makeText(this, "image".equals(attachment.getType())
                ? R.string.community_image_attached
                : R.string.community_voice_attached, Toast.LENGTH_SHORT).show();
    }

    private void renderPendingAttachments() {
        if (layoutPendingAttachments == null) return;
        // Previews are always rebuilt from scratch from pendingAttachments instead of being
        // updated one by one.
        layoutPendingAttachments.removeAllViews();
        if (pendingAttachments.isEmpty()) {
            layoutPendingAttachments.setVisibility(View.GONE);
            if (scrollPendingAttachments != null) {
                scrollPendingAttachments.setVisibility(View.GONE);
            }
            return;
        }
        layoutPendingAttachments.setVisibility(View.VISIBLE);
        if (scrollPendingAttachments != null) {
            scrollPendingAttachments.setVisibility(View.VISIBLE);
        }
        // Loops over a copy so that any change to the pending list during view creation cannot
        // break the iteration.
        for (CommunityAttachment attachment : new ArrayList<>(pendingAttachments)) {
            View preview = "image".equals(attachment.getType())
                    ? createImageAttachmentPreview(attachment)
                    : createVoiceAttachmentPreview(attachment);
            layoutPendingAttachments.addView(preview);
        }
    }

    /**
     * Builds a 76dp square thumbnail that opens a full preview when tapped and carries a remove
     * button in its corner.
     */
    private View createImageAttachmentPreview(CommunityAttachment attachment) {
        FrameLayout frame = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(76), dp(76));
        params.setMargins(0, 0, dp(8), 0);
        frame.setLayoutParams(params);
        frame.setBackgroundResource(R.drawable.bg_comment_bubble);
        frame.setClickable(true);
        frame.setFocusable(true);
        frame.setContentDescription(getString(R.string.community_image_preview_title));
        frame.setOnClickListener(v ->
                CommunityAttachmentRenderer.showImagePreview(this, attachment));

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setTag(attachment.getUri());
        // Resolution can finish later, so the callback checks the view's tag before writing into
        // it.
        CommunityMediaStore.resolveForDisplay(this, attachment, new CommunityMediaStore.ResolveCallback() {
            @Override
            public void onSuccess(Uri uri) {
                // Skip results for a view that has since been bound to another attachment
                Object tag = image.getTag();
                if (tag == null || !tag.equals(attachment.getUri())) {
                    return;
                }
                // If Glide throws while starting the load, the image view loads the URI directly
                // as a fallback.
                try {
                    Glide.with(image)
                            .load(uri)
                            .placeholder(R.drawable.ic_image)
                            .error(R.drawable.ic_image)
                            .into(image);
                } catch (RuntimeException e) {
                    image.setImageURI(uri);
                }
            }

            @Override
            public void onError(Exception error) {
                // On failure the generic image icon is shown in place of the thumbnail.
                image.setImageResource(R.drawable.ic_image);
            }
        });
        frame.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Added after the image, so the FrameLayout draws it on top, pinned to the top-end corner.
        frame.addView(createRemoveAttachmentButton(attachment), new FrameLayout.LayoutParams(
                dp(24), dp(24), android.view.Gravity.TOP | android.view.Gravity.END));
        return frame;
    }

    private View createVoiceAttachmentPreview(CommunityAttachment attachment) {
        FrameLayout frame = new FrameLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, dp(8), 0);
        frame.setLayoutParams(params);
        // The voice preview view comes from the shared renderer; this method only adds the margin
        // and the remove button.
        frame.addView(CommunityAttachmentRenderer.createVoicePreview(this, attachment));
        frame.addView(createRemoveAttachmentButton(attachment), new FrameLayout.LayoutParams(
                dp(20), dp(20), android.view.Gravity.TOP | android.view.Gravity.END));
        return frame;
    }

    /**
     * Returns a small "x" label whose click removes only this attachment and then refreshes the
     * previews and the send button.
     */
    private TextView createRemoveAttachmentButton(CommunityAttachment attachment) {
        TextView remove = new TextView(this);
        remove.setText("x");
        remove.setGravity(android.view.Gravity.CENTER);
        remove.setTextColor(getResources().getColor(R.color.colorWhite));
        remove.setTextSize(12);
        remove.setContentDescription(getString(R.string.community_remove_attachment));
        remove.setBackgroundColor(0x99000000);
        remove.setOnClickListener(v -> {
            // List.remove(Object) drops the first entry equal to the attachment captured when the
            // preview was built; the previews are then rebuilt, which also hides the strip once
            // the list is empty.
            pendingAttachments.remove(attachment);
            renderPendingAttachments();
            bindPrivateSendState();
        });
        return remove;
    }

    private void bindPrivateSendState() {
        if (btnSend == null) return;
        String content = inputMessage == null || inputMessage.getText() == null
                ? ""
                : inputMessage.getText().toString().trim();
        // Ready means either non-blank trimmed text or at least one staged attachment; for
        // example, three spaces and no attachments leave the button disabled.
        boolean ready = !content.isEmpty() || !pendingAttachments.isEmpty();
        btnSend.setEnabled(ready);
        // Disabled sends are also dimmed to 45% opacity so the state is visible.
        btnSend.setAlpha(ready ? 1f : 0.45f);
    }

    private void renderMessages() {
        if (layoutMessages == null) return;
        layoutMessages.removeAllViews();
        // Messages for this peer are drawn in the order the repository returns; a divider is added
        // each time the day index changes from the previous message.
        List<CommunityPrivateMessage> messages = socialRepository.loadMessages(peerId);
        if (messages.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.community_private_chat_empty);
            empty.setTextColor(getResources().getColor(R.color.colorTextSecondary));
            empty.setGravity(android.view.Gravity.CENTER);
            empty.setPadding(0, dp(36), 0, dp(36));
            layoutMessages.addView(empty, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            // Starting at -1 makes sure the first message gets a divider, since non-negative
            // timestamps give day indexes of 0 or more.
            long lastDay = -1L;
            for (CommunityPrivateMessage message : messages) {
                // Whole days since the epoch in UTC: 172,800,000 and 259,199,999 both give day 2,
                // so they share a divider, while 259,200,000 gives day 3 and starts a new one.
                long day = message.getCreatedAt() / 86_400_000L;
                if (day != lastDay) {
                    layoutMessages.addView(createDateDivider(message.getCreatedAt()));
                    lastDay = day;
                }
                layoutMessages.addView(createMessageView(message));
            }
        }
        if (scrollMessages != null) {
            // The short delay lets the new children be laid out before scrolling to the bottom;
            // otherwise fullScroll would use the old height.
            scrollMessages.postDelayed(() -> scrollMessages.fullScroll(View.FOCUS_DOWN), 80);
        }
    }

    private View createDateDivider(long timestamp) {
        TextView divider = new TextView(this);
        // The divider shows the relative time of the first message of that day.
        divider.setText(TimeUtils.getRelativeTime(this, timestamp));
        divider.setTextColor(getResources().getColor(R.color.colorTextTertiary));
        divider.setTextSize(11);
        divider.setGravity(android.view.Gravity.CENTER);
        divider.setBackgroundResource(R.drawable.bg_comment_bubble);
        divider.setPadding(dp(10), dp(5), dp(10), dp(5));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, dp(6), 0, dp(8));
        divider.setLayoutParams(params);
        return divider;
    }

    private View createMessageView(CommunityPrivateMessage message) {
        // A message counts as mine only when its sender id equals the current user id from
        // preferences.
        boolean sentByMe = message.getSenderId() == currentUserId;
        LinearLayout outer = new LinearLayout(this);
        outer.setOrientation(LinearLayout.HORIZONTAL);
        outer.setGravity(android.view.Gravity.TOP);
        // A 28dp inset on the far side keeps bubbles from reaching the opposite edge: the left for
        // my messages, the right for the peer's.
        outer.setPadding(sentByMe ? dp(28) : 0, dp(6), sentByMe ? 0 : dp(28), dp(6));

        TextView avatar = new TextView(this);
        bindAvatar(avatar, sentByMe ? currentUserId : peerId, sentByMe ? currentUsername : peerName);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(sentByMe ? android.view.Gravity.END : android.view.Gravity.START);

        TextView meta = new TextView(this);
        meta.setText(TimeUtils.getRelativeTime(this, message.getCreatedAt()));
        meta.setTextColor(getResources().getColor(R.color.colorTextTertiary));
        meta.setTextSize(11);
        meta.setGravity(sentByMe ? android.view.Gravity.END : android.view.Gravity.START);
        column.addView(meta);

        LinearLayout bubble = new LinearLayout(this);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundResource(sentByMe ? R.drawable.bg_chat_sent : R.drawable.bg_chat_received);
        bubble.setPadding(dp(12), dp(10), dp(12), dp(10));

        // The text view is added only for non-blank content, so an attachment-only message shows
        // just its media.
        if (!message.getContent().trim().isEmpty()) {
            TextView text = new TextView(this);
            text.setText(message.getContent());
            text.setTextColor(getResources().getColor(sentByMe
                    ? R.color.colorChatSentText
                    : R.color.colorChatReceivedText));
            text.setTextSize(15);
            bubble.addView(text);
        }
        LinearLayout attachments = new LinearLayout(this);
        attachments.setOrientation(LinearLayout.VERTICAL);
        bubble.addView(attachments);
        // The shared renderer fills the container from the message's stored attachment JSON.
        CommunityAttachmentRenderer.render(this, attachments, message.getAttachmentsJson(), true);

        LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleParams.topMargin = dp(3);
        column.addView(bubble, bubbleParams);

        // Only my own messages show the sent-state label under the bubble.
        if (sentByMe) {
            TextView sentState = new TextView(this);
            sentState.setText(R.string.community_private_message_sent_state);
            sentState.setTextColor(getResources().getColor(R.color.colorTextTertiary));
            sentState.setTextSize(10);
            sentState.setGravity(android.view.Gravity.END);
            LinearLayout.LayoutParams stateParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            stateParams.topMargin = dp(2);
            stateParams.gravity = android.view.Gravity.END;
            column.addView(sentState, stateParams);
        }

        // Child order sets alignment: spacer, column, avatar pushes my messages to the right,
        // while avatar, column, spacer keeps the peer's on the left.
        if (sentByMe) {
            outer.addView(createFlexibleSpace());
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            columnParams.setMargins(0, 0, dp(8), 0);
            outer.addView(column, columnParams);
            outer.addView(avatar, new LinearLayout.LayoutParams(dp(32), dp(32)));
        } else {
            outer.addView(avatar, new LinearLayout.LayoutParams(dp(32), dp(32)));
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            columnParams.setMargins(dp(8), 0, 0, 0);
            outer.addView(column, columnParams);
            outer.addView(createFlexibleSpace());
        }
        // Each row fades in and rises 6dp over 140ms; since renderMessages rebuilds every row, the
        // whole list replays this on each refresh.
        outer.setAlpha(0f);
        outer.setTranslationY(dp(6));
        outer.animate().alpha(1f).translationY(0f).setDuration(140).start();
        return outer;
    }

    private View createFlexibleSpace() {
        View space = new View(this);
        // Zero width with weight 1 takes up all leftover width in the row, pushing the column and
        // avatar to the other side.
        space.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
        return space;
    }

    /**
     * Draws a circular initial avatar whose tint depends on the user id, or on the name when the
     * id is not positive.
     */
    private void bindAvatar(TextView avatar, long userId, String name) {
        avatar.setGravity(android.view.Gravity.CENTER);
        avatar.setText(resolveInitial(name));
        avatar.setTextColor(getResources().getColor(R.color.colorWhite));
        avatar.setTextSize(12);
        avatar.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        avatar.setBackgroundResource(R.drawable.bg_avatar_circle);
        avatar.setBackgroundTintList(ColorStateList.valueOf(resolveAvatarColor(userId, name)));
        avatar.setIncludeFontPadding(false);
    }

    private String resolveInitial(String rawName) {
        // Expects a non-null name; the callers pass peerName and currentUsername, which onCreate
        // already replaced with a fallback when null or blank.
        String name = rawName.trim();
        // Takes the first UTF-16 char, uppercased: " bob" becomes "B", and an empty name after
        // trimming becomes "?".
        return name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT);
    }

    private int resolveAvatarColor(long userId, String name) {
        int[] colors = {
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorSuccess,
                R.color.colorWarning,
                R.color.colorChart4,
                R.color.colorChart5
        };
        // A positive id is used as it is, for example userId 7 gives 7 % 6 = 1, which is
        // colorAccent. The missing-peer id -1 falls back to the name's hashCode, so a hash of -5
        // masks to 2^63 - 5, which is 3 mod 6 and gives colorWarning.
        long seed = userId > 0L ? userId : name.hashCode();
        // Clear the sign bit so the palette index is never negative
        return getResources().getColor(colors[(int) ((Long.MAX_VALUE & seed) % colors.length)]);
    }

    /**
     * Cancels any running scale animation, then snaps to 90% and springs back to full size over
     * 130ms.
     */
    private void animateTap(View view) {
        view.animate().cancel();
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(130).start();
    }

    private void startVoiceRecording() {
        try {
            // Prefers the app-specific external directory and falls back to internal storage when
            // getExternalFilesDir returns null because external storage is unavailable.
            File baseDir = getExternalFilesDir(null);
            if (baseDir == null) {
                baseDir = getFilesDir();
            }
            File dir = new File(baseDir, "community_voice");
            // Stops early if the folder is missing and cannot be created, before any recorder has
            // been allocated.
            if (!dir.exists() && !dir.mkdirs()) {
                Toast.makeText(this, R.string.community_voice_record_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // The current millisecond timestamp in the file name keeps each clip in its own file.
            recordingFile = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
            mediaRecorder = new MediaRecorder();
            // MediaRecorder requires this order: source, format, encoder, output file, then
            // prepare and start; calling them out of order throws IllegalStateException, which is
            // caught below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Stamped only after start succeeds, so the displayed duration counts actual capture
            // time.
            recordingStartedAt = System.currentTimeMillis();
            btnRecordVoice.setColorFilter(getResources().getColor(R.color.colorDanger));
            showRecordingStatus(true);
            updateRecordingStatus();
            // Clears any queued tick before posting so that only one ticker chain runs.
            recordingUiHandler.removeCallbacks(recordingTicker);
            recordingUiHandler.postDelayed(recordingTicker, 1000L);
            Toast.makeText(this, R.string.community_recording_started, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            // Any failure releases the recorder and nulls it, so the next tap tries to start a new
            // recording instead of stopping one.
            releaseRecorder();
            Toast.makeText(this, R.string.community_voice_record_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void stopVoiceRecordingAndSend() {
        // Clamped to at least one second: stopping after 400ms records 1,000ms, while 3,250ms is
        // kept as it is.
        long duration = Math.max(1_000L, System.currentTimeMillis() - recordingStartedAt);
        // Captured before the finally block runs releaseRecorder, which clears recordingFile.
        File file = recordingFile;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid audio was captured; in that
            // case no attachment is staged and only the failure toast is shown.
            mediaRecorder.stop();
            if (file != null && file.exists()) {
                addPendingAttachment(CommunityAttachment.voice(Uri.fromFile(file).toString(), duration));
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.community_voice_record_failed, Toast.LENGTH_SHORT).show();
        } finally {
            // Runs on both success and failure, so the recorder, ticker, button tint and status
            // bar are always reset.
            releaseRecorder();
            if (btnRecordVoice != null) {
                btnRecordVoice.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
            showRecordingStatus(false);
        }
    }

    private void releaseRecorder() {
        // Removes the ticker first, then nulls the recorder so the click handler and any remaining
        // tick see that recording has ended.
        recordingUiHandler.removeCallbacks(recordingTicker);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recordingFile = null;
        recordingStartedAt = 0L;
    }

    private void showRecordingStatus(boolean visible) {
        if (layoutRecordingStatus == null) return;
        // Cancels any show or hide animation still running so the two cannot overlap.
        layoutRecordingStatus.animate().cancel();
        if (visible) {
            layoutRecordingStatus.setVisibility(View.VISIBLE);
            layoutRecordingStatus.setAlpha(0f);
            layoutRecordingStatus.setTranslationY(dp(6));
            layoutRecordingStatus.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(140)
                    .start();
        } else {
            layoutRecordingStatus.animate()
                    .alpha(0f)
                    .translationY(dp(6))
                    .setDuration(120)
                    .withEndAction(() -> {
                        if (layoutRecordingStatus != null) {
                            layoutRecordingStatus.setVisibility(View.GONE);
                            layoutRecordingStatus.setAlpha(1f);
                            layoutRecordingStatus.setTranslationY(0f);
                        }
                    })
                    .start();
        }
    }

    private void updateRecordingStatus() {
        // Does nothing when not recording, because releaseRecorder sets the start time to 0.
        if (tvRecordingDuration == null || recordingStartedAt <= 0L) return;
        long elapsedMs = Math.max(0L, System.currentTimeMillis() - recordingStartedAt);
        // Rounds to the nearest second and formats as minutes:seconds; 61,600ms rounds to 62s and
        // shows "1:02".
        long seconds = Math.max(0L, Math.round(elapsedMs / 1000f));
        tvRecordingDuration.setText(String.format(Locale.getDefault(), "%d:%02d", seconds / 60L, seconds % 60L));
    }

    @Override
    protected void onStop() {
        // A recording still running when the screen stops is stopped and discarded: errors from
        // stop are ignored and no attachment is staged.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorder();
            if (btnRecordVoice != null) {
                btnRecordVoice.setColorFilter(getResources().getColor(R.color.colorPrimary));
            }
            showRecordingStatus(false);
        }
        super.onStop();
    }

    /**
     * Converts dp to pixels with rounding; at density 2.75, dp(6) is 16.5, which rounds to 17px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
