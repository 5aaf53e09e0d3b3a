package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_global_home_fragment_main; the junior global home fragment that would read its views is not built (the route table names the home module's one).
 */
public abstract class JuniorGlobalHomeFragmentMainBinding extends ViewDataBinding {
  protected JuniorGlobalHomeFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static JuniorGlobalHomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main, root, attachToRoot);
  }

  @NonNull
  public static JuniorGlobalHomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main, null, false);
  }

  public static JuniorGlobalHomeFragmentMainBinding bind(@NonNull View view) {
    return ((JuniorGlobalHomeFragmentMainBinding) bind(null, view, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main));
  }
}
