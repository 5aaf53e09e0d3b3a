/*
 * Holds typed references to six views of one layout: a ShadowedBannerPadView, an AnimationView,
 * two RecyclerViews, a TextView and a FrameLayout. A concrete subclass finds the views in the
 * inflated tree and passes them to the protected constructor, which stores each one in a final
 * public field that callers read directly.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentJuniorHomePagePadBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.padmain.view.ShadowedBannerPadView bvBanner;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCards;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTop;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.FrameLayout vgLoading;

  /**
   * The view arguments come in field-name order, and the local field count goes straight to
   * ViewDataBinding.
   */
  protected FragmentJuniorHomePagePadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.padmain.view.ShadowedBannerPadView bvBanner,
      com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation,
      androidx.recyclerview.widget.RecyclerView rvCards,
      androidx.recyclerview.widget.RecyclerView rvTop,
      android.widget.TextView tvTip,
      android.widget.FrameLayout vgLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bvBanner = bvBanner;
    this.loadingAnimation = loadingAnimation;
    this.rvCards = rvCards;
    this.rvTop = rvTop;
    this.tvTip = tvTip;
    this.vgLoading = vgLoading;
  }
}
