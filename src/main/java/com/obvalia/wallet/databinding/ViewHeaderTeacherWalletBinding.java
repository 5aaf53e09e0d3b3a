/*
 * Gives typed handles to the views of the teacher wallet header layout: a balance, salary rule and
 * account text, two mode radio buttons, an account button, a divider and a change-account button.
 * The static inflate and bind methods go through DataBindingUtil and ViewDataBinding.bind, which
 * look the binding up by this layout id. The constructor fills each final field once. Callers then
 * read the fields directly, since nothing here reacts to data.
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
 * Binding for layout view_header_teacher_wallet: one field for each view with an id.
 */
public abstract class ViewHeaderTeacherWalletBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.TextView tvSalaryRule;

  @NonNull
  public final android.widget.TextView tvAccountInfo;

  @NonNull
  public final android.widget.RadioButton rbFirstMode;

  @NonNull
  public final android.widget.RadioButton rbSecondMode;

  @NonNull
  public final android.widget.Button btnAccount;

  @NonNull
  public final android.view.View changeAccountDivider;

  @NonNull
  public final android.widget.Button btnChangeAccount;

  /**
   * Each view arrives already found by the subclass, and _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected ViewHeaderTeacherWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvBalance,
      android.widget.TextView tvSalaryRule,
      android.widget.TextView tvAccountInfo,
      android.widget.RadioButton rbFirstMode,
      android.widget.RadioButton rbSecondMode,
      android.widget.Button btnAccount,
      android.view.View changeAccountDivider,
      android.widget.Button btnChangeAccount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvBalance = tvBalance;
    this.tvSalaryRule = tvSalaryRule;
    this.tvAccountInfo = tvAccountInfo;
    this.rbFirstMode = rbFirstMode;
    this.rbSecondMode = rbSecondMode;
    this.btnAccount = btnAccount;
    this.changeAccountDivider = changeAccountDivider;
    this.btnChangeAccount = btnChangeAccount;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the header is added to root at once, and root
   * may be null, in which case no parent layout params apply.
   */
  @NonNull
  public static ViewHeaderTeacherWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.view_header_teacher_wallet, root, attachToRoot);
  }

  /**
   * Inflates with no parent and unattached, so the caller must add the root view to a container
   * itself.
   */
  @NonNull
  public static ViewHeaderTeacherWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.view_header_teacher_wallet, null, false);
  }

  /**
   * The view must be the root of this layout, since the lookup goes by this layout id; no binding
   * component is given.
   */
  public static ViewHeaderTeacherWalletBinding bind(@NonNull View view) {
    return ((ViewHeaderTeacherWalletBinding) bind(null, view, com.obvalia.wallet.R.layout.view_header_teacher_wallet));
  }
}
