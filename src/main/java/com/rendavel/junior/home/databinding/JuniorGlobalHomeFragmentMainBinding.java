/*
 * Exposes the sixteen id-bearing views of the global home fragment layout as typed final fields,
 * and carries one bindable variable: a LiveData of appointment and course data. The protected
 * constructor stores the views in the order a subclass passes them. setHomecourseData is left to
 * the subclass, which writes mHomecourseData, and getHomecourseData reads it back. The static
 * inflate and bind methods create or attach the layout through DataBindingUtil and cast the result
 * to this type.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_global_home_fragment_main: one field for each view with an id.
 */
public abstract class JuniorGlobalHomeFragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ObservableScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout contentLayout;

  @NonNull
  public final com.obvalia.baselogic.banner.ShadowedBannerView bannerView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CommonAdFloatingButton topPosterView;

  @NonNull
  public final com.rendavel.junior.view.HomepageOrderCard orderCardView;

  @NonNull
  public final com.rendavel.junior.view.HomepageTrialCard appointmentCardView;

  @NonNull
  public final android.widget.TextView trialEntry;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView operationRecycler;

  @NonNull
  public final com.obvalia.baselogic.widgets.ImportantNoticeView posterListView;

  @NonNull
  public final com.rendavel.junior.view.HomepageCourseAdsView courseAdsView;

  @NonNull
  public final com.rendavel.junior.view.HomepagerRecTeacherView recTeacherView;

  @NonNull
  public final com.rendavel.junior.view.NavigationBarHomepage navBar;

  @NonNull
  public final android.widget.FrameLayout promptContainer;

  @NonNull
  public final android.widget.FrameLayout loadingLayout;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingView;

  /**
   * Holds the LiveData passed to setHomecourseData in the subclass, not its current value. It is
   * null before the first call or after null is passed.
   */
  @Nullable
  protected androidx.lifecycle.LiveData<com.rendavel.home.junior.model.AppointmentAndCourseData> mHomecourseData;

  /**
   * The sixteen view parameters must follow slot order 1 to 16 as the subclass reads them. Each is
   * stored once in its final field and never replaced.
   */
  protected JuniorGlobalHomeFragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshView,
      com.obvalia.talk.baseui.widgets.ObservableScrollView scrollView,
      android.widget.LinearLayout contentLayout,
      com.obvalia.baselogic.banner.ShadowedBannerView bannerView,
      com.obvalia.talk.baseui.widgets.CommonAdFloatingButton topPosterView,
      com.rendavel.junior.view.HomepageOrderCard orderCardView,
      com.rendavel.junior.view.HomepageTrialCard appointmentCardView,
      android.widget.TextView trialEntry,
      androidx.recyclerview.widget.RecyclerView operationRecycler,
      com.obvalia.baselogic.widgets.ImportantNoticeView posterListView,
      com.rendavel.junior.view.HomepageCourseAdsView courseAdsView,
      com.rendavel.junior.view.HomepagerRecTeacherView recTeacherView,
      com.rendavel.junior.view.NavigationBarHomepage navBar,
      android.widget.FrameLayout promptContainer,
      android.widget.FrameLayout loadingLayout,
      com.obvalia.talk.baseui.widgets.AnimationView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.bannerView = bannerView;
    this.topPosterView = topPosterView;
    this.orderCardView = orderCardView;
    this.appointmentCardView = appointmentCardView;
    this.trialEntry = trialEntry;
    this.operationRecycler = operationRecycler;
    this.posterListView = posterListView;
    this.courseAdsView = courseAdsView;
    this.recTeacherView = recTeacherView;
    this.navBar = navBar;
    this.promptContainer = promptContainer;
    this.loadingLayout = loadingLayout;
    this.loadingView = loadingView;
  }

  /**
   * The shown implementation stores the holder, marks dirty bit 0x1, notifies property callbacks
   * for homecourseData, then schedules a rebind.
   */
  public abstract void setHomecourseData(@Nullable androidx.lifecycle.LiveData<com.rendavel.home.junior.model.AppointmentAndCourseData> homecourseData);

  @Nullable
  public androidx.lifecycle.LiveData<com.rendavel.home.junior.model.AppointmentAndCourseData> getHomecourseData() {
    return mHomecourseData;
  }

  @NonNull
  public static JuniorGlobalHomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root as the layout parent, and adds the inflated tree to it only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main, root, attachToRoot);
  }

  @NonNull
  public static JuniorGlobalHomeFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the caller must add the returned root to a container
    // itself.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main, null, false);
  }

  /**
   * Attaches a binding to a view already inflated from this layout; the cast assumes that layout
   * id maps to this class.
   */
  public static JuniorGlobalHomeFragmentMainBinding bind(@NonNull View view) {
    return ((JuniorGlobalHomeFragmentMainBinding) bind(null, view, com.rendavel.junior.home.R.layout.junior_global_home_fragment_main));
  }
}
