/*
 * Holds the three views of the check-in-share layout as final fields, each set once by this
 * constructor when a generated subclass has found them; the navigation bar and fragment container
 * sit inside rootLayout.
 */
package com.rendavel.rating.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baseui.widgets.NavigationBar;

/**
 * Binding for layout activity_share_check_in_success: the navigation bar and the fragment
 * container inside the root layout.
 */
public abstract class ActivityShareCheckInSuccessBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationBar navBar;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view argument must already be
   * found, since the fields are marked non-null.
   */
  protected ActivityShareCheckInSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, NavigationBar navBar, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.navBar = navBar;
    this.rootLayout = rootLayout;
  }
}
