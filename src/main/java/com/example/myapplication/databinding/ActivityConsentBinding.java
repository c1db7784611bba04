/*
 * Holds typed references to the views of the consent-screen layout so callers skip repeated
 * findViewById lookups. Callers get an instance from inflate, which builds the view tree and hands
 * it to bind, or they call bind directly on a tree inflated elsewhere. bind looks up each required
 * view by ID under the root and passes them to the private constructor only when all are found, so
 * a returned instance never holds a null field. The fields are public and final, fixed for the
 * life of the binding, and each sits beneath the view returned by getRoot.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing this
 * layout's concrete type.
 */
public final class ActivityConsentBinding implements ViewBinding {
  /**
   * The top view of the inflated layout. bind casts it to LinearLayout, so the layout's root
   * element has to be one. It is private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final: callers read it directly to attach listeners or change state, but cannot
   * replace it with another view after construction.
   */
  @NonNull
  public final MaterialButton buttonAccept;

  @NonNull
  public final MaterialButton buttonChinese;

  @NonNull
  public final MaterialButton buttonClearSignature;

  @NonNull
  public final MaterialButton buttonClose;

  @NonNull
  public final MaterialButton buttonDecline;

  @NonNull
  public final MaterialButton buttonEnglish;

  /**
   * Declared as a TextView rather than a button type, so callers get only TextView and View
   * methods on it, and clicks go through View listeners.
   */
  @NonNull
  public final TextView buttonPatientFemale;

  @NonNull
  public final TextView buttonPatientMale;

  @NonNull
  public final CheckBox checkboxConsent;

  @NonNull
  public final TextInputEditText editPatientAlias;

  @NonNull
  public final TextInputEditText editPatientBirthDate;

  @NonNull
  public final TextInputEditText editPatientIdNumber;

  @NonNull
  public final TextInputEditText editPatientName;

  /**
   * Typed with the AndroidX GridLayout, not android.widget.GridLayout. A layout element of the
   * platform class would make bind throw a ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final GridLayout gridHkidKeyboard;

  @NonNull
  public final LinearLayout layoutConsentForm;

  @NonNull
  public final LinearLayout layoutPatientInfo;

  @NonNull
  public final LinearLayout layoutPatientSexOptions;

  @NonNull
  public final LinearLayout layoutPdfPreview;

  @NonNull
  public final ScrollView scrollConsent;

  /**
   * Only the FrameLayout itself is bound. Children added to it at run time are not tracked by this
   * binding and must be reached through this container.
   */
  @NonNull
  public final FrameLayout signatureContainer;

  @NonNull
  public final TextView textConsentBody;

  @NonNull
  public final TextView textConsentStatus;

  @NonNull
  public final TextView textPatientAgeAuto;

  @NonNull
  public final TextView textPatientIdCheckDigit;

  @NonNull
  public final TextView textReadRequirement;

