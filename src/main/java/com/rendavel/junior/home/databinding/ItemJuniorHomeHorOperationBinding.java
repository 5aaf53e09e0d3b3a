/*
 * Gives typed access to the views of the item_junior_home_hor_operation layout. A caller gets an
 * instance from either inflate method or by calling bind on a view that is already inflated.
 * ItemJuniorHomeHorOperationBindingImpl supplies the concrete subclass that locates the view and
 * fills the field.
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
 * Binding for layout item_junior_home_hor_operation: one field for each view with an id.
 */
public abstract class ItemJuniorHomeHorOperationBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor. The subclass passes in the view it finds in slot 1 of its
   * bindings array.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected ItemJuniorHomeHorOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemJuniorHomeHorOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params, and the caller must add the
    // returned root view to a parent itself.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_hor_operation, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeHorOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root view gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_hor_operation, null, false);
  }

  public static ItemJuniorHomeHorOperationBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeHorOperationBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_hor_operation));
  }
}
