/*
 * Holds the notice view's left and right icons and its ViewFlipper, each found by id and handed in
 * through the constructor, so the fields never change after it.
 */
package com.obvalia.talk.baselogic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the views this layout names by id; it binds no variables.
 */
public abstract class ViewImportantNoticeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView leftIcon;

  @NonNull
  public final android.widget.ViewFlipper flipper;

  @NonNull
  public final android.widget.ImageView rightIcon;

  protected ViewImportantNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView leftIcon,
      android.widget.ViewFlipper flipper,
      android.widget.ImageView rightIcon) {
    // _localFieldCount is passed on unchanged; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.flipper = flipper;
    this.rightIcon = rightIcon;
  }
}
