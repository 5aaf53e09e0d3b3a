/*
 * Exposes a title text view and a value text view from a small output row layout. It provides
 * static methods that inflate the row or bind an existing one. The concrete subclass fills both
 * fields through the protected constructor.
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
 * Binding for layout settings_view_airwallex_data_output: one field for each view with an id.
 */
public abstract class SettingsViewAirwallexDataOutputBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from slot 1 of the subclass's array.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvValue;

  /**
   * Both parameters are TextView, so swapping them would compile and would show the title in the
   * value view.
   */
  protected SettingsViewAirwallexDataOutputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      android.widget.TextView tvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  /**
   * With attachToRoot true the row is added to root. This can be repeated to stack several rows in
   * one container.
   */
  @NonNull
  public static SettingsViewAirwallexDataOutputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_view_airwallex_data_output, root, attachToRoot);
  }

  /**
   * Returns a detached row root with no parent.
   */
  @NonNull
  public static SettingsViewAirwallexDataOutputBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_view_airwallex_data_output, null, false);
  }

  /**
   * Passes a null binding component when wrapping the view.
   */
  public static SettingsViewAirwallexDataOutputBinding bind(@NonNull View view) {
    return ((SettingsViewAirwallexDataOutputBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_view_airwallex_data_output));
  }
}
