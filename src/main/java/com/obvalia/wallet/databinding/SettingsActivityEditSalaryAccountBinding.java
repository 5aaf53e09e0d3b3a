/*
 * Exposes ten views of settings_activity_edit_salary_account as public final fields. Among them
 * are a NavigationBar, several TextViews, a FrameLayout, a plain View, a RelativeLayout and an
 * ImageView. Instances come from the two inflate methods or from bind on an existing view. Each
 * route ends in the concrete subclass, which finds the ten views and passes them to the
 * constructor in the declared order, and the fields never change after construction.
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
 * Binding for layout settings_activity_edit_salary_account: one field for each view with an id.
 */
public abstract class SettingsActivityEditSalaryAccountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llContent;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.TextView tvCountry;

  @NonNull
  public final android.widget.TextView tvCurrency;

  @NonNull
  public final android.widget.TextView tvBankName;

  @NonNull
  public final android.widget.FrameLayout flFragmentContainer;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final android.view.View vAgreementMask;

  @NonNull
  public final android.widget.RelativeLayout rlBankAgreementPanel;

  @NonNull
  public final android.widget.ImageView btnCloseAgreementPanel;

  @NonNull
  public final android.widget.TextView tvAgreement;

  /**
   * The ten view parameters come in the same order as the fields. The subclass passes array slots
   * 1 to 10 in this order, so adding or moving a view means updating both lists.
   */
  protected SettingsActivityEditSalaryAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout llContent,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.TextView tvCountry,
      android.widget.TextView tvCurrency,
      android.widget.TextView tvBankName,
      android.widget.FrameLayout flFragmentContainer,
      android.view.View vAgreementMask,
      android.widget.RelativeLayout rlBankAgreementPanel,
      android.widget.ImageView btnCloseAgreementPanel,
      android.widget.TextView tvAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.navBar = navBar;
    this.tvCountry = tvCountry;
    this.tvCurrency = tvCurrency;
    this.tvBankName = tvBankName;
    this.flFragmentContainer = flFragmentContainer;
    this.vAgreementMask = vAgreementMask;
    this.rlBankAgreementPanel = rlBankAgreementPanel;
    this.btnCloseAgreementPanel = btnCloseAgreementPanel;
    this.tvAgreement = tvAgreement;
  }

  @NonNull
  public static SettingsActivityEditSalaryAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_edit_salary_account, root, attachToRoot);
  }

  @NonNull
  public static SettingsActivityEditSalaryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_edit_salary_account, null, false);
  }

  /**
   * Passes a null binding component, so no custom DataBindingComponent is used for this binding.
   */
  public static SettingsActivityEditSalaryAccountBinding bind(@NonNull View view) {
    return ((SettingsActivityEditSalaryAccountBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_activity_edit_salary_account));
  }
}
