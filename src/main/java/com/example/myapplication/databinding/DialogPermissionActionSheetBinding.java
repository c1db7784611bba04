/*
 * Binds the permission action sheet layout: whether freshly inflated or already present, the root
 * goes through bind, which looks up five required children in a fixed order and passes them to the
 * private constructor. Because the fields are final and bind throws before construction when any
 * child is missing, the two text buttons, icon, message and title are non-null for the binding's
 * whole lifetime. getRoot returns that root typed as LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogPermissionActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPermissionPrimary;

  @NonNull
  public final TextView btnPermissionSecondary;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final TextView tvPermissionMessage;

  @NonNull
  public final TextView tvPermissionTitle;

  private DialogPermissionActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnPermissionPrimary, @NonNull TextView btnPermissionSecondary,
      @NonNull ImageView ivPermissionIcon, @NonNull TextView tvPermissionMessage,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnPermissionPrimary = btnPermissionPrimary;
    this.btnPermissionSecondary = btnPermissionSecondary;
    this.ivPermissionIcon = ivPermissionIcon;
    this.tvPermissionMessage = tvPermissionMessage;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so layout attributes on the root element are not turned
    // into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the new root; when attachToParent
    // is set, the root is added to parent afterwards instead.
    View root = inflater.inflate(R.layout.dialog_permission_action_sheet, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionActionSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and id tracks the current one, so if the secondary button and
    // the title are both missing, the exception names btn_permission_secondary, the earlier of the
    // two.
    missingId: {
      id = R.id.btn_permission_primary;
      TextView btnPermissionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionPrimary == null) {
        break missingId;
      }

      id = R.id.btn_permission_secondary;
      TextView btnPermissionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnPermissionSecondary == null) {
        break missingId;
      }

      id = R.id.iv_permission_icon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.tv_permission_message;
      TextView tvPermissionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      return new DialogPermissionActionSheetBinding((LinearLayout) rootView, btnPermissionPrimary,
          btnPermissionSecondary, ivPermissionIcon, tvPermissionMessage, tvPermissionTitle);
    }
    // getResourceName gives the package-qualified resource name for the message, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
