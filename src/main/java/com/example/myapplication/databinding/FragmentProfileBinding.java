/*
 * Maps the sixteen required child views of the fragment_profile layout, under a NestedScrollView
 * root, onto public final fields. Both inflate overloads end in bind, which searches the root for
 * each ID in the order the fields are declared. bind constructs the binding only after all sixteen
 * are found, so every field of a returned instance refers to a real view. A layout missing any of
 * them fails at bind time with an exception naming the first absent ID.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The scroll container is private and returned by getRoot as a NestedScrollView, which is the
   * view a fragment hands back as its content.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The btn fields are not all one type: most are LinearLayout rows, btnLogout is a TextView and
   * btnMyLikes and btnMySavedPosts are MaterialCardView. Code that treats them alike should rely
   * only on View methods such as setOnClickListener.
   */
  @NonNull
  public final LinearLayout btnAboutUs;

  @NonNull
  public final LinearLayout btnAccountSettings;

  @NonNull
  public final LinearLayout btnHelpFeedback;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final MaterialCardView btnMyLikes;

  @NonNull
  public final MaterialCardView btnMySavedPosts;

  @NonNull
  public final LinearLayout btnNotification;

  @NonNull
  public final LinearLayout btnPersonalInfo;

  @NonNull
  public final LinearLayout btnPrivacySettings;

  @NonNull
  public final LinearLayout btnSensorDebug;

  @NonNull
  public final LinearLayout btnSwitchLocalAccount;

  /**
   * The remaining fields are an ImageView and four TextViews, typed to match the views the layout
   * declares under those IDs.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvGenderSymbol;

  @NonNull
  public final TextView tvNotificationCount;

  @NonNull
  public final TextView tvRegisterTime;

  @NonNull
  public final TextView tvUsername;

  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout btnAboutUs, @NonNull LinearLayout btnAccountSettings,
      @NonNull LinearLayout btnHelpFeedback, @NonNull TextView btnLogout,
      @NonNull MaterialCardView btnMyLikes, @NonNull MaterialCardView btnMySavedPosts,
      @NonNull LinearLayout btnNotification, @NonNull LinearLayout btnPersonalInfo,
      @NonNull LinearLayout btnPrivacySettings, @NonNull LinearLayout btnSensorDebug,
      @NonNull LinearLayout btnSwitchLocalAccount, @NonNull ImageView ivAvatar,
      @NonNull TextView tvGenderSymbol, @NonNull TextView tvNotificationCount,
      @NonNull TextView tvRegisterTime, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnAccountSettings = btnAccountSettings;
    this.btnHelpFeedback = btnHelpFeedback;
    this.btnLogout = btnLogout;
    this.btnMyLikes = btnMyLikes;
    this.btnMySavedPosts = btnMySavedPosts;
    this.btnNotification = btnNotification;
    this.btnPersonalInfo = btnPersonalInfo;
    this.btnPrivacySettings = btnPrivacySettings;
    this.btnSensorDebug = btnSensorDebug;
    this.btnSwitchLocalAccount = btnSwitchLocalAccount;
    this.ivAvatar = ivAvatar;
    this.tvGenderSymbol = tvGenderSymbol;
    this.tvNotificationCount = tvNotificationCount;
    this.tvRegisterTime = tvRegisterTime;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent-based layout params and
    // is not added to any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params. When attachToParent is true, the following
    // addView call attaches the root and would throw a NullPointerException if parent were null.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step assigns id first and breaks on a null result, so control leaves this block with
    // id naming the first view not found. For example, if btn_sensor_debug and tv_username were
    // both missing, the nine earlier lookups succeed and only btn_sensor_debug is reported.
    missingId: {
      id = R.id.btn_about_us;
      LinearLayout btnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_account_settings;
      LinearLayout btnAccountSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAccountSettings == null) {
        break missingId;
      }

      id = R.id.btn_help_feedback;
      LinearLayout btnHelpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpFeedback == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_my_likes;
      MaterialCardView btnMyLikes = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLikes == null) {
        break missingId;
      }

      id = R.id.btn_my_saved_posts;
      MaterialCardView btnMySavedPosts = ViewBindings.findChildViewById(rootView, id);
      if (btnMySavedPosts == null) {
        break missingId;
      }

      id = R.id.btn_notification;
      LinearLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btn_personal_info;
      LinearLayout btnPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonalInfo == null) {
        break missingId;
      }

      id = R.id.btn_privacy_settings;
      LinearLayout btnPrivacySettings = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacySettings == null) {
        break missingId;
      }

      id = R.id.btn_sensor_debug;
      LinearLayout btnSensorDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnSensorDebug == null) {
        break missingId;
      }

      id = R.id.btn_switch_local_account;
      LinearLayout btnSwitchLocalAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchLocalAccount == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_gender_symbol;
      TextView tvGenderSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderSymbol == null) {
        break missingId;
      }

      id = R.id.tv_notification_count;
      TextView tvNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationCount == null) {
        break missingId;
      }

      id = R.id.tv_register_time;
      TextView tvRegisterTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTime == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // All sixteen views were found when control reaches here. The NestedScrollView cast still
      // throws ClassCastException if bind was given a root of another type.
      return new FragmentProfileBinding((NestedScrollView) rootView, btnAboutUs,
          btnAccountSettings, btnHelpFeedback, btnLogout, btnMyLikes, btnMySavedPosts,
          btnNotification, btnPersonalInfo, btnPrivacySettings, btnSensorDebug,
          btnSwitchLocalAccount, ivAvatar, tvGenderSymbol, tvNotificationCount, tvRegisterTime,
          tvUsername);
    }
    // The integer ID is resolved to its package:type/entry name, so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
