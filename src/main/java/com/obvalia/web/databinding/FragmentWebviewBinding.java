/*
 * Binding for the webview fragment layout. It exposes no views, so holders reach the content only
 * through the root view.
 */
package com.obvalia.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_webview.xml, which binds only its root.
 */
public abstract class FragmentWebviewBinding extends ViewDataBinding {

  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
