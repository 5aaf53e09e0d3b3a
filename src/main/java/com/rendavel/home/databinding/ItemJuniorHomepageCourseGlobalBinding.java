package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A course card with its remaining lessons and the booking button.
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
}
