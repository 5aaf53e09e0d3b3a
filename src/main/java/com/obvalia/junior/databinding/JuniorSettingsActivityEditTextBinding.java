/*
 * Exposes the edit-text settings layout's navigation bar, tip text, input field and submit text
 * view as final fields set once in the constructor. Instances come from inflating the layout, with
 * or without a parent, or from binding an existing view. Every route passes this layout's id to
 * DataBindingUtil and casts the result to this type.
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
 * Binding for layout junior_settings_activity_edit_text: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityEditTextBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.widget.TextView btnSubmit;

  /**
   * Both tvTip and btnSubmit are TextViews, so their order must match slots 2 and 4 of the
   * subclass.
   */
  protected JuniorSettingsActivityEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.TextView tvTip,
      android.widget.EditText etContent,
      android.widget.TextView btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.tvTip = tvTip;
    this.etContent = etContent;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static JuniorSettingsActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated root joins root; with false, root only lends layout
    // parameters.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_edit_text, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_edit_text, null, false);
  }

  public static JuniorSettingsActivityEditTextBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityEditTextBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_edit_text));
  }
}
