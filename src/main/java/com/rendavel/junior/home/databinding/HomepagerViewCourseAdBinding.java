/*
 * Gives callers typed access to the two id-bearing views of the homepager_view_course_ad layout: a
 * title TextView and a RecyclerView. Both static inflate overloads and bind pass this layout's id
 * to the data binding library, which returns a concrete subclass. That subclass finds the views
 * and hands them to the protected constructor, which stores them in the final fields.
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
 * Binding for layout homepager_view_course_ad: one field for each view with an id.
 */
public abstract class HomepagerViewCourseAdBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned afterwards; it is the view mapped from
   * the title_view id.
   */
  @NonNull
  public final android.widget.TextView titleView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views arrive already located, in
   * the order the subclass reads them from its bindings array.
   */
  protected HomepagerViewCourseAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleView,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static HomepagerViewCourseAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepager_view_course_ad, root, attachToRoot);
  }

  @NonNull
  public static HomepagerViewCourseAdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepager_view_course_ad, null, false);
  }

  /**
   * Wraps a view that was already inflated from this layout; the cast assumes the view really came
   * from homepager_view_course_ad, and no binding component is given.
   */
  public static HomepagerViewCourseAdBinding bind(@NonNull View view) {
    return ((HomepagerViewCourseAdBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepager_view_course_ad));
  }
}
