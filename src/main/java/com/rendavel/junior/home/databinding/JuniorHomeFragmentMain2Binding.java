package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_home_fragment_main_2; JuniorHomeFragment2, which would read its views, is not built (the route table names the home module's JuniorHomeFragment).
 */
public abstract class JuniorHomeFragmentMain2Binding extends ViewDataBinding {
  protected JuniorHomeFragmentMain2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static JuniorHomeFragmentMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2, root, attachToRoot);
  }

  @NonNull
  public static JuniorHomeFragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2, null, false);
  }

  public static JuniorHomeFragmentMain2Binding bind(@NonNull View view) {
    return ((JuniorHomeFragmentMain2Binding) bind(null, view, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2));
  }
}
