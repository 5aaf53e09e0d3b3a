/*
 * Supplies the inflate and bind entry points for the homepage_view_course layout. It exposes no
 * view fields, so callers reach its views only through getRoot(). Each factory passes this
 * layout's id to DataBindingUtil, which returns the matching concrete subclass.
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
 * Binding for layout homepage_view_course: one field for each view with an id.
 */
public abstract class HomepageViewCourseBinding extends ViewDataBinding {
  /**
   * Takes no views, only the observable field count, which HomepageViewCourseBindingImpl sets to
   * 0.
   */
  protected HomepageViewCourseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static HomepageViewCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_course, root, attachToRoot);
  }

  @NonNull
  public static HomepageViewCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_course, null, false);
  }

  public static HomepageViewCourseBinding bind(@NonNull View view) {
    // The view passed in must be the root of this layout already inflated.
    return ((HomepageViewCourseBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepage_view_course));
  }
}
