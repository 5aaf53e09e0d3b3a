/*
 * Holds seven views of the course fragment layout as public final fields, each assigned once in
 * the constructor. The class has no bound variables and no factories. DataBinderMapperImpl builds
 * FragmentCourseBindingImpl when the root tag matches.
 */
package com.rendavel.main.junior.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.obvalia.talk.baseui.widgets.ViewPagerIndicator;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_course: the views that the code uses, looked up by id.
 */
public abstract class FragmentCourseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeEntry;

  /**
   * Typed as a plain View, so only View methods such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View badgeNewFlag;

  @NonNull
  public final FrameLayout bannerView;

  @NonNull
  public final FrameLayout hintView;

  @NonNull
  public final ViewPagerIndicator indicator;

  @NonNull
  public final ViewPagerIndicator tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  /**
   * indicator and tabIndicator share a type, as do bannerView and hintView, so a call that swaps
   * either pair would still compile.
   */
  protected FragmentCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeEntry,
      View badgeNewFlag,
      FrameLayout bannerView,
      FrameLayout hintView,
      ViewPagerIndicator indicator,
      ViewPagerIndicator tabIndicator,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeEntry = badgeEntry;
    this.badgeNewFlag = badgeNewFlag;
    this.bannerView = bannerView;
    this.hintView = hintView;
    this.indicator = indicator;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }
}
