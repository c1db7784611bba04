/*
 * Binds the item_task layout: a MaterialCardView root with a MaterialButton, an ImageView and four
 * text views. inflate inflates the card and passes it to bind. bind finds all six children by id
 * in field order and only then constructs the binding, so every public field is non-null. A
 * missing view stops the lookup and raises an exception naming that id.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnTaskComplete;

  @NonNull
  public final ImageView ivTaskIcon;

  @NonNull
  public final TextView tvTaskDescription;

  @NonNull
  public final TextView tvTaskTag;

  @NonNull
  public final TextView tvTaskTime;

  @NonNull
  public final TextView tvTaskTitle;

  /**
   * Private; the only caller is bind, which has already verified all six views.
   */
  private ItemTaskBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnTaskComplete, @NonNull ImageView ivTaskIcon,
      @NonNull TextView tvTaskDescription, @NonNull TextView tvTaskTag, @NonNull TextView tvTaskTime,
      @NonNull TextView tvTaskTitle) {
    this.rootView = rootView;
    this.btnTaskComplete = btnTaskComplete;
    this.ivTaskIcon = ivTaskIcon;
    this.tvTaskDescription = tvTaskDescription;
    this.tvTaskTag = tvTaskTag;
    this.tvTaskTime = tvTaskTime;
    this.tvTaskTitle = tvTaskTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card typed as MaterialCardView rather than the plain View declared by
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the card's root layout attributes are dropped and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching manually below means the inflater returns the
    // card, not the parent, for bind.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if btn_task_complete and iv_task_icon exist but tv_task_description does not, id is
    // R.id.tv_task_description at the break. The error names it, and tv_task_tag, tv_task_time and
    // tv_task_title are never searched.
    missingId: {
      id = R.id.btn_task_complete;
      // The view with id btn_task_complete must be a MaterialButton, or this assignment throws
      // ClassCastException.
      MaterialButton btnTaskComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnTaskComplete == null) {
        break missingId;
      }

      id = R.id.iv_task_icon;
      ImageView ivTaskIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskIcon == null) {
        break missingId;
      }

      id = R.id.tv_task_description;
      TextView tvTaskDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskDescription == null) {
        break missingId;
      }

      id = R.id.tv_task_tag;
      TextView tvTaskTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTag == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView tvTaskTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTime == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast requires the root to be a
      // MaterialCardView.
      return new ItemTaskBinding((MaterialCardView) rootView, btnTaskComplete, ivTaskIcon,
          tvTaskDescription, tvTaskTag, tvTaskTime, tvTaskTitle);
    }
    // The message shows the full name, for example com.example.myapplication:id/tv_task_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
