/*
 * Typed handle for the activity_my_star_coin_pad layout, whose only named view is viewTemp. The
 * static inflate and bind methods go through DataBindingUtil, which picks the concrete subclass by
 * the layout id and returns it as this type.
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
 * Binding for layout activity_my_star_coin_pad: one field for each view with an id.
 */
public abstract class ActivityMyStarCoinPadBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.junior.starcoin.view.StarCoinPadView viewTemp;

  protected ActivityMyStarCoinPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.junior.starcoin.view.StarCoinPadView viewTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once from the array the subclass built, so it never changes after construction.
    this.viewTemp = viewTemp;
  }

  @NonNull
  public static ActivityMyStarCoinPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin_pad, root, attachToRoot);
  }

  @NonNull
  public static ActivityMyStarCoinPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root comes back detached and the caller must add
    // it to a hierarchy.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin_pad, null, false);
  }

  public static ActivityMyStarCoinPadBinding bind(@NonNull View view) {
    // A null component means the default DataBindingComponent is used. The cast holds only when
    // view was inflated from activity_my_star_coin_pad.
    return ((ActivityMyStarCoinPadBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.activity_my_star_coin_pad));
  }
}
