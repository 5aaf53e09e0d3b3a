/*
 * Holds typed references to the navBar and viewPager views of the
 * junior_badge_activity_certificate_award layout. Callers get an instance from inflate or bind,
 * each of which passes this layout id to DataBindingUtil or the base bind. Callers then reach the
 * views through the two final fields instead of calling findViewById.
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
 * Binding for layout junior_badge_activity_certificate_award: one field for each view with an id.
 */
public abstract class JuniorBadgeActivityCertificateAwardBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * Stores the views the subclass looked up. The two field names follow the layout ids nav_bar and
   * view_pager.
   */
  protected JuniorBadgeActivityCertificateAwardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static JuniorBadgeActivityCertificateAwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_certificate_award, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeActivityCertificateAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_certificate_award, null, false);
  }

  /**
   * Unlike inflate, bind attaches to a view that already exists and passes no binding component.
   * The cast assumes the view came from this layout.
   */
  public static JuniorBadgeActivityCertificateAwardBinding bind(@NonNull View view) {
    return ((JuniorBadgeActivityCertificateAwardBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_activity_certificate_award));
  }
}
