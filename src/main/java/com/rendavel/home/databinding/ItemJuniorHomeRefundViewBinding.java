package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the refund or top-up notice.
 */
public abstract class ItemJuniorHomeRefundViewBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.home.junior.view.RefundView vRefundView;

  protected ItemJuniorHomeRefundViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.home.junior.view.RefundView vRefundView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vRefundView = vRefundView;
  }
}
