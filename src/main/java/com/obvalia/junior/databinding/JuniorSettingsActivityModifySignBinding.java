/*
 * Exposes the two views with ids in junior_settings_activity_modify_sign, an EditText and a
 * TextView, as final fields set once by the subclass that DataBindingUtil creates from the static
 * factories.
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
 * Binding for layout junior_settings_activity_modify_sign: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityModifySignBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSign;

  @NonNull
  public final android.widget.TextView btnSave;

  /**
   * Stores the EditText and TextView in the order the subclass casts slots 1 and 2.
   */
  protected JuniorSettingsActivityModifySignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etSign,
      android.widget.TextView btnSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSign = etSign;
    this.btnSave = btnSave;
  }

  @NonNull
  public static JuniorSettingsActivityModifySignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_sign, root, attachToRoot);
  }

  /**
   * Inflates without a parent or attaching, so the caller places the returned root.
   */
  @NonNull
  public static JuniorSettingsActivityModifySignBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_sign, null, false);
  }

  /**
   * Wraps an already inflated view of this layout with no DataBindingComponent.
   */
  public static JuniorSettingsActivityModifySignBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityModifySignBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_modify_sign));
  }
}
