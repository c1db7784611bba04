/*
 * Wraps the dialog_app_update_sheet layout so that callers reach its root LinearLayout and five
 * TextViews (title, message, notes, and the download and later buttons) through fields instead of
 * repeated lookups. Callers come in through either inflate overload or through bind. Both inflate
 * overloads end in bind, which looks up every required child, stops at the first one absent, and
 * only then runs the private constructor. All fields are final, so a binding stays tied to the
 * view tree it was built from.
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

public final class DialogAppUpdateSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAppUpdateDownload;

  @NonNull
  public final TextView btnAppUpdateLater;

  @NonNull
  public final TextView tvAppUpdateMessage;

  @NonNull
  public final TextView tvAppUpdateNotes;

  @NonNull
  public final TextView tvAppUpdateTitle;

  private DialogAppUpdateSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAppUpdateDownload, @NonNull TextView btnAppUpdateLater,
      @NonNull TextView tvAppUpdateMessage, @NonNull TextView tvAppUpdateNotes,
      @NonNull TextView tvAppUpdateTitle) {
    this.rootView = rootView;
    this.btnAppUpdateDownload = btnAppUpdateDownload;
    this.btnAppUpdateLater = btnAppUpdateLater;
    this.tvAppUpdateMessage = tvAppUpdateMessage;
    this.tvAppUpdateNotes = tvAppUpdateNotes;
    this.tvAppUpdateTitle = tvAppUpdateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container, and
    // the caller must place it in a dialog or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here so that attaching happens only in the branch below. A
    // non-null parent still supplies the layout params for the new root.
    View root = inflater.inflate(R.layout.dialog_app_update_sheet, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws a NullPointerException at this call, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break therefore leaves id holding the
    // first view that was not found, and no later view is checked.
    missingId: {
      id = R.id.btn_app_update_download;
      TextView btnAppUpdateDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnAppUpdateDownload == null) {
        break missingId;
      }

      id = R.id.btn_app_update_later;
      TextView btnAppUpdateLater = ViewBindings.findChildViewById(rootView, id);
      if (btnAppUpdateLater == null) {
        break missingId;
      }

      id = R.id.tv_app_update_message;
      TextView tvAppUpdateMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateMessage == null) {
        break missingId;
      }

      id = R.id.tv_app_update_notes;
      TextView tvAppUpdateNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateNotes == null) {
        break missingId;
      }

      id = R.id.tv_app_update_title;
      TextView tvAppUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a root that is not a LinearLayout.
      return new DialogAppUpdateSheetBinding((LinearLayout) rootView, btnAppUpdateDownload,
          btnAppUpdateLater, tvAppUpdateMessage, tvAppUpdateNotes, tvAppUpdateTitle);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
    // message says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
