/*
 * Gives typed access to the layout view_header_customer_profile, which has no views with ids and
 * so no view fields. Callers get an instance by inflating the layout with one of the two factory
 * methods or by binding a view that was already inflated from it.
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
 * Binding for layout w: one field for each view with an id.
 */
public abstract class ViewHeaderCustomerProfileBinding extends ViewDataBinding {
  /**
   * The local field count is passed straight through to ViewDataBinding.
   */
  protected ViewHeaderCustomerProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewHeaderCustomerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_header_customer_profile, root, attachToRoot);
  }

  @NonNull
  public static ViewHeaderCustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToRoot false, so the caller must add the root to a container.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_header_customer_profile, null, false);
  }

  /**
   * This works only for a view inflated from view_header_customer_profile; otherwise the cast has
   * nothing of this type to rely on.
   */
  public static ViewHeaderCustomerProfileBinding bind(@NonNull View view) {
    return ((ViewHeaderCustomerProfileBinding) bind(null, view, com.rendavel.profile.R.layout.view_header_customer_profile));
  }
}
