/*
 * Declares the binding type for the activity_advice_single_class layout; each static factory
 * passes that layout id to DataBindingUtil, and ActivityAdviceSingleClassBindingImpl is the
 * subclass that does the binding.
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
 * Binding for layout activity_advice_single_class: one field for each view with an id.
 */
public abstract class ActivityAdviceSingleClassBinding extends ViewDataBinding {
  /**
   * Protected so that only a subclass builds it; the count sets how many observable fields
   * ViewDataBinding tracks.
   */
  protected ActivityAdviceSingleClassBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root is used for layout parameters and, only when attachToRoot is true, as the parent the view
   * is added to.
   */
  @NonNull
  public static ActivityAdviceSingleClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_advice_single_class, root, attachToRoot);
  }

  /**
   * Same inflation with no parent and no attach, so no container layout parameters are applied.
   */
  @NonNull
  public static ActivityAdviceSingleClassBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_advice_single_class, null, false);
  }

  /**
   * Wraps a view that already came from this layout, using no binding component; the cast depends
   * on the layout id resolving to this type.
   */
  public static ActivityAdviceSingleClassBinding bind(@NonNull View view) {
    return ((ActivityAdviceSingleClassBinding) bind(null, view, com.rendavel.rating.R.layout.activity_advice_single_class));
  }
}
