/*
 * Gives typed access to the two views with ids in the item_junior_home_reading layout: a
 * LinearLayout and a GridView. A caller gets the binding from one of the two inflate methods, or
 * from bind on an inflated root. ItemJuniorHomeReadingBindingImpl fills container from id
 * card_big_reading and gridView from id gv.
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
 * Binding for layout item_junior_home_reading: one field for each view with an id.
 */
public abstract class ItemJuniorHomeReadingBinding extends ViewDataBinding {
  /**
   * Comes from slot 1, which is id card_big_reading.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Comes from slot 2, which is id gv. Both fields are set once, in the constructor.
   */
  @NonNull
  public final android.widget.GridView gridView;

  protected ItemJuniorHomeReadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      android.widget.GridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.gridView = gridView;
  }

  @NonNull
  public static ItemJuniorHomeReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params, so the caller must attach the
    // view.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_reading, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params until it is added somewhere.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_reading, null, false);
  }

  public static ItemJuniorHomeReadingBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeReadingBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_reading));
  }
}
