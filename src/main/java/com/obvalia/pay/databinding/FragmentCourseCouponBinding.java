/*
 * Typed handle on the fragment_course_coupon layout, keeping one final reference for each view
 * with an id, set once in the constructor. The static inflate and bind methods go through
 * DataBindingUtil, which creates the concrete binding for this layout and returns it as this type.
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
 * Binding for layout fragment_course_coupon: one field for each view with an id.
 */
public abstract class FragmentCourseCouponBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.LinearLayout vInputContainer;

  @NonNull
  public final android.widget.EditText etCardNumber;

  @NonNull
  public final android.widget.EditText etPassword;

  @NonNull
  public final android.widget.Button btnRedeem;

  /**
   * Subclasses pass in views already found in the inflated tree. _localFieldCount is the number of
   * observed fields, which is 0 in FragmentCourseCouponBindingImpl.
   */
  protected FragmentCourseCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.LinearLayout vInputContainer,
      android.widget.EditText etCardNumber,
      android.widget.EditText etPassword,
      android.widget.Button btnRedeem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.vInputContainer = vInputContainer;
    this.etCardNumber = etCardNumber;
    this.etPassword = etPassword;
    this.btnRedeem = btnRedeem;
  }

  @NonNull
  public static FragmentCourseCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.fragment_course_coupon, root, attachToRoot);
  }

  @NonNull
  public static FragmentCourseCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved and the root is not attached,
    // so the caller adds getRoot() itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.pay.R.layout.fragment_course_coupon, null, false);
  }

  public static FragmentCourseCouponBinding bind(@NonNull View view) {
    // Binds a root view already inflated from this layout instead of inflating a new one.
    return ((FragmentCourseCouponBinding) bind(null, view, com.obvalia.pay.R.layout.fragment_course_coupon));
  }
}
