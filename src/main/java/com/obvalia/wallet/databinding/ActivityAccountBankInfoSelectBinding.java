/*
 * Abstract binding for layout activity_account_bank_info_select that holds its navigation bar and
 * list view. inflate creates the view tree through DataBindingUtil, and bind wraps a view that is
 * already inflated. Both reach the mapper's getDataBinder, which builds
 * ActivityAccountBankInfoSelectBindingImpl.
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
 * Binding for layout activity_account_bank_info_select: one field for each view with an id.
 */
public abstract class ActivityAccountBankInfoSelectBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.ListView walletSelectList;

  /**
   * _localFieldCount, the number of observed fields, is passed straight to ViewDataBinding.
   */
  protected ActivityAccountBankInfoSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.ListView walletSelectList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.walletSelectList = walletSelectList;
  }

  @NonNull
  public static ActivityAccountBankInfoSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.activity_account_bank_info_select, root, attachToRoot);
  }

  @NonNull
  public static ActivityAccountBankInfoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.activity_account_bank_info_select, null, false);
  }

  /**
   * Passes a null binding component; getDataBinder throws if the view's tag is missing or names a
   * different layout.
   */
  public static ActivityAccountBankInfoSelectBinding bind(@NonNull View view) {
    return ((ActivityAccountBankInfoSelectBinding) bind(null, view, com.obvalia.wallet.R.layout.activity_account_bank_info_select));
  }
}
