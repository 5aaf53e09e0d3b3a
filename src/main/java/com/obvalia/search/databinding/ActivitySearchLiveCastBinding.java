/*
 * Declares the typed binding for activity_search_live_cast, which holds its empty view and its
 * QueryGridView2 grid of live casts. The static methods inflate the layout or bind an existing
 * view through DataBindingUtil, which returns the generated implementation.
 */
package com.obvalia.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_search_live_cast: one field for each view with an id.
 */
public abstract class ActivitySearchLiveCastBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View emptyView;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryGridView2 qvLiveCast;

  /**
   * Only subclasses call this, handing over the views they located in the inflated layout.
   */
  protected ActivitySearchLiveCastBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View emptyView,
      cn.cydevex.ui.widget.queryview.QueryGridView2 qvLiveCast) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.qvLiveCast = qvLiveCast;
  }

  @NonNull
  public static ActivitySearchLiveCastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root, as with LayoutInflater.
    return DataBindingUtil.inflate(inflater, com.obvalia.search.R.layout.activity_search_live_cast, root, attachToRoot);
  }

  @NonNull
  public static ActivitySearchLiveCastBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is not attached and gets no layout params from a parent.
    return DataBindingUtil.inflate(inflater, com.obvalia.search.R.layout.activity_search_live_cast, null, false);
  }

  public static ActivitySearchLiveCastBinding bind(@NonNull View view) {
    // The view must have been inflated from activity_search_live_cast.
    return ((ActivitySearchLiveCastBinding) bind(null, view, com.obvalia.search.R.layout.activity_search_live_cast));
  }
}
