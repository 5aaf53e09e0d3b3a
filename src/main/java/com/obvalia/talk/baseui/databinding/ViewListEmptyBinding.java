package com.obvalia.talk.baseui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewListEmptyBinding extends ViewDataBinding {
  /**
   * Root view of the empty layout, which the adapter fills with its empty view.
   */
  @NonNull
  public final FrameLayout frame;

  protected ViewListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
  }
}
