/*
 * Holds the tab indicator and view pager of its layout in final fields, set once by the
 * constructor, which passes the root view and local field count on to ViewDataBinding.
 */
package com.obvalia.course.databinding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.obvalia.talk.baseui.widgets.ViewPagerIndicator;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_course_concerned: holds tabIndicator, viewPager.
 */
public abstract class ActivityCourseConcernedBinding extends ViewDataBinding {
  @NonNull
  public final ViewPagerIndicator tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  protected ActivityCourseConcernedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPagerIndicator tabIndicator,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }
}
