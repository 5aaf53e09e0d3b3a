/*
 * Holds final references to the head image, the content text and the button of the refund notice
 * layout. The constructor sets them once, and the JuniorHomeViewRefundBindingImpl subclass
 * supplies them.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The refund or top-up notice: image, text with its countdown, and the button.
 */
public abstract class JuniorHomeViewRefundBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivHead;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvButton;

  /**
   * The Impl subclass passes bindings slots 1, 2 and 3 in this parameter order.
   */
  protected JuniorHomeViewRefundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivHead,
      android.widget.TextView tvContent,
      android.widget.TextView tvButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivHead = ivHead;
    this.tvContent = tvContent;
    this.tvButton = tvButton;
  }
}
