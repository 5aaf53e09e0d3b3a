/*
 * Gives typed access to the two views with ids in the junior_badge_activity_badge_award layout, a
 * NavigationBarNew and a ViewPager. The static inflate methods and bind all pass the same layout
 * id to the data binding library. The library returns an instance of a concrete subclass whose
 * final fields already hold the looked-up views.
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
 * Binding for layout junior_badge_activity_badge_award: one field for each view with an id.
 */
public abstract class JuniorBadgeActivityBadgeAwardBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew title;

  @NonNull
  public final androidx.viewpager.widget.ViewPager vpList;

  /**
   * Subclasses hand in the views they have already found, and _localFieldCount goes to the base
   * class unchanged.
   */
  protected JuniorBadgeActivityBadgeAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew title,
      androidx.viewpager.widget.ViewPager vpList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.vpList = vpList;
  }

  @NonNull
  public static JuniorBadgeActivityBadgeAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_award, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeActivityBadgeAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToRoot false, so the returned root is detached and gets no layout
    // params from a parent.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_award, null, false);
  }

  public static JuniorBadgeActivityBadgeAwardBinding bind(@NonNull View view) {
    return ((JuniorBadgeActivityBadgeAwardBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_award));
  }
}
