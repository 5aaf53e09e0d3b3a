package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_home_view_refund: one field for each view with an id.
 */
public abstract class JuniorHomeViewRefundBinding extends ViewDataBinding {
  protected JuniorHomeViewRefundBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static JuniorHomeViewRefundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_view_refund, root, attachToRoot);
  }

  @NonNull
  public static JuniorHomeViewRefundBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_view_refund, null, false);
  }

  public static JuniorHomeViewRefundBinding bind(@NonNull View view) {
    return ((JuniorHomeViewRefundBinding) bind(null, view, com.rendavel.junior.home.R.layout.junior_home_view_refund));
  }
}
