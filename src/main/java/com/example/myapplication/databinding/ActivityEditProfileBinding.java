/*
 * Binds the profile-editing layout's views: text inputs, two gender option views, an avatar image,
 * buttons and a toolbar. Callers create it through inflate, which hands the new tree to bind, or
 * by calling bind on an existing tree. bind looks up each view under the root in a fixed order and
 * calls the private constructor only when all are present, so the public final fields are non-null
 * for the binding's life. getRoot returns the LinearLayout these fields sit beneath.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the fully qualified Material AppBarLayout type. The view with this ID must be
   * that class or a subclass, or bind throws a ClassCastException at assignment.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  @NonNull
  public final Button btnChangeAvatar;

  /**
   * A TextView despite the btn prefix, so only TextView and View methods are available on it, and
   * clicks go through View listeners.
   */
  @NonNull
  public final TextView btnGenderFemale;

  @NonNull
  public final TextView btnGenderMale;

  @NonNull
  public final Button btnSave;

  /**
   * Only the field is held here, and its text is a CharSequence. Any conversion to a number and
   * any range checks happen in the code that reads it.
   */
  @NonNull
  public final TextInputEditText etAge;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etHeight;

  @NonNull
  public final TextInputEditText etMedicalRecord;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputEditText etWeight;

  /**
   * An ImageView reference only. The binding loads no image, so the caller sets what it shows.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout layoutGenderOptions;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, with all arguments already checked for null.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull com.google.android.material.appbar.AppBarLayout appBarLayout,
      @NonNull Button btnChangeAvatar, @NonNull TextView btnGenderFemale,
      @NonNull TextView btnGenderMale, @NonNull Button btnSave, @NonNull TextInputEditText etAge,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etHeight,
      @NonNull TextInputEditText etMedicalRecord, @NonNull TextInputEditText etPhone,
      @NonNull TextInputEditText etUsername, @NonNull TextInputEditText etWeight,
      @NonNull ImageView ivAvatar, @NonNull LinearLayout layoutGenderOptions,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnChangeAvatar = btnChangeAvatar;
    this.btnGenderFemale = btnGenderFemale;
    this.btnGenderMale = btnGenderMale;
    this.btnSave = btnSave;
    this.etAge = etAge;
    this.etEmail = etEmail;
    this.etHeight = etHeight;
    this.etMedicalRecord = etMedicalRecord;
    this.etPhone = etPhone;
    this.etUsername = etUsername;
    this.etWeight = etWeight;
    this.ivAvatar = ivAvatar;
    this.layoutGenderOptions = layoutGenderOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root element have no parent to build
   * layout params from until the view is attached.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. When attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, reporting its ID.
    int id;
    // A break from any check skips the constructor and leaves id set to the view that was not
    // found.
    missingId: {
      id = R.id.app_bar_layout;
      com.google.android.material.appbar.AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_change_avatar;
      Button btnChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeAvatar == null) {
        break missingId;
      }

      id = R.id.btn_gender_female;
      TextView btnGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderFemale == null) {
        break missingId;
      }

      id = R.id.btn_gender_male;
      TextView btnGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (btnGenderMale == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Lookups continue in a fixed order and stop at the first miss: if et_age and toolbar are
      // both absent, only et_age is named in the exception.
      id = R.id.et_age;
      TextInputEditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_height;
      TextInputEditText etHeight = ViewBindings.findChildViewById(rootView, id);
      if (etHeight == null) {
        break missingId;
      }

      id = R.id.et_medical_record;
      TextInputEditText etMedicalRecord = ViewBindings.findChildViewById(rootView, id);
      if (etMedicalRecord == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_weight;
      TextInputEditText etWeight = ViewBindings.findChildViewById(rootView, id);
      if (etWeight == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.layout_gender_options;
      LinearLayout layoutGenderOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all fifteen lookups succeed. The cast requires the layout's root element
      // to be a LinearLayout.
      return new ActivityEditProfileBinding((LinearLayout) rootView, appBarLayout, btnChangeAvatar,
          btnGenderFemale, btnGenderMale, btnSave, etAge, etEmail, etHeight, etMedicalRecord,
          etPhone, etUsername, etWeight, ivAvatar, layoutGenderOptions, toolbar);
    }
    // getResourceName produces a readable name, such as one ending in :id/et_age, which the
    // message uses in place of the integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
