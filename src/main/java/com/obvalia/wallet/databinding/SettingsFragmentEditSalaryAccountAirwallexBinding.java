/*
 * Exposes five views of this fragment's edit-account layout as public final fields: two TextViews,
 * a LinearLayout, a CheckBox and a Button. An instance comes from inflating the layout or from
 * binding an existing view from it. The concrete subclass locates each view by id and hands it to
 * the constructor, which stores the five for the life of the binding.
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
 * Binding for layout settings_fragment_edit_salary_account_airwallex: one field for each view with an id.
 */
public abstract class SettingsFragmentEditSalaryAccountAirwallexBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvRuleUrl;

  @NonNull
  public final android.widget.LinearLayout inputContainer;

  /**
   * Only the reference is held. This binding does not read or track the checked state, so callers
   * query it themselves.
   */
  @NonNull
  public final android.widget.CheckBox cbContractor;

  @NonNull
  public final android.widget.TextView tvContractor;

  @NonNull
  public final android.widget.Button btnConfirm;

  /**
   * View arguments arrive in slot order 1 to 5, matching the field order above.
   */
  protected SettingsFragmentEditSalaryAccountAirwallexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvRuleUrl,
      android.widget.LinearLayout inputContainer,
      android.widget.CheckBox cbContractor,
      android.widget.TextView tvContractor,
      android.widget.Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRuleUrl = tvRuleUrl;
    this.inputContainer = inputContainer;
    this.cbContractor = cbContractor;
    this.tvContractor = tvContractor;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static SettingsFragmentEditSalaryAccountAirwallexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_airwallex, root, attachToRoot);
  }

  @NonNull
  public static SettingsFragmentEditSalaryAccountAirwallexBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller attaches the returned root view itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_airwallex, null, false);
  }

  public static SettingsFragmentEditSalaryAccountAirwallexBinding bind(@NonNull View view) {
    return ((SettingsFragmentEditSalaryAccountAirwallexBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_airwallex));
  }
}
