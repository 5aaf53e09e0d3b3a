/*
 * Gives typed access to the views of the activity_customer_profile layout and the ways to obtain a
 * binding for it. The inflate methods hand the layout resource to DataBindingUtil, which builds
 * the view tree and the concrete binding, while bind wraps a view that is already inflated.
 * ActivityCustomerProfileBindingImpl collects the views and passes them to the protected
 * constructor, which stores each in a final public field.
 */
package com.rendavel.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout a: one field for each view with an id.
 */
public abstract class ActivityCustomerProfileBinding extends ViewDataBinding {
  /**
   * These fields are set once, in the constructor, from slots 1 to 20 of the Impl's bindings array
   * in declaration order: a takes slot 1 and w takes slot 20.
   */
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout a;

  @NonNull
  public final android.view.View B;

  @NonNull
  public final android.view.View D;

  @NonNull
  public final android.widget.ImageView e;

  @NonNull
  public final android.view.View f;

  @NonNull
  public final android.view.View g;

  @NonNull
  public final androidx.viewpager.widget.ViewPager G;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar h;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ViewPagerIndicator H;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar i;

  @NonNull
  public final android.widget.ImageView j;

  @NonNull
  public final android.view.View l;

  @NonNull
  public final android.widget.TextView n;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.TextView q;

  @NonNull
  public final android.widget.TextView r;

  @NonNull
  public final android.widget.TextView s;

  @NonNull
  public final android.widget.TextView u;

  @NonNull
  public final android.widget.TextView v;

  @NonNull
  public final android.widget.TextView w;

  /**
   * The view arguments must come in field order, because the Impl passes them positionally; adding
   * a view means changing the field, this signature and the Impl's id table together.
   */
  protected ActivityCustomerProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout a,
      android.view.View B,
      android.view.View D,
      android.widget.ImageView e,
      android.view.View f,
      android.view.View g,
      androidx.viewpager.widget.ViewPager G,
      com.obvalia.talk.baseui.widgets.NavigationBar h,
      com.obvalia.talk.baseui.widgets.ViewPagerIndicator H,
      com.obvalia.talk.baseui.widgets.NavigationBar i,
      android.widget.ImageView j,
      android.view.View l,
      android.widget.TextView n,
      android.widget.TextView o,
      android.widget.TextView q,
      android.widget.TextView r,
      android.widget.TextView s,
      android.widget.TextView u,
      android.widget.TextView v,
      android.widget.TextView w) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.B = B;
    this.D = D;
    this.e = e;
    this.f = f;
    this.g = g;
    this.G = G;
    this.h = h;
    this.H = H;
    this.i = i;
    this.j = j;
    this.l = l;
    this.n = n;
    this.o = o;
    this.q = q;
    this.r = r;
    this.s = s;
    this.u = u;
    this.v = v;
    this.w = w;
  }

  /**
   * With a non-null root, the parent's layout parameters apply to the new root view, and
   * attachToRoot decides whether it is also added to that parent.
   */
  @NonNull
  public static ActivityCustomerProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_customer_profile, root, attachToRoot);
  }

  /**
   * A null parent and false return the root unattached, so its layout attributes that need a
   * parent take effect only once it is added to one.
   */
  @NonNull
  public static ActivityCustomerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.activity_customer_profile, null, false);
  }

  /**
   * Passes a null binding component; the cast relies on the view having been inflated from this
   * layout.
   */
  public static ActivityCustomerProfileBinding bind(@NonNull View view) {
    return ((ActivityCustomerProfileBinding) bind(null, view, com.rendavel.profile.R.layout.activity_customer_profile));
  }
}
