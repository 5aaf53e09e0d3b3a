/*
 * Typed handle on the fragment_my_coupon layout, with one final view reference for each id: a
 * navigation bar, a tab indicator and a ViewPager. The concrete subclass fills them in. The static
 * inflate and bind methods get that subclass from DataBindingUtil for this layout.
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
 * Binding for layout fragment_my_coupon: one field for each view with an id.
 */
public abstract class FragmentMyCouponBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ViewPagerIndicator tabIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The views arrive already located in the inflated tree. The local field count is the number of
   * observed fields, which FragmentMyCouponBindingImpl passes as 0.
   */
  protected FragmentMyCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      com.obvalia.talk.baseui.widgets.ViewPagerIndicator tabIndicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentMyCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.fragment_my_coupon, root, attachToRoot);
  }

  @NonNull
  public static FragmentMyCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout parameters stay
    // unresolved until the caller adds getRoot() to a container.
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.fragment_my_coupon, null, false);
  }

  public static FragmentMyCouponBinding bind(@NonNull View view) {
    // Works on a root view already inflated from fragment_my_coupon and does not inflate a new
    // tree.
    return ((FragmentMyCouponBinding) bind(null, view, com.obvalia.pay.R.layout.fragment_my_coupon));
  }
}
