/*
 * Holds the two views of the privacy web layout, a navigation bar and a WebView, as final public
 * fields. The subclass finds both in the inflated tree and passes them to the constructor, which
 * stores them once.
 */
package com.obvalia.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_privacy_web.xml: navBar, webView.
 */
public abstract class ActivityPrivacyWebBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.webkit.WebView webView;

  protected ActivityPrivacyWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.webkit.WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.webView = webView;
  }
}
