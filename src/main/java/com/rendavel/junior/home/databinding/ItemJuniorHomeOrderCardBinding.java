/*
 * Gives typed access to the HomepageOrderCard in the item_junior_home_order_card layout. The
 * binding is produced by one of the two inflate calls, or by bind on an already inflated root.
 * ItemJuniorHomeOrderCardBindingImpl fills orderCardView from the view with id item_view.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_junior_home_order_card: one field for each view with an id.
 */
public abstract class ItemJuniorHomeOrderCardBinding extends ViewDataBinding {
  /**
   * Filled from slot 1, which is the view with id item_view. Assigned once and never reassigned.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepageOrderCard orderCardView;

  protected ItemJuniorHomeOrderCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepageOrderCard orderCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.orderCardView = orderCardView;
  }

  @NonNull
  public static ItemJuniorHomeOrderCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root contributes only layout params, and the caller must add the
    // view.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_order_card, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_order_card, null, false);
  }

  public static ItemJuniorHomeOrderCardBinding bind(@NonNull View view) {
    // Passes a null binding component. The argument should be the root of this layout.
    return ((ItemJuniorHomeOrderCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_order_card));
  }
}
