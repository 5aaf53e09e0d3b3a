/*
 * Exposes five views of fragment_junior_my_wallet as public final fields: a NavigationBar, a
 * LinearLayout, a TextView, a Button and a QueryListView2. Callers get an instance through one of
 * the static inflate methods or through bind. The concrete subclass resolves each view from the
 * tree and hands it to the constructor in field order.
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
 * Binding for layout fragment_junior_my_wallet: one field for each view with an id.
 */
public abstract class FragmentJuniorMyWalletBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.LinearLayout balanceContainer;

  @NonNull
  public final android.widget.TextView tvBalance;

  @NonNull
  public final android.widget.Button btnRecharge;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 transitionDetailView;

  /**
   * Parameter order must match the slots the subclass reads, because each argument is a cast array
   * element. Reordering them swaps which view lands in which field.
   */
  protected FragmentJuniorMyWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.LinearLayout balanceContainer,
      android.widget.TextView tvBalance,
      android.widget.Button btnRecharge,
      cn.cydevex.ui.widget.queryview.QueryListView2 transitionDetailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.balanceContainer = balanceContainer;
    this.tvBalance = tvBalance;
    this.btnRecharge = btnRecharge;
    this.transitionDetailView = transitionDetailView;
  }

  @NonNull
  public static FragmentJuniorMyWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.fragment_junior_my_wallet, root, attachToRoot);
  }

  @NonNull
  public static FragmentJuniorMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.fragment_junior_my_wallet, null, false);
  }

  public static FragmentJuniorMyWalletBinding bind(@NonNull View view) {
    return ((FragmentJuniorMyWalletBinding) bind(null, view, com.obvalia.wallet.R.layout.fragment_junior_my_wallet));
  }
}
