/*
 * Declares the binding for the junior pad orders fragment layout. The layout has no id-bearing
 * views, so the class has no view fields. It offers only the static inflate and bind factories,
 * which go through DataBindingUtil with this layout's resource id. The constructor passes its
 * arguments straight to ViewDataBinding.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_junior_pad_orders: one field for each view with an id.
 */
public abstract class FragmentJuniorPadOrdersBinding extends ViewDataBinding {
  protected FragmentJuniorPadOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentJuniorPadOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the view to root and returning it unattached.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.fragment_junior_pad_orders, root, attachToRoot);
  }

  @NonNull
  public static FragmentJuniorPadOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.fragment_junior_pad_orders, null, false);
  }

  public static FragmentJuniorPadOrdersBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout, with no DataBindingComponent.
    return ((FragmentJuniorPadOrdersBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.fragment_junior_pad_orders));
  }
}
