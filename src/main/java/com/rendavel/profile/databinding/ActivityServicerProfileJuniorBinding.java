/*
 * Provides the entry points for the activity_servicer_profile_junior layout, which maps no views
 * by id, so the binding carries no view fields. The inflate methods hand the layout resource to
 * DataBindingUtil to create the concrete binding, and bind wraps a view already inflated from this
 * layout.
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
 * Binding for layout i: one field for each view with an id.
 */
public abstract class ActivityServicerProfileJuniorBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the Impl passes 0 for the local field count.
   */
  protected ActivityServicerProfileJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityServicerProfileJuniorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_servicer_profile_junior, root, attachToRoot);
  }

  @NonNull
  public static ActivityServicerProfileJuniorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give back the root view unattached.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_servicer_profile_junior, null, false);
  }

  public static ActivityServicerProfileJuniorBinding bind(@NonNull View view) {
    // Wraps the view with a null binding component; the cast expects this layout's binding.
    return ((ActivityServicerProfileJuniorBinding) bind(null, view, com.rendavel.profile.R.layout.activity_servicer_profile_junior));
  }
}
