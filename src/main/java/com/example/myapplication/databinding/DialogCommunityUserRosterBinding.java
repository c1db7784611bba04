/*
 * Binds dialog_community_user_roster: a root LinearLayout holding a RecyclerView for the roster
 * and a TextView for the empty state. Both inflate overloads finish in bind, which requires both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class DialogCommunityUserRosterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView, so it shows no
   * rows until a caller does.
   */
  @NonNull
  public final RecyclerView recyclerUserRoster;

  @NonNull
  public final TextView tvUserRosterEmpty;

  private DialogCommunityUserRosterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerUserRoster, @NonNull TextView tvUserRosterEmpty) {
    this.rootView = rootView;
    this.recyclerUserRoster = recyclerUserRoster;
    this.tvUserRosterEmpty = tvUserRosterEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityUserRosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityUserRosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. The branch below attaches it, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_community_user_roster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityUserRosterBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is checked first, then the empty-state text. Whichever is missing first
    // sets id for the exception below.
    missingId: {
      id = R.id.recycler_user_roster;
      // The generic lookup casts on assignment, so a non-RecyclerView under this ID throws
      // ClassCastException rather than reaching the break.
      RecyclerView recyclerUserRoster = ViewBindings.findChildViewById(rootView, id);
      if (recyclerUserRoster == null) {
        break missingId;
      }

      id = R.id.tv_user_roster_empty;
      TextView tvUserRosterEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRosterEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogCommunityUserRosterBinding((LinearLayout) rootView, recyclerUserRoster,
          tvUserRosterEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
