/*
 * Declares the data-binding base for a fragment layout whose only exposed view is a Compose host,
 * leaving the binding logic to the generated subclass.
 */
package com.rendavel.my.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class SinologyMyFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected SinologyMyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
