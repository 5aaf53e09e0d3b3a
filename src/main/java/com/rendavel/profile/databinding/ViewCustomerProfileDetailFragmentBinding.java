/*
 * Gives typed access to the layout view_customer_profile_detail_fragment, which declares no views
 * with ids, so the class carries no view fields. Two inflate methods create the tree, with or
 * without a parent, and bind wraps a view already inflated from that layout; each path returns the
 * concrete binding.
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
 * Binding for layout v: one field for each view with an id.
 */
public abstract class ViewCustomerProfileDetailFragmentBinding extends ViewDataBinding {
  protected ViewCustomerProfileDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout params and may be null.
   */
  @NonNull
  public static ViewCustomerProfileDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_customer_profile_detail_fragment, root, attachToRoot);
  }

  @NonNull
  public static ViewCustomerProfileDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_customer_profile_detail_fragment, null, false);
  }

  /**
   * The cast relies on view having been inflated from view_customer_profile_detail_fragment, so
   * the binding found for it is of this type.
   */
  public static ViewCustomerProfileDetailFragmentBinding bind(@NonNull View view) {
    return ((ViewCustomerProfileDetailFragmentBinding) bind(null, view, com.rendavel.profile.R.layout.view_customer_profile_detail_fragment));
  }
}