  @NonNull
  public final TextView textSignatureRequirement;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already been
   * checked for null before it arrives here.
   */
  private ActivityConsentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAccept, @NonNull MaterialButton buttonChinese,
      @NonNull MaterialButton buttonClearSignature, @NonNull MaterialButton buttonClose,
      @NonNull MaterialButton buttonDecline, @NonNull MaterialButton buttonEnglish,
      @NonNull TextView buttonPatientFemale, @NonNull TextView buttonPatientMale,
      @NonNull CheckBox checkboxConsent, @NonNull TextInputEditText editPatientAlias,
      @NonNull TextInputEditText editPatientBirthDate,
      @NonNull TextInputEditText editPatientIdNumber, @NonNull TextInputEditText editPatientName,
      @NonNull GridLayout gridHkidKeyboard, @NonNull LinearLayout layoutConsentForm,
      @NonNull LinearLayout layoutPatientInfo, @NonNull LinearLayout layoutPatientSexOptions,
      @NonNull LinearLayout layoutPdfPreview, @NonNull ScrollView scrollConsent,
      @NonNull FrameLayout signatureContainer, @NonNull TextView textConsentBody,
      @NonNull TextView textConsentStatus, @NonNull TextView textPatientAgeAuto,
      @NonNull TextView textPatientIdCheckDigit, @NonNull TextView textReadRequirement,
      @NonNull TextView textSignatureRequirement, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonAccept = buttonAccept;
    this.buttonChinese = buttonChinese;
    this.buttonClearSignature = buttonClearSignature;
    this.buttonClose = buttonClose;
    this.buttonDecline = buttonDecline;
    this.buttonEnglish = buttonEnglish;
    this.buttonPatientFemale = buttonPatientFemale;
    this.buttonPatientMale = buttonPatientMale;
    this.checkboxConsent = checkboxConsent;
    this.editPatientAlias = editPatientAlias;
    this.editPatientBirthDate = editPatientBirthDate;
    this.editPatientIdNumber = editPatientIdNumber;
    this.editPatientName = editPatientName;
    this.gridHkidKeyboard = gridHkidKeyboard;
    this.layoutConsentForm = layoutConsentForm;
    this.layoutPatientInfo = layoutPatientInfo;
    this.layoutPatientSexOptions = layoutPatientSexOptions;
    this.layoutPdfPreview = layoutPdfPreview;
    this.scrollConsent = scrollConsent;
    this.signatureContainer = signatureContainer;
    this.textConsentBody = textConsentBody;
    this.textConsentStatus = textConsentStatus;
    this.textPatientAgeAuto = textPatientAgeAuto;
    this.textPatientIdCheckDigit = textPatientIdCheckDigit;
    this.textReadRequirement = textReadRequirement;
    this.textSignatureRequirement = textSignatureRequirement;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout that bind received. This is the view to set as content or add to
   * a parent, and every public field lies beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater cannot build layout params for the root. Layout
   * attributes such as layout_width on the root element are dropped until something that supplies
   * its own params adds the view.
   */
  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. A null
   * parent with true throws a NullPointerException from that call.
   */
  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so the call returns the layout's own root
    // rather than the parent. The parent still supplies layout params, and the separate addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_consent, parent, false);
    // Attaching here rather than inside inflate keeps root pointing at the layout root, which bind
    // expects to cast to LinearLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Shares one lookup path with callers who inflate the layout themselves and then call bind.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout's tree, because lookups search beneath it. Passing a
   * subtree or another layout makes the first absent ID raise the exception, and a root that is
   * not a LinearLayout fails the final cast with a ClassCastException.
   */
  @NonNull
  public static ActivityConsentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its ID.
    int id;
    // The labeled block gives every failed lookup one shared exit. A break skips the constructor
    // call and lands on the code that builds the exception message.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed. Lookups run in a fixed order and stop at the first miss: if both button_accept and
      // toolbar are absent, only button_accept is reported.
      id = R.id.button_accept;
      // findChildViewById returns null when no view under the root has this ID. The assignment
      // narrows the result to MaterialButton, so a view of another class with this ID throws a
      // ClassCastException here instead of breaking out.
      MaterialButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_chinese;
      MaterialButton buttonChinese = ViewBindings.findChildViewById(rootView, id);
      if (buttonChinese == null) {
        break missingId;
      }

