/*
 * Holds two TextViews of one layout in final public fields, each set once by the protected
 * constructor from views the subclass maps.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardTryGetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvReceive;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Both parameters are TextViews, so argument order alone decides which is which.
   */
  protected ItemHomeCardTryGetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvReceive,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReceive = tvReceive;
    this.tvTitle = tvTitle;
  }
}
