/*
 * Gives typed access to the five id-bearing views of the course item layout, and creates or
 * attaches that layout through DataBindingUtil. A subclass passes the views to the protected
 * constructor, which stores them once in final fields. The static inflate and bind methods cast
 * whatever DataBindingUtil returns for this layout id to this type.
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
 * Binding for layout item_junior_homepage_course_global: one field for each view with an id.
 */
public abstract class ItemJuniorHomepageCourseGlobalBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemCourseContainer;

  @NonNull
  public final android.widget.ImageView ivCourse;

  @NonNull
  public final android.widget.TextView tvCourseTitle;

  @NonNull
  public final android.widget.TextView textCourseRemaining;

  @NonNull
  public final android.widget.TextView textAppointmentClass;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The five views must come in this order,
   * because the subclass reads them from slots 1 to 5 in that sequence.
   */
  protected ItemJuniorHomepageCourseGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout itemCourseContainer,
      android.widget.ImageView ivCourse,
      android.widget.TextView tvCourseTitle,
      android.widget.TextView textCourseRemaining,
      android.widget.TextView textAppointmentClass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCourseContainer = itemCourseContainer;
    this.ivCourse = ivCourse;
    this.tvCourseTitle = tvCourseTitle;
    this.textCourseRemaining = textCourseRemaining;
    this.textAppointmentClass = textAppointmentClass;
  }

  @NonNull
  public static ItemJuniorHomepageCourseGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root as the layout parent, and adds the inflated tree to it only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_homepage_course_global, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomepageCourseGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_homepage_course_global, null, false);
  }

  /**
   * Expects the root of a view tree inflated from this layout, and passes no binding component.
   */
  public static ItemJuniorHomepageCourseGlobalBinding bind(@NonNull View view) {
    return ((ItemJuniorHomepageCourseGlobalBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_homepage_course_global));
  }
}
