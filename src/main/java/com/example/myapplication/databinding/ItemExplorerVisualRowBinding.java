/*
 * Binds the item_explorer_visual_row layout, a LinearLayout row holding a label, a value text and
 * a progress bar. inflate inflates the layout and passes the root to bind, which finds the three
 * children by id. It returns a binding only if all three are present; otherwise it throws, naming
 * the first id it could not find.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;

public final class ItemExplorerVisualRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ProgressBar, so its progress and max are set through the standard ProgressBar methods.
   */
  @NonNull
  public final ProgressBar progressVisual;

  @NonNull
  public final TextView tvVisualLabel;

  @NonNull
  public final TextView tvVisualValue;

  private ItemExplorerVisualRowBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressVisual, @NonNull TextView tvVisualLabel,
      @NonNull TextView tvVisualValue) {
    this.rootView = rootView;
    this.progressVisual = progressVisual;
    this.tvVisualLabel = tvVisualLabel;
    this.tvVisualValue = tvVisualValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExplorerVisualRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExplorerVisualRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so bind gets the row itself; attaching, if requested,
    // happens through addView on the next lines.
    View root = inflater.inflate(R.layout.item_explorer_visual_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExplorerVisualRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If tv_visual_label is missing, progress_visual is found first, id is left at
    // R.id.tv_visual_label, and the exception reports that id.
    missingId: {
      id = R.id.progress_visual;
      ProgressBar progressVisual = ViewBindings.findChildViewById(rootView, id);
      if (progressVisual == null) {
        break missingId;
      }

      id = R.id.tv_visual_label;
      TextView tvVisualLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVisualLabel == null) {
        break missingId;
      }

      id = R.id.tv_visual_value;
      TextView tvVisualValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVisualValue == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemExplorerVisualRowBinding((LinearLayout) rootView, progressVisual, tvVisualLabel,
          tvVisualValue);
    }
    // Builds the message from the id's full resource name, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
