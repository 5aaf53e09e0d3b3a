/*
 * Provides the entry points for the activity_set_black layout, which has no views mapped by id, so
 * the binding holds no view fields. The inflate methods pass the layout resource to
 * DataBindingUtil to create the binding, and bind attaches one to a view that is already inflated.
 */
package com.rendavel.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout j: one field for each view with an id.
 */
public abstract class ActivitySetBlackBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding; the Impl supplies 0 local fields.
   */
  protected ActivitySetBlackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivitySetBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_set_black, root, attachToRoot);
  }

  @NonNull
  public static ActivitySetBlackBinding inflate(@NonNull LayoutInflater inflater) {
    // The root view comes back with no parent and is not attached.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_set_black, null, false);
  }

  public static ActivitySetBlackBinding bind(@NonNull View view) {
    // A null binding component is passed, and the result is cast to this layout's binding type.
    return ((ActivitySetBlackBinding) bind(null, view, com.rendavel.profile.R.layout.activity_set_black));
  }
}
