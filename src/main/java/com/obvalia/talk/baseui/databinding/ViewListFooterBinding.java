/*
 * Holds the list footer's root frame layout for its binding and passes the binding component, root
 * and local field count on to ViewDataBinding.
 */
package com.obvalia.talk.baseui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewListFooterBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  protected ViewListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }
}
