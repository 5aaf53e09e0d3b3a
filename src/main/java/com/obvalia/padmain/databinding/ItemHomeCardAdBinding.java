/*
 * Holds the one ImageView of a layout in a final public field, set by the protected constructor
 * from the subclass's mapped views.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivAd;

  protected ItemHomeCardAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAd = ivAd;
  }
}
