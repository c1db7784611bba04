/*
 * Binds dialog_info_action_sheet: a root LinearLayout with title and message TextViews, a
 * ScrollView, and a confirm TextView. Either inflate overload produces the tree and hands it to
 * bind. bind checks the four children in the order confirm, scroll, message, title, and builds the
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first one
 * absent.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogInfoActionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnInfoSheetConfirm;

  /**
   * bind requires a ScrollView under this ID. Any other view type there fails with
   * ClassCastException during lookup.
   */
  @NonNull
  public final ScrollView scrollInfoSheet;

  @NonNull
  public final TextView tvInfoSheetMessage;

  @NonNull
  public final TextView tvInfoSheetTitle;

  private DialogInfoActionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnInfoSheetConfirm, @NonNull ScrollView scrollInfoSheet,
      @NonNull TextView tvInfoSheetMessage, @NonNull TextView tvInfoSheetTitle) {
    this.rootView = rootView;
    this.btnInfoSheetConfirm = btnInfoSheetConfirm;
    this.scrollInfoSheet = scrollInfoSheet;
    this.tvInfoSheetMessage = tvInfoSheetMessage;
    this.tvInfoSheetTitle = tvInfoSheetTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent layout params, so the caller is responsible
    // for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params at this step. The branch below attaches the root when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_info_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoActionSheetBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing child is reported, because the break skips every later lookup.
    missingId: {
      id = R.id.btn_info_sheet_confirm;
      TextView btnInfoSheetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnInfoSheetConfirm == null) {
        break missingId;
      }

      id = R.id.scroll_info_sheet;
      // Assigning the generic result to ScrollView casts it, so a mismatched type throws
      // ClassCastException here.
      ScrollView scrollInfoSheet = ViewBindings.findChildViewById(rootView, id);
      if (scrollInfoSheet == null) {
        break missingId;
      }

      id = R.id.tv_info_sheet_message;
      TextView tvInfoSheetMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSheetMessage == null) {
        break missingId;
      }

      id = R.id.tv_info_sheet_title;
      TextView tvInfoSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSheetTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new DialogInfoActionSheetBinding((LinearLayout) rootView, btnInfoSheetConfirm,
          scrollInfoSheet, tvInfoSheetMessage, tvInfoSheetTitle);
    }
    // id holds the ID from the lookup that failed, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
