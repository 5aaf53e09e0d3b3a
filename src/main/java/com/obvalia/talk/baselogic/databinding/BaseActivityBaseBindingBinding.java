/*
 * Holds the container and loadingView FrameLayouts and the loadingAnimView AnimationView of the
 * base_activity_base_binding layout as final fields. A subclass passes the views into the
 * protected constructor, which only stores them.
 */
package com.obvalia.talk.baselogic.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the views this layout names by id; it binds no variables.
 */
public abstract class BaseActivityBaseBindingBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final android.widget.FrameLayout loadingView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingAnimView;

  protected BaseActivityBaseBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      android.widget.FrameLayout loadingView,
      com.obvalia.talk.baseui.widgets.AnimationView loadingAnimView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.loadingView = loadingView;
    this.loadingAnimView = loadingAnimView;
  }
}
