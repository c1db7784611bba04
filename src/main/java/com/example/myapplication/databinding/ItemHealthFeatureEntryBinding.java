/*
 * Binds a feature entry card: an icon, a title and a description under a MaterialCardView root.
 * Inflation always passes through bind, which looks up the three children by id. It either returns
 * a holder with final references or throws a NullPointerException naming the first id it could not
 * find.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemHealthFeatureEntryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFeatureIcon;

  @NonNull
  public final TextView tvFeatureDesc;

  @NonNull
  public final TextView tvFeatureTitle;

  private ItemHealthFeatureEntryBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivFeatureIcon, @NonNull TextView tvFeatureDesc,
      @NonNull TextView tvFeatureTitle) {
    this.rootView = rootView;
    this.ivFeatureIcon = ivFeatureIcon;
    this.tvFeatureDesc = tvFeatureDesc;
    this.tvFeatureTitle = tvFeatureTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHealthFeatureEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the card is returned detached and its root layout
    // attributes are not applied to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHealthFeatureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card and not the parent. The optional
    // addView below covers attaching, and bind then runs on the same view either way.
    View root = inflater.inflate(R.layout.item_health_feature_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHealthFeatureEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookup order is icon, description, title. If both description and title are missing, the
    // error names only tv_feature_desc because the block is left at the first failure.
    missingId: {
      id = R.id.iv_feature_icon;
      ImageView ivFeatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureIcon == null) {
        break missingId;
      }

      id = R.id.tv_feature_desc;
      TextView tvFeatureDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureDesc == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      // rootView must be a MaterialCardView, or this cast throws ClassCastException even though
      // every child was found.
      return new ItemHealthFeatureEntryBinding((MaterialCardView) rootView, ivFeatureIcon,
          tvFeatureDesc, tvFeatureTitle);
    }
    // The resource name is read from rootView's Resources, so the message shows a readable id name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
