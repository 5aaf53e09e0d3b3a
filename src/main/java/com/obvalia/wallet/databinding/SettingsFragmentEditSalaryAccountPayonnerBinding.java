/*
 * Holds typed references to the four views with ids in this salary-account editing layout: a
 * checkbox, a text view and two buttons. It offers static methods that inflate the layout or bind
 * a view already inflated from it. The concrete subclass fills the fields through the protected
 * constructor, and callers then work with the views directly, because the layout binds no
 * variables.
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
 * Binding for layout settings_fragment_edit_salary_account_payonner: one field for each view with an id.
 */
public abstract class SettingsFragmentEditSalaryAccountPayonnerBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so the reference never changes after the binding is
   * built.
   */
  @NonNull
  public final android.widget.CheckBox cbContractor;

  @NonNull
  public final android.widget.TextView tvContractor;

  @NonNull
  public final android.widget.Button btnRegister;

  @NonNull
  public final android.widget.Button btnBindAccount;

  /**
   * Parameter order must match the order in which the subclass passes its slots 1 to 4. The two
   * Button parameters could be swapped without a compile error, which would exchange btnRegister
   * and btnBindAccount.
   */
  protected SettingsFragmentEditSalaryAccountPayonnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox cbContractor,
      android.widget.TextView tvContractor,
      android.widget.Button btnRegister,
      android.widget.Button btnBindAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbContractor = cbContractor;
    this.tvContractor = tvContractor;
    this.btnRegister = btnRegister;
    this.btnBindAccount = btnBindAccount;
  }

  /**
   * root may be null only when attachToRoot is false. When it is supplied and attachToRoot is
   * false, it just provides layout parameters.
   */
  @NonNull
  public static SettingsFragmentEditSalaryAccountPayonnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_payonner, root, attachToRoot);
  }

  /**
   * Uses no parent and no attaching, so the caller must add the returned root to a container.
   */
  @NonNull
  public static SettingsFragmentEditSalaryAccountPayonnerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_payonner, null, false);
  }

  /**
   * Passes a null binding component, so no component-provided adapters apply to this binding.
   */
  public static SettingsFragmentEditSalaryAccountPayonnerBinding bind(@NonNull View view) {
    return ((SettingsFragmentEditSalaryAccountPayonnerBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_payonner));
  }
}
