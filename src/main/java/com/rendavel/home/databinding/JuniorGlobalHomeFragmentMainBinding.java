package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The global home page: banners, cards, shortcuts, posters and teachers under the navigation bar.
 */
public abstract class JuniorGlobalHomeFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout rootView;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ObservableScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final com.obvalia.baselogic.banner.ShadowedBannerView bannerView;

  @NonNull
  public final com.rendavel.junior.view.HomepageOrderCard orderCardView;

  @NonNull
  public final com.rendavel.junior.view.HomepageTrialCard trialCardView;

  @NonNull
  public final android.widget.TextView applyTrialButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView shortcutList;

  @NonNull
  public final com.obvalia.baselogic.widgets.ImportantNoticeView importantNoticeView;

  @NonNull
  public final com.rendavel.home.junior.view.HomePosterView posterView;

  @NonNull
  public final com.rendavel.home.junior.view.HomepageCourseAdsView courseAdsView;

  @NonNull
  public final com.rendavel.home.junior.view.HomepagerRecTeacherView recTeacherView;

  @NonNull
  public final com.rendavel.home.junior.view.NavigationBarHomepageGlobal navigationBar;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingView;

  protected JuniorGlobalHomeFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootView,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshView,
      com.obvalia.talk.baseui.widgets.ObservableScrollView scrollView,
      android.widget.LinearLayout content,
      com.obvalia.baselogic.banner.ShadowedBannerView bannerView,
      com.rendavel.junior.view.HomepageOrderCard orderCardView,
      com.rendavel.junior.view.HomepageTrialCard trialCardView,
      android.widget.TextView applyTrialButton,
      androidx.recyclerview.widget.RecyclerView shortcutList,
      com.obvalia.baselogic.widgets.ImportantNoticeView importantNoticeView,
      com.rendavel.home.junior.view.HomePosterView posterView,
      com.rendavel.home.junior.view.HomepageCourseAdsView courseAdsView,
      com.rendavel.home.junior.view.HomepagerRecTeacherView recTeacherView,
      com.rendavel.home.junior.view.NavigationBarHomepageGlobal navigationBar,
      com.obvalia.talk.baseui.widgets.AnimationView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.content = content;
    this.bannerView = bannerView;
    this.orderCardView = orderCardView;
    this.trialCardView = trialCardView;
    this.applyTrialButton = applyTrialButton;
    this.shortcutList = shortcutList;
    this.importantNoticeView = importantNoticeView;
    this.posterView = posterView;
    this.courseAdsView = courseAdsView;
    this.recTeacherView = recTeacherView;
    this.navigationBar = navigationBar;
    this.loadingView = loadingView;
  }
}
