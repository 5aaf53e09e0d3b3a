/*
 * Gives typed access to the FrameLayout of activity_my_wallet and offers two ways to get it:
 * inflate the layout or bind a view that already holds it. Either path ends in the concrete
 * subclass, which finds the view and stores it in the field.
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
 * Binding for layout activity_my_wallet: one field for each view with an id.
 */
public abstract class ActivityMyWalletBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected ActivityMyWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.activity_my_wallet, root, attachToRoot);
  }

  @NonNull
  public static ActivityMyWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the new view detached, so the caller must add it to a window
    // or container itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.activity_my_wallet, null, false);
  }

  public static ActivityMyWalletBinding bind(@NonNull View view) {
    return ((ActivityMyWalletBinding) bind(null, view, com.obvalia.wallet.R.layout.activity_my_wallet));
  }
}
