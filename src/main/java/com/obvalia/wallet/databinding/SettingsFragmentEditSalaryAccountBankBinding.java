/*
 * Holds a typed reference to each of the ten views that carry an id in the bank salary-account
 * editing layout, and offers static methods that inflate that layout or bind a view already
 * inflated from it. The inflate and bind methods pass the layout resource to the data-binding
 * library, which returns an instance of the concrete subclass. That subclass fills every field
 * through the protected constructor. The layout binds no variables, so callers read and write
 * these views directly.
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
 * Binding for layout settings_fragment_edit_salary_account_bank: one field for each view with an id.
 */
public abstract class SettingsFragmentEditSalaryAccountBankBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned once in the constructor, so it points to the same view for
   * the whole life of the binding.
   */
  @NonNull
  public final android.widget.EditText etAccountName;

  @NonNull
  public final android.widget.TextView tvBank;

  @NonNull
  public final android.widget.TextView tvBankCity;

  @NonNull
  public final android.widget.EditText etSubBranch;

  @NonNull
  public final android.widget.EditText etAccount;

  @NonNull
  public final android.widget.TextView tvCertType;

  @NonNull
  public final android.widget.TextView tvNationality;

  @NonNull
  public final android.widget.EditText etIdNumber;

  @NonNull
  public final android.widget.CheckBox cbAgreement;

  @NonNull
  public final android.widget.Button btnConfirm;

  /**
   * Stores each view argument in the field of the same name, in the order received. The subclass
   * passes them in slot order from its mapped array. Swapping two parameters of the same view type
   * here would still compile and would silently exchange the views.
   */
  protected SettingsFragmentEditSalaryAccountBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etAccountName,
      android.widget.TextView tvBank,
      android.widget.TextView tvBankCity,
      android.widget.EditText etSubBranch,
      android.widget.EditText etAccount,
      android.widget.TextView tvCertType,
      android.widget.TextView tvNationality,
      android.widget.EditText etIdNumber,
      android.widget.CheckBox cbAgreement,
      android.widget.Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccountName = etAccountName;
    this.tvBank = tvBank;
    this.tvBankCity = tvBankCity;
    this.etSubBranch = etSubBranch;
    this.etAccount = etAccount;
    this.tvCertType = tvCertType;
    this.tvNationality = tvNationality;
    this.etIdNumber = etIdNumber;
    this.cbAgreement = cbAgreement;
    this.btnConfirm = btnConfirm;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
   * layout parameters, and it may be null.
   */
  @NonNull
  public static SettingsFragmentEditSalaryAccountBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_bank, root, attachToRoot);
  }

  /**
   * Inflates with no parent, so the returned root has no container layout parameters until the
   * caller adds it to one.
   */
  @NonNull
  public static SettingsFragmentEditSalaryAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_bank, null, false);
  }

  /**
   * Binds a view already inflated from this layout, passing a null binding component.
   */
  public static SettingsFragmentEditSalaryAccountBankBinding bind(@NonNull View view) {
    return ((SettingsFragmentEditSalaryAccountBankBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_fragment_edit_salary_account_bank));
  }
}
