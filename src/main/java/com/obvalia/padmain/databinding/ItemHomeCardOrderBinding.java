/*
 * Holds five TextViews of one layout in final public fields, each set once by the protected
 * constructor from views the subclass maps.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardOrderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvGoPay;

  @NonNull
  public final android.widget.TextView tvHour;

  @NonNull
  public final android.widget.TextView tvMinute;

  @NonNull
  public final android.widget.TextView tvSecond;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * tvHour, tvMinute and tvSecond share one type, so only argument position keeps them apart; the
   * subclass must pass them in this order.
   */
  protected ItemHomeCardOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvGoPay,
      android.widget.TextView tvHour,
      android.widget.TextView tvMinute,
      android.widget.TextView tvSecond,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGoPay = tvGoPay;
    this.tvHour = tvHour;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }
}
