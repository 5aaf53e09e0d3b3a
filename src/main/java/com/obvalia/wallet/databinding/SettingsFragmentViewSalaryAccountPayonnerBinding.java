/*
 * Holds typed references to the three id-bearing views of this read-only salary-account layout:
 * two text views and an unbind button. It provides static methods that inflate the layout or bind
 * a view already inflated from it. The concrete subclass supplies the views through the protected
 * constructor.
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
 * Binding for layout settings_fragment_view_salary_account_payonner: one field for each view with an id.
 */
public abstract class SettingsFragmentViewSalaryAccountPayonnerBinding extends ViewDataBinding {
  /**
   * Final and assigned only in the constructor.
   */
  @NonNull
  public final android.widget.TextView tvUserName;

  @NonNull
  public final android.widget.TextView tvAccount;

  @NonNull
  public final android.widget.Button btnUnbind;

  /**
   * Arguments come from slots 1 to 3 in this order. tvUserName and tvAccount share a type, so
   * swapping them would compile and mix up the two values shown.
   */
  protected SettingsFragmentViewSalaryAccountPayonnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvUserName,
      android.widget.TextView tvAccount,
      android.widget.Button btnUnbind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUserName = tvUserName;
    this.tvAccount = tvAccount;
    this.btnUnbind = btnUnbind;
  }

  /**
   * root may be null when attachToRoot is false.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountPayonnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_payonner, root, attachToRoot);
  }

  /**
   * Returns a detached root that the caller must place in a container.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountPayonnerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_payonner, null, false);
  }

  /**
   * Wraps an existing view using a null binding component.
   */
  public static SettingsFragmentViewSalaryAccountPayonnerBinding bind(@NonNull View view) {
    return ((SettingsFragmentViewSalaryAccountPayonnerBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_payonner));
  }
}
