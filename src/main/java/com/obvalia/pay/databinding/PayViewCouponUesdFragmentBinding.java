/*
 * Gives typed access to the navigation bar and coupon list of the pay_view_coupon_uesd_fragment
 * layout; the constructor sets both once. The static inflate methods create the layout through
 * DataBindingUtil, and bind wraps a view that is already inflated. Each path returns the concrete
 * subclass for this layout.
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
 * Binding for layout pay_view_coupon_uesd_fragment: one field for each view with an id.
 */
public abstract class PayViewCouponUesdFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 couponListView;

  protected PayViewCouponUesdFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      cn.cydevex.ui.widget.queryview.QueryListView2 couponListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.couponListView = couponListView;
  }

  @NonNull
  public static PayViewCouponUesdFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with root null, the XML root's
    // layout params are not applied.
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.pay_view_coupon_uesd_fragment, root, attachToRoot);
  }

  @NonNull
  public static PayViewCouponUesdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the binding's root view to a view tree
    // itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.pay_view_coupon_uesd_fragment, null, false);
  }

  public static PayViewCouponUesdFragmentBinding bind(@NonNull View view) {
    // Null selects the default binding component; view must be the root of an inflated
    // pay_view_coupon_uesd_fragment layout.
    return ((PayViewCouponUesdFragmentBinding) bind(null, view, com.obvalia.pay.R.layout.pay_view_coupon_uesd_fragment));
  }
}
