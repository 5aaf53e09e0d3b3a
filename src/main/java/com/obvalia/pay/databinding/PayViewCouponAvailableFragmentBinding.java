/*
 * Typed handle on the pay_view_coupon_available_fragment layout. It holds final references to the
 * navigation bar, the coupon QueryListView2, an empty-state TextView and the exchange and share
 * buttons, all filled by the concrete subclass. The static inflate and bind methods obtain that
 * subclass from DataBindingUtil for this layout and return it as this type.
 */
package com.obvalia.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout pay_view_coupon_available_fragment: one field for each view with an id.
 */
public abstract class PayViewCouponAvailableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 couponListView;

  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.Button exchangeButton;

  @NonNull
  public final android.widget.Button shareButton;

  /**
   * The five views come in already found in the inflated tree. The local field count is the number
   * of observed fields, which is 0 in PayViewCouponAvailableFragmentBindingImpl.
   */
  protected PayViewCouponAvailableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      cn.cydevex.ui.widget.queryview.QueryListView2 couponListView,
      android.widget.TextView emptyView,
      android.widget.Button exchangeButton,
      android.widget.Button shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.couponListView = couponListView;
    this.emptyView = emptyView;
    this.exchangeButton = exchangeButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public static PayViewCouponAvailableFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.pay_view_coupon_available_fragment, root, attachToRoot);
  }

  @NonNull
  public static PayViewCouponAvailableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout parameters unresolved, and the caller
    // must attach getRoot() itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.pay_view_coupon_available_fragment, null, false);
  }

  public static PayViewCouponAvailableFragmentBinding bind(@NonNull View view) {
    // Expects a root view already inflated from this layout and does not create a new one.
    return ((PayViewCouponAvailableFragmentBinding) bind(null, view, com.obvalia.pay.R.layout.pay_view_coupon_available_fragment));
  }
}
