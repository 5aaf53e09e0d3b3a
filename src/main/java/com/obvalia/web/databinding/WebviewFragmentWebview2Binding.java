/*
 * Holds the four views of the second webview fragment layout: a navigation bar, a progress bar, a
 * close image and a frame that hosts the web content. The fields are final and marked non-null.
 * The constructor sets them once, from the views the subclass looked up.
 */
package com.obvalia.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of webview_fragment_webview2.xml: navBar, pBar, imvClose, flWebContainer.
 */
public abstract class WebviewFragmentWebview2Binding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.ProgressBar pBar;

  @NonNull
  public final android.widget.ImageView imvClose;

  @NonNull
  public final android.widget.FrameLayout flWebContainer;

  protected WebviewFragmentWebview2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.ProgressBar pBar,
      android.widget.ImageView imvClose,
      android.widget.FrameLayout flWebContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.pBar = pBar;
    this.imvClose = imvClose;
    this.flWebContainer = flWebContainer;
  }
}