      id = R.id.button_clear_signature;
      MaterialButton buttonClearSignature = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSignature == null) {
        break missingId;
      }

      id = R.id.button_close;
      MaterialButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_decline;
      MaterialButton buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.button_english;
      MaterialButton buttonEnglish = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnglish == null) {
        break missingId;
      }

      id = R.id.button_patient_female;
      TextView buttonPatientFemale = ViewBindings.findChildViewById(rootView, id);
      if (buttonPatientFemale == null) {
        break missingId;
      }

      id = R.id.button_patient_male;
      TextView buttonPatientMale = ViewBindings.findChildViewById(rootView, id);
      if (buttonPatientMale == null) {
        break missingId;
      }

      id = R.id.checkbox_consent;
      CheckBox checkboxConsent = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConsent == null) {
        break missingId;
      }

      id = R.id.edit_patient_alias;
      TextInputEditText editPatientAlias = ViewBindings.findChildViewById(rootView, id);
      if (editPatientAlias == null) {
        break missingId;
      }

      id = R.id.edit_patient_birth_date;
      TextInputEditText editPatientBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (editPatientBirthDate == null) {
        break missingId;
      }

      id = R.id.edit_patient_id_number;
      TextInputEditText editPatientIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPatientIdNumber == null) {
        break missingId;
      }

      id = R.id.edit_patient_name;
      TextInputEditText editPatientName = ViewBindings.findChildViewById(rootView, id);
      if (editPatientName == null) {
        break missingId;
      }

      id = R.id.grid_hkid_keyboard;
      GridLayout gridHkidKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (gridHkidKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_consent_form;
      LinearLayout layoutConsentForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConsentForm == null) {
        break missingId;
      }

      id = R.id.layout_patient_info;
      LinearLayout layoutPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPatientInfo == null) {
        break missingId;
      }

      id = R.id.layout_patient_sex_options;
      LinearLayout layoutPatientSexOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutPatientSexOptions == null) {
        break missingId;
      }

      id = R.id.layout_pdf_preview;
      LinearLayout layoutPdfPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdfPreview == null) {
        break missingId;
      }

      id = R.id.scroll_consent;
      ScrollView scrollConsent = ViewBindings.findChildViewById(rootView, id);
      if (scrollConsent == null) {
        break missingId;
      }

      id = R.id.signature_container;
      FrameLayout signatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (signatureContainer == null) {
        break missingId;
      }

      id = R.id.text_consent_body;
      TextView textConsentBody = ViewBindings.findChildViewById(rootView, id);
      if (textConsentBody == null) {
        break missingId;
      }

      id = R.id.text_consent_status;
      TextView textConsentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textConsentStatus == null) {
        break missingId;
      }

      id = R.id.text_patient_age_auto;
      TextView textPatientAgeAuto = ViewBindings.findChildViewById(rootView, id);
      if (textPatientAgeAuto == null) {
        break missingId;
      }

      id = R.id.text_patient_id_check_digit;
      TextView textPatientIdCheckDigit = ViewBindings.findChildViewById(rootView, id);
      if (textPatientIdCheckDigit == null) {
        break missingId;
      }

      id = R.id.text_read_requirement;
      TextView textReadRequirement = ViewBindings.findChildViewById(rootView, id);
      if (textReadRequirement == null) {
        break missingId;
      }

      id = R.id.text_signature_requirement;
      TextView textSignatureRequirement = ViewBindings.findChildViewById(rootView, id);
      if (textSignatureRequirement == null) {
        break missingId;
      }

      // The toolbar ID is also used by the other bindings, but this causes no clash, since each
      // lookup searches only beneath the root passed in.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every constructor argument is non-null. The cast
      // assumes the layout's root element is a LinearLayout.
      return new ActivityConsentBinding((LinearLayout) rootView, buttonAccept, buttonChinese,
          buttonClearSignature, buttonClose, buttonDecline, buttonEnglish, buttonPatientFemale,
          buttonPatientMale, checkboxConsent, editPatientAlias, editPatientBirthDate,
          editPatientIdNumber, editPatientName, gridHkidKeyboard, layoutConsentForm,
          layoutPatientInfo, layoutPatientSexOptions, layoutPdfPreview, scrollConsent,
          signatureContainer, textConsentBody, textConsentStatus, textPatientAgeAuto,
          textPatientIdCheckDigit, textReadRequirement, textSignatureRequirement, toolbar);
    }
    // getResourceName turns the integer ID into a name of the form package:id/button_accept, which
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the inflated layout does not match this binding. The message names only the
    // first view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
