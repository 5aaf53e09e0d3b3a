/*
 * Exposes the account-info layout's FrameLayout container as a final field set once by the
 * constructor. It gives three entry points: inflate the layout with or without a parent, or bind
 * an already inflated view. Each goes through DataBindingUtil and casts the result to this type.
 */
package com.obvalia.junior.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_settings_activity_account_info: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityAccountInfoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected JuniorSettingsActivityAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static JuniorSettingsActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout id resolves from com.obvalia.junior.R, not the badge package's R.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_account_info, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsActivityAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached: the caller adds the returned root to a window or parent itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_account_info, null, false);
  }

  public static JuniorSettingsActivityAccountInfoBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityAccountInfoBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_account_info));
  }
}
