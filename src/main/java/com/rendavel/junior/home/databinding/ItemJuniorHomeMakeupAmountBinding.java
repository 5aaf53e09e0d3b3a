/*
 * Gives typed access to the ImageView in the item_junior_home_makeup_amount layout. Callers get
 * the binding by inflating the layout with one of the two inflate methods, or by calling bind on
 * an existing root. ItemJuniorHomeMakeupAmountBindingImpl fills imgMakeupAmount with the view
 * whose id is txt_mark.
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
 * Binding for layout item_junior_home_makeup_amount: one field for each view with an id.
 */
public abstract class ItemJuniorHomeMakeupAmountBinding extends ViewDataBinding {
  /**
   * Holds the view mapped from id txt_mark at slot 1. It is fixed once the constructor has run.
   */
  @NonNull
  public final android.widget.ImageView imgMakeupAmount;

  protected ItemJuniorHomeMakeupAmountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgMakeupAmount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMakeupAmount = imgMakeupAmount;
  }

  @NonNull
  public static ItemJuniorHomeMakeupAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root only shapes the layout params, and the caller attaches the
    // returned view.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_makeup_amount, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeMakeupAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until the caller adds it.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_makeup_amount, null, false);
  }

  public static ItemJuniorHomeMakeupAmountBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeMakeupAmountBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_makeup_amount));
  }
}
