package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the sale page entry image.
 */
public abstract class ItemJuniorHomeMakeupAmountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView txtMark;

  protected ItemJuniorHomeMakeupAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView txtMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtMark = txtMark;
  }
}
