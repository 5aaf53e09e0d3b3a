/*
 * Provides the entry points for the fragment_follwers layout, which has no views mapped by id, so
 * the binding has no view fields. The inflate methods ask DataBindingUtil to inflate the layout
 * resource and create the binding, and bind wraps an existing view.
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
 * Binding for layout p: one field for each view with an id.
 */
public abstract class FragmentFollwersBinding extends ViewDataBinding {
  /**
   * Forwards to ViewDataBinding; the Impl always supplies 0 local fields.
   */
  protected FragmentFollwersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFollwersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_follwers, root, attachToRoot);
  }

  @NonNull
  public static FragmentFollwersBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give back a detached root view.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_follwers, null, false);
  }

  public static FragmentFollwersBinding bind(@NonNull View view) {
    // Passes a null binding component; the cast expects this layout's binding.
    return ((FragmentFollwersBinding) bind(null, view, com.rendavel.profile.R.layout.fragment_follwers));
  }
}
