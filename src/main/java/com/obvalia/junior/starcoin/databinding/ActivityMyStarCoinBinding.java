/*
 * Exposes the three views of the activity_my_star_coin layout that carry an id, a plain View, an
 * ImageView and a StarCoinView, as final fields, and creates the binding either by inflating the
 * layout or by binding an already inflated root. Both routes go through DataBindingUtil, which
 * constructs the concrete subclass that finds the views and passes them to the protected
 * constructor.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_my_star_coin: one field for each view with an id.
 */
public abstract class ActivityMyStarCoinBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View viewEmpty;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final com.obvalia.junior.starcoin.view.StarCoinView viewTemp;

  protected ActivityMyStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View viewEmpty,
      android.widget.ImageView ivClose,
      com.obvalia.junior.starcoin.view.StarCoinView viewTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewEmpty = viewEmpty;
    this.ivClose = ivClose;
    this.viewTemp = viewTemp;
  }

  @NonNull
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin, root, attachToRoot);
  }

  @NonNull
  public static ActivityMyStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into layout parameters
    // until the caller adds the view somewhere.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin, null, false);
  }

  public static ActivityMyStarCoinBinding bind(@NonNull View view) {
    return ((ActivityMyStarCoinBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin));
  }
}
