/*
 * Binds the activity_education_content layout by holding direct references to its app bar,
 * toolbar, two title TextViews and WebView. Callers either use inflate, which inflates the layout
 * and passes its root to bind, or call bind on a view that is already inflated. bind looks up each
 * child by ID once, so later access needs no searches. An instance exists only when every one of
 * these views was found; otherwise bind throws.
 */
package com.example.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.myapplication.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * 健康教育文章内容页面视图绑定类
 * 用于访问在布局文件activity_education_content.xml中定义的UI组件
 */
public final class ActivityEducationContentBinding implements ViewBinding {
  // 根布局
  @NonNull
  private final LinearLayout rootView;

  // 应用栏
  @NonNull
  public final AppBarLayout appBarLayout;

  // 工具栏
  @NonNull
  public final Toolbar toolbar;

  // 文章标题
  @NonNull
  public final TextView tvTitle;

  // 工具栏标题
  @NonNull
  public final TextView tvToolbarTitle;

  // WebView，用于显示文章内容
  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, and only after each view has been checked as
   * non-null.
   */
  private ActivityEducationContentBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvToolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, so a caller such as setContentView gets
    // the whole inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityEducationContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEducationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own root and not the parent. The
    // parent is still passed so the root's layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_education_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEducationContentBinding bind(@NonNull View rootView) {
    // 依次查找各子视图，任一缺失时跳出并抛出异常
    int id;
    // id always holds the ID of the most recent lookup, so after a break it names the first view
    // that was missing.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEducationContentBinding((LinearLayout) rootView, appBarLayout, toolbar,
          tvTitle, tvToolbarTitle, webView);
    }
    // For example, if tv_title is absent, the message ends with the resource name of
    // R.id.tv_title, and tv_toolbar_title and web_view are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
