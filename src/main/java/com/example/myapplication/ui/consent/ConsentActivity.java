/*
 * Shows a consent document in English or Chinese, drawn page by page from a bundled PDF or, if
 * that fails, as plain text. When started with the require_accept extra, acceptance follows a
 * fixed order: scroll to the end, tick the checkbox, sign the pad, press Next to reveal the
 * patient section, fill it in so it validates, then confirm in a bottom sheet. The flags
 * hasReadToBottom and patientInfoStepVisible, the checkbox and the pad's signature state feed
 * updateAcceptEnabled, which runs after each change. renderConsentDocument resets all of them, so
 * switching language restarts the order. The ID is typed only on an on-screen key grid into
 * hkidBody, and its check digit is a weighted mod-11 sum. Confirming saves the signature PNG,
 * records it through ConsentManager, starts an upload and opens the main or login screen.
 */
package com.example.myapplication.ui.consent;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;
import com.example.myapplication.ui.BaseActivity;
import com.example.myapplication.ui.auth.LoginActivity;
import com.example.myapplication.utils.ConsentManager;
import com.example.myapplication.utils.LocaleHelper;
import com.example.myapplication.utils.SharedPreferencesUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Without require_accept the screen is read-only: Accept and Decline are hidden and only Close is
 * shown.
 */
public class ConsentActivity extends BaseActivity {

