/*
 * Declares the binding type for the activity_rating_single_class layout; its inflate and bind
 * factories route through DataBindingUtil with that layout id, and
 * ActivityRatingSingleClassBindingImpl is the concrete subclass behind them.
 */
package com.rendavel.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_rating_single_class: one field for each view with an id.
 */
public abstract class ActivityRatingSingleClassBinding extends ViewDataBinding {
  /**
   * Protected, so only a subclass creates it; the count sets how many observable fields
   * ViewDataBinding follows.
   */
  protected ActivityRatingSingleClassBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only shapes the layout parameters and does not get the view as a
   * child.
   */
  @NonNull
  public static ActivityRatingSingleClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_single_class, root, attachToRoot);
  }

  /**
   * Inflates with a null parent, so the root view has no layout parameters taken from a container.
   */
  @NonNull
  public static ActivityRatingSingleClassBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_single_class, null, false);
  }

  /**
   * Wraps an existing view from this layout, using no binding component; the cast expects the
   * layout id to map to this type.
   */
  public static ActivityRatingSingleClassBinding bind(@NonNull View view) {
    return ((ActivityRatingSingleClassBinding) bind(null, view, com.rendavel.rating.R.layout.activity_rating_single_class));
  }
}
