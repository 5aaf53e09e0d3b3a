package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The junior home page: the navigation bar over the ordered list of home cards.
 */
public abstract class JuniorHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.rendavel.home.junior.view.NavigationBarHomepage navigationBar;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.rendavel.home.junior.view.HomeAdvertiseView advPosterView;

  @NonNull
  public final android.widget.ImageView advPosterClose;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CommonAdFloatingButton iconOnlineService;

  @NonNull
  public final android.widget.FrameLayout progressLayout;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation;

  protected JuniorHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootView,
      com.rendavel.home.junior.view.NavigationBarHomepage navigationBar,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.rendavel.home.junior.view.HomeAdvertiseView advPosterView,
      android.widget.ImageView advPosterClose,
      com.obvalia.talk.baseui.widgets.CommonAdFloatingButton iconOnlineService,
      android.widget.FrameLayout progressLayout,
      com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.advPosterView = advPosterView;
    this.advPosterClose = advPosterClose;
    this.iconOnlineService = iconOnlineService;
    this.progressLayout = progressLayout;
    this.loadingAnimation = loadingAnimation;
  }
}
