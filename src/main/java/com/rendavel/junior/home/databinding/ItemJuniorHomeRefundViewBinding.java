/*
 * Gives typed access to the item_junior_home_refund_view layout. Its static inflate and bind
 * methods resolve through DataBindingUtil with that layout id, and the binding exposes the
 * layout's one named child as refundView.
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
 * Binding for layout item_junior_home_refund_view: one field for each view with an id.
 */
public abstract class ItemJuniorHomeRefundViewBinding extends ViewDataBinding {
  /**
   * Assigned once, in the constructor, from the view the implementation class finds under
   * v_refund_view; the view type sits in a different package from the teacher item's view.
   */
  @NonNull
  public final com.rendavel.home.junior.view.RefundView refundView;

  protected ItemJuniorHomeRefundViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.home.junior.view.RefundView refundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refundView = refundView;
  }

  /**
   * When attachToRoot is true the new root is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemJuniorHomeRefundViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_refund_view, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the root view itself.
   */
  @NonNull
  public static ItemJuniorHomeRefundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_refund_view, null, false);
  }

  /**
   * Wraps an existing view from this layout; the cast requires the binding found for it to be of
   * this type.
   */
  public static ItemJuniorHomeRefundViewBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeRefundViewBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_refund_view));
  }
}
