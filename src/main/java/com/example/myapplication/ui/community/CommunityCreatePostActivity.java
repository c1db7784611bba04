/*
 * Drives a screen for composing a community post: the user types a title and body, attaches picked
 * images or recorded voice clips, and may opt into a health snapshot built from today's
 * self-reports, stored health indicators and recent passive-signal counts. Every text edit,
 * attachment change and checkbox toggle funnels into updateCreatePostDraftState, which recomputes
 * counters, status labels, publish buttons, the live preview and a four-step progress strip from
 * the current fields. Submitting checks that title and content are present, turns the snapshot and
 * attachments into JSON, locks the UI through setCreatePostPublishing, then publishes through the
 * server repository when it is configured and the user id is positive, or else appends the post to
 * a JSON array kept in shared preferences. The recorder fields are shared by start, stop and
 * cancel, and onStop cancels any recording still running.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.example.myapplication.R;
import com.example.myapplication.data.CommunityAttachment;
import com.example.myapplication.data.PostWithComments;
import com.example.myapplication.database.HealthIndicatorDao;
import com.example.myapplication.model.DailySelfReport;
import com.example.myapplication.model.HealthIndicator;
import com.example.myapplication.passive.PassiveDataRepository;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.ui.dashboard.DailyCheckInRepository;
import com.example.myapplication.ui.passive.PassiveVisualizationRepository;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the composer state in two places: the attachment list and the cached share preview. Every
 * view field is looked up once in initViews and null-checked before each use, so a layout that
 * leaves out a view only hides that feature.
 */
public class CommunityCreatePostActivity extends BaseActivity {
    /**
     * Views of the live preview card, which mirrors the post as it would appear once published;
     * bindLivePreview and the two renderLivePreview methods fill them.
     */
    private View layoutCreatePostLivePreview;
    private TextView tvCreatePostPreviewState;
    private TextView tvCreatePostPreviewAvatar;
    private TextView tvCreatePostPreviewAuthor;
    private TextView tvCreatePostPreviewTitle;
    private TextView tvCreatePostPreviewContent;
    private LinearLayout layoutCreatePostPreviewAttachments;
    private View layoutCreatePostPreviewHealthSnapshot;
    private LinearLayout layoutCreatePostPreviewHealthRows;

    /**
     * Shared-preferences key for the JSON array of posts saved on the device when publishing falls
     * back to local storage.
     */
    private static final String KEY_POSTS = "community_posts_json";
    /**
     * Shared-preferences key for the id the next local post will get; publishPostLocally writes
     * back the used id plus one after each save.
     */
    private static final String KEY_NEXT_POST_ID = "community_next_post_id";

    /**
     * Data sources built in onCreate; the share preview reads the check-in repository, the
     * indicator DAO and shared preferences, while publishing uses the server repository and media
     * store.
     */
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DailyCheckInRepository checkInRepository;
    private HealthIndicatorDao healthIndicatorDao;
    private CommunityServerRepository serverRepository;
    private CommunityMediaStore mediaStore;

    private ImageButton btnCreatePostBack;
    private ImageButton btnCreatePostAttachImage;
    private ImageButton btnCreatePostRecordVoice;
    private ImageButton btnCreatePostAttachImageFooter;
    private ImageButton btnCreatePostRecordVoiceFooter;
    private TextView btnCreatePostPublish;
    private TextView btnCreatePostPublishFooter;
    private TextView tvCreatePostAuthorAvatar;
    private TextView tvCreatePostAuthor;
    private TextView tvCreatePostDraftState;
    private TextView tvCreatePostTitleCount;
    private TextView tvCreatePostContentCount;
    private TextView tvCreatePostMediaStatus;
    private TextView tvCreatePostFooterStatus;
    private TextView tvCreatePostTopStatus;
    private TextView tvCreatePostProgressSummary;
    private TextView tvCreatePostStepTitleDot;
    private TextView tvCreatePostStepContentDot;
    private TextView tvCreatePostStepMediaDot;
    private TextView tvCreatePostStepHealthDot;
    private TextView tvCreatePostStepTitleLabel;
    private TextView tvCreatePostStepContentLabel;
    private TextView tvCreatePostStepMediaLabel;
    private TextView tvCreatePostStepHealthLabel;
    private View layoutCreatePostProgress;
    private View layoutCreatePostPublishingBanner;
    private EditText inputCreatePostTitle;
    private EditText inputCreatePostContent;
    private HorizontalScrollView scrollCreatePostAttachmentPreview;
    private LinearLayout layoutCreatePostAttachmentPreview;
    private View layoutCreateHealthSnapshotPreview;
    private LinearLayout layoutCreateHealthSnapshotPreviewRows;
    private View cardCreateHealthShareOptions;
    private CheckBox checkCreateAttachHealth;
    private CheckBox checkCreateDailyReport;
    private CheckBox checkCreateSteps;
    private CheckBox checkCreateSleep;
    private CheckBox checkCreatePainMood;
    private CheckBox checkCreateHeartRate;
    private CheckBox checkCreateBmi;
    private CheckBox checkCreateMotionSensors;
    private CheckBox checkCreatePhoneBehavior;
    private CheckBox checkCreateSensitiveMetadata;
    /**
     * True from submit until the publish either finishes or fails; while true the publish buttons,
     * inputs, media actions and health options are disabled, back presses only show a toast, and
     * status labels show the publishing text.
     */
    private boolean createPostPublishing = false;

    /**
     * Attachments in the order they were added. The editor chips, the live preview, the draft
     * checks and the submitted JSON are all built from this one list, so each change to it must be
     * followed by renderAttachmentChips and updateCreatePostDraftState.
     */
    private final ArrayList<CommunityAttachment> activePostAttachments = new ArrayList<>();
    /**
     * Health values captured when the snapshot toggle is switched on, so the checkbox labels, both
     * previews and the published JSON show the same numbers; null while the toggle is off, in
     * which case callers build a fresh preview instead.
     */
    private SharePreview activeCreateSharePreview;
    private View layoutCreateImageAction;
    private View layoutCreateVoiceAction;
    private View layoutCreateInlineImageAction;
    private View layoutCreateInlineVoiceAction;
    /**
     * Launchers registered in registerLaunchers during onCreate; pickImage and
     * toggleVoiceRecording launch them later.
     */
    private ActivityResultLauncher<String[]> imagePickerLauncher;
    private ActivityResultLauncher<String> audioPermissionLauncher;
    /**
     * Recording state: a non-null mediaRecorder means a recording is running, which is how
     * toggleVoiceRecording decides between start and stop. releaseRecorderOnly resets all three
     * fields together.
     */
    private MediaRecorder mediaRecorder;
    private File recordingFile;
    private long recordingStartedAt;
    /**
     * Kept in a field so onDestroy can detach the same instance from both inputs.
     */
    private TextWatcher createPostWatcher;

    /**
     * Values for the health share options: the counters and formatted strings appear in the
     * checkbox labels and are copied into the snapshot JSON. String fields hold either a formatted
     * number or the unavailable placeholder; the three counts are sums of recent passive-signal
     * counts by group.
     */
    private static class SharePreview {
        int completedSelfReport;
        int totalSelfReport;
        String stepsValue;
        String sleepQualityValue;
        String painValue;
        String moodValue;
        String heartRateValue;
        String bmiValue;
        int motionSensorCount;
        int phoneBehaviorCount;
        int sensitiveMetadataCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides the composer in from the right; every finish path plays the reverse pair so
        // entering and leaving mirror each other.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        sharedPreferencesUtil = new SharedPreferencesUtil(this);
        checkInRepository = new DailyCheckInRepository(this);
        healthIndicatorDao = new HealthIndicatorDao(this);
        serverRepository = new CommunityServerRepository(this);
        mediaStore = new CommunityMediaStore(this);
        // Launchers are registered here in onCreate, before the activity starts, since
        // registerForActivityResult has to be called before the activity reaches the STARTED
        // state.
        registerLaunchers();
        setContentView(R.layout.activity_community_create_post);

        // initViews must run first, because the later calls read the view fields; the final
        // updateCreatePostDraftState paints the initial empty state before any input arrives.
        initViews();
        setupInteractions();
        bindCreatePostIdentity();
        updateCreatePostDraftState();

