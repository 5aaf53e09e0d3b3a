/*
 * Holds final references to the views of the Singapore math home page layout so callers can reach
 * them without any lookup. These include the refresh and scroll containers, the header and banner
 * views, the top card and trial rows, and the loading overlay. The
 * SingaporeMathHomeFragmentBindingImpl subclass finds every view in one pass over the layout and
 * passes it to the constructor. The class keeps no variables and reacts to no data.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The Singapore math home page: header, banners, top card, trial entry and the user view.
 */
public abstract class SingaporeMathHomeFragmentBinding extends ViewDataBinding {
  /**
   * Slot 1, the first after the root. The scroll view and its header container follow in slots 2
   * and 3.
   */
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.ScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout scrollHeaderContainer;

  @NonNull
  public final com.rendavel.home.singaporemath.view.SingaporeHomeHeaderView headerView;

  /**
   * bannerView and personalBannerView share the ShadowedBannerView type and are told apart only by
   * their slots, 5 and 16. Swapping those constructor arguments would bind each field to the other
   * view without any cast error.
   */
  @NonNull
  public final com.obvalia.baselogic.banner.ShadowedBannerView bannerView;

  @NonNull
  public final android.widget.LinearLayout topCardContainer;

  /**
   * Title, subtitle and button are all TextViews in slots 7, 8 and 9, so their order in the
   * constructor is the only thing tying each field to its view.
   */
  @NonNull
  public final android.widget.TextView topCardTitle;

  @NonNull
  public final android.widget.TextView topCardSubtitle;

  @NonNull
  public final android.widget.TextView topCardButton;

  @NonNull
  public final android.widget.LinearLayout trialContainer;

  /**
   * Slots 11 to 14 mix ImageViews and TextViews, so a swap between the two types fails at the cast
   * while a swap within one type does not.
   */
  @NonNull
  public final android.widget.ImageView trialIcon;

  @NonNull
  public final android.widget.TextView trialTitle;

  @NonNull
  public final android.widget.TextView trialButtonText;

  @NonNull
  public final android.widget.ImageView trialArrowIcon;

  /**
   * userContainer and loadingLayout are both FrameLayouts, in slots 15 and 18, and the same rule
   * about silent swaps applies to them.
   */
  @NonNull
  public final android.widget.FrameLayout userContainer;

  @NonNull
  public final com.obvalia.baselogic.banner.ShadowedBannerView personalBannerView;

  @NonNull
  public final com.rendavel.home.junior.view.HomeAdvertiseView advertiseView;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingAnimationView;

  protected SingaporeMathHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.ScrollView scrollView,
      android.widget.LinearLayout scrollHeaderContainer,
      com.rendavel.home.singaporemath.view.SingaporeHomeHeaderView headerView,
      com.obvalia.baselogic.banner.ShadowedBannerView bannerView,
      android.widget.LinearLayout topCardContainer,
      android.widget.TextView topCardTitle,
      android.widget.TextView topCardSubtitle,
      android.widget.TextView topCardButton,
      android.widget.LinearLayout trialContainer,
      android.widget.ImageView trialIcon,
      android.widget.TextView trialTitle,
      android.widget.TextView trialButtonText,
      android.widget.ImageView trialArrowIcon,
      android.widget.FrameLayout userContainer,
      com.obvalia.baselogic.banner.ShadowedBannerView personalBannerView,
      com.rendavel.home.junior.view.HomeAdvertiseView advertiseView,
      android.widget.FrameLayout loadingLayout,
      com.obvalia.talk.baseui.widgets.AnimationView loadingAnimationView) {
    // _localFieldCount goes straight to the super constructor. The Impl passes 0 because nothing
    // here is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.scrollHeaderContainer = scrollHeaderContainer;
    this.headerView = headerView;
    this.bannerView = bannerView;
    this.topCardContainer = topCardContainer;
    this.topCardTitle = topCardTitle;
    this.topCardSubtitle = topCardSubtitle;
    this.topCardButton = topCardButton;
    this.trialContainer = trialContainer;
    this.trialIcon = trialIcon;
    this.trialTitle = trialTitle;
    this.trialButtonText = trialButtonText;
    this.trialArrowIcon = trialArrowIcon;
    this.userContainer = userContainer;
    this.personalBannerView = personalBannerView;
    this.advertiseView = advertiseView;
    this.loadingLayout = loadingLayout;
    this.loadingAnimationView = loadingAnimationView;
  }
}
