/*
 * Exposes a title text view and an edit text from a small input row layout. It provides static
 * methods that inflate the row or bind an existing one. The concrete subclass fills both fields
 * through the protected constructor.
 */
package com.obvalia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout settings_view_airwallex_data_input: one field for each view with an id.
 */
public abstract class SettingsViewAirwallexDataInputBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from slot 1 of the subclass's array.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.EditText etInput;

  /**
   * The two parameters have different types, so swapping them here would not compile.
   */
  protected SettingsViewAirwallexDataInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.EditText etInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.etInput = etInput;
  }

  /**
   * Passing a container and attachToRoot true adds the row to it. This is one way to place several
   * rows in one container.
   */
  @NonNull
  public static SettingsViewAirwallexDataInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_view_airwallex_data_input, root, attachToRoot);
  }

  /**
   * Inflates the row detached, without layout parameters from a parent.
   */
  @NonNull
  public static SettingsViewAirwallexDataInputBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_view_airwallex_data_input, null, false);
  }

  /**
   * Uses a null binding component for the existing view.
   */
  public static SettingsViewAirwallexDataInputBinding bind(@NonNull View view) {
    return ((SettingsViewAirwallexDataInputBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_view_airwallex_data_input));
  }
}
