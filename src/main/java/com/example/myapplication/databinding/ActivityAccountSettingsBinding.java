/*
 * Wraps the account settings layout in a holder of ten typed view references: the app bar and
 * toolbar, a change-password button with three password inputs, three language entries and a
 * language options layout. inflate turns the layout resource into a view tree and passes its top
 * view to bind. bind resolves each child by id in a fixed order and builds the holder only when
 * all ten are found. getRoot returns the LinearLayout at the top of that tree.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnChangePassword;

  /**
   * The three language entries are typed as TextView, not Button. Only TextView methods are
   * available on them without a cast.
   */
  @NonNull
  public final TextView btnLanguageEnglish;

  @NonNull
  public final TextView btnLanguageSimplifiedChinese;

  @NonNull
  public final TextView btnLanguageTraditionalChinese;

  /**
   * This class only exposes the three password inputs. Nothing here compares the new value with
   * the confirmation or checks the current one.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etCurrentPassword;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final LinearLayout layoutLanguageOptions;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind. Its null checks are what make the
   * non-null annotations hold.
   */
  private ActivityAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnChangePassword,
      @NonNull TextView btnLanguageEnglish, @NonNull TextView btnLanguageSimplifiedChinese,
      @NonNull TextView btnLanguageTraditionalChinese, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etCurrentPassword, @NonNull TextInputEditText etNewPassword,
      @NonNull LinearLayout layoutLanguageOptions, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnChangePassword = btnChangePassword;
    this.btnLanguageEnglish = btnLanguageEnglish;
    this.btnLanguageSimplifiedChinese = btnLanguageSimplifiedChinese;
    this.btnLanguageTraditionalChinese = btnLanguageTraditionalChinese;
    this.etConfirmPassword = etConfirmPassword;
    this.etCurrentPassword = etCurrentPassword;
    this.etNewPassword = etNewPassword;
    this.layoutLanguageOptions = layoutLanguageOptions;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no parent layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching happens below, so the returned
    // root is always the inflated view, not the parent.
    View root = inflater.inflate(R.layout.activity_account_settings, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run in the order written, and the first null one ends the block. For example, if
    // both et_confirm_password and toolbar are absent, the error names et_confirm_password,
    // because it is checked first.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_change_password;
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_language_english;
      TextView btnLanguageEnglish = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageEnglish == null) {
        break missingId;
      }

      id = R.id.btn_language_simplified_chinese;
      TextView btnLanguageSimplifiedChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageSimplifiedChinese == null) {
        break missingId;
      }

      id = R.id.btn_language_traditional_chinese;
      TextView btnLanguageTraditionalChinese = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguageTraditionalChinese == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_current_password;
      TextInputEditText etCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.layout_language_options;
      LinearLayout layoutLanguageOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageOptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a LinearLayout. A different root type fails here
      // with ClassCastException, even though every child was found.
      return new ActivityAccountSettingsBinding((LinearLayout) rootView, appBarLayout,
          btnChangePassword, btnLanguageEnglish, btnLanguageSimplifiedChinese,
          btnLanguageTraditionalChinese, etConfirmPassword, etCurrentPassword, etNewPassword,
          layoutLanguageOptions, toolbar);
    }
    // Converts the failing numeric id to its resource name, so the exception text shows which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
