/*
 * Binds the activity_help_feedback layout by exposing its app bar, toolbar, submit button, two
 * text-input fields and five feedback-type TextViews. inflate inflates the layout and hands the
 * root to bind. bind resolves each ID in a fixed order and either returns an instance whose fields
 * are all non-null or throws on the first missing ID. The fields are final, so a binding keeps the
 * same views for its lifetime.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

/**
 * ActivityHelpFeedbackBinding是一个视图绑定类，用于连接帮助与反馈界面的XML布局与代码。
 */
public final class ActivityHelpFeedbackBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSubmit;

  /**
   * Typed as TextInputEditText; if the layout uses another view class for this ID, bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextInputEditText etContactInfo;

  @NonNull
  public final TextInputEditText etFeedbackContent;

  /**
   * The five feedback-type tabs, numbered 0 to 4, are separate fields with no array. Adding a tab
   * needs a field, a constructor parameter and a lookup in bind.
   */
  @NonNull
  public final TextView tabFeedbackType0;

  @NonNull
  public final TextView tabFeedbackType1;

  @NonNull
  public final TextView tabFeedbackType2;

  @NonNull
  public final TextView tabFeedbackType3;

  @NonNull
  public final TextView tabFeedbackType4;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, after checking every view for null.
   */
  private ActivityHelpFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSubmit,
      @NonNull TextInputEditText etContactInfo, @NonNull TextInputEditText etFeedbackContent,
      @NonNull TextView tabFeedbackType0, @NonNull TextView tabFeedbackType1,
      @NonNull TextView tabFeedbackType2, @NonNull TextView tabFeedbackType3,
      @NonNull TextView tabFeedbackType4, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSubmit = btnSubmit;
    this.etContactInfo = etContactInfo;
    this.etFeedbackContent = etFeedbackContent;
    this.tabFeedbackType0 = tabFeedbackType0;
    this.tabFeedbackType1 = tabFeedbackType1;
    this.tabFeedbackType2 = tabFeedbackType2;
    this.tabFeedbackType3 = tabFeedbackType3;
    this.tabFeedbackType4 = tabFeedbackType4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving attachment to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so root is the layout's own root; the parent is still used to
    // build its layout params.
    View root = inflater.inflate(R.layout.activity_help_feedback, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; a missing one breaks out to the exception below.
    int id;
    // id keeps the ID of the most recent lookup, so the exception after the block names the view
    // that was missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_contact_info;
      TextInputEditText etContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      TextInputEditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      // The tabs are looked up in order 0 to 4; if several are missing, only the lowest-numbered
      // one is reported.
      id = R.id.tab_feedback_type_0;
      TextView tabFeedbackType0 = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbackType0 == null) {
        break missingId;
      }

      id = R.id.tab_feedback_type_1;
      TextView tabFeedbackType1 = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbackType1 == null) {
        break missingId;
      }

      id = R.id.tab_feedback_type_2;
      TextView tabFeedbackType2 = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbackType2 == null) {
        break missingId;
      }

      id = R.id.tab_feedback_type_3;
      TextView tabFeedbackType3 = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbackType3 == null) {
        break missingId;
      }

      id = R.id.tab_feedback_type_4;
      TextView tabFeedbackType4 = ViewBindings.findChildViewById(rootView, id);
      if (tabFeedbackType4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires a LinearLayout at the
      // layout root.
      return new ActivityHelpFeedbackBinding((LinearLayout) rootView, appBarLayout, btnSubmit,
          etContactInfo, etFeedbackContent, tabFeedbackType0, tabFeedbackType1, tabFeedbackType2,
          tabFeedbackType3, tabFeedbackType4, toolbar);
    }
    // The full resource name is the view's XML ID, for example the name of R.id.btn_submit when
    // the submit button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
