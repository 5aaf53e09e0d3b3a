/*
 * Exposes the single id-bearing view of the read-only salary-account layout, a LinearLayout
 * container, together with static methods that inflate the layout or bind an existing view of it.
 * The concrete subclass supplies the container through the protected constructor.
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
 * Binding for layout settings_fragment_view_salary_account_airwallex: one field for each view with an id.
 */
public abstract class SettingsFragmentViewSalaryAccountAirwallexBinding extends ViewDataBinding {
  /**
   * The only view this binding names. Any other view in the layout is reached through this
   * container or the root.
   */
  @NonNull
  public final android.widget.LinearLayout dataContainer;

  /**
   * Receives the container from slot 1 of the subclass's mapped array.
   */
  protected SettingsFragmentViewSalaryAccountAirwallexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout dataContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataContainer = dataContainer;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountAirwallexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_airwallex, root, attachToRoot);
  }

  /**
   * Inflates detached, so the root has no parent until the caller adds it.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountAirwallexBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_airwallex, null, false);
  }

  /**
   * Uses a null binding component when wrapping the existing view.
   */
  public static SettingsFragmentViewSalaryAccountAirwallexBinding bind(@NonNull View view) {
    return ((SettingsFragmentViewSalaryAccountAirwallexBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_airwallex));
  }
}
