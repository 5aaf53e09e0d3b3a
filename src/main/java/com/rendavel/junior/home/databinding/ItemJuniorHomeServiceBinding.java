/*
 * Gives typed access to the item_junior_home_service layout. The static methods inflate or bind
 * through DataBindingUtil using that layout id, and the binding exposes a LinearLayout as
 * container and a RecyclerView as recyclerView.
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
 * Binding for layout item_junior_home_service: one field for each view with an id.
 */
public abstract class ItemJuniorHomeServiceBinding extends ViewDataBinding {
  /**
   * Holds the view with id v_container, slot 1 in the implementation class.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Holds the view with id rv_list, slot 2; any adapter or layout manager is left to the caller.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Arguments follow slot order: container, then recyclerView.
   */
  protected ItemJuniorHomeServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the root is attached to root; with false, root only provides layout
   * parameters.
   */
  @NonNull
  public static ItemJuniorHomeServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_service, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attaching; the caller adds the root view.
   */
  @NonNull
  public static ItemJuniorHomeServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_service, null, false);
  }

  /**
   * Binds an already inflated view of this layout; the result is cast to this type.
   */
  public static ItemJuniorHomeServiceBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeServiceBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_service));
  }
}
