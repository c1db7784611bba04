/*
 * Binds the views of the activity_privacy_settings layout to typed fields, including Material
 * components: an app bar, a button, two switches, a container layout, a status text and a toolbar.
 * inflate creates the tree under a LinearLayout root and passes it to bind. bind searches for each
 * of the seven ids in turn and throws on the first one not found. Because construction goes only
 * through bind, every public field is non-null once a binding exists.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonViewConsent;

  @NonNull
  public final LinearLayout layoutSensorSwitches;

  @NonNull
  public final SwitchMaterial switchAllowFriendRequests;

  @NonNull
  public final SwitchMaterial switchShowOnlineStatus;

  @NonNull
  public final TextView textConsentStatus;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton buttonViewConsent,
      @NonNull LinearLayout layoutSensorSwitches,
      @NonNull SwitchMaterial switchAllowFriendRequests,
      @NonNull SwitchMaterial switchShowOnlineStatus, @NonNull TextView textConsentStatus,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonViewConsent = buttonViewConsent;
    this.layoutSensorSwitches = layoutSensorSwitches;
    this.switchAllowFriendRequests = switchAllowFriendRequests;
    this.switchShowOnlineStatus = switchShowOnlineStatus;
    this.textConsentStatus = textConsentStatus;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and its root has no layout
    // params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    // attachToParent is checked here rather than given to the inflater, so the binding is built
    // from the layout's own root in both cases. parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // If both app_bar_layout and toolbar were missing, only app_bar_layout would be reported,
    // since it is looked up first and the break skips all later lookups.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_view_consent;
      MaterialButton buttonViewConsent = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewConsent == null) {
        break missingId;
      }

      id = R.id.layout_sensor_switches;
      LinearLayout layoutSensorSwitches = ViewBindings.findChildViewById(rootView, id);
      if (layoutSensorSwitches == null) {
        break missingId;
      }

      id = R.id.switch_allow_friend_requests;
      SwitchMaterial switchAllowFriendRequests = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowFriendRequests == null) {
        break missingId;
      }

      id = R.id.switch_show_online_status;
      SwitchMaterial switchShowOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (switchShowOnlineStatus == null) {
        break missingId;
      }

      id = R.id.text_consent_status;
      TextView textConsentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textConsentStatus == null) {
        break missingId;
      }

      // This is looked up last, so reaching the return below means all seven ids matched a view
      // under the root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, appBarLayout,
          buttonViewConsent, layoutSensorSwitches, switchAllowFriendRequests,
          switchShowOnlineStatus, textConsentStatus, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message points at
    // the id in the layout rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
