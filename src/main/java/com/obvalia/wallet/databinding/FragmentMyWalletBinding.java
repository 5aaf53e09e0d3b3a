/*
 * Gives typed access to two views of fragment_my_wallet, a NavigationBar and a QueryListView2,
 * through public final fields. An instance comes from inflating the layout or from binding an
 * existing view. In each case the concrete subclass locates both views and passes them to the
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
 * Binding for layout fragment_my_wallet: one field for each view with an id.
 */
public abstract class FragmentMyWalletBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 transitionDetailView;

  /**
   * _localFieldCount is forwarded to the base class, which keeps that many observable-field
   * listener slots; the subclass passes 0.
   */
  protected FragmentMyWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      cn.cydevex.ui.widget.queryview.QueryListView2 transitionDetailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.transitionDetailView = transitionDetailView;
  }

  @NonNull
  public static FragmentMyWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.fragment_my_wallet, root, attachToRoot);
  }

  @NonNull
  public static FragmentMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.fragment_my_wallet, null, false);
  }

  public static FragmentMyWalletBinding bind(@NonNull View view) {
    return ((FragmentMyWalletBinding) bind(null, view, com.obvalia.wallet.R.layout.fragment_my_wallet));
  }
}
