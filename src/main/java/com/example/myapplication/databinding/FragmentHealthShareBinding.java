/*
 * Holds typed references to the four required child views of the fragment_health_share layout, so
 * a fragment can reach them without repeated lookups. The inflate overloads build the view tree
 * and then call bind, and callers can also call bind on a tree they inflated themselves. bind
 * checks each child in a fixed order. It either returns a binding whose fields are all non-null or
 * throws on the first ID it cannot find.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentHealthShareBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete LinearLayout rather than
   * a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddHealthShare;

  @NonNull
  public final RecyclerView recyclerHealthData;

  @NonNull
  public final MaterialToolbar toolbarHealthShare;

  @NonNull
  public final TextView tvHealthEmptyState;

  private FragmentHealthShareBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddHealthShare, @NonNull RecyclerView recyclerHealthData,
      @NonNull MaterialToolbar toolbarHealthShare, @NonNull TextView tvHealthEmptyState) {
    this.rootView = rootView;
    this.btnAddHealthShare = btnAddHealthShare;
    this.recyclerHealthData = recyclerHealthData;
    this.toolbarHealthShare = toolbarHealthShare;
    this.tvHealthEmptyState = tvHealthEmptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params that fit that parent.
    // Attaching is done separately below, so when attachToParent is true the parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_health_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // holding the ID that failed. For example, if only tv_health_empty_state is absent, the first
    // three lookups pass and the exception names that ID.
    missingId: {
      id = R.id.btn_add_health_share;
      MaterialButton btnAddHealthShare = ViewBindings.findChildViewById(rootView, id);
      if (btnAddHealthShare == null) {
        break missingId;
      }

      id = R.id.recycler_health_data;
      RecyclerView recyclerHealthData = ViewBindings.findChildViewById(rootView, id);
      if (recyclerHealthData == null) {
        break missingId;
      }

      id = R.id.toolbar_health_share;
      MaterialToolbar toolbarHealthShare = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHealthShare == null) {
        break missingId;
      }

      id = R.id.tv_health_empty_state;
      TextView tvHealthEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthEmptyState == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentHealthShareBinding((LinearLayout) rootView, btnAddHealthShare,
          recyclerHealthData, toolbarHealthShare, tvHealthEmptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
