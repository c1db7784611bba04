/*
 * Binds the dialog_chat_doctor_placeholder layout and exposes its root LinearLayout and its one
 * confirm TextView. Both inflate overloads end in bind, which requires that view and throws if it
 * is absent.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogChatDoctorPlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChatDoctorPlaceholderConfirm;

  /**
   * Only bind calls this constructor, and only after finding the confirm view, so the field is
   * never null.
   */
  private DialogChatDoctorPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChatDoctorPlaceholderConfirm) {
    this.rootView = rootView;
    this.btnChatDoctorPlaceholderConfirm = btnChatDoctorPlaceholderConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatDoctorPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatDoctorPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens on the next
    // lines, and it needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.dialog_chat_doctor_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatDoctorPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, a break can only mean btn_chat_doctor_placeholder_confirm was not
    // found. The lines after the block turn that ID into a readable name for the exception.
    missingId: {
      id = R.id.btn_chat_doctor_placeholder_confirm;
      TextView btnChatDoctorPlaceholderConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnChatDoctorPlaceholderConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new DialogChatDoctorPlaceholderBinding((LinearLayout) rootView,
          btnChatDoctorPlaceholderConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
