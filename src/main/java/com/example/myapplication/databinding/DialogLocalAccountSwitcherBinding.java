/*
 * Binds dialog_local_account_switcher: a root LinearLayout holding a close TextView and an inner
 * LinearLayout that serves as the account list container. Both inflate overloads end in bind,
 * which requires both children and throws a NullPointerException naming the first one missing.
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

public final class DialogLocalAccountSwitcherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLocalAccountClose;

  /**
   * A plain LinearLayout with no adapter. This class adds no rows, so its children are only those
   * the layout declares plus any a caller adds.
   */
  @NonNull
  public final LinearLayout layoutLocalAccountList;

  private DialogLocalAccountSwitcherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnLocalAccountClose, @NonNull LinearLayout layoutLocalAccountList) {
    this.rootView = rootView;
    this.btnLocalAccountClose = btnLocalAccountClose;
    this.layoutLocalAccountList = layoutLocalAccountList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocalAccountSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocalAccountSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here. The branch below attaches the root when requested, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_local_account_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocalAccountSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // The close button is checked before the list. If both are missing, only the close button's ID
    // is reported.
    missingId: {
      id = R.id.btn_local_account_close;
      TextView btnLocalAccountClose = ViewBindings.findChildViewById(rootView, id);
      if (btnLocalAccountClose == null) {
        break missingId;
      }

      id = R.id.layout_local_account_list;
      // The generic lookup casts to LinearLayout on assignment, so another view type under this ID
      // throws ClassCastException.
      LinearLayout layoutLocalAccountList = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalAccountList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogLocalAccountSwitcherBinding((LinearLayout) rootView, btnLocalAccountClose,
          layoutLocalAccountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
