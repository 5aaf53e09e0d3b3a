/*
 * Holds the QueryListView2 of its layout in a final field, set once by the constructor, which
 * passes the root view and local field count on to ViewDataBinding.
 */
package com.obvalia.course.databinding;

import android.view.View;
import cn.cydevex.ui.widget.queryview.QueryListView2;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_category_detail_multi_class: holds queryListView.
 */
public abstract class ActivityCategoryDetailMultiClassBinding extends ViewDataBinding {
  @NonNull
  public final QueryListView2 queryListView;

  protected ActivityCategoryDetailMultiClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QueryListView2 queryListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.queryListView = queryListView;
  }
}
