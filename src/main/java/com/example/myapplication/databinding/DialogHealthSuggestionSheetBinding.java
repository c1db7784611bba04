/*
 * Binds dialog_health_suggestion_sheet: a root LinearLayout with an EditText for entering a
 * suggestion, plus cancel and save TextViews. Both inflate overloads pass the new tree to bind.
 * bind requires all three children, checking cancel, then save, then the EditText. It throws a
 * NullPointerException naming the first one missing, so a successful binding always has every
 * field set.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogHealthSuggestionSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHealthSuggestionCancel;

  @NonNull
  public final TextView btnHealthSuggestionSave;

  /**
   * This class only holds the reference and never reads or writes the field's text.
   */
  @NonNull
  public final EditText etHealthSuggestionSheet;

  private DialogHealthSuggestionSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnHealthSuggestionCancel, @NonNull TextView btnHealthSuggestionSave,
      @NonNull EditText etHealthSuggestionSheet) {
    this.rootView = rootView;
    this.btnHealthSuggestionCancel = btnHealthSuggestionCancel;
    this.btnHealthSuggestionSave = btnHealthSuggestionSave;
    this.etHealthSuggestionSheet = etHealthSuggestionSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthSuggestionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must supply a container, such as a
    // dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthSuggestionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call. The branch below performs it and fails with a
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_health_suggestion_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthSuggestionSheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.btn_health_suggestion_cancel;
      TextView btnHealthSuggestionCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthSuggestionCancel == null) {
        break missingId;
      }

      id = R.id.btn_health_suggestion_save;
      TextView btnHealthSuggestionSave = ViewBindings.findChildViewById(rootView, id);
      if (btnHealthSuggestionSave == null) {
        break missingId;
      }

      id = R.id.et_health_suggestion_sheet;
      // The generic lookup casts to EditText on assignment, so a plain TextView under this ID
      // throws ClassCastException instead of breaking.
      EditText etHealthSuggestionSheet = ViewBindings.findChildViewById(rootView, id);
      if (etHealthSuggestionSheet == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogHealthSuggestionSheetBinding((LinearLayout) rootView,
          btnHealthSuggestionCancel, btnHealthSuggestionSave, etHealthSuggestionSheet);
    }
    // Converts the failing ID into its resource name for a readable exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
