/*
 * Inflates the passive export sheet layout and keeps direct references to its cancel text view and
 * its two export cards, so callers avoid repeated id lookups. Both inflate overloads end in bind,
 * the only caller of the private constructor, so every instance has all three views non-null. bind
 * stops at the first required view it cannot find and throws a NullPointerException naming that
 * view's resource.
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
import com.google.android.material.card.MaterialCardView;

public final class DialogPassiveExportSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnExportCancel;

  @NonNull
  public final MaterialCardView cardExportCsv;

  @NonNull
  public final MaterialCardView cardExportJson;

  private DialogPassiveExportSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnExportCancel, @NonNull MaterialCardView cardExportCsv,
      @NonNull MaterialCardView cardExportJson) {
    this.rootView = rootView;
    this.btnExportCancel = btnExportCancel;
    this.cardExportCsv = cardExportCsv;
    this.cardExportJson = cardExportJson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassiveExportSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassiveExportSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the new root rather than parent, which bind
    // needs; a given parent still supplies layout parameters for the root, and attachment is done
    // by hand below.
    View root = inflater.inflate(R.layout.dialog_passive_export_sheet, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null; the
      // one-argument inflate avoids this by passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassiveExportSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the identifier being looked up, so a break leaves it on the first missing
    // view: with both cards absent, the message names card_export_csv.
    missingId: {
      id = R.id.btn_export_cancel;
      TextView btnExportCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnExportCancel == null) {
        break missingId;
      }

      id = R.id.card_export_csv;
      MaterialCardView cardExportCsv = ViewBindings.findChildViewById(rootView, id);
      if (cardExportCsv == null) {
        break missingId;
      }

      id = R.id.card_export_json;
      MaterialCardView cardExportJson = ViewBindings.findChildViewById(rootView, id);
      if (cardExportJson == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogPassiveExportSheetBinding((LinearLayout) rootView, btnExportCancel,
          cardExportCsv, cardExportJson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
