/*
 * Binding type for layout activtiy_change_language that holds no view fields, only the root
 * reached through getRoot(), plus inflate and bind factories. Each factory names the same layout
 * id, so every path yields a binding for that one layout.
 */
package com.obvalia.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activtiy_change_language: one field for each view with an id.
 */
public abstract class ActivtiyChangeLanguageBinding extends ViewDataBinding {
  /**
   * No view parameters: the layout has no ids to bind, so only the root reaches the base class.
   */
  protected ActivtiyChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivtiyChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activtiy_change_language, root, attachToRoot);
  }

  @NonNull
  public static ActivtiyChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the view detached; the caller adds getRoot() to a container.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activtiy_change_language, null, false);
  }

  public static ActivtiyChangeLanguageBinding bind(@NonNull View view) {
    return ((ActivtiyChangeLanguageBinding) bind(null, view, com.obvalia.settings.R.layout.activtiy_change_language));
  }
}
