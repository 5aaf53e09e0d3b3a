package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout singapore_math_home_fragment; the Singapore math home fragment that would read its views is not built (the route table names the home module's one).
 */
public abstract class SingaporeMathHomeFragmentBinding extends ViewDataBinding {
  protected SingaporeMathHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SingaporeMathHomeFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.singapore_math_home_fragment, root, attachToRoot);
  }

  @NonNull
  public static SingaporeMathHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.singapore_math_home_fragment, null, false);
  }

  public static SingaporeMathHomeFragmentBinding bind(@NonNull View view) {
    return ((SingaporeMathHomeFragmentBinding) bind(null, view, com.rendavel.junior.home.R.layout.singapore_math_home_fragment));
  }
}