        // Sends the system back gesture through the same close path as the on-screen back button,
        // so an unsaved draft asks for confirmation and a running publish blocks leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                requestCloseCreatePostPage();
            }
        });

        if (inputCreatePostTitle != null) {
            inputCreatePostTitle.requestFocus();
        }
    }

    private void registerLaunchers() {
        // The document picker returns a content URI that is stored as a string inside the image
        // attachment.
        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    // A null URI means the user closed the picker without choosing, so nothing is
                    // added.
                    if (uri == null) {
                        return;
                    }
                    // Asks for a lasting read grant so the URI can still be opened after this
                    // activity is gone; providers that offer no persistable grant throw
                    // SecurityException, and the image is attached anyway with whatever access the
                    // picker gave.
                    try {
                        getContentResolver().takePersistableUriPermission(
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (SecurityException ignored) {
                    }
                    addAttachment(CommunityAttachment.image(uri.toString()));
                }
        );

        // When the microphone permission is granted the recording starts at once, so the user does
        // not have to tap the voice button a second time.
        audioPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    if (granted) {
                        startVoiceRecording();
                    } else {
                        showToast(R.string.community_media_permission_needed);
                    }
                }
        );
    }

    /**
     * Looks up every view by id; any id missing from the layout leaves its field null, and each
     * user of a field checks for that.
     */
    private void initViews() {
        tvCreatePostAuthorAvatar = findViewById(R.id.tv_create_post_author_avatar);
        tvCreatePostAuthor = findViewById(R.id.tv_create_post_author);
        tvCreatePostDraftState = findViewById(R.id.tv_create_post_draft_state);
        tvCreatePostTitleCount = findViewById(R.id.tv_create_post_title_count);
        tvCreatePostContentCount = findViewById(R.id.tv_create_post_content_count);
        tvCreatePostMediaStatus = findViewById(R.id.tv_create_post_media_status);
        tvCreatePostFooterStatus = findViewById(R.id.tv_create_post_footer_status);
        tvCreatePostTopStatus = findViewById(R.id.tv_create_post_top_status);
        tvCreatePostProgressSummary = findViewById(R.id.tv_create_post_progress_summary);
        tvCreatePostPreviewState = findViewById(R.id.tv_create_post_preview_state);
        tvCreatePostPreviewAvatar = findViewById(R.id.tv_create_post_preview_avatar);
        tvCreatePostPreviewAuthor = findViewById(R.id.tv_create_post_preview_author);
        tvCreatePostPreviewTitle = findViewById(R.id.tv_create_post_preview_title);
        tvCreatePostPreviewContent = findViewById(R.id.tv_create_post_preview_content);
        tvCreatePostStepTitleDot = findViewById(R.id.tv_create_post_step_title_dot);
        tvCreatePostStepContentDot = findViewById(R.id.tv_create_post_step_content_dot);
        tvCreatePostStepMediaDot = findViewById(R.id.tv_create_post_step_media_dot);
        tvCreatePostStepHealthDot = findViewById(R.id.tv_create_post_step_health_dot);
        tvCreatePostStepTitleLabel = findViewById(R.id.tv_create_post_step_title_label);
        tvCreatePostStepContentLabel = findViewById(R.id.tv_create_post_step_content_label);
        tvCreatePostStepMediaLabel = findViewById(R.id.tv_create_post_step_media_label);
        tvCreatePostStepHealthLabel = findViewById(R.id.tv_create_post_step_health_label);
        layoutCreatePostProgress = findViewById(R.id.layout_create_post_progress);
        layoutCreatePostLivePreview = findViewById(R.id.layout_create_post_live_preview);
        layoutCreatePostPublishingBanner = findViewById(R.id.layout_create_post_publishing_banner);
        inputCreatePostTitle = findViewById(R.id.input_create_post_title);
        inputCreatePostContent = findViewById(R.id.input_create_post_content);
        scrollCreatePostAttachmentPreview = findViewById(R.id.scroll_create_post_attachment_preview);
        layoutCreatePostAttachmentPreview = findViewById(R.id.layout_create_post_attachment_preview);
        layoutCreateHealthSnapshotPreview = findViewById(R.id.layout_create_health_snapshot_preview);
        layoutCreateHealthSnapshotPreviewRows = findViewById(R.id.layout_create_health_snapshot_preview_rows);
        layoutCreatePostPreviewAttachments = findViewById(R.id.layout_create_post_preview_attachments);
        layoutCreatePostPreviewHealthSnapshot = findViewById(R.id.layout_create_post_preview_health_snapshot);
        layoutCreatePostPreviewHealthRows = findViewById(R.id.layout_create_post_preview_health_rows);
        cardCreateHealthShareOptions = findViewById(R.id.card_create_health_share_options);
        checkCreateAttachHealth = findViewById(R.id.check_create_attach_health_snapshot);
        checkCreateDailyReport = findViewById(R.id.check_create_share_daily_report);
        checkCreateSteps = findViewById(R.id.check_create_share_steps);
        checkCreateSleep = findViewById(R.id.check_create_share_sleep);
        checkCreatePainMood = findViewById(R.id.check_create_share_pain_mood);
        checkCreateHeartRate = findViewById(R.id.check_create_share_heart_rate);
        checkCreateBmi = findViewById(R.id.check_create_share_bmi);
        checkCreateMotionSensors = findViewById(R.id.check_create_share_motion_sensors);
        checkCreatePhoneBehavior = findViewById(R.id.check_create_share_phone_behavior);
        checkCreateSensitiveMetadata = findViewById(R.id.check_create_share_sensitive_metadata);

        btnCreatePostBack = findViewById(R.id.btn_create_post_back);
        btnCreatePostAttachImage = findViewById(R.id.btn_create_post_attach_image);
        btnCreatePostRecordVoice = findViewById(R.id.btn_create_post_record_voice);
        btnCreatePostAttachImageFooter = findViewById(R.id.btn_create_post_attach_image_footer);
        btnCreatePostRecordVoiceFooter = findViewById(R.id.btn_create_post_record_voice_footer);
        layoutCreateImageAction = findViewById(R.id.layout_create_image_action);
        layoutCreateVoiceAction = findViewById(R.id.layout_create_voice_action);
        layoutCreateInlineImageAction = findViewById(R.id.layout_create_inline_image_action);
        layoutCreateInlineVoiceAction = findViewById(R.id.layout_create_inline_voice_action);
        btnCreatePostPublish = findViewById(R.id.btn_create_post_publish);
        btnCreatePostPublishFooter = findViewById(R.id.btn_create_post_publish_footer);
    }

    /**
     * Connects all the controls to their handlers; it runs after initViews, since it reads the
     * view fields.
     */
    private void setupInteractions() {
        if (btnCreatePostBack != null) {
            btnCreatePostBack.setOnClickListener(v -> requestCloseCreatePostPage());
        }

        // The image and voice actions each appear in four places (header button, action row,
        // inline action, footer button); one shared listener per action keeps the four copies
        // alike.
        View.OnClickListener imageClick = v -> {
            animateTap(v);
            pickImage();
        };
        View.OnClickListener voiceClick = v -> {
            animateTap(v);
            toggleVoiceRecording();
        };

        if (btnCreatePostAttachImage != null) {
            btnCreatePostAttachImage.setOnClickListener(imageClick);
        }
        if (layoutCreateImageAction != null) {
            layoutCreateImageAction.setOnClickListener(imageClick);
        }
        if (layoutCreateInlineImageAction != null) {
            layoutCreateInlineImageAction.setOnClickListener(imageClick);
        }
        if (btnCreatePostAttachImageFooter != null) {
            btnCreatePostAttachImageFooter.setOnClickListener(imageClick);
        }
        if (btnCreatePostRecordVoice != null) {
            btnCreatePostRecordVoice.setOnClickListener(voiceClick);
        }
        if (layoutCreateVoiceAction != null) {
            layoutCreateVoiceAction.setOnClickListener(voiceClick);
        }
        if (layoutCreateInlineVoiceAction != null) {
            layoutCreateInlineVoiceAction.setOnClickListener(voiceClick);
        }
        if (btnCreatePostRecordVoiceFooter != null) {
            btnCreatePostRecordVoiceFooter.setOnClickListener(voiceClick);
        }

        if (btnCreatePostPublish != null) {
            btnCreatePostPublish.setOnClickListener(v -> submitCreatePostPage());
        }
        if (btnCreatePostPublishFooter != null) {
            btnCreatePostPublishFooter.setOnClickListener(v -> submitCreatePostPage());
        }

        if (checkCreateAttachHealth != null) {
            // Switching the master health toggle shows or hides the option card and sets up or
            // clears the cached preview before the snapshot previews and draft state are
            // refreshed.
            checkCreateAttachHealth.setOnCheckedChangeListener((buttonView, isChecked) -> {
                animateToggleSelection(buttonView);
                // The delayed transition is started before the visibility change so that the
                // card's appearance and disappearance are animated.
                animateCreatePostSectionChange();
                if (cardCreateHealthShareOptions != null) {
                    cardCreateHealthShareOptions.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
                if (isChecked) {
                    // The preview is built once here, so the labels show live numbers and later
                    // previews and the submit reuse these same values.
                    activeCreateSharePreview = buildSharePreview();
                    bindSharePreviewLabels(activeCreateSharePreview,
                            checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                            checkCreateHeartRate, checkCreateBmi,
                            checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
                    // If the toggle is switched on with no sub-option checked, the four defaults
                    // are checked. Each setChecked call fires that option's own listener, which
                    // refreshes the previews again.
                    if (!anyHealthShareOptionChecked(checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                            checkCreateHeartRate, checkCreateBmi,
                            checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata)) {
                        setDefaultHealthShareOptions(checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood);
                    }
                } else {
                    // Turning the toggle off drops the cached preview and unchecks every option,
                    // so turning it on again builds fresh values and applies the defaults again.
                    activeCreateSharePreview = null;
                    setHealthShareOptionsChecked(false,
                            checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                            checkCreateHeartRate, checkCreateBmi,
                            checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
                }
                // Runs after the option states above are settled, so both previews and the
                // progress strip see the final checkbox states.
                updateCreateHealthSnapshotPreview();
                updateCreatePostDraftState();
            });
        }
        // Each option's listener refreshes the previews and draft state whenever it is checked or
        // unchecked, whether by the user or by code.
        setupCreateShareOptionPreviewUpdates(checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                checkCreateHeartRate, checkCreateBmi,
                checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);

        // Only onTextChanged is used; it refreshes the whole draft state on every keystroke in
        // either field.
        createPostWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCreatePostDraftState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        if (inputCreatePostTitle != null) {
            inputCreatePostTitle.addTextChangedListener(createPostWatcher);
        }
        if (inputCreatePostContent != null) {
            inputCreatePostContent.addTextChangedListener(createPostWatcher);
        }
    }

    /**
     * Shows the current user's name and avatar in both the editor header and the live preview.
     * When there is no preferences helper the user id is -1 and the name is empty; an empty or
     * blank name is replaced by the anonymous label.
     */
    private void bindCreatePostIdentity() {
        long userId = sharedPreferencesUtil != null ? sharedPreferencesUtil.getCurrentUserId() : -1L;
        String username = sharedPreferencesUtil != null ? sharedPreferencesUtil.getCurrentUsername() : "";
        if (username == null || username.trim().isEmpty()) {
            username = getString(R.string.community_anonymous_user);
        }
        if (tvCreatePostAuthor != null) {
            tvCreatePostAuthor.setText(username);
        }
        if (tvCreatePostPreviewAuthor != null) {
            tvCreatePostPreviewAuthor.setText(username);
        }
        bindAvatar(tvCreatePostAuthorAvatar, userId, username);
        bindAvatar(tvCreatePostPreviewAvatar, userId, username);
    }

    /**
     * Recomputes every status the composer shows from the current inputs. Lengths are counted
     * after trim, so a title of three spaces counts as 0 and blocks publishing.
     */
    private void updateCreatePostDraftState() {
        int titleLength = inputCreatePostTitle != null && inputCreatePostTitle.getText() != null
                ? inputCreatePostTitle.getText().toString().trim().length()
                : 0;
        int contentLength = inputCreatePostContent != null && inputCreatePostContent.getText() != null
                ? inputCreatePostContent.getText().toString().trim().length()
                : 0;

        if (tvCreatePostTitleCount != null) {
            tvCreatePostTitleCount.setText(getString(R.string.community_create_post_title_count, titleLength));
        }
        if (tvCreatePostContentCount != null) {
            tvCreatePostContentCount.setText(getString(R.string.community_create_post_content_count, contentLength));
        }

        // Counts as a draft once anything has been entered: text, an attachment, or the health
        // toggle alone, even with no sub-option checked.
        boolean hasDraft = titleLength > 0
                || contentLength > 0
                || !activePostAttachments.isEmpty()
                || (checkCreateAttachHealth != null && checkCreateAttachHealth.isChecked());
        // Ready only needs a non-blank title and a non-blank body; attachments and health data are
        // optional. For example, title "Walk" with an empty body is not ready.
        boolean ready = titleLength > 0 && contentLength > 0;
        boolean hasMedia = !activePostAttachments.isEmpty();
        // The health step counts as done only when the toggle is on and at least one sub-option is
        // checked, which is stricter than the hasDraft check above.
        boolean hasHealth = checkCreateAttachHealth != null
                && checkCreateAttachHealth.isChecked()
                && anyHealthShareOptionChecked(checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                checkCreateHeartRate, checkCreateBmi,
                checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
        if (tvCreatePostDraftState != null) {
            // Label priority: publishing first, then ready, then editing, then empty. A ready
            // draft being published therefore shows the publishing text.
            tvCreatePostDraftState.setText(createPostPublishing
                    ? R.string.community_create_post_publishing
                    : ready
                    ? R.string.community_create_post_draft_ready
                    : hasDraft
                    ? R.string.community_create_post_draft_editing
                    : R.string.community_create_post_draft_empty);
            tvCreatePostDraftState.setTextColor(getResources().getColor(ready ? R.color.colorDanger : R.color.colorTextSecondary));
        }
        if (btnCreatePostPublish != null) {
            bindCreatePostPublishButton(btnCreatePostPublish, ready);
        }
        if (btnCreatePostPublishFooter != null) {
            bindCreatePostPublishButton(btnCreatePostPublishFooter, ready);
        }
        if (tvCreatePostFooterStatus != null) {
            // Footer hint priority: publishing, then missing title, then missing content, then the
            // ready hint. With a title but no body the footer asks for content.
            int statusRes = createPostPublishing
                    ? R.string.community_create_post_publishing
                    : titleLength == 0
                    ? R.string.community_create_post_need_title
                    : contentLength == 0
                    ? R.string.community_create_post_need_content
                    : R.string.community_create_post_ready_hint;
            tvCreatePostFooterStatus.setText(statusRes);
            tvCreatePostFooterStatus.setTextColor(getResources().getColor(ready ? R.color.colorPrimary : R.color.colorTextSecondary));
        }
        // The top status uses the same chain as the footer, so both hints always agree.
        if (tvCreatePostTopStatus != null) {
            int statusRes = createPostPublishing
                    ? R.string.community_create_post_publishing
                    : titleLength == 0
                    ? R.string.community_create_post_need_title
                    : contentLength == 0
                    ? R.string.community_create_post_need_content
                    : R.string.community_create_post_ready_hint;
            tvCreatePostTopStatus.setText(statusRes);
            tvCreatePostTopStatus.setTextColor(getResources().getColor(ready ? R.color.colorPrimary : R.color.colorTextSecondary));
        }
        // ready implies hasDraft, so this shows the preview and progress sections as soon as
        // anything is entered.
        bindComposerSections(hasDraft || ready);
        bindLivePreview(titleLength > 0, contentLength > 0, ready);
        bindCreatePostProgress(titleLength > 0, contentLength > 0, hasMedia, hasHealth);
    }

    /**
     * The progress section also stays visible while publishing, even if the draft checks were
     * somehow false.
     */
    private void bindComposerSections(boolean hasDraft) {
        setSectionVisible(layoutCreatePostLivePreview, hasDraft);
        setSectionVisible(layoutCreatePostProgress, hasDraft || createPostPublishing);
    }

    /**
     * Acts only when the visibility really changes, so repeated calls on every keystroke do not
     * restart the animations. Showing fades in from 8dp below over 160ms; hiding fades out over
     * 120ms, then sets GONE and restores alpha and translation so the next show starts from a
     * known state.
     */
    private void setSectionVisible(View section, boolean visible) {
        if (section == null) {
            return;
        }
        if (visible && section.getVisibility() != View.VISIBLE) {
            section.setVisibility(View.VISIBLE);
            section.setAlpha(0f);
            section.setTranslationY(dp(8));
            section.animate().alpha(1f).translationY(0f).setDuration(160L).start();
        } else if (!visible && section.getVisibility() == View.VISIBLE) {
            // Cancels a running show animation so the hide starts from the current alpha and
            // offset instead of racing it.
            section.animate().cancel();
            section.animate().alpha(0f).translationY(dp(8)).setDuration(120L)
                    .withEndAction(() -> {
                        section.setVisibility(View.GONE);
                        section.setAlpha(1f);
                        section.setTranslationY(0f);
                    })
                    .start();
        }
    }

    /**
     * Copies the trimmed title and body into the preview card, with grey placeholders when a field
     * is blank, then rebuilds the preview attachments and health rows so the card matches the
     * editor.
     */
    private void bindLivePreview(boolean hasTitle, boolean hasContent, boolean ready) {
        String title = inputCreatePostTitle != null && inputCreatePostTitle.getText() != null
                ? inputCreatePostTitle.getText().toString().trim()
                : "";
        String content = inputCreatePostContent != null && inputCreatePostContent.getText() != null
                ? inputCreatePostContent.getText().toString().trim()
                : "";
        if (tvCreatePostPreviewTitle != null) {
            tvCreatePostPreviewTitle.setText(hasTitle
                    ? title
                    : getString(R.string.community_create_post_preview_title_placeholder));
            tvCreatePostPreviewTitle.setTextColor(getResources().getColor(hasTitle
                    ? R.color.colorTextPrimary
                    : R.color.colorTextTertiary));
        }
        if (tvCreatePostPreviewContent != null) {
            tvCreatePostPreviewContent.setText(hasContent
                    ? content
                    : getString(R.string.community_create_post_preview_content_placeholder));
            tvCreatePostPreviewContent.setTextColor(getResources().getColor(hasContent
                    ? R.color.colorTextSecondary
                    : R.color.colorTextTertiary));
        }
        // Preview state priority matches the draft label: publishing, then ready, then draft.
        if (tvCreatePostPreviewState != null) {
            tvCreatePostPreviewState.setText(createPostPublishing
                    ? R.string.community_create_post_publishing
                    : ready
                    ? R.string.community_create_post_preview_ready
                    : R.string.community_create_post_preview_draft);
            tvCreatePostPreviewState.setTextColor(
                    getResources().getColor(ready ? R.color.colorDanger : R.color.colorTextSecondary));
        }
        renderLivePreviewAttachments();
        renderLivePreviewHealthSnapshot();
    }

    /**
     * Colours the four steps and writes a summary of how many are done out of 4. For example,
     * title plus one image gives 2 of 4 with the editing text; title plus body gives the ready
     * text even with 2 of 4, because the ready text depends only on title and body.
     */
    private void bindCreatePostProgress(boolean hasTitle, boolean hasContent, boolean hasMedia, boolean hasHealth) {
        bindCreatePostStep(tvCreatePostStepTitleDot, tvCreatePostStepTitleLabel, hasTitle);
        bindCreatePostStep(tvCreatePostStepContentDot, tvCreatePostStepContentLabel, hasContent);
        bindCreatePostStep(tvCreatePostStepMediaDot, tvCreatePostStepMediaLabel, hasMedia);
        bindCreatePostStep(tvCreatePostStepHealthDot, tvCreatePostStepHealthLabel, hasHealth);

        if (tvCreatePostProgressSummary == null) {
            return;
        }
        int completedCount = 0;
        if (hasTitle) completedCount++;
        if (hasContent) completedCount++;
        if (hasMedia) completedCount++;
        if (hasHealth) completedCount++;
        int summaryRes = hasTitle && hasContent
                ? R.string.community_create_post_progress_summary_ready
                : completedCount == 0
                ? R.string.community_create_post_progress_summary_empty
                : R.string.community_create_post_progress_summary_editing;
        tvCreatePostProgressSummary.setText(getString(summaryRes, completedCount, 4));
        tvCreatePostProgressSummary.setTextColor(getResources().getColor(hasTitle && hasContent
                ? R.color.colorPrimary
                : R.color.colorTextSecondary));
    }

    /**
     * Active steps use the danger colour at full opacity; inactive dots use the tertiary colour at
     * 0.58 alpha and labels the secondary colour at 0.82, so finished steps stand out.
     */
    private void bindCreatePostStep(TextView dot, TextView label, boolean active) {
        int dotColor = getResources().getColor(active ? R.color.colorDanger : R.color.colorTextTertiary);
        int textColor = getResources().getColor(active ? R.color.colorDanger : R.color.colorTextSecondary);
        if (dot != null) {
            dot.setBackgroundTintList(ColorStateList.valueOf(dotColor));
            dot.setAlpha(active ? 1f : 0.58f);
        }
        if (label != null) {
            label.setTextColor(textColor);
            label.setAlpha(active ? 1f : 0.82f);
        }
    }

    /**
     * A button is enabled only when the draft is ready and no publish is running; it is dimmed to
     * 0.68 otherwise, and its text switches to the publishing label during a publish.
     */
    private void bindCreatePostPublishButton(TextView button, boolean ready) {
        boolean enabled = ready && !createPostPublishing;
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.68f);
        button.setText(createPostPublishing ? R.string.community_create_post_publishing : R.string.publish);
    }

    /**
     * The flag is set before anything else, because the updateCreatePostDraftState call at the end
     * reads it to choose labels and button states.
     */
    private void setCreatePostPublishing(boolean publishing) {
        createPostPublishing = publishing;
        if (inputCreatePostTitle != null) {
            inputCreatePostTitle.setEnabled(!publishing);
        }
        if (inputCreatePostContent != null) {
            inputCreatePostContent.setEnabled(!publishing);
        }
        // The on-screen back button is disabled during a publish; the system back gesture is
        // instead blocked in requestCloseCreatePostPage.
        if (btnCreatePostBack != null) {
            btnCreatePostBack.setEnabled(!publishing);
            btnCreatePostBack.setAlpha(publishing ? 0.45f : 1f);
        }
        setEnabledAlpha(btnCreatePostAttachImage, !publishing);
        setEnabledAlpha(btnCreatePostRecordVoice, !publishing);
        setEnabledAlpha(btnCreatePostAttachImageFooter, !publishing);
        setEnabledAlpha(btnCreatePostRecordVoiceFooter, !publishing);
        setEnabledAlpha(layoutCreateImageAction, !publishing);
        setEnabledAlpha(layoutCreateVoiceAction, !publishing);
        setEnabledAlpha(layoutCreateInlineImageAction, !publishing);
        setEnabledAlpha(layoutCreateInlineVoiceAction, !publishing);
        if (checkCreateAttachHealth != null) {
            checkCreateAttachHealth.setEnabled(!publishing);
            checkCreateAttachHealth.setAlpha(publishing ? 0.55f : 1f);
        }
        if (layoutCreatePostPublishingBanner != null) {
            layoutCreatePostPublishingBanner.setVisibility(publishing ? View.VISIBLE : View.GONE);
            if (publishing) {
                // The publishing banner slides down from 8dp above while fading in; hiding it is
                // immediate.
                layoutCreatePostPublishingBanner.setAlpha(0f);
                layoutCreatePostPublishingBanner.setTranslationY(-dp(8));
                layoutCreatePostPublishingBanner.animate().alpha(1f).translationY(0f).setDuration(160L).start();
            }
        }
        setHealthShareOptionsEnabled(!publishing, checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                checkCreateHeartRate, checkCreateBmi,
                checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
        updateCreatePostDraftState();
    }

    private void setEnabledAlpha(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.55f);
    }

    /**
     * Leaving is refused while publishing, so the publish callback never finishes an activity the
     * user has already left. With nothing entered the page closes at once; otherwise the discard
     * sheet asks first.
     */
    private void requestCloseCreatePostPage() {
        if (createPostPublishing) {
            showToast(R.string.community_wait_for_publish);
            return;
        }
        if (!hasCreatePostDraft()) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return;
        }
        showDiscardCreatePostDraftSheet();
    }

    /**
     * Uses the same four signals as hasDraft in updateCreatePostDraftState, so the discard prompt
     * appears exactly when the draft label is not the empty one.
     */
    private boolean hasCreatePostDraft() {
        boolean hasTitle = inputCreatePostTitle != null
                && inputCreatePostTitle.getText() != null
                && !inputCreatePostTitle.getText().toString().trim().isEmpty();
        boolean hasContent = inputCreatePostContent != null
                && inputCreatePostContent.getText() != null
                && !inputCreatePostContent.getText().toString().trim().isEmpty();
        boolean hasHealthShare = checkCreateAttachHealth != null && checkCreateAttachHealth.isChecked();
        return hasTitle || hasContent || !activePostAttachments.isEmpty() || hasHealthShare;
    }

    /**
     * Builds the confirmation sheet from the shared confirm layout; only the primary action
     * finishes the activity, and keep-editing just dismisses the sheet.
     */
    private void showDiscardCreatePostDraftSheet() {
        View sheetView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_confirm_action_sheet, null, false);
        TextView title = sheetView.findViewById(R.id.tv_confirm_title);
        TextView message = sheetView.findViewById(R.id.tv_confirm_message);
        TextView cancel = sheetView.findViewById(R.id.btn_confirm_cancel);
        TextView primary = sheetView.findViewById(R.id.btn_confirm_primary);
        title.setText(R.string.community_discard_draft_title);
        message.setText(R.string.community_discard_draft_message);
        cancel.setText(R.string.community_keep_editing);
        primary.setText(R.string.community_discard_draft_action);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        cancel.setOnClickListener(v -> dialog.dismiss());
        primary.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        });
        dialog.setContentView(sheetView);
        dialog.show();
    }

    /**
     * The flag check ignores repeated taps while a publish is running. Empty fields end here with
     * a toast, before any state changes.
     */
    private void submitCreatePostPage() {
        if (createPostPublishing) {
            return;
        }
        String title = inputCreatePostTitle != null && inputCreatePostTitle.getText() != null
                ? inputCreatePostTitle.getText().toString().trim()
                : "";
        String content = inputCreatePostContent != null && inputCreatePostContent.getText() != null
                ? inputCreatePostContent.getText().toString().trim()
                : "";
        if (title.isEmpty()) {
            showToast(R.string.community_title_required);
            return;
        }
        if (content.isEmpty()) {
            showToast(R.string.community_content_required);
            return;
        }

        // Reuses the cached preview so the published numbers match the labels the user saw;
        // without it a fresh one is built.
        SharePreview preview = activeCreateSharePreview != null
                ? activeCreateSharePreview
                : buildSharePreview();
        // Stays empty when the toggle is off; buildSelectedHealthSnapshot also returns an empty
        // string when no option is checked, so no snapshot is sent in either case.
        String healthSnapshot = "";
        if (checkCreateAttachHealth != null && checkCreateAttachHealth.isChecked()) {
            healthSnapshot = buildSelectedHealthSnapshot(preview, checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                    checkCreateHeartRate, checkCreateBmi,
                    checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
        }
        String attachmentsJson = CommunityAttachment.toJson(activePostAttachments);
        // The UI is locked before publishing starts, because the server path finishes
        // asynchronously and only its callbacks unlock or close the page.
        setCreatePostPublishing(true);
        publishPost(title, content, healthSnapshot, attachmentsJson);
    }

    /**
     * Chooses between the server and local storage. The server is used only when the repository
     * reports itself configured and the user id is positive; a missing or non-positive id always
     * stores the post locally.
     */
    private void publishPost(String title, String content, String healthSnapshot, String attachmentsJson) {
        long userId = sharedPreferencesUtil != null ? sharedPreferencesUtil.getCurrentUserId() : -1L;
        String username = sharedPreferencesUtil != null ? sharedPreferencesUtil.getCurrentUsername() : "";
        if (username == null || username.isEmpty()) {
            username = getString(R.string.community_anonymous_user);
        }
        long finalUserId = userId;
        String finalUsername = username;
        if (serverRepository != null && serverRepository.isConfigured() && finalUserId > 0) {
            // Shows the uploading hint only when the attachments JSON is not blank.
            if (!attachmentsJson.trim().isEmpty()) {
                showToast(R.string.community_media_uploading);
            }
            serverRepository.createPost(finalUserId, finalUsername, title, content, healthSnapshot, attachmentsJson,
                    new CommunityServerRepository.Callback<List<PostWithComments>>() {
                        @Override
                        public void onSuccess(List<PostWithComments> value) {
                            // On success the page reports RESULT_OK to its caller and closes; the
                            // returned post list is not used here.
                            showToast(R.string.community_post_published);
                            setResult(RESULT_OK);
                            finish();
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        }

                        @Override
                        public void onError(Exception error) {
                            // A failed post with media shows an error that depends on the message
                            // and unlocks the composer so the user can retry; a failed text-only
                            // post falls back to local storage, so it still gets published.
                            if (!attachmentsJson.trim().isEmpty()) {
                                showMediaUploadError(error);
                                setCreatePostPublishing(false);
                            } else {
                                publishPostLocally(finalUserId, finalUsername, title, content, healthSnapshot, attachmentsJson);
                            }
                        }
                    });
            return;
        }
        publishPostLocally(finalUserId, finalUsername, title, content, healthSnapshot, attachmentsJson);
    }

    /**
     * Appends the post to the locally stored array. The media store first prepares the attachment
     * JSON for local keeping and may throw IOException, which, like a JSON parse error, unlocks
     * the composer and shows the failure toast.
     */
    private void publishPostLocally(long userId, String username, String title, String content,
                                    String healthSnapshot, String attachmentsJson) {
        try {
            String persistentAttachmentsJson = mediaStore != null
                    ? mediaStore.prepareAttachmentJsonForLocalPersistence(attachmentsJson)
                    : attachmentsJson;
            JSONArray posts = new JSONArray();
            String postsJson = sharedPreferencesUtil != null
                    ? sharedPreferencesUtil.getString(KEY_POSTS, "") : "";
            // A missing or blank stored value starts a new empty array; stored text that is not
            // valid JSON throws JSONException and goes to the catch below.
            if (postsJson != null && !postsJson.trim().isEmpty()) {
                posts = new JSONArray(postsJson);
            }

            // Uses the stored next id when it is positive, else one more than the largest id in
            // the array. Example: no stored key and posts with ids 3 and 7 give 8, then 9 is
            // stored for the next post.
            int postId = sharedPreferencesUtil != null
                    ? sharedPreferencesUtil.getInt(KEY_NEXT_POST_ID, -1) : -1;
            if (postId <= 0) {
                postId = maxPostId(posts) + 1;
            }

            JSONObject post = new JSONObject();
            post.put("id", postId);
            post.put("authorId", userId);
            post.put("authorName", username);
            post.put("title", title);
            post.put("content", content);
            post.put("healthSnapshot", healthSnapshot);
            post.put("attachmentsJson", persistentAttachmentsJson);
            // A new post starts with zero likes and saves and empty liker and saver lists.
            post.put("likeCount", 0);
            post.put("saveCount", 0);
            post.put("likedByCurrentUser", false);
            post.put("savedByCurrentUser", false);
            post.put("likedUserIds", new JSONArray());
            post.put("savedUserIds", new JSONArray());
            // Creation time in epoch milliseconds.
            post.put("createdAt", System.currentTimeMillis());
            posts.put(post);

            // The array and the next id are written one after the other, so the next call
            // continues from postId + 1.
            if (sharedPreferencesUtil != null) {
                sharedPreferencesUtil.putString(KEY_POSTS, posts.toString());
                sharedPreferencesUtil.putInt(KEY_NEXT_POST_ID, postId + 1);
            }
            showToast(R.string.community_post_published);
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } catch (IOException | JSONException e) {
            setCreatePostPublishing(false);
            showToast(R.string.community_media_upload_failed);
        }
    }

    /**
     * Returns the largest "id" in the array, counting entries that are not objects or have no id
     * as 0. An empty array gives 0, so the first local post gets id 1.
     */
    private int maxPostId(JSONArray posts) {
        int max = 0;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.optJSONObject(i);
            if (post != null) {
                max = Math.max(max, post.optInt("id", 0));
            }
        }
        return max;
    }

    private void pickImage() {
        // The picker is limited to image MIME types.
        imagePickerLauncher.launch(new String[]{"image/*"});
    }

    /**
     * One control both starts and stops: a live recorder means stop. Without the microphone
     * permission the request is launched, and its callback starts recording when permission is
     * granted.
     */
    private void toggleVoiceRecording() {
        if (mediaRecorder != null) {
            stopVoiceRecording();
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            return;
        }
        startVoiceRecording();
    }

    /**
     * Records AAC audio in an MPEG-4 container into a new temp file in the cache directory.
     * MediaRecorder needs this order: source, output format, encoder, output file, prepare, start.
     */
    private void startVoiceRecording() {
        try {
            recordingFile = File.createTempFile("community_voice_", ".m4a", getCacheDir());
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            // The start time is taken after start() succeeds, and stopVoiceRecording uses it to
            // work out the clip length.
            recordingStartedAt = System.currentTimeMillis();
            updateRecordingUi(true);
            showToast(R.string.community_recording_started);
        } catch (IOException | RuntimeException e) {
            cancelVoiceRecording();
            showToast(R.string.community_voice_record_failed);
        }
    }

    private void stopVoiceRecording() {
        // If either recorder field is missing, the state is reset instead of stopping.
        if (mediaRecorder == null || recordingFile == null) {
            cancelVoiceRecording();
            return;
        }
        try {
            mediaRecorder.stop();
            // Clips shorter than a second are recorded as 1000ms. Stopping after 400ms stores
            // 1000; after 3250ms stores 3250.
            long durationMs = Math.max(1000L, System.currentTimeMillis() - recordingStartedAt);
            // The attachment points at the cache file through a file URI, so the file has to stay
            // in place until the post is published.
            addAttachment(CommunityAttachment.voice(Uri.fromFile(recordingFile).toString(), durationMs));
        } catch (RuntimeException e) {
            showToast(R.string.community_voice_record_failed);
        } finally {
            // Runs on both paths, so the recorder is always released and the buttons return to
            // idle.
            releaseRecorderOnly();
            updateRecordingUi(false);
        }
    }

    /**
     * Stops and releases a running recorder without attaching anything, and deletes the temp file
     * only when it is empty, so a file that holds audio is left on disk.
     */
    private void cancelVoiceRecording() {
        // releaseRecorderOnly() clears recordingFile, so keep a reference for the cleanup below
        File pendingFile = recordingFile;
        if (mediaRecorder != null) {
            try {
                // stop() throws when nothing was recorded; that is ignored here because the
                // recorder is released right after.
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorderOnly();
        }
        if (pendingFile != null && pendingFile.exists() && pendingFile.length() == 0) {
            pendingFile.delete();
        }
        // Cleared again for the case where there was no recorder, so releaseRecorderOnly did not
        // run.
        recordingFile = null;
        updateRecordingUi(false);
    }

    /**
     * Resets all three recording fields together, so toggleVoiceRecording sees the idle state next
     * time; a failing release is ignored so the reset still happens.
     */
    private void releaseRecorderOnly() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.release();
            } catch (RuntimeException ignored) {
            }
        }
        mediaRecorder = null;
        recordingFile = null;
        recordingStartedAt = 0L;
    }

    /**
     * While recording, the media status shows the recording text in red; in every other case,
     * including a missing status view, the attachment count is restored through
     * updateAttachmentStatus.
     */
    private void updateRecordingUi(boolean recording) {
        bindRecordingButton(btnCreatePostRecordVoice, recording);
        bindRecordingButton(btnCreatePostRecordVoiceFooter, recording);
        if (tvCreatePostMediaStatus != null && recording) {
            tvCreatePostMediaStatus.setText(R.string.community_create_post_recording_status);
            tvCreatePostMediaStatus.setTextColor(getResources().getColor(R.color.colorDanger));
        } else {
            updateAttachmentStatus(activePostAttachments.size());
        }
    }

    /**
     * Tints the voice button red and marks it selected while recording, primary colour otherwise.
     */
    private void bindRecordingButton(ImageButton button, boolean recording) {
        if (button == null) {
            return;
        }
        button.setImageTintList(ColorStateList.valueOf(getResources().getColor(
                recording ? R.color.colorDanger : R.color.colorPrimary)));
        button.setSelected(recording);
    }

    /**
     * Appends the attachment and redraws the chips, preview and draft state; the toast reports an
     * image for type "image" and a voice clip for any other type.
     */
    private void addAttachment(CommunityAttachment attachment) {
        activePostAttachments.add(attachment);
        renderAttachmentChips();
        updateCreatePostDraftState();
        showToast("image".equals(attachment.getType())
                ? R.string.community_image_attached
                : R.string.community_voice_attached);
    }

    /**
     * Rebuilds every chip from the list each time instead of editing existing views, so chips
     * never drift from the list. The empty case hides both containers and still refreshes the live
     * preview.
     */
    private void renderAttachmentChips() {
        if (layoutCreatePostAttachmentPreview == null) {
            return;
        }
        layoutCreatePostAttachmentPreview.removeAllViews();
        updateAttachmentStatus(activePostAttachments.size());
        if (activePostAttachments.isEmpty()) {
            if (scrollCreatePostAttachmentPreview != null) {
                scrollCreatePostAttachmentPreview.setVisibility(View.GONE);
            }
            layoutCreatePostAttachmentPreview.setVisibility(View.GONE);
            renderLivePreviewAttachments();
            return;
        }

        layoutCreatePostAttachmentPreview.setVisibility(View.VISIBLE);
        if (scrollCreatePostAttachmentPreview != null) {
            scrollCreatePostAttachmentPreview.setVisibility(View.VISIBLE);
        }
        // Loops over a copy of the list, so the loop works on a fixed set of items.
        for (CommunityAttachment attachment : new ArrayList<>(activePostAttachments)) {
            View preview = "image".equals(attachment.getType())
                    ? createImageAttachmentPreview(attachment)
                    : createVoiceAttachmentPreview(attachment);
            layoutCreatePostAttachmentPreview.addView(preview);
        }
        renderLivePreviewAttachments();
    }

    /**
     * The live preview draws attachments through the shared renderer from the same JSON that gets
     * published, so it shows them as the feed would.
     */
    private void renderLivePreviewAttachments() {
        if (layoutCreatePostPreviewAttachments == null) {
            return;
        }
        layoutCreatePostPreviewAttachments.removeAllViews();
        if (activePostAttachments.isEmpty()) {
            layoutCreatePostPreviewAttachments.setVisibility(View.GONE);
            return;
        }
        layoutCreatePostPreviewAttachments.setVisibility(View.VISIBLE);
        CommunityAttachmentRenderer.render(this, layoutCreatePostPreviewAttachments,
                CommunityAttachment.toJson(activePostAttachments), true);
    }

    /**
     * Zero uses its own empty text and the secondary colour; any other count goes through the
     * plural resource, for example 2 becomes the plural form with 2 filled in.
     */
    private void updateAttachmentStatus(int count) {
        if (tvCreatePostMediaStatus == null) {
            return;
        }
        tvCreatePostMediaStatus.setText(count == 0
                ? getString(R.string.community_create_post_media_empty)
                : getResources().getQuantityString(R.plurals.community_create_post_media_count,
                count, count));
        tvCreatePostMediaStatus.setTextColor(getResources().getColor(
                count == 0 ? R.color.colorTextSecondary : R.color.colorPrimary));
    }

    /**
     * Builds a 104dp square image chip with a photo label in the bottom-left corner, tapping opens
     * a full preview, and a remove button sits in the top-right corner.
     */
    private View createImageAttachmentPreview(CommunityAttachment attachment) {
        FrameLayout frame = new FrameLayout(this);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(dp(104), dp(104));
        frameParams.setMargins(0, dp(6), dp(10), dp(2));
        frame.setLayoutParams(frameParams);
        frame.setBackgroundResource(R.drawable.bg_comment_bubble);

        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is tagged with the attachment URI, and the callback below loads the image only
        // if the tag still matches, so a late result cannot land in a view tagged for another
        // attachment.
        image.setTag(attachment.getUri());
        CommunityMediaStore.resolveForDisplay(this, attachment,
                new CommunityMediaStore.ResolveCallback() {
                    @Override
                    public void onSuccess(Uri displayUri) {
                        Object tag = image.getTag();
                        if (tag != null && tag.equals(attachment.getUri())) {
                            Glide.with(image)
                                    .load(displayUri)
                                    .placeholder(R.drawable.ic_image)
                                    .error(R.drawable.ic_image)
                                    .into(image);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        image.setImageResource(R.drawable.ic_image);
                    }
                });
        frame.addView(image, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        TextView label = new TextView(this);
        label.setText(R.string.community_create_post_photo_preview);
        label.setTextColor(getResources().getColor(R.color.colorWhite));
        label.setTextSize(11f);
        label.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        label.setBackgroundColor(0x99000000);
        label.setPadding(dp(7), dp(3), dp(7), dp(3));
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.START | Gravity.BOTTOM;
        frame.addView(label, labelParams);
        frame.setClickable(true);
        frame.setFocusable(true);
        frame.setContentDescription(getString(R.string.community_image_preview_title));
        frame.setOnClickListener(v -> CommunityAttachmentRenderer.showImagePreview(this, attachment));

        TextView remove = createRemoveAttachmentButton();
        // Removes the first element in the list equal to this attachment, then redraws and
        // refreshes the draft state, which can switch the media step back off.
        remove.setOnClickListener(v -> {
            activePostAttachments.remove(attachment);
            renderAttachmentChips();
            updateCreatePostDraftState();
        });
        frame.addView(remove, removeLayoutParams(24));
        return frame;
    }

    /**
     * Voice chips are 184dp wide with the height of their content; the shared renderer builds the
     * player view and a 22dp remove button sits on top.
     */
    private View createVoiceAttachmentPreview(CommunityAttachment attachment) {
        FrameLayout frame = new FrameLayout(this);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(dp(184),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        frameParams.setMargins(0, dp(6), dp(10), dp(2));
        frame.setLayoutParams(frameParams);
        View voice = CommunityAttachmentRenderer.createVoicePreview(this, attachment);
        frame.addView(voice);

        TextView remove = createRemoveAttachmentButton();
        remove.setOnClickListener(v -> {
            activePostAttachments.remove(attachment);
            renderAttachmentChips();
            updateCreatePostDraftState();
        });
        frame.addView(remove, removeLayoutParams(22));
        return frame;
    }

    /**
     * A small translucent black square with an "x" and a spoken description for accessibility;
     * callers set the click action and size.
     */
    private TextView createRemoveAttachmentButton() {
        TextView remove = new TextView(this);
        remove.setText("x");
        remove.setGravity(Gravity.CENTER);
        remove.setTextColor(getResources().getColor(R.color.colorWhite));
        remove.setTextSize(14f);
        remove.setContentDescription(getString(R.string.community_remove_attachment));
        remove.setBackgroundColor(0x99000000);
        return remove;
    }

    /**
     * Fixes the remove button to the top-right corner of the chip at the given size in dp.
     */
    private FrameLayout.LayoutParams removeLayoutParams(int sizeDp) {
        FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(dp(sizeDp), dp(sizeDp));
        removeParams.gravity = Gravity.END | Gravity.TOP;
        return removeParams;
    }

    /**
     * Every option listener refreshes both health previews and the draft state, so the progress
     * step follows the checkboxes.
     */
    private void setupCreateShareOptionPreviewUpdates(CheckBox... options) {
        if (options == null) {
            return;
        }
        for (CheckBox option : options) {
            if (option != null) {
                option.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    animateToggleSelection(buttonView);
                    updateCreateHealthSnapshotPreview();
                    updateCreatePostDraftState();
                });
            }
        }
    }

    /**
     * Rebuilds the snapshot preview under the editor options, passing 5 to the row renderer, and
     * then refreshes the live preview card so the two stay in step. It is hidden when the toggle
     * is off or no option is checked.
     */
    private void updateCreateHealthSnapshotPreview() {
        if (layoutCreateHealthSnapshotPreview == null || layoutCreateHealthSnapshotPreviewRows == null) {
            return;
        }
        layoutCreateHealthSnapshotPreviewRows.removeAllViews();
        if (checkCreateAttachHealth == null || !checkCreateAttachHealth.isChecked()) {
            layoutCreateHealthSnapshotPreview.setVisibility(View.GONE);
            renderLivePreviewHealthSnapshot();
            return;
        }
        SharePreview preview = activeCreateSharePreview != null ? activeCreateSharePreview : buildSharePreview();
        String healthSnapshot = buildSelectedHealthSnapshot(preview, checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                checkCreateHeartRate, checkCreateBmi,
                checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
        if (healthSnapshot.trim().isEmpty()) {
            layoutCreateHealthSnapshotPreview.setVisibility(View.GONE);
            renderLivePreviewHealthSnapshot();
            return;
        }
        layoutCreateHealthSnapshotPreview.setVisibility(View.VISIBLE);
        List<String> rows = CommunityHealthSnapshotRenderer.renderRows(this, healthSnapshot, 5);
        for (int i = 0; i < rows.size(); i++) {
            layoutCreateHealthSnapshotPreviewRows.addView(createHealthPreviewRow(rows.get(i), i));
        }
        renderLivePreviewHealthSnapshot();
    }

    /**
     * Same flow as the editor preview but for the live preview card, passing 4 to the row
     * renderer.
     */
    private void renderLivePreviewHealthSnapshot() {
        if (layoutCreatePostPreviewHealthSnapshot == null || layoutCreatePostPreviewHealthRows == null) {
            return;
        }
        layoutCreatePostPreviewHealthRows.removeAllViews();
        if (checkCreateAttachHealth == null || !checkCreateAttachHealth.isChecked()) {
            layoutCreatePostPreviewHealthSnapshot.setVisibility(View.GONE);
            return;
        }
        SharePreview preview = activeCreateSharePreview != null ? activeCreateSharePreview : buildSharePreview();
        String healthSnapshot = buildSelectedHealthSnapshot(preview, checkCreateDailyReport, checkCreateSteps, checkCreateSleep, checkCreatePainMood,
                checkCreateHeartRate, checkCreateBmi,
                checkCreateMotionSensors, checkCreatePhoneBehavior, checkCreateSensitiveMetadata);
        if (healthSnapshot.trim().isEmpty()) {
            layoutCreatePostPreviewHealthSnapshot.setVisibility(View.GONE);
            return;
        }
        layoutCreatePostPreviewHealthSnapshot.setVisibility(View.VISIBLE);
        List<String> rows = CommunityHealthSnapshotRenderer.renderRows(this, healthSnapshot, 4);
        for (int i = 0; i < rows.size(); i++) {
            layoutCreatePostPreviewHealthRows.addView(createHealthPreviewRow(rows.get(i), i));
        }
    }

    /**
     * Every row but the first gets 5dp of top padding, so the first row sits flush with its
     * container.
     */
    private View createHealthPreviewRow(String text, int index) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(getResources().getColor(R.color.colorTextSecondary));
        row.setTextSize(12f);
        row.setPadding(0, index == 0 ? 0 : dp(5), 0, 0);
        return row;
    }

    /**
     * Produces {"schema":"health_snapshot_v1","items":[...]} with one item per checked option.
     * Steps checked alone with 8422 gives items [{"key":"steps","value":"8422"}]; with nothing
     * checked it returns "" so callers treat it as no snapshot.
     */
    private String buildSelectedHealthSnapshot(SharePreview preview,
                                               CheckBox checkDailyReport,
                                               CheckBox checkSteps,
                                               CheckBox checkSleep,
                                               CheckBox checkPainMood,
                                               CheckBox checkHeartRate,
                                               CheckBox checkBmi,
                                               CheckBox checkMotionSensors,
                                               CheckBox checkPhoneBehavior,
                                               CheckBox checkSensitiveMetadata) {
        try {
            JSONObject root = new JSONObject();
            JSONArray items = new JSONArray();
            root.put("schema", "health_snapshot_v1");
            root.put("items", items);

            if (checkDailyReport != null && checkDailyReport.isChecked()) {
                JSONObject item = new JSONObject();
                item.put("key", "daily_report");
                item.put("completed", preview.completedSelfReport);
                item.put("total", preview.totalSelfReport);
                items.put(item);
            }
            if (checkSteps != null && checkSteps.isChecked()) {
                putValueItem(items, "steps", preview.stepsValue);
            }
            if (checkSleep != null && checkSleep.isChecked()) {
                putValueItem(items, "sleep_quality", preview.sleepQualityValue);
            }
            if (checkPainMood != null && checkPainMood.isChecked()) {
                JSONObject item = new JSONObject();
                item.put("key", "pain_mood");
                item.put("pain", preview.painValue);
                item.put("mood", preview.moodValue);
                items.put(item);
            }
            if (checkHeartRate != null && checkHeartRate.isChecked()) {
                JSONObject item = new JSONObject();
                item.put("key", "heart_rate");
                // When the heart rate still equals the localised pending text, a
                // "wearable_pending" status is stored instead of the text, so readers of the JSON
                // do not depend on the display language.
                if (getString(R.string.heart_rate_wearable_pending).equals(preview.heartRateValue)) {
                    item.put("status", "wearable_pending");
                } else {
                    item.put("value", preview.heartRateValue);
                }
                items.put(item);
            }
            if (checkBmi != null && checkBmi.isChecked()) {
                putValueItem(items, "bmi", preview.bmiValue);
            }
            if (checkMotionSensors != null && checkMotionSensors.isChecked()) {
                putCountItem(items, "motion_sensors", preview.motionSensorCount);
            }
            if (checkPhoneBehavior != null && checkPhoneBehavior.isChecked()) {
                putCountItem(items, "phone_behavior", preview.phoneBehaviorCount);
            }
            if (checkSensitiveMetadata != null && checkSensitiveMetadata.isChecked()) {
                putCountItem(items, "sensitive_metadata", preview.sensitiveMetadataCount);
            }
            // items was put into root before the loop above filled it, and root.toString()
            // includes the added items.
            return items.length() == 0 ? "" : root.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private void putValueItem(JSONArray items, String key, String value) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("value", value);
        items.put(item);
    }

    private void putCountItem(JSONArray items, String key, int count) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("key", key);
        item.put("count", count);
        items.put(item);
    }

    /**
     * Writes the captured values into the option labels, for example a daily report of 3 completed
     * out of 5 fills the daily-report format with 3 and 5.
     */
    private void bindSharePreviewLabels(SharePreview preview,
                                        CheckBox checkDailyReport,
                                        CheckBox checkSteps,
                                        CheckBox checkSleep,
                                        CheckBox checkPainMood,
                                        CheckBox checkHeartRate,
                                        CheckBox checkBmi,
                                        CheckBox checkMotionSensors,
                                        CheckBox checkPhoneBehavior,
                                        CheckBox checkSensitiveMetadata) {
        if (checkDailyReport != null) {
            checkDailyReport.setText(getString(R.string.community_share_daily_report_with_value,
                    preview.completedSelfReport,
                    preview.totalSelfReport));
        }
        if (checkSteps != null) {
            checkSteps.setText(getString(R.string.community_share_steps_with_value, preview.stepsValue));
        }
        if (checkSleep != null) {
            checkSleep.setText(getString(R.string.community_share_sleep_with_value, preview.sleepQualityValue));
        }
        if (checkPainMood != null) {
            checkPainMood.setText(getString(R.string.community_share_pain_mood_with_value,
                    preview.painValue,
                    preview.moodValue));
        }
        if (checkHeartRate != null) {
            checkHeartRate.setText(getString(R.string.community_share_heart_rate_with_value,
                    preview.heartRateValue));
        }
        if (checkBmi != null) {
            checkBmi.setText(getString(R.string.community_share_bmi_with_value, preview.bmiValue));
        }
        if (checkMotionSensors != null) {
            checkMotionSensors.setText(getString(R.string.community_share_motion_sensors_with_value,
                    preview.motionSensorCount));
        }
        if (checkPhoneBehavior != null) {
            checkPhoneBehavior.setText(getString(R.string.community_share_phone_behavior_with_value,
                    preview.phoneBehaviorCount));
        }
        if (checkSensitiveMetadata != null) {
            checkSensitiveMetadata.setText(getString(R.string.community_share_sensitive_metadata_with_value,
                    preview.sensitiveMetadataCount));
        }
    }

    /**
     * Starts every text value at the unavailable placeholder and heart rate at the pending text,
     * then overwrites whatever the data sources supply; the counters stay 0 when no data is found.
     */
    private SharePreview buildSharePreview() {
        SharePreview preview = new SharePreview();
        preview.stepsValue = getString(R.string.metric_unavailable_placeholder);
        preview.sleepQualityValue = getString(R.string.metric_unavailable_placeholder);
        preview.painValue = getString(R.string.metric_unavailable_placeholder);
        preview.moodValue = getString(R.string.metric_unavailable_placeholder);
        preview.heartRateValue = getString(R.string.heart_rate_wearable_pending);
        preview.bmiValue = getString(R.string.metric_unavailable_placeholder);

        int userId = resolveUserId();
        // Today's date as yyyy-MM-dd, matching the date the check-in repository is queried with.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Map<String, DailySelfReport> reports = checkInRepository != null
                ? checkInRepository.getReportsForDate(userId, today)
                : null;
        // Without reports for today the report counts stay 0 and the sleep, pain and mood values
        // keep the placeholder.
        if (reports != null) {
            preview.completedSelfReport = checkInRepository.countCompletedRequired(reports);
            preview.totalSelfReport = checkInRepository.requiredMetricCount();
            preview.sleepQualityValue = numberOrPlaceholder(reports.get("sleep_quality"));
            preview.painValue = numberOrPlaceholder(reports.get("pain_nrs"));
            preview.moodValue = numberOrPlaceholder(reports.get("mood"));
        }

        if (healthIndicatorDao != null) {
            // Looks up the indicator by the key "steps" first and then by its localised name, so
            // records saved under either name are found.
            HealthIndicator steps = healthIndicatorDao.getLatestHealthIndicator(userId, "steps");
            if (steps == null) {
                steps = healthIndicatorDao.getLatestHealthIndicator(userId, getString(R.string.indicator_steps));
            }
            if (steps != null) {
                // Rounded to a whole number, for example 8421.6 becomes "8422".
                preview.stepsValue = String.valueOf(Math.round(steps.getIndicatorValue()));
            }

            HealthIndicator bmi = healthIndicatorDao.getLatestHealthIndicator(userId, "BMI");
            if (bmi == null) {
                bmi = healthIndicatorDao.getLatestHealthIndicator(userId, getString(R.string.indicator_bmi));
            }
            if (bmi != null) {
                // One decimal in the default locale, so 22.46 becomes "22.5", or "22,5" where the
                // locale uses a comma.
                preview.bmiValue = String.format(Locale.getDefault(), "%.1f", bmi.getIndicatorValue());
            }
        }
        applyPassiveSignalPreview(userId, preview);
        return preview;
    }

    /**
     * Rounds the numeric value to the nearest integer, for example 6.5 gives "7"; a missing report
     * or missing number gives the placeholder.
     */
    private String numberOrPlaceholder(DailySelfReport report) {
        return report != null && report.getNumericValue() != null
                ? String.valueOf(Math.round(report.getNumericValue().floatValue()))
                : getString(R.string.metric_unavailable_placeholder);
    }

    /**
     * Reads a snapshot ending now over 6 * 60 * 60 * 1000 = 21,600,000 ms, that is the last six
     * hours, and sums each signal's recent count into one of three groups.
     */
    private void applyPassiveSignalPreview(int userId, SharePreview preview) {
        try {
            PassiveDataRepository passiveRepository = new PassiveDataRepository(this, userId);
            PassiveVisualizationRepository visualizationRepository =
                    new PassiveVisualizationRepository(this, passiveRepository);
            PassiveVisualizationRepository.ExplorerSnapshot snapshot =
                    visualizationRepository.loadRecentSnapshot(System.currentTimeMillis(), 6 * 60 * 60 * 1000L, 1);
            // Group recent passive signal counts into motion, phone behavior and sensitive metadata
            for (PassiveVisualizationRepository.SignalStatus status : snapshot.signalStatuses) {
                if ("accelerometer".equals(status.signalKey)
                        || "gyroscope".equals(status.signalKey)
                        || "rotation_vector".equals(status.signalKey)
                        || "step".equals(status.signalKey)) {
                    // Negative counts are clamped to 0. Example: accelerometer 12, step 5 and
                    // gyroscope -1 add up to 17 motion events. Signal keys not named in any group
                    // are ignored.
                    preview.motionSensorCount += Math.max(0, status.recentCount);
                } else if ("screen".equals(status.signalKey)
                        || "charging".equals(status.signalKey)
                        || "app_usage".equals(status.signalKey)
                        || "app_interaction".equals(status.signalKey)) {
                    preview.phoneBehaviorCount += Math.max(0, status.recentCount);
                } else if ("location".equals(status.signalKey)
                        || "notification".equals(status.signalKey)
                        || "accessibility".equals(status.signalKey)
                        || "call_log".equals(status.signalKey)) {
                    preview.sensitiveMetadataCount += Math.max(0, status.recentCount);
                }
            }
        } catch (Exception ignored) {
            preview.motionSensorCount = 0;
            preview.phoneBehaviorCount = 0;
            preview.sensitiveMetadataCount = 0;
        }
    }

    /**
     * A positive stored id is used as an int; any other value, including a missing preferences
     * helper, falls back to 1.
     */
    private int resolveUserId() {
        long userId = sharedPreferencesUtil != null ? sharedPreferencesUtil.getCurrentUserId() : -1L;
        return userId > 0 ? (int) userId : 1;
    }

    /**
     * The default set is the daily report, steps, sleep and pain/mood; heart rate, BMI and the
     * three passive groups stay unchecked until the user picks them.
     */
    private void setDefaultHealthShareOptions(CheckBox checkDailyReport, CheckBox checkSteps, CheckBox checkSleep, CheckBox checkPainMood) {
        if (checkDailyReport != null) checkDailyReport.setChecked(true);
        if (checkSteps != null) checkSteps.setChecked(true);
        if (checkSleep != null) checkSleep.setChecked(true);
        if (checkPainMood != null) checkPainMood.setChecked(true);
    }

    /**
     * Null entries are skipped; returns true as soon as one checked box is found.
     */
    private boolean anyHealthShareOptionChecked(CheckBox... options) {
        if (options == null) {
            return false;
        }
        for (CheckBox option : options) {
            if (option != null && option.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private void setHealthShareOptionsChecked(boolean checked, CheckBox... options) {
        if (options == null) {
            return;
        }
        for (CheckBox option : options) {
            if (option != null) {
                option.setChecked(checked);
            }
        }
    }

    /**
     * Only changes enabled state; checked state and labels are untouched, so the choices come back
     * after a failed publish.
     */
    private void setHealthShareOptionsEnabled(boolean enabled, CheckBox... options) {
        if (options == null) {
            return;
        }
        for (CheckBox option : options) {
            if (option != null) {
                option.setEnabled(enabled);
            }
        }
    }

    /**
     * Picks a toast by searching the exception message: "401" or "token" in any case means login
     * is required, "404" means the server is missing the feature, anything else is a generic
     * failure. "Invalid Token" gives the login toast.
     */
    private void showMediaUploadError(Exception error) {
        String message = error.getMessage() == null ? "" : error.getMessage();
        if (message.contains("401") || message.toLowerCase(Locale.ROOT).contains("token")) {
            showToast(R.string.community_media_upload_login_required);
        } else if (message.contains("404")) {
            showToast(R.string.community_media_upload_server_required);
        } else {
            showToast(R.string.community_media_upload_failed);
        }
    }

    /**
     * Shows the first character of the name in upper case, or "?" when the name is blank, on one
     * of five colours chosen from the user id, or from the name's hash when the id is not
     * positive. Example: id 7 gives 7 % 5 = 2, the success colour.
     */
    private void bindAvatar(TextView avatar, long userId, String username) {
        if (avatar == null) {
            return;
        }
        String trimmed = username.trim();
        avatar.setText(trimmed.isEmpty() ? "?" : trimmed.substring(0, 1).toUpperCase(Locale.ROOT));
        int[] colors = new int[]{
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorSuccess,
                R.color.colorWarning,
                R.color.colorInfo
        };
        long seed = userId > 0 ? userId : trimmed.hashCode();
        // Clearing the sign bit keeps the index non-negative: a name hash of -3 widens to a long,
        // becomes 9223372036854775805 after the mask, and 9223372036854775805 % 5 = 0 selects the
        // primary colour.
        int color = colors[(int) ((seed & Long.MAX_VALUE) % colors.length)];
        avatar.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(color)));
        avatar.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Animates the next layout change of the whole page, so sections that appear or vanish move
     * smoothly; nothing happens if the root id is not found.
     */
    private void animateCreatePostSectionChange() {
        View root = findViewById(R.id.layout_create_post_page);
        if (root == null) {
            return;
        }
        AutoTransition transition = new AutoTransition();
        transition.setDuration(160L);
        TransitionManager.beginDelayedTransition((ViewGroup) root, transition);
    }

    /**
     * A slight 0.985 scale pulse for checkboxes, smaller than the tap pulse, and cancelled first
     * so fast toggles restart cleanly.
     */
    private void animateToggleSelection(View view) {
        view.animate().cancel();
        view.setScaleX(0.985f);
        view.setScaleY(0.985f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(130L).start();
    }

    /**
     * A 0.9 scale pulse back to full size over 130ms for tapped media buttons; cancelling first
     * stops overlapping animations from stacking.
     */
    private void animateTap(View view) {
        view.animate().cancel();
        view.setScaleX(0.9f);
        view.setScaleY(0.9f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(130L).start();
    }

    /**
     * Hides the soft keyboard from whichever view has focus; with no focused view there is nothing
     * to hide.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void showToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts dp to pixels with rounding; at density 2.75, 8dp gives 22 pixels.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Leaving the foreground stops and releases any running recording without attaching it, so the
     * microphone is not held in the background.
     */
    @Override
    protected void onStop() {
        cancelVoiceRecording();
        super.onStop();
    }

    /**
     * Hides the keyboard and detaches the shared text watcher from both inputs before the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        hideKeyboard();
        if (inputCreatePostTitle != null && createPostWatcher != null) {
            inputCreatePostTitle.removeTextChangedListener(createPostWatcher);
        }
        if (inputCreatePostContent != null && createPostWatcher != null) {
            inputCreatePostContent.removeTextChangedListener(createPostWatcher);
        }
        super.onDestroy();
    }
}
