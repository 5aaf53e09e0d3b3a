/*
 * Provides the entry points for the fragment_servicer_profile_junior layout, which maps no views
 * by id, so the binding carries no view fields. The inflate methods pass the layout resource to
 * DataBindingUtil, which builds the view tree and the concrete binding, and bind wraps a view
 * already inflated from the layout.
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
 * Binding for layout q: one field for each view with an id.
 */
public abstract class FragmentServicerProfileJuniorBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the Impl passes 0 for the local field count.
   */
  protected FragmentServicerProfileJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentServicerProfileJuniorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lends its layout parameters; attachToRoot decides whether the view is also
    // added to that root.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_servicer_profile_junior, root, attachToRoot);
  }

  @NonNull
  public static FragmentServicerProfileJuniorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the returned root unattached.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_servicer_profile_junior, null, false);
  }

  public static FragmentServicerProfileJuniorBinding bind(@NonNull View view) {
    // A null binding component is used, and the result is cast to this layout's binding.
    return ((FragmentServicerProfileJuniorBinding) bind(null, view, com.rendavel.profile.R.layout.fragment_servicer_profile_junior));
  }
}
