/*
 * Holds typed references to the views of the activity_community_create_post layout so callers can
 * reach each widget without repeated lookups. The inflate overloads build the view tree from that
 * layout and pass its root to bind, and bind can also be called on a tree inflated by other means.
 * bind resolves each id in a fixed order. It either builds one instance holding every view or
 * throws an exception naming the first id it could not find, so an instance never holds a null
 * field. The root must be a LinearLayout; it is exposed through getRoot and also through the
 * layoutCreatePostPage field.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

/**
 * Every field is final and assigned once in the private constructor. The only ways to get an
 * instance are bind and the two inflate methods that delegate to it. The ViewBinding contract is
 * met by getRoot returning the stored root.
 */
public final class ActivityCommunityCreatePostBinding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot. bind casts the supplied root to LinearLayout, so
     * a root of any other type fails with ClassCastException before construction. The same object
     * is also stored in layoutCreatePostPage.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.btn_create_post_attach_image. The footer variant below is looked up under
     * its own id, and a view carries a single id, so the two fields hold different view instances
     * and anything set on one does not affect the other.
     */
    @NonNull
    public final AppCompatImageButton btnCreatePostAttachImage;

    @NonNull
    public final AppCompatImageButton btnCreatePostAttachImageFooter;

    /**
     * An AppCompatImageButton like the attach and record fields. bind assigns the lookup result to
     * a variable of this type, so the layout must use this class or a subclass for that id.
     */
    @NonNull
    public final AppCompatImageButton btnCreatePostBack;

    /**
     * Typed as TextView even though it is named like a button, so code using it can rely only on
     * TextView and View methods. The footer field below is a separate TextView looked up under its
     * own id.
     */
    @NonNull
    public final TextView btnCreatePostPublish;

    @NonNull
    public final TextView btnCreatePostPublishFooter;

    /**
     * Paired with the footer field below in the same way as the attach buttons: two ids, two
     * distinct instances, each needing its own setup.
     */
    @NonNull
    public final AppCompatImageButton btnCreatePostRecordVoice;

    @NonNull
    public final AppCompatImageButton btnCreatePostRecordVoiceFooter;

    /**
     * Both this container and gridCreateHealthShareOptions are looked up from the root
     * independently. Nothing here records whether one sits inside the other; that nesting is
     * decided by the layout resource alone.
     */
    @NonNull
    public final LinearLayout cardCreateHealthShareOptions;

    /**
     * First of ten CheckBox fields. Each keeps its checked state on the view itself, and the
     * binding only stores the reference, so isChecked always reads the current on-screen state.
     */
    @NonNull
    public final CheckBox checkCreateAttachHealthSnapshot;

    @NonNull
    public final CheckBox checkCreateShareBmi;

    @NonNull
    public final CheckBox checkCreateShareDailyReport;

    @NonNull
    public final CheckBox checkCreateShareHeartRate;

    @NonNull
    public final CheckBox checkCreateShareMotionSensors;

    @NonNull
    public final CheckBox checkCreateSharePainMood;

    @NonNull
    public final CheckBox checkCreateSharePhoneBehavior;

    /**
     * Like every CheckBox here, this field is non-null once bind returns. Visibility or enabled
     * state is not enforced by the binding and must be managed by the code using it.
     */
    @NonNull
    public final CheckBox checkCreateShareSensitiveMetadata;

    @NonNull
    public final CheckBox checkCreateShareSleep;

    @NonNull
    public final CheckBox checkCreateShareSteps;

    /**
     * A NestedScrollView from androidx.core. It is located by id beneath the root like the other
     * views and is a distinct object from the root.
     */
    @NonNull
    public final NestedScrollView createPostScroll;

    /**
     * This is androidx.gridlayout's GridLayout, not android.widget.GridLayout. The view declared
     * for this id must be of the androidx class, or the typed assignment in bind fails with
     * ClassCastException.
     */
    @NonNull
    public final GridLayout gridCreateHealthShareOptions;

    /**
     * getText on this field returns the live Editable of the view, not a snapshot. Reading it
     * later reflects any edits made since.
     */
    @NonNull
    public final EditText inputCreatePostContent;

    @NonNull
    public final EditText inputCreatePostTitle;

    /**
     * First of sixteen LinearLayout fields. layoutCreatePostPage is the only one that is not found
     * by id.
     */
    @NonNull
    public final LinearLayout layoutCreateEditorCard;

    @NonNull
    public final LinearLayout layoutCreateHealthSnapshotPreview;

    @NonNull
    public final LinearLayout layoutCreateHealthSnapshotPreviewRows;

    /**
     * This container and layoutCreateInlineImageAction below come from separate ids, so showing or
     * hiding one has no effect on the other.
     */
    @NonNull
    public final LinearLayout layoutCreateImageAction;

    @NonNull
    public final LinearLayout layoutCreateInlineImageAction;

    @NonNull
    public final LinearLayout layoutCreateInlineVoiceAction;

    /**
     * Looked up separately from scrollCreatePostAttachmentPreview. Whether this container lies
     * inside that scroll view depends on the layout resource, not on this code.
     */
    @NonNull
    public final LinearLayout layoutCreatePostAttachmentPreview;

    @NonNull
    public final LinearLayout layoutCreatePostIdentity;

    @NonNull
    public final LinearLayout layoutCreatePostLivePreview;

    /**
     * Not found by id. bind stores the root itself here, so this field and getRoot return the same
     * LinearLayout, and changing one is changing the other.
     */
    @NonNull
    public final LinearLayout layoutCreatePostPage;

    @NonNull
    public final LinearLayout layoutCreatePostPreviewAttachments;

    @NonNull
    public final LinearLayout layoutCreatePostPreviewHealthRows;

    /**
     * Its id is checked after the two preview ids before it. A missing view here is reported only
     * if those earlier ids resolved.
     */
    @NonNull
    public final LinearLayout layoutCreatePostPreviewHealthSnapshot;

    @NonNull
    public final LinearLayout layoutCreatePostProgress;

    @NonNull
    public final LinearLayout layoutCreatePostPublishingBanner;

    @NonNull
    public final LinearLayout layoutCreateVoiceAction;

    /**
     * An android.widget.HorizontalScrollView. Such a view accepts only one direct child, so views
     * added at runtime belong in a container inside it rather than directly in it.
     */
    @NonNull
    public final HorizontalScrollView scrollCreatePostAttachmentPreview;

    /**
     * First of twenty-five TextView fields. Together with the two publish fields, every text-only
     * view in the binding is typed as plain TextView.
     */
    @NonNull
    public final TextView tvCreatePostAuthor;

    /**
     * A TextView rather than an image view, so only text and View-level properties such as
     * background can be set on it through this field.
     */
    @NonNull
    public final TextView tvCreatePostAuthorAvatar;

    @NonNull
    public final TextView tvCreatePostContentCount;

    @NonNull
    public final TextView tvCreatePostDraftState;

    @NonNull
    public final TextView tvCreatePostFooterStatus;

    @NonNull
    public final TextView tvCreatePostIdentityHint;

    @NonNull
    public final TextView tvCreatePostMediaOptional;

    @NonNull
    public final TextView tvCreatePostMediaStatus;

    @NonNull
    public final TextView tvCreatePostMediaTip;

    @NonNull
    public final TextView tvCreatePostPreviewAuthor;

    @NonNull
    public final TextView tvCreatePostPreviewAvatar;

    @NonNull
    public final TextView tvCreatePostPreviewContent;

    @NonNull
    public final TextView tvCreatePostPreviewState;

    @NonNull
    public final TextView tvCreatePostPreviewTitle;

    @NonNull
    public final TextView tvCreatePostProgressSummary;

    /**
     * The step fields come in dot and label pairs with separate ids. Updating a step's appearance
     * therefore means setting two fields.
     */
    @NonNull
    public final TextView tvCreatePostStepContentDot;

    @NonNull
    public final TextView tvCreatePostStepContentLabel;

    @NonNull
    public final TextView tvCreatePostStepHealthDot;

    @NonNull
    public final TextView tvCreatePostStepHealthLabel;

    @NonNull
    public final TextView tvCreatePostStepMediaDot;

    @NonNull
    public final TextView tvCreatePostStepMediaLabel;

    @NonNull
    public final TextView tvCreatePostStepTitleDot;

    @NonNull
    public final TextView tvCreatePostStepTitleLabel;

    @NonNull
    public final TextView tvCreatePostTitleCount;

    /**
     * Last field in declaration order, which is alphabetical by name and matches both the
     * constructor parameters and the lookup sequence in bind.
     */
    @NonNull
    public final TextView tvCreatePostTopStatus;

    /**
     * Private and called only from bind after every lookup succeeded. It performs no checks and
     * relies on bind to pass non-null views. Arguments are matched by position in the same order
     * as the fields. Adding or removing a view means editing the field list, this signature, the
     * assignments and the bind call together. Two adjacent parameters of the same type, such as
     * two TextViews, would silently swap if misordered, because the compiler cannot tell them
     * apart.
     */
    private ActivityCommunityCreatePostBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageButton btnCreatePostAttachImage,
            @NonNull AppCompatImageButton btnCreatePostAttachImageFooter,
            @NonNull AppCompatImageButton btnCreatePostBack,
            @NonNull TextView btnCreatePostPublish, @NonNull TextView btnCreatePostPublishFooter,
            @NonNull AppCompatImageButton btnCreatePostRecordVoice,
            @NonNull AppCompatImageButton btnCreatePostRecordVoiceFooter,
            @NonNull LinearLayout cardCreateHealthShareOptions,
            @NonNull CheckBox checkCreateAttachHealthSnapshot, @NonNull CheckBox checkCreateShareBmi,
            @NonNull CheckBox checkCreateShareDailyReport,
            @NonNull CheckBox checkCreateShareHeartRate,
            @NonNull CheckBox checkCreateShareMotionSensors,
            @NonNull CheckBox checkCreateSharePainMood,
            @NonNull CheckBox checkCreateSharePhoneBehavior,
            @NonNull CheckBox checkCreateShareSensitiveMetadata,
            @NonNull CheckBox checkCreateShareSleep, @NonNull CheckBox checkCreateShareSteps,
            @NonNull NestedScrollView createPostScroll,
            @NonNull GridLayout gridCreateHealthShareOptions,
            @NonNull EditText inputCreatePostContent, @NonNull EditText inputCreatePostTitle,
            @NonNull LinearLayout layoutCreateEditorCard,
            @NonNull LinearLayout layoutCreateHealthSnapshotPreview,
            @NonNull LinearLayout layoutCreateHealthSnapshotPreviewRows,
            @NonNull LinearLayout layoutCreateImageAction,
            @NonNull LinearLayout layoutCreateInlineImageAction,
            @NonNull LinearLayout layoutCreateInlineVoiceAction,
            @NonNull LinearLayout layoutCreatePostAttachmentPreview,
            @NonNull LinearLayout layoutCreatePostIdentity,
            @NonNull LinearLayout layoutCreatePostLivePreview,
            @NonNull LinearLayout layoutCreatePostPage,
            @NonNull LinearLayout layoutCreatePostPreviewAttachments,
            @NonNull LinearLayout layoutCreatePostPreviewHealthRows,
            @NonNull LinearLayout layoutCreatePostPreviewHealthSnapshot,
            @NonNull LinearLayout layoutCreatePostProgress,
            @NonNull LinearLayout layoutCreatePostPublishingBanner,
            @NonNull LinearLayout layoutCreateVoiceAction,
            @NonNull HorizontalScrollView scrollCreatePostAttachmentPreview,
            @NonNull TextView tvCreatePostAuthor, @NonNull TextView tvCreatePostAuthorAvatar,
            @NonNull TextView tvCreatePostContentCount,
            @NonNull TextView tvCreatePostDraftState,
            @NonNull TextView tvCreatePostFooterStatus,
            @NonNull TextView tvCreatePostIdentityHint,
            @NonNull TextView tvCreatePostMediaOptional, @NonNull TextView tvCreatePostMediaStatus,
            @NonNull TextView tvCreatePostMediaTip, @NonNull TextView tvCreatePostPreviewAuthor,
            @NonNull TextView tvCreatePostPreviewAvatar,
            @NonNull TextView tvCreatePostPreviewContent,
            @NonNull TextView tvCreatePostPreviewState,
            @NonNull TextView tvCreatePostPreviewTitle,
            @NonNull TextView tvCreatePostProgressSummary,
            @NonNull TextView tvCreatePostStepContentDot,
            @NonNull TextView tvCreatePostStepContentLabel,
            @NonNull TextView tvCreatePostStepHealthDot,
            @NonNull TextView tvCreatePostStepHealthLabel,
            @NonNull TextView tvCreatePostStepMediaDot,
            @NonNull TextView tvCreatePostStepMediaLabel,
            @NonNull TextView tvCreatePostStepTitleDot,
            @NonNull TextView tvCreatePostStepTitleLabel,
            @NonNull TextView tvCreatePostTitleCount,
            @NonNull TextView tvCreatePostTopStatus) {
        // Plain reference assignments: no view is copied, re-parented or modified, so constructing
        // a binding has no visible effect on the UI.
        this.rootView = rootView;
        this.btnCreatePostAttachImage = btnCreatePostAttachImage;
        this.btnCreatePostAttachImageFooter = btnCreatePostAttachImageFooter;
        this.btnCreatePostBack = btnCreatePostBack;
        this.btnCreatePostPublish = btnCreatePostPublish;
        this.btnCreatePostPublishFooter = btnCreatePostPublishFooter;
        this.btnCreatePostRecordVoice = btnCreatePostRecordVoice;
        this.btnCreatePostRecordVoiceFooter = btnCreatePostRecordVoiceFooter;
        this.cardCreateHealthShareOptions = cardCreateHealthShareOptions;
        this.checkCreateAttachHealthSnapshot = checkCreateAttachHealthSnapshot;
        this.checkCreateShareBmi = checkCreateShareBmi;
        this.checkCreateShareDailyReport = checkCreateShareDailyReport;
        this.checkCreateShareHeartRate = checkCreateShareHeartRate;
        this.checkCreateShareMotionSensors = checkCreateShareMotionSensors;
        this.checkCreateSharePainMood = checkCreateSharePainMood;
        this.checkCreateSharePhoneBehavior = checkCreateSharePhoneBehavior;
        this.checkCreateShareSensitiveMetadata = checkCreateShareSensitiveMetadata;
        this.checkCreateShareSleep = checkCreateShareSleep;
        this.checkCreateShareSteps = checkCreateShareSteps;
        this.createPostScroll = createPostScroll;
        this.gridCreateHealthShareOptions = gridCreateHealthShareOptions;
        this.inputCreatePostContent = inputCreatePostContent;
        this.inputCreatePostTitle = inputCreatePostTitle;
        this.layoutCreateEditorCard = layoutCreateEditorCard;
        this.layoutCreateHealthSnapshotPreview = layoutCreateHealthSnapshotPreview;
        this.layoutCreateHealthSnapshotPreviewRows = layoutCreateHealthSnapshotPreviewRows;
        this.layoutCreateImageAction = layoutCreateImageAction;
        this.layoutCreateInlineImageAction = layoutCreateInlineImageAction;
        this.layoutCreateInlineVoiceAction = layoutCreateInlineVoiceAction;
        this.layoutCreatePostAttachmentPreview = layoutCreatePostAttachmentPreview;
        this.layoutCreatePostIdentity = layoutCreatePostIdentity;
        this.layoutCreatePostLivePreview = layoutCreatePostLivePreview;
        this.layoutCreatePostPage = layoutCreatePostPage;
        this.layoutCreatePostPreviewAttachments = layoutCreatePostPreviewAttachments;
        this.layoutCreatePostPreviewHealthRows = layoutCreatePostPreviewHealthRows;
        this.layoutCreatePostPreviewHealthSnapshot = layoutCreatePostPreviewHealthSnapshot;
        this.layoutCreatePostProgress = layoutCreatePostProgress;
        this.layoutCreatePostPublishingBanner = layoutCreatePostPublishingBanner;
        this.layoutCreateVoiceAction = layoutCreateVoiceAction;
        this.scrollCreatePostAttachmentPreview = scrollCreatePostAttachmentPreview;
        this.tvCreatePostAuthor = tvCreatePostAuthor;
        this.tvCreatePostAuthorAvatar = tvCreatePostAuthorAvatar;
        this.tvCreatePostContentCount = tvCreatePostContentCount;
        this.tvCreatePostDraftState = tvCreatePostDraftState;
        this.tvCreatePostFooterStatus = tvCreatePostFooterStatus;
        this.tvCreatePostIdentityHint = tvCreatePostIdentityHint;
        this.tvCreatePostMediaOptional = tvCreatePostMediaOptional;
        this.tvCreatePostMediaStatus = tvCreatePostMediaStatus;
        this.tvCreatePostMediaTip = tvCreatePostMediaTip;
        this.tvCreatePostPreviewAuthor = tvCreatePostPreviewAuthor;
        this.tvCreatePostPreviewAvatar = tvCreatePostPreviewAvatar;
        this.tvCreatePostPreviewContent = tvCreatePostPreviewContent;
        this.tvCreatePostPreviewState = tvCreatePostPreviewState;
        this.tvCreatePostPreviewTitle = tvCreatePostPreviewTitle;
        this.tvCreatePostProgressSummary = tvCreatePostProgressSummary;
        this.tvCreatePostStepContentDot = tvCreatePostStepContentDot;
        this.tvCreatePostStepContentLabel = tvCreatePostStepContentLabel;
        this.tvCreatePostStepHealthDot = tvCreatePostStepHealthDot;
        this.tvCreatePostStepHealthLabel = tvCreatePostStepHealthLabel;
        this.tvCreatePostStepMediaDot = tvCreatePostStepMediaDot;
        this.tvCreatePostStepMediaLabel = tvCreatePostStepMediaLabel;
        this.tvCreatePostStepTitleDot = tvCreatePostStepTitleDot;
        this.tvCreatePostStepTitleLabel = tvCreatePostStepTitleLabel;
        this.tvCreatePostTitleCount = tvCreatePostTitleCount;
        // Once this final assignment runs, every field refers to a view inside the tree under
        // rootView.
        this.tvCreatePostTopStatus = tvCreatePostTopStatus;
    }

    /**
     * The return type is narrowed to LinearLayout, which covariant return types allow against
     * ViewBinding's View. Callers get the LinearLayout type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // The same object as layoutCreatePostPage, because bind passes the root in both positions.
        return rootView;
    }

    /**
     * Convenience overload with no parent and no attachment. The root is created without a
     * container, so whichever code later attaches it decides its layout parameters.
     */
    @NonNull
    public static ActivityCommunityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false. That combination never reaches
        // parent.addView, so the null parent is fine here.
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, lets LayoutInflater build layout params for the root from its
     * layout_ attributes even though attachment is deferred. A caller passing attachToParent true
     * must also pass a non-null parent, because parent.addView is called on it directly.
     */
    @NonNull
    public static ActivityCommunityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent. bind needs that root to search for ids and to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.activity_community_create_post, parent, false);
        // Attachment is done manually and before bind runs. Callers asking for attachment get the
        // root added to parent even if the binding step then throws.
        if (attachToParent) {
            // If bind later throws for a missing view, the root added here stays attached to
            // parent. The caller must remove it if that matters.
            parent.addView(root);
        }
        // Binding happens after inflation in both overloads, so the same lookup rules and
        // exceptions apply whichever way the tree was created.
        return bind(root);
    }

    /**
     * Works on any tree whose root is a LinearLayout containing all the listed ids. Each lookup
     * result is assigned to a typed local. A view with the right id but an unrelated class
     * therefore fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public static ActivityCommunityCreatePostBinding bind(@NonNull View rootView) {
        // Every view below is required; the first missing id is reported after the block.
        @SuppressWarnings("ConstantConditions")
        int id;
        // The labeled block acts as an early exit. Every null lookup breaks out of it to the throw
        // below, and the only normal way out is the return at its end. Control therefore reaches
        // the throw only when some view was not found.
        missingId: {
            // id is assigned before each lookup, so at any break it holds exactly the id that
            // failed. This is why the variable is declared outside the block.
            id = R.id.btn_create_post_attach_image;
            AppCompatImageButton btnCreatePostAttachImage = ViewBindings.findChildViewById(rootView, id);
            // Check order decides the message. For example, if both btn_create_post_attach_image
            // and tv_create_post_top_status are absent, this break fires first and only the former
            // is named.
            if (btnCreatePostAttachImage == null) {
                break missingId;
            }

            // Footer and main attach ids are checked as separate required views. A layout that
            // keeps only one of them cannot be bound.
            id = R.id.btn_create_post_attach_image_footer;
            AppCompatImageButton btnCreatePostAttachImageFooter = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostAttachImageFooter == null) {
                break missingId;
            }

            id = R.id.btn_create_post_back;
            AppCompatImageButton btnCreatePostBack = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostBack == null) {
                break missingId;
            }

            // The publish views go into TextView variables, so a view with this id must be a
            // TextView or a subclass of it.
            id = R.id.btn_create_post_publish;
            TextView btnCreatePostPublish = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostPublish == null) {
                break missingId;
            }

            id = R.id.btn_create_post_publish_footer;
            TextView btnCreatePostPublishFooter = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostPublishFooter == null) {
                break missingId;
            }

            id = R.id.btn_create_post_record_voice;
            AppCompatImageButton btnCreatePostRecordVoice = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostRecordVoice == null) {
                break missingId;
            }

            id = R.id.btn_create_post_record_voice_footer;
            AppCompatImageButton btnCreatePostRecordVoiceFooter = ViewBindings.findChildViewById(rootView, id);
            if (btnCreatePostRecordVoiceFooter == null) {
                break missingId;
            }

            // From here the container, checkbox, scroll and input lookups follow the same pattern.
            // Each step overwrites id, looks up the view, and breaks on null.
            id = R.id.card_create_health_share_options;
            LinearLayout cardCreateHealthShareOptions = ViewBindings.findChildViewById(rootView, id);
            if (cardCreateHealthShareOptions == null) {
                break missingId;
            }

            // The ten checkbox lookups run one after another. If several checkboxes are absent,
            // only the first in alphabetical id order appears in the exception.
            id = R.id.check_create_attach_health_snapshot;
            CheckBox checkCreateAttachHealthSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateAttachHealthSnapshot == null) {
                break missingId;
            }

            id = R.id.check_create_share_bmi;
            CheckBox checkCreateShareBmi = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareBmi == null) {
                break missingId;
            }

            id = R.id.check_create_share_daily_report;
            CheckBox checkCreateShareDailyReport = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareDailyReport == null) {
                break missingId;
            }

            id = R.id.check_create_share_heart_rate;
            CheckBox checkCreateShareHeartRate = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareHeartRate == null) {
                break missingId;
            }

            id = R.id.check_create_share_motion_sensors;
            CheckBox checkCreateShareMotionSensors = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareMotionSensors == null) {
                break missingId;
            }

            id = R.id.check_create_share_pain_mood;
            CheckBox checkCreateSharePainMood = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateSharePainMood == null) {
                break missingId;
            }

            id = R.id.check_create_share_phone_behavior;
            CheckBox checkCreateSharePhoneBehavior = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateSharePhoneBehavior == null) {
                break missingId;
            }

            id = R.id.check_create_share_sensitive_metadata;
            CheckBox checkCreateShareSensitiveMetadata = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareSensitiveMetadata == null) {
                break missingId;
            }

            id = R.id.check_create_share_sleep;
            CheckBox checkCreateShareSleep = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareSleep == null) {
                break missingId;
            }

            id = R.id.check_create_share_steps;
            CheckBox checkCreateShareSteps = ViewBindings.findChildViewById(rootView, id);
            if (checkCreateShareSteps == null) {
                break missingId;
            }

            id = R.id.create_post_scroll;
            NestedScrollView createPostScroll = ViewBindings.findChildViewById(rootView, id);
            if (createPostScroll == null) {
                break missingId;
            }

            // A mismatch between this typed variable and the class declared in the layout surfaces
            // here as ClassCastException, before any null check on this id.
            id = R.id.grid_create_health_share_options;
            GridLayout gridCreateHealthShareOptions = ViewBindings.findChildViewById(rootView, id);
            if (gridCreateHealthShareOptions == null) {
                break missingId;
            }

            // Both EditText ids are required, so a layout variant without a title field cannot be
            // bound with this class.
            id = R.id.input_create_post_content;
            EditText inputCreatePostContent = ViewBindings.findChildViewById(rootView, id);
            if (inputCreatePostContent == null) {
                break missingId;
            }

            id = R.id.input_create_post_title;
            EditText inputCreatePostTitle = ViewBindings.findChildViewById(rootView, id);
            if (inputCreatePostTitle == null) {
                break missingId;
            }

            id = R.id.layout_create_editor_card;
            LinearLayout layoutCreateEditorCard = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateEditorCard == null) {
                break missingId;
            }

            id = R.id.layout_create_health_snapshot_preview;
            LinearLayout layoutCreateHealthSnapshotPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateHealthSnapshotPreview == null) {
                break missingId;
            }

            id = R.id.layout_create_health_snapshot_preview_rows;
            LinearLayout layoutCreateHealthSnapshotPreviewRows = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateHealthSnapshotPreviewRows == null) {
                break missingId;
            }

            id = R.id.layout_create_image_action;
            LinearLayout layoutCreateImageAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateImageAction == null) {
                break missingId;
            }

            id = R.id.layout_create_inline_image_action;
            LinearLayout layoutCreateInlineImageAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateInlineImageAction == null) {
                break missingId;
            }

            id = R.id.layout_create_inline_voice_action;
            LinearLayout layoutCreateInlineVoiceAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateInlineVoiceAction == null) {
                break missingId;
            }

            id = R.id.layout_create_post_attachment_preview;
            LinearLayout layoutCreatePostAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostAttachmentPreview == null) {
                break missingId;
            }

            id = R.id.layout_create_post_identity;
            LinearLayout layoutCreatePostIdentity = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostIdentity == null) {
                break missingId;
            }

            id = R.id.layout_create_post_live_preview;
            LinearLayout layoutCreatePostLivePreview = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostLivePreview == null) {
                break missingId;
            }

            // No lookup or null check is done for the page container; the root itself is taken.
            // Because this cast comes after the earlier lookups, a non-LinearLayout root that also
            // lacks an earlier id reports the missing id, not the cast failure.
            LinearLayout layoutCreatePostPage = (LinearLayout) rootView;

            // Lookups resume after the root assignment and stay in alphabetical order by id name.
            // That order decides which missing id gets reported.
            id = R.id.layout_create_post_preview_attachments;
            LinearLayout layoutCreatePostPreviewAttachments = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostPreviewAttachments == null) {
                break missingId;
            }

            id = R.id.layout_create_post_preview_health_rows;
            LinearLayout layoutCreatePostPreviewHealthRows = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostPreviewHealthRows == null) {
                break missingId;
            }

            id = R.id.layout_create_post_preview_health_snapshot;
            LinearLayout layoutCreatePostPreviewHealthSnapshot = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostPreviewHealthSnapshot == null) {
                break missingId;
            }

            id = R.id.layout_create_post_progress;
            LinearLayout layoutCreatePostProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostProgress == null) {
                break missingId;
            }

            id = R.id.layout_create_post_publishing_banner;
            LinearLayout layoutCreatePostPublishingBanner = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreatePostPublishingBanner == null) {
                break missingId;
            }

            id = R.id.layout_create_voice_action;
            LinearLayout layoutCreateVoiceAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutCreateVoiceAction == null) {
                break missingId;
            }

            // The horizontal scroll view is required like the rest. Its absence stops binding even
            // though the attachment preview container was already found above.
            id = R.id.scroll_create_post_attachment_preview;
            HorizontalScrollView scrollCreatePostAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
            if (scrollCreatePostAttachmentPreview == null) {
                break missingId;
            }

            // The twenty-five TextView lookups run last, so a missing text view is reported only
            // when every container, input and checkbox before it resolved.
            id = R.id.tv_create_post_author;
            TextView tvCreatePostAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostAuthor == null) {
                break missingId;
            }

            id = R.id.tv_create_post_author_avatar;
            TextView tvCreatePostAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.tv_create_post_content_count;
            TextView tvCreatePostContentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostContentCount == null) {
                break missingId;
            }

            id = R.id.tv_create_post_draft_state;
            TextView tvCreatePostDraftState = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostDraftState == null) {
                break missingId;
            }

            id = R.id.tv_create_post_footer_status;
            TextView tvCreatePostFooterStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostFooterStatus == null) {
                break missingId;
            }

            id = R.id.tv_create_post_identity_hint;
            TextView tvCreatePostIdentityHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostIdentityHint == null) {
                break missingId;
            }

            id = R.id.tv_create_post_media_optional;
            TextView tvCreatePostMediaOptional = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostMediaOptional == null) {
                break missingId;
            }

            id = R.id.tv_create_post_media_status;
            TextView tvCreatePostMediaStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostMediaStatus == null) {
                break missingId;
            }

            id = R.id.tv_create_post_media_tip;
            TextView tvCreatePostMediaTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostMediaTip == null) {
                break missingId;
            }

            id = R.id.tv_create_post_preview_author;
            TextView tvCreatePostPreviewAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostPreviewAuthor == null) {
                break missingId;
            }

            id = R.id.tv_create_post_preview_avatar;
            TextView tvCreatePostPreviewAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostPreviewAvatar == null) {
                break missingId;
            }

            id = R.id.tv_create_post_preview_content;
            TextView tvCreatePostPreviewContent = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostPreviewContent == null) {
                break missingId;
            }

            id = R.id.tv_create_post_preview_state;
            TextView tvCreatePostPreviewState = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostPreviewState == null) {
                break missingId;
            }

            id = R.id.tv_create_post_preview_title;
            TextView tvCreatePostPreviewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostPreviewTitle == null) {
                break missingId;
            }

            id = R.id.tv_create_post_progress_summary;
            TextView tvCreatePostProgressSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostProgressSummary == null) {
                break missingId;
            }

            // The step dot and label ids are checked as independent views. Removing just one of a
            // pair from the layout is enough to make bind throw.
            id = R.id.tv_create_post_step_content_dot;
            TextView tvCreatePostStepContentDot = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepContentDot == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_content_label;
            TextView tvCreatePostStepContentLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepContentLabel == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_health_dot;
            TextView tvCreatePostStepHealthDot = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepHealthDot == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_health_label;
            TextView tvCreatePostStepHealthLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepHealthLabel == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_media_dot;
            TextView tvCreatePostStepMediaDot = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepMediaDot == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_media_label;
            TextView tvCreatePostStepMediaLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepMediaLabel == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_title_dot;
            TextView tvCreatePostStepTitleDot = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepTitleDot == null) {
                break missingId;
            }

            id = R.id.tv_create_post_step_title_label;
            TextView tvCreatePostStepTitleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostStepTitleLabel == null) {
                break missingId;
            }

            id = R.id.tv_create_post_title_count;
            TextView tvCreatePostTitleCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostTitleCount == null) {
                break missingId;
            }

            // Last lookup. If it succeeds, execution proceeds to the constructor call and the
            // throw below is skipped.
            id = R.id.tv_create_post_top_status;
            TextView tvCreatePostTopStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvCreatePostTopStatus == null) {
                break missingId;
            }

            // Reached only when all 63 id lookups returned non-null. The root is cast again here
            // for the rootView parameter and also passed as layoutCreatePostPage, so both
            // arguments are the same object.
            return new ActivityCommunityCreatePostBinding((LinearLayout) rootView, btnCreatePostAttachImage,
                    btnCreatePostAttachImageFooter, btnCreatePostBack, btnCreatePostPublish,
                    btnCreatePostPublishFooter, btnCreatePostRecordVoice, btnCreatePostRecordVoiceFooter,
                    cardCreateHealthShareOptions, checkCreateAttachHealthSnapshot, checkCreateShareBmi,
                    checkCreateShareDailyReport, checkCreateShareHeartRate, checkCreateShareMotionSensors,
                    checkCreateSharePainMood, checkCreateSharePhoneBehavior, checkCreateShareSensitiveMetadata,
                    checkCreateShareSleep, checkCreateShareSteps, createPostScroll,
                    gridCreateHealthShareOptions, inputCreatePostContent, inputCreatePostTitle,
                    layoutCreateEditorCard, layoutCreateHealthSnapshotPreview, layoutCreateHealthSnapshotPreviewRows,
                    layoutCreateImageAction, layoutCreateInlineImageAction, layoutCreateInlineVoiceAction,
                    layoutCreatePostAttachmentPreview, layoutCreatePostIdentity, layoutCreatePostLivePreview,
                    layoutCreatePostPage, layoutCreatePostPreviewAttachments, layoutCreatePostPreviewHealthRows,
                    layoutCreatePostPreviewHealthSnapshot, layoutCreatePostProgress, layoutCreatePostPublishingBanner,
                    layoutCreateVoiceAction, scrollCreatePostAttachmentPreview, tvCreatePostAuthor,
                    tvCreatePostAuthorAvatar, tvCreatePostContentCount, tvCreatePostDraftState,
                    tvCreatePostFooterStatus, tvCreatePostIdentityHint, tvCreatePostMediaOptional,
                    tvCreatePostMediaStatus, tvCreatePostMediaTip, tvCreatePostPreviewAuthor,
                    tvCreatePostPreviewAvatar, tvCreatePostPreviewContent, tvCreatePostPreviewState,
                    tvCreatePostPreviewTitle, tvCreatePostProgressSummary, tvCreatePostStepContentDot,
                    tvCreatePostStepContentLabel, tvCreatePostStepHealthDot, tvCreatePostStepHealthLabel,
                    tvCreatePostStepMediaDot, tvCreatePostStepMediaLabel, tvCreatePostStepTitleDot,
                    tvCreatePostStepTitleLabel, tvCreatePostTitleCount, tvCreatePostTopStatus);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // shows the id as written in resources rather than a bare integer. This local variable
        // shares its name with the block label without conflict, because Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is raised as NullPointerException. The message is the fixed prefix followed
        // by the resource name from the previous line, naming only the first missing view in
        // lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
