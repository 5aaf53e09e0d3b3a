/*
 * Holds typed references to the nine id-bearing views of the read-only bank salary-account layout:
 * one LinearLayout group and eight text views. It offers static methods that inflate that layout
 * or bind a view already inflated from it. The concrete subclass fills every field through the
 * protected constructor, and callers set the displayed text on these views themselves, because the
 * layout declares no variables.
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
 * Binding for layout settings_fragment_view_salary_account_bank: one field for each view with an id.
 */
public abstract class SettingsFragmentViewSalaryAccountBankBinding extends ViewDataBinding {
  /**
   * The only container among the fields. The remaining eight fields are all text views.
   */
  @NonNull
  public final android.widget.LinearLayout contentGroup;

  /**
   * Like every field, it is final and assigned once in the constructor.
   */
  @NonNull
  public final android.widget.TextView accountNameView;

  @NonNull
  public final android.widget.TextView accountView;

  @NonNull
  public final android.widget.TextView bankNameView;

  @NonNull
  public final android.widget.TextView cityView;

  @NonNull
  public final android.widget.TextView subBranchView;

  @NonNull
  public final android.widget.TextView certTypeView;

  @NonNull
  public final android.widget.TextView certIdView;

  @NonNull
  public final android.widget.TextView nationalityView;

  /**
   * Parameters arrive in slot order 1 to 9. Eight of them share the TextView type, so swapping any
   * two would compile and would show a value in the wrong view.
   */
  protected SettingsFragmentViewSalaryAccountBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout contentGroup,
      android.widget.TextView accountNameView,
      android.widget.TextView accountView,
      android.widget.TextView bankNameView,
      android.widget.TextView cityView,
      android.widget.TextView subBranchView,
      android.widget.TextView certTypeView,
      android.widget.TextView certIdView,
      android.widget.TextView nationalityView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentGroup = contentGroup;
    this.accountNameView = accountNameView;
    this.accountView = accountView;
    this.bankNameView = bankNameView;
    this.cityView = cityView;
    this.subBranchView = subBranchView;
    this.certTypeView = certTypeView;
    this.certIdView = certIdView;
    this.nationalityView = nationalityView;
  }

  /**
   * When attachToRoot is true the view is added to root. Otherwise root, if given, only supplies
   * layout parameters.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_bank, root, attachToRoot);
  }

  /**
   * Inflates without a parent, leaving the caller to attach the root.
   */
  @NonNull
  public static SettingsFragmentViewSalaryAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_bank, null, false);
  }

  /**
   * Wraps an already inflated view with a null binding component.
   */
  public static SettingsFragmentViewSalaryAccountBankBinding bind(@NonNull View view) {
    return ((SettingsFragmentViewSalaryAccountBankBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_view_salary_account_bank));
  }
}
