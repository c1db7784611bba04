/*
 * Binds dialog_confirm_action_sheet: a root LinearLayout with an icon ImageView, title and message
 * TextViews, and cancel and primary TextViews used as buttons. The inflate overloads defer to
 * bind. bind looks up the five children in a fixed order (cancel, primary, icon, message, title)
 * and constructs the binding only if all exist. Otherwise it throws a NullPointerException naming
 * the first ID it could not find. Fields are final and set once, so each instance belongs to one
 * inflated tree.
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

public final class DialogConfirmActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirmCancel;

  @NonNull
  public final TextView btnConfirmPrimary;

  /**
   * The only non-text child. It is required like the others, so a layout without it makes bind
   * throw rather than leave this field null.
   */
  @NonNull
  public final ImageView ivConfirmIcon;

  @NonNull
  public final TextView tvConfirmMessage;

  @NonNull
  public final TextView tvConfirmTitle;

  private DialogConfirmActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirmCancel, @NonNull TextView btnConfirmPrimary,
      @NonNull ImageView ivConfirmIcon, @NonNull TextView tvConfirmMessage,
      @NonNull TextView tvConfirmTitle) {
    this.rootView = rootView;
    this.btnConfirmCancel = btnConfirmCancel;
    this.btnConfirmPrimary = btnConfirmPrimary;
    this.ivConfirmIcon = ivConfirmIcon;
    this.tvConfirmMessage = tvConfirmMessage;
    this.tvConfirmTitle = tvConfirmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment. The caller must add the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching, if requested, happens on the next lines. Passing
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.dialog_confirm_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmActionSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed. Views
    // after it in the order are not searched.
    missingId: {
      id = R.id.btn_confirm_cancel;
      TextView btnConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm_primary;
      TextView btnConfirmPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmPrimary == null) {
        break missingId;
      }

      id = R.id.iv_confirm_icon;
      // Assigning to ImageView casts the generic result, so a different view type under this ID
      // throws ClassCastException here.
      ImageView ivConfirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm_message;
      TextView tvConfirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmMessage == null) {
        break missingId;
      }

      id = R.id.tv_confirm_title;
      TextView tvConfirmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a LinearLayout.
      return new DialogConfirmActionSheetBinding((LinearLayout) rootView, btnConfirmCancel,
          btnConfirmPrimary, ivConfirmIcon, tvConfirmMessage, tvConfirmTitle);
    }
    // Resolves the failing numeric ID to its resource name so the exception message identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
