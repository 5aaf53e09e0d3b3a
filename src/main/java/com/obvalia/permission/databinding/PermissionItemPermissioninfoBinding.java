/*
 * Holds the three views of a permission row as final fields, set once by a subclass constructor
 * from the views it found in the inflated row; _localFieldCount goes to ViewDataBinding unchanged.
 */
package com.obvalia.permission.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of one permission row: its icon, name and description.
 */
public abstract class PermissionItemPermissioninfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  /**
   * The views arrive in the order icon, description, name, and subclasses must pass them in that
   * order.
   */
  protected PermissionItemPermissioninfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvDescription, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }
}