    private Toolbar toolbar;
    private MaterialButton buttonEnglish;
    private MaterialButton buttonChinese;
    private MaterialButton buttonAccept;
    private MaterialButton buttonDecline;
    private MaterialButton buttonClose;
    private MaterialButton buttonClearSignature;
    private TextView textConsentStatus;
    private TextView textReadRequirement;
    private TextView textConsentBody;
    private TextView textSignatureRequirement;
    private TextView textPatientAgeAuto;
    private TextView textPatientIdCheckDigit;
    private CheckBox checkboxConsent;
    private ScrollView scrollConsent;
    private LinearLayout layoutPdfPreview;
    private LinearLayout layoutConsentForm;
    private LinearLayout layoutPatientInfo;
    private TextInputEditText editPatientName;
    private TextInputEditText editPatientAlias;
    private TextInputEditText editPatientBirthDate;
    private TextInputEditText editPatientIdNumber;
    private TextView buttonPatientMale;
    private TextView buttonPatientFemale;
    private FrameLayout signatureContainer;
    private GridLayout gridHkidKeyboard;
    private SignaturePadView signaturePadView;
    /**
     * Chooses the consent PDF or text to show. It starts from the app language and changes with
     * the two language buttons.
     */
    private boolean englishSelected;
    /**
     * Read once from the launching intent. It decides whether the sign-and-accept flow appears and
     * whether back navigation is blocked.
     */
    private boolean requireAccept;
    /**
     * Set once by markReadToBottom and cleared only by renderConsentDocument. The checkbox stays
     * disabled until it is true.
     */
    private boolean hasReadToBottom;
    /**
     * False on the first Accept press (labelled Next), which reveals the patient section. True on
     * later presses, which validate and confirm.
     */
    private boolean patientInfoStepVisible;
    /**
     * The typed ID letters and digits, with no check digit and no separators. appendHongKongIdChar
     * keeps it to one or two letters followed by at most six digits.
     */
    private String hkidBody = "";
    /**
     * Holds the localized text of R.string.male or R.string.female. Empty means no sex has been
     * chosen, and validation rejects that.
     */
    private String selectedPatientSex = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);

        // Defaults to false, so a launch without the extra opens the read-only view.
        requireAccept = getIntent().getBooleanExtra("require_accept", false);
        // Any language other than "en" starts on the Chinese document.
        englishSelected = "en".equals(LocaleHelper.getLanguage(this));

        bindViews();
        setupToolbar();
        setupLanguageButtons();
        setupActionButtons();
        updateAcceptedStatus();
        renderConsentDocument();
    }

    @Override
    public void onBackPressed() {
        // While acceptance is required and not yet recorded, back presses are ignored, so the user
        // must accept or decline.
        if (!requireAccept || ConsentManager.hasAcceptedCurrentConsent(this)) {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        buttonEnglish = findViewById(R.id.button_english);
        buttonChinese = findViewById(R.id.button_chinese);
        buttonAccept = findViewById(R.id.button_accept);
        buttonDecline = findViewById(R.id.button_decline);
        buttonClose = findViewById(R.id.button_close);
        buttonClearSignature = findViewById(R.id.button_clear_signature);
        textConsentStatus = findViewById(R.id.text_consent_status);
        textReadRequirement = findViewById(R.id.text_read_requirement);
        textConsentBody = findViewById(R.id.text_consent_body);
        textSignatureRequirement = findViewById(R.id.text_signature_requirement);
        textPatientAgeAuto = findViewById(R.id.text_patient_age_auto);
        textPatientIdCheckDigit = findViewById(R.id.text_patient_id_check_digit);
        checkboxConsent = findViewById(R.id.checkbox_consent);
        scrollConsent = findViewById(R.id.scroll_consent);
        layoutPdfPreview = findViewById(R.id.layout_pdf_preview);
        layoutConsentForm = findViewById(R.id.layout_consent_form);
        layoutPatientInfo = findViewById(R.id.layout_patient_info);
        editPatientName = findViewById(R.id.edit_patient_name);
        editPatientAlias = findViewById(R.id.edit_patient_alias);
        editPatientBirthDate = findViewById(R.id.edit_patient_birth_date);
        editPatientIdNumber = findViewById(R.id.edit_patient_id_number);
        buttonPatientMale = findViewById(R.id.button_patient_male);
        buttonPatientFemale = findViewById(R.id.button_patient_female);
        signatureContainer = findViewById(R.id.signature_container);
        gridHkidKeyboard = findViewById(R.id.grid_hkid_keyboard);
        // The pad is built in code and fills signatureContainer. Its change listener runs
        // updateAcceptEnabled on every stroke and on every clear.
        signaturePadView = new SignaturePadView(this);
        signaturePadView.setOnSignatureChangedListener(this::updateAcceptEnabled);
        signatureContainer.addView(signaturePadView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Pre-fills the alias with the logged-in username when one is stored. The user can still
        // edit it.
        String accountAlias = new SharedPreferencesUtil(this).getCurrentUsername();
        if (!TextUtils.isEmpty(accountAlias)) {
            editPatientAlias.setText(accountAlias);
        }
        // These run here because they need the patient fields bound above. They set the sex
        // buttons, the ID key grid and the age text to their empty state.
        updatePatientSexButtons();
        setupHongKongIdInput();
        updateCalculatedAgeText();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // No navigation icon is shown when acceptance is required, to match the blocked back press
        // in onBackPressed.
        if (requireAccept) {
            toolbar.setNavigationIcon(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    private void setupLanguageButtons() {
        // Each switch re-renders the document, which also clears any progress, checkbox state and
        // signature.
        buttonEnglish.setOnClickListener(v -> {
            englishSelected = true;
            renderConsentDocument();
        });
        buttonChinese.setOnClickListener(v -> {
            englishSelected = false;
            renderConsentDocument();
        });
    }

    /**
     * Puts the controls in their locked starting state and wires all listeners. The accept flow
     * unlocks one step at a time from here.
     */
    private void setupActionButtons() {
        buttonAccept.setVisibility(requireAccept ? View.VISIBLE : View.GONE);
        buttonDecline.setVisibility(requireAccept ? View.VISIBLE : View.GONE);
        buttonClose.setVisibility(requireAccept ? View.GONE : View.VISIBLE);
        layoutConsentForm.setVisibility(View.GONE);
        layoutPatientInfo.setVisibility(View.GONE);
        // Accept starts disabled with the Next label. updateAcceptEnabled enables it once reading,
        // checkbox and signature are all done.
        buttonAccept.setEnabled(false);
        buttonAccept.setText(R.string.next);
        checkboxConsent.setEnabled(false);
        signaturePadView.setEnabled(false);

        // Treats the scroll as finished when within 8 pixels of the end. For example, 3000 px of
        // content in a 1200 px viewport gives maxScroll 1800, so any scrollY of 1792 or more
        // counts.
        scrollConsent.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View child = scrollConsent.getChildAt(0);
            if (child == null) {
                return;
            }
            // Clamped at 0 so content shorter than the viewport never gives a negative limit.
            int maxScroll = Math.max(0, child.getHeight() - scrollConsent.getHeight());
            if (scrollY >= maxScroll - 8) {
                markReadToBottom();
            }
        });

        // Unticking also disables the pad, but an existing signature stays counted until it is
        // cleared.
        checkboxConsent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            signaturePadView.setEnabled(isChecked);
            updateAcceptEnabled();
        });

        // Not focusable, so no soft keyboard opens. The date can only be set through the picker
        // dialog.
        editPatientBirthDate.setFocusable(false);
        editPatientBirthDate.setOnClickListener(v -> showBirthDatePicker());
        buttonPatientMale.setOnClickListener(v -> selectPatientSex(getString(R.string.male)));
        buttonPatientFemale.setOnClickListener(v -> selectPatientSex(getString(R.string.female)));
        // clear() already fires the pad's listener, so updateAcceptEnabled runs twice here, with
        // the same result both times.
        buttonClearSignature.setOnClickListener(v -> {
            signaturePadView.clear();
            updateAcceptEnabled();
        });
        buttonAccept.setOnClickListener(v -> acceptConsent());
        // Declining closes this activity and the ones below it in the task, leaving the app
        // without consent recorded.
        buttonDecline.setOnClickListener(v -> finishAffinity());
        buttonClose.setOnClickListener(v -> finish());
    }

    /**
     * Handles both Accept presses. It repeats the enable checks in case of a stale click, reveals
     * the patient section on the first valid press and opens the confirmation on the next.
     */
    private void acceptConsent() {
        if (!requireAccept || !hasReadToBottom || !checkboxConsent.isChecked() || !signaturePadView.hasSignature()) {
            return;
        }
        if (!patientInfoStepVisible) {
            showPatientInfoStep();
            return;
        }
        if (!validatePatientInfo()) {
            return;
        }
        showPatientInfoConfirmation();
    }

    private void showPatientInfoConfirmation() {
        // Shows the normalized ID, for example "A123456(3)", so the confirmed value matches what
        // completeConsentAcceptance stores.
        String normalizedIdNumber = normalizeHongKongId(patientId());
        String message = getString(R.string.consent_patient_confirm_message,
                patientName(),
                patientAlias(),
                patientBirthDate(),
                calculatedAge(),
                patientSex(),
                normalizedIdNumber);

        // Reuses the permission action-sheet layout. Only its title, message and two button labels
        // are changed.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission_action_sheet, null, false);
        TextView titleView = view.findViewById(R.id.tv_permission_title);
        TextView messageView = view.findViewById(R.id.tv_permission_message);
        TextView secondaryButton = view.findViewById(R.id.btn_permission_secondary);
        TextView primaryButton = view.findViewById(R.id.btn_permission_primary);
        titleView.setText(R.string.consent_patient_confirm_title);
        messageView.setText(message);
        secondaryButton.setText(R.string.cancel);
        primaryButton.setText(R.string.confirm);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        secondaryButton.setOnClickListener(v -> dialog.dismiss());
        // The sheet closes before saving so the acceptance work and navigation don't run over a
        // visible dialog.
        primaryButton.setOnClickListener(v -> {
            dialog.dismiss();
            completeConsentAcceptance();
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * The signature must save first. If saving fails, a toast is shown, nothing is recorded and
     * the user stays on this screen to retry.
     */
    private void completeConsentAcceptance() {
        String normalizedIdNumber = normalizeHongKongId(patientId());
        // The normalized ID is hashed into the file name, and the same normalized value goes to
        // ConsentManager below.
        String signaturePath = saveSignature(normalizedIdNumber);
        if (signaturePath == null) {
            Toast.makeText(this, R.string.consent_signature_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ConsentManager.acceptCurrentConsent(
                this,
                signaturePath,
                patientName(),
                patientAlias(),
                calculatedAge(),
                patientBirthDate(),
                patientSex(),
                normalizedIdNumber
        );
        // The upload is started without waiting for it. Navigation continues right after, whatever
        // the upload's outcome.
        ConsentUploadManager.uploadLatestAsync(this);
        updateAcceptedStatus();
        // Refreshes the status line before leaving, although continueAfterConsent then finishes
        // this activity.
        continueAfterConsent();
    }

    private void updateAcceptedStatus() {
        if (ConsentManager.hasAcceptedCurrentConsent(this)) {
            String acceptedAt = ConsentManager.getAcceptedAtDisplay(this);
            textConsentStatus.setText(getString(R.string.consent_accepted_on, acceptedAt));
        } else {
            textConsentStatus.setText(R.string.consent_not_accepted_yet);
        }
    }

    /**
     * Renders the chosen language and resets every accept-flow state to its start, so a language
     * switch always needs a new read, tick and signature.
     */
    private void renderConsentDocument() {
        updateLanguageSelection();
        hasReadToBottom = false;
        patientInfoStepVisible = false;
        checkboxConsent.setChecked(false);
        checkboxConsent.setEnabled(false);
        // This clear also runs updateAcceptEnabled through the pad listener, and it sees the reset
        // flags set above.
        signaturePadView.clear();
        signaturePadView.setEnabled(false);
        layoutConsentForm.setVisibility(View.GONE);
        layoutPatientInfo.setVisibility(View.GONE);
        buttonAccept.setText(R.string.next);
        textReadRequirement.setVisibility(requireAccept ? View.VISIBLE : View.GONE);
        textReadRequirement.setText(R.string.consent_scroll_required);
        // The plain text is loaded every time but shown only if the PDF preview fails.
        textConsentBody.setText(englishSelected ? R.string.consent_plain_text_en : R.string.consent_plain_text_zh);

        renderPdfPreview();

        // Posted so the scroll check runs after the new content is in the queue. When nothing can
        // scroll, or acceptance is not required, reading counts as done at once.
        scrollConsent.post(() -> {
            scrollConsent.fullScroll(View.FOCUS_UP);
            if (!requireAccept || !scrollConsent.canScrollVertically(1)) {
                markReadToBottom();
            } else {
                updateAcceptEnabled();
            }
        });
    }

    /**
     * Rebuilds the preview from scratch each call. A failure at any step hides the whole preview,
     * including any pages already added.
     */
    private void renderPdfPreview() {
        layoutPdfPreview.removeAllViews();
        layoutPdfPreview.setVisibility(View.VISIBLE);
        // Hidden by default and restored only in the catch block.
        textConsentBody.setVisibility(View.GONE);

        String assetName = englishSelected
                ? "consent/consent_en_v2.pdf"
                : "consent/consent_zh_v2.pdf";
        String fileName = englishSelected
                ? "consent_en_v2.pdf"
                : "consent_zh_v2.pdf";

        // PdfRenderer reads from a file descriptor, so the asset is first copied to a cache file,
        // which is overwritten on each render.
        File outputFile = new File(new File(getCacheDir(), "consent"), fileName);
        try {
            copyAssetToFile(assetName, outputFile);
            // Both the descriptor and the renderer close when this block ends. Each page is
            // rendered before that.
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(
                    outputFile,
                    ParcelFileDescriptor.MODE_READ_ONLY
            ); PdfRenderer renderer = new PdfRenderer(descriptor)) {
                for (int pageIndex = 0; pageIndex < renderer.getPageCount(); pageIndex++) {
                    addPdfPage(renderer, pageIndex);
                }
            }
        } catch (Exception exception) {
            // Fall back to the plain-text consent when the PDF cannot be shown
            layoutPdfPreview.setVisibility(View.GONE);
            textConsentBody.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws one page into a bitmap and adds a label and an image view for it to the preview
     * column. The page is closed when the method returns.
     */
    private void addPdfPage(PdfRenderer renderer, int pageIndex) {
        try (PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            // The width is the screen width less 48 dp, at least 280 dp and at most 1000 px. For
            // example, 1080 px at density 2.625 gives 1080 − 126 = 954 px.
            int maxRenderWidth = Math.max(dp(280), getResources().getDisplayMetrics().widthPixels - dp(48));
            int renderWidth = Math.min(maxRenderWidth, 1000);
            // Keeps the page's aspect ratio. A 612×792 page drawn 954 px wide becomes 1235 px
            // tall. The max with 1 keeps the bitmap height valid.
            int renderHeight = Math.max(1, Math.round(renderWidth * ((float) page.getHeight() / (float) page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(renderWidth, renderHeight, Bitmap.Config.ARGB_8888);
            // Filled white first so the PDF's transparent areas show as paper, not black.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            TextView pageLabel = new TextView(this);
            pageLabel.setText(getString(R.string.consent_page_label, pageIndex + 1));
            pageLabel.setTextColor(ContextCompat.getColor(this, R.color.colorTextSecondary));
            pageLabel.setTextSize(13);
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // The first label has no top margin, and later pages get 16 dp of space above them.
            labelParams.topMargin = pageIndex == 0 ? 0 : dp(16);
            layoutPdfPreview.addView(pageLabel, labelParams);

            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(bitmap);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.WHITE);
            imageView.setContentDescription(getString(R.string.consent_page_content_desc, pageIndex + 1));
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            imageParams.topMargin = dp(4);
            layoutPdfPreview.addView(imageView, imageParams);
        }
    }

    /**
     * Safe to call more than once, since only the first call does anything. It reveals the
     * checkbox and form when acceptance is required and updates the hint text.
     */
    private void markReadToBottom() {
        if (hasReadToBottom) {
            return;
        }
        hasReadToBottom = true;
        if (requireAccept) {
            layoutConsentForm.setVisibility(View.VISIBLE);
            checkboxConsent.setEnabled(true);
            // The patient section stays hidden until the first Accept (Next) press.
            layoutPatientInfo.setVisibility(View.GONE);
        }
        textReadRequirement.setText(R.string.consent_ready_to_sign);
        updateAcceptEnabled();
    }

    /**
     * Single place that syncs the Accept button with the current state. It runs after scrolls,
     * checkbox changes, strokes and clears.
     */
    private void updateAcceptEnabled() {
        boolean canAccept = requireAccept
                && hasReadToBottom
                && checkboxConsent.isChecked()
                && signaturePadView.hasSignature();
        buttonAccept.setEnabled(canAccept);
        // The label follows the step: Next before the patient section is shown, Accept after.
        buttonAccept.setText(patientInfoStepVisible ? R.string.consent_accept : R.string.next);
        // When the checkbox is unchecked and the pad is empty, neither branch runs and the hint
        // text is left as it was.
        if (requireAccept && checkboxConsent.isChecked() && !signaturePadView.hasSignature()) {
            textSignatureRequirement.setText(R.string.consent_signature_required);
        } else if (requireAccept && signaturePadView.hasSignature()) {
            textSignatureRequirement.setText(R.string.consent_signature_done);
        }
    }

    /**
     * Second stage of the accept flow. From here the Accept button leads to validation and the
     * confirmation sheet.
     */
    private void showPatientInfoStep() {
        patientInfoStepVisible = true;
        layoutPatientInfo.setVisibility(View.VISIBLE);
        buttonAccept.setText(R.string.consent_accept);
        textReadRequirement.setText(R.string.consent_patient_info_step_ready);
        if (gridHkidKeyboard != null) {
            gridHkidKeyboard.setVisibility(View.VISIBLE);
        }
        // Posted so layout positions are known. Adding the form's top to the patient section's top
        // gives a content offset when the section sits inside the form.
        scrollConsent.post(() -> {
            layoutPatientInfo.requestFocus();
            scrollConsent.smoothScrollTo(0, layoutConsentForm.getTop() + layoutPatientInfo.getTop());
        });
        updateAcceptEnabled();
    }

    /**
     * Opens on the entered date when it parses, otherwise 60 years back from today.
     */
    private void showBirthDatePicker() {
        Calendar initialDate = parseBirthDate();
        if (initialDate == null) {
            initialDate = defaultBirthDate();
        }

        DatePickerDialog dialog = new DatePickerDialog(
                this,
                (view, year, month, dayOfMonth) -> {
                    // DatePicker months are 0-based, hence month + 1. The yyyy-MM-dd form is the
                    // only one parseBirthDate accepts.
                    editPatientBirthDate.setText(String.format(
                            Locale.US,
                            "%04d-%02d-%02d",
                            year,
                            month + 1,
                            dayOfMonth
                    ));
                    updateCalculatedAgeText();
                },
                initialDate.get(Calendar.YEAR),
                initialDate.get(Calendar.MONTH),
                initialDate.get(Calendar.DAY_OF_MONTH)
        );
        // Dates after now can't be picked. validatePatientInfo still checks for a future date.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private Calendar defaultBirthDate() {
        // Initial picker position when no birth date has been entered yet
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -60);
        return date;
    }

    /**
     * Checks fields in order and stops at the first failure with a toast, focusing that field
     * where it has one. Sex has no field to focus.
     */
    private boolean validatePatientInfo() {
        if (TextUtils.isEmpty(patientName())) {
            Toast.makeText(this, R.string.consent_patient_name_required, Toast.LENGTH_SHORT).show();
            editPatientName.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(patientAlias())) {
            Toast.makeText(this, R.string.consent_patient_alias_required, Toast.LENGTH_SHORT).show();
            editPatientAlias.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(patientBirthDate())) {
            Toast.makeText(this, R.string.consent_patient_birth_date_required, Toast.LENGTH_SHORT).show();
            editPatientBirthDate.requestFocus();
            return false;
        }
        Calendar birthDate = parseBirthDate();
        // A null here means the text is not a real yyyy-MM-dd date, for example a day 31 in a
        // 30-day month.
        if (birthDate == null || birthDate.after(Calendar.getInstance())) {
            Toast.makeText(this, R.string.consent_patient_birth_date_invalid, Toast.LENGTH_SHORT).show();
            editPatientBirthDate.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(patientSex())) {
            Toast.makeText(this, R.string.consent_patient_sex_required, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(patientId())) {
            Toast.makeText(this, R.string.consent_patient_id_required, Toast.LENGTH_SHORT).show();
            editPatientIdNumber.requestFocus();
            return false;
        }
        // hkidBody never holds a check digit, so any complete body of one or two letters and six
        // digits passes. An unfinished body such as "A123" fails.
        if (!isValidHongKongId(patientId())) {
            Toast.makeText(this, R.string.consent_patient_id_hk_invalid, Toast.LENGTH_SHORT).show();
            editPatientIdNumber.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Shows the selected language button in primary colours and the other in surface colours.
     */
    private void updateLanguageSelection() {
        int selectedBackground = ContextCompat.getColor(this, R.color.colorPrimary);
        int unselectedBackground = ContextCompat.getColor(this, R.color.colorSurface);
        int selectedText = ContextCompat.getColor(this, android.R.color.white);
        int unselectedText = ContextCompat.getColor(this, R.color.colorTextPrimary);

        buttonEnglish.setBackgroundColor(englishSelected ? selectedBackground : unselectedBackground);
        buttonEnglish.setTextColor(englishSelected ? selectedText : unselectedText);
        buttonChinese.setBackgroundColor(englishSelected ? unselectedBackground : selectedBackground);
        buttonChinese.setTextColor(englishSelected ? unselectedText : selectedText);
    }

    /**
     * Goes to the main screen if the user is logged in, otherwise to login. It then finishes this
     * activity so back does not return here.
     */
    private void continueAfterConsent() {
        SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
        Intent intent = preferencesUtil.isLoggedIn()
                ? new Intent(this, MainActivity.class)
                : new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the parent folder if needed and streams the asset over any existing file in 8 KB
     * chunks.
     */
    private void copyAssetToFile(String assetName, File outputFile) throws IOException {
        File parent = outputFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (
                InputStream inputStream = getAssets().open(assetName);
                OutputStream outputStream = new FileOutputStream(outputFile)
        ) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * Writes the pad to a PNG in app-private storage and returns its absolute path, or null if the
     * folder can't be created or the write throws.
     */
    private String saveSignature(String patientIdNumber) {
        File directory = new File(getFilesDir(), "consent");
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        // The name holds a 16-hex-character ID hash and the current time in milliseconds, so
        // repeat saves for one patient don't overwrite each other.
        File signatureFile = new File(
                directory,
                "patient_" + patientHash(patientIdNumber) + "_signature_v6_" + System.currentTimeMillis() + ".png"
        );
        try (FileOutputStream outputStream = new FileOutputStream(signatureFile)) {
            Bitmap bitmap = signaturePadView.toBitmap();
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            return signatureFile.getAbsolutePath();
        } catch (IOException exception) {
            return null;
        }
    }

    /**
     * These getters return trimmed text and never null, so the empty checks and the ConsentManager
     * call all get strings.
     */
    private String patientName() {
        return editPatientName.getText() == null ? "" : editPatientName.getText().toString().trim();
    }

    private String patientAlias() {
        return editPatientAlias.getText() == null ? "" : editPatientAlias.getText().toString().trim();
    }

    private String patientBirthDate() {
        return editPatientBirthDate.getText() == null ? "" : editPatientBirthDate.getText().toString().trim();
    }

    /**
     * Returns only the body. The check digit is added later by normalizeHongKongId.
     */
    private String patientId() {
        return hkidBody.trim();
    }

    private String patientSex() {
        return selectedPatientSex == null ? "" : selectedPatientSex;
    }

    /**
     * Stores the localized label, which updatePatientSexButtons then compares against the same
     * resource strings.
     */
    private void selectPatientSex(String sex) {
        selectedPatientSex = sex;
        updatePatientSexButtons();
    }

    private void updatePatientSexButtons() {
        bindPatientSexButton(buttonPatientMale, getString(R.string.male).equals(selectedPatientSex));
        bindPatientSexButton(buttonPatientFemale, getString(R.string.female).equals(selectedPatientSex));
    }

    /**
     * Colours the button and scales it slightly when selected. The null check allows layouts
     * without the button.
     */
    private void bindPatientSexButton(TextView button, boolean selected) {
        if (button == null) {
            return;
        }
        button.setTextColor(ContextCompat.getColor(this, selected
                ? R.color.colorWhite
                : R.color.colorTextPrimary));
        button.setBackground(createPatientSexButtonBackground(selected));
        button.setSelected(selected);
        // Cancelling first stops a quick run of taps from stacking scale animations.
        button.animate().cancel();
        button.animate()
                .scaleX(selected ? 1.02f : 1f)
                .scaleY(selected ? 1.02f : 1f)
                .setDuration(120)
                .start();
    }

    /**
     * Each call builds a new rounded drawable with 12 dp corners, in primary colours when selected
     * and in elevated background and divider colours when not.
     */
    private GradientDrawable createPatientSexButtonBackground(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dp(12));
        drawable.setColor(ContextCompat.getColor(this, selected
                ? R.color.colorPrimary
                : R.color.colorBackgroundElevated));
        drawable.setStroke(dp(1), ContextCompat.getColor(this, selected
                ? R.color.colorPrimary
                : R.color.colorDivider));
        return drawable;
    }

    /**
     * Returns midnight on the entered date, or null for anything not in strict yyyy-MM-dd form or
     * not a real date.
     */
    private Calendar parseBirthDate() {
        String raw = patientBirthDate();
        // The regex only fixes the shape. A value such as "2001-13-40" passes here and is rejected
        // by the non-lenient calendar below.
        if (!raw.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        try {
            String[] parts = raw.split("-");
            Calendar calendar = new GregorianCalendar();
            // Non-lenient mode makes out-of-range fields throw when computed instead of rolling
            // over, and the catch turns that into null.
            calendar.setLenient(false);
            calendar.set(Calendar.YEAR, Integer.parseInt(parts[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(parts[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Forces validation of the non-lenient fields
            calendar.getTime();
            return calendar;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Returns age in whole years as text, or "" when the birth date does not parse.
     */
    private String calculatedAge() {
        Calendar birthDate = parseBirthDate();
        if (birthDate == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Takes off a year if this year's birthday has not come yet. Born on day 20 of month 5,
        // checked on day 10 of month 3 thirty-four years later, gives 34 − 1 = 33.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamped so the result is never negative.
        return String.valueOf(Math.max(0, age));
    }

    /**
     * Shows the computed age, or the empty-age message until a valid date is set.
     */
    private void updateCalculatedAgeText() {
        if (textPatientAgeAuto == null) {
            return;
        }
        String age = calculatedAge();
        textPatientAgeAuto.setText(TextUtils.isEmpty(age)
                ? getString(R.string.consent_patient_age_auto_empty)
                : getString(R.string.consent_patient_age_auto, age));
    }

    /**
     * Uppercases the ID and strips spaces, hyphens and parentheses, then puts the check digit in
     * parentheses. For example, "a123456" becomes "A123456(3)" and "A1234563" becomes
     * "A123456(3)". Text in neither shape is returned compacted but otherwise unchanged.
     */
    private String normalizeHongKongId(String rawId) {
        String compact = rawId == null
                ? ""
                : rawId.toUpperCase(Locale.US).replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
        // Body with no check digit, so one is computed and added.
        if (compact.matches("[A-Z]{1,2}\\d{6}")) {
            return compact + "(" + calculateHongKongIdCheckDigit(compact) + ")";
        }
        if (!compact.matches("[A-Z]{1,2}\\d{6}[0-9A]")) {
            return compact;
        }
        // Eight characters means one letter, six digits and the check; nine means two letters. The
        // check sits after letters plus six digits.
        int bodyLength = compact.length() == 8 ? 1 : 2;
        return compact.substring(0, bodyLength + 6) + "(" + compact.substring(bodyLength + 6) + ")";
    }

    /**
     * Accepts a complete body with no check digit as it is. For a full ID, it adds the check value
     * (A = 10) to the weighted body sum and requires the total to be divisible by 11.
     */
    private boolean isValidHongKongId(String rawId) {
        String compact = rawId == null
                ? ""
                : rawId.toUpperCase(Locale.US).replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
        // A body alone has nothing to verify against, so it passes.
        if (compact.matches("[A-Z]{1,2}\\d{6}")) {
            return true;
        }
        if (!compact.matches("[A-Z]{1,2}\\d{6}[0-9A]")) {
            return false;
        }
        // For "A1234563": 324 + 10×8 = 404, plus digit weights 7 down to 2 (7+12+15+16+15+12 =
        // 77), gives 481. Adding the check 3 gives 484, and 484 % 11 == 0, so it is valid.
        int sum = 0;
        int index;
        if (compact.length() == 8) {
            // Single-letter IDs are weighted as if prefixed by a space (value 36)
            sum += 9 * 36;
            sum += letterValue(compact.charAt(0)) * 8;
            index = 1;
        } else {
            sum += letterValue(compact.charAt(0)) * 9;
            sum += letterValue(compact.charAt(1)) * 8;
            index = 2;
        }
        for (int digitIndex = 0; digitIndex < 6; digitIndex++) {
            sum += Character.digit(compact.charAt(index + digitIndex), 10) * (7 - digitIndex);
        }
        char check = compact.charAt(index + 6);
        // The regex allows only a digit or 'A' here, so checkValue is 0–10.
        int checkValue = check == 'A' ? 10 : Character.digit(check, 10);
        if (checkValue < 0) {
            return false;
        }
        return (sum + checkValue) % 11 == 0;
    }

    /**
     * Returns the check character for a complete body, or "" when the body is unfinished. The
     * display uses "" to show its empty message.
     */
    private String calculateHongKongIdCheckDigit(String body) {
        String compact = body == null ? "" : body.toUpperCase(Locale.US);
        if (!compact.matches("[A-Z]{1,2}\\d{6}")) {
            return "";
        }
        int sum = weightedHongKongIdBodySum(compact);
        // Picks the value that makes sum + check divisible by 11. Sum 481 gives 481 % 11 = 8, so
        // the check is 3. A remainder of 0 gives 0, and a value of 10 is written as "A".
        int checkValue = (11 - (sum % 11)) % 11;
        return checkValue == 10 ? "A" : String.valueOf(checkValue);
    }

    /**
     * Uses the same weights as isValidHongKongId but gets a body without its check, so a
     * single-letter body has length 7, not 8.
     */
    private int weightedHongKongIdBodySum(String compact) {
        int sum = 0;
        int index;
        if (compact.length() == 7) {
            sum += 9 * 36;
            sum += letterValue(compact.charAt(0)) * 8;
            index = 1;
        } else {
            sum += letterValue(compact.charAt(0)) * 9;
            sum += letterValue(compact.charAt(1)) * 8;
            index = 2;
        }
        for (int digitIndex = 0; digitIndex < 6; digitIndex++) {
            sum += Character.digit(compact.charAt(index + digitIndex), 10) * (7 - digitIndex);
        }
        return sum;
    }

    /**
     * Maps 'A'..'Z' to 10..35. The callers pass only uppercase letters checked by a regex.
     */
    private int letterValue(char letter) {
        return 10 + (letter - 'A');
    }

    /**
     * The ID field can't get focus, so the system keyboard never opens. Tapping it only shows the
     * key grid.
     */
    private void setupHongKongIdInput() {
        editPatientIdNumber.setFocusable(false);
        editPatientIdNumber.setOnClickListener(v -> {
            if (gridHkidKeyboard != null) {
                gridHkidKeyboard.setVisibility(View.VISIBLE);
            }
        });
        buildHongKongIdKeyboard();
        updateHongKongIdDisplay();
    }

    /**
     * Rebuilds the grid with 26 letter keys, 10 digit keys, then Delete and Clear. Input rules are
     * enforced in appendHongKongIdChar, not by the layout.
     */
    private void buildHongKongIdKeyboard() {
        if (gridHkidKeyboard == null) {
            return;
        }
        gridHkidKeyboard.removeAllViews();
        String[] keys = {
                "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
                "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z",
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
        };
        for (String key : keys) {
            addHkidKey(key);
        }
        // Clear empties the whole body, while Delete removes only the last character.
        addHkidActionKey(getString(R.string.consent_hkid_delete), this::deleteHongKongIdChar);
        addHkidActionKey(getString(R.string.consent_hkid_clear), () -> {
            hkidBody = "";
            updateHongKongIdDisplay();
        });
    }

    /**
     * Each key appends its single character. Order rules are applied when it is pressed.
     */
    private void addHkidKey(String key) {
        MaterialButton button = new MaterialButton(this);
        button.setText(key);
        button.setMinHeight(dp(42));
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setOnClickListener(v -> appendHongKongIdChar(key.charAt(0)));
        addKeyboardButton(button);
    }

    private void addHkidActionKey(String label, Runnable action) {
        MaterialButton button = new MaterialButton(this);
        button.setText(label);
        button.setMinHeight(dp(42));
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setOnClickListener(v -> action.run());
        addKeyboardButton(button);
    }

    /**
     * A width of 0 with column weight 1 shares the row's width equally among the keys in a row.
     */
    private void addKeyboardButton(MaterialButton button) {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.setMargins(dp(3), dp(3), dp(3), dp(3));
        gridHkidKeyboard.addView(button, params);
    }

    /**
     * Keeps hkidBody in the form of one or two letters and then up to six digits. A letter after
     * any digit, a third letter, a digit before any letter and a seventh digit are all ignored.
     */
    private void appendHongKongIdChar(char input) {
        char key = Character.toUpperCase(input);
        if (!isAllowedHongKongIdChar(key)) {
            return;
        }
        int letterCount = leadingLetterCount(hkidBody);
        int digitCount = digitCountAfterLetters(hkidBody);
        // For example, "AB" plus "C" is ignored, and "A1" plus "B" is ignored.
        if (Character.isLetter(key)) {
            if (digitCount > 0 || letterCount >= 2) {
                return;
            }
            hkidBody += key;
        } else if (Character.isDigit(key)) {
            if (letterCount == 0 || digitCount >= 6) {
                return;
            }
            hkidBody += key;
        }
        updateHongKongIdDisplay();
    }

    /**
     * Does nothing when the body is empty. Otherwise it drops the last character and refreshes the
     * display.
     */
    private void deleteHongKongIdChar() {
        if (!hkidBody.isEmpty()) {
            hkidBody = hkidBody.substring(0, hkidBody.length() - 1);
            updateHongKongIdDisplay();
        }
    }

    /**
     * Only uppercase ASCII letters and digits count. The caller uppercases first.
     */
    private boolean isAllowedHongKongIdChar(char value) {
        return (value >= 'A' && value <= 'Z') || (value >= '0' && value <= '9');
    }

    /**
     * Counts letters from the start up to the first non-letter.
     */
    private int leadingLetterCount(String value) {
        int count = 0;
        while (count < value.length() && Character.isLetter(value.charAt(count))) {
            count++;
        }
        return count;
    }

    /**
     * Counts every character after the leading letters. Because of the append rules, those are all
     * digits.
     */
    private int digitCountAfterLetters(String value) {
        int count = 0;
        int letterCount = leadingLetterCount(value);
        for (int index = letterCount; index < value.length(); index++) {
            count++;
        }
        return Math.max(0, count);
    }

    /**
     * Shows the raw body in the field and the computed check digit, or its empty message, in the
     * separate label.
     */
    private void updateHongKongIdDisplay() {
        editPatientIdNumber.setText(hkidBody);
        String checkDigit = calculateHongKongIdCheckDigit(hkidBody);
        textPatientIdCheckDigit.setText(TextUtils.isEmpty(checkDigit)
                ? getString(R.string.consent_patient_id_check_digit_empty)
                : getString(R.string.consent_patient_id_check_digit, checkDigit));
    }

    /**
     * Turns dp into pixels with the screen density, rounded. At density 3, dp(42) is 126 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Hex of the first 8 bytes of the SHA-256 digest of the normalized ID, so 16 lowercase hex
     * characters. If the algorithm is missing, the absolute hashCode is used instead.
     */
    private String patientHash(String patientIdNumber) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(patientIdNumber.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder();
            // Each byte becomes two hex digits through %02x.
            for (int index = 0; index < Math.min(8, bytes.length); index++) {
                result.append(String.format(Locale.US, "%02x", bytes[index]));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException exception) {
            return String.valueOf(Math.abs(patientIdNumber.hashCode()));
        }
    }

    /**
     * A plain signing view. All strokes go into one Path drawn in black 6 px lines on white, and
     * owners learn of changes through a single Runnable.
     */
    public static class SignaturePadView extends View {
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set true on the first finger move and reset only by clear(). A tap with no move does not
         * count as a signature.
         */
        private boolean hasSignature;
        private Runnable onSignatureChangedListener;

        public SignaturePadView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(6f);
            setBackgroundColor(Color.WHITE);
        }

        public void setOnSignatureChangedListener(Runnable listener) {
            this.onSignatureChangedListener = listener;
        }

        public boolean hasSignature() {
            return hasSignature;
        }

        /**
         * Clears every stroke and notifies the listener, so the owner's Accept state updates even
         * when clear() is called from code.
         */
        public void clear() {
            path.reset();
            hasSignature = false;
            invalidate();
            if (onSignatureChangedListener != null) {
                onSignatureChangedListener.run();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A disabled pad returns false so the touch goes to the parent, which lets the
            // ScrollView still scroll over it.
            if (!isEnabled()) {
                return false;
            }
            ViewParent parent = getParent();
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (parent != null) {
                        // Stops the parent ScrollView from taking a vertical drag as a scroll
                        // while the user signs. It is released on up or cancel.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    path.moveTo(x, y);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    path.lineTo(x, y);
                    // Notifies on every move point, so the owner's updateAcceptEnabled runs often
                    // during a stroke.
                    hasSignature = true;
                    invalidate();
                    notifySignatureChanged();
                    return true;
                // Lifting the finger ends the subpath. The next down starts a new one with moveTo.
                case MotionEvent.ACTION_UP:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    invalidate();
                    notifySignatureChanged();
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                default:
                    return false;
            }
        }

        private void notifySignatureChanged() {
            if (onSignatureChangedListener != null) {
                onSignatureChangedListener.run();
            }
        }

        /**
         * Draws the view into a new bitmap of its current size, at least 1×1. The white fill and
         * the background give the saved PNG a white field behind the strokes.
         */
        public Bitmap toBitmap() {
            int width = Math.max(1, getWidth());
            int height = Math.max(1, getHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            // draw() runs onDraw, so the bitmap holds the same strokes as on screen.
            draw(canvas);
            return bitmap;
        }
    }
}
