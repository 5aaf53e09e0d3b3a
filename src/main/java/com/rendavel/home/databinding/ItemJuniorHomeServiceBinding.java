package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the service entries.
 */
public abstract class ItemJuniorHomeServiceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout vContainer;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvList;

  protected ItemJuniorHomeServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout vContainer,
      androidx.recyclerview.widget.RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vContainer = vContainer;
    this.rvList = rvList;
  }
}
