/*
 * Gives typed access to the three views with ids in the junior_badge_fragment_badge_center_junior
 * layout: a NavigationBarNew, a ViewPagerIndicator and a ViewPager. Instances come from inflate or
 * bind, both of which pass this layout id to the data binding library. The library builds the
 * concrete subclass and supplies the looked-up views to the protected constructor.
 */
package com.obvalia.junior.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_badge_fragment_badge_center_junior: one field for each view with an id.
 */
public abstract class JuniorBadgeFragmentBadgeCenterJuniorBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ViewPagerIndicator tabIndicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * The views arrive from the subclass and are stored once. The fields are final, so they cannot
   * be reassigned after construction.
   */
  protected JuniorBadgeFragmentBadgeCenterJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar,
      com.obvalia.talk.baseui.widgets.ViewPagerIndicator tabIndicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavBar = clNavBar;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static JuniorBadgeFragmentBadgeCenterJuniorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_fragment_badge_center_junior, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeFragmentBadgeCenterJuniorBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_fragment_badge_center_junior, null, false);
  }

  public static JuniorBadgeFragmentBadgeCenterJuniorBinding bind(@NonNull View view) {
    return ((JuniorBadgeFragmentBadgeCenterJuniorBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_fragment_badge_center_junior));
  }
}
