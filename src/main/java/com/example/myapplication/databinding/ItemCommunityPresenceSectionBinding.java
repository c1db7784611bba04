/*
 * Binds the item_community_presence_section layout, whose root is a single TextView, so getRoot
 * and tvPresenceSectionTitle return the same object. inflate passes the inflated root to bind,
 * which looks up no children and only casts that root.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.myapplication.R;

public final class ItemCommunityPresenceSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvPresenceSectionTitle;

  private ItemCommunityPresenceSectionBinding(@NonNull TextView rootView,
      @NonNull TextView tvPresenceSectionTitle) {
    this.rootView = rootView;
    this.tvPresenceSectionTitle = tvPresenceSectionTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommunityPresenceSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityPresenceSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_presence_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommunityPresenceSectionBinding bind(@NonNull View rootView) {
    // With no child lookup to fail first, this check is what turns a null root into a named
    // NullPointerException, rather than a binding holding null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast stands in for a lookup; a root that is not a TextView throws ClassCastException
    // here.
    TextView tvPresenceSectionTitle = (TextView) rootView;

    return new ItemCommunityPresenceSectionBinding((TextView) rootView, tvPresenceSectionTitle);
  }
}
