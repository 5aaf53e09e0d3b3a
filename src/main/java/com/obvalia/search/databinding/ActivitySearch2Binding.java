/*
 * Declares the typed binding for activity_search2, which holds its empty view and its
 * QueryListView2 search list. The static methods inflate or bind the layout through
 * DataBindingUtil, which returns the generated implementation.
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
 * Binding for layout activity_search2: one field for each view with an id.
 */
public abstract class ActivitySearch2Binding extends ViewDataBinding {
  @NonNull
  public final android.view.View emptyView;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 qvSearch;

  /**
   * Only subclasses call this, passing the views they found in the inflated layout.
   */
  protected ActivitySearch2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View emptyView,
      cn.cydevex.ui.widget.queryview.QueryListView2 qvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.qvSearch = qvSearch;
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true, the layout is added to root.
    return DataBindingUtil.inflate(inflater, com.obvalia.search.R.layout.activity_search2, root, attachToRoot);
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return DataBindingUtil.inflate(inflater, com.obvalia.search.R.layout.activity_search2, null, false);
  }

  public static ActivitySearch2Binding bind(@NonNull View view) {
    // The view must come from activity_search2, since the binding is chosen by that layout's id.
    return ((ActivitySearch2Binding) bind(null, view, com.obvalia.search.R.layout.activity_search2));
  }
}
