package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the top order card.
 */
public abstract class ItemJuniorHomeOrderCardBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.junior.view.HomepageOrderCard itemView;

  protected ItemJuniorHomeOrderCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepageOrderCard itemView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
  }
}
