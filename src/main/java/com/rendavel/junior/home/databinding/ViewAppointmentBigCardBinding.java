/*
 * Gives typed access to the four text views of the appointment big card layout: lesson title,
 * time, teacher name and the enter-classroom text. The static inflate and bind methods go through
 * DataBindingUtil and return the result as this type.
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
 * Binding for layout view_appointment_big_card: one field for each view with an id.
 */
public abstract class ViewAppointmentBigCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLessonTitle;

  @NonNull
  public final android.widget.TextView tvLessonTime;

  @NonNull
  public final android.widget.TextView tvTeacherName;

  @NonNull
  public final android.widget.TextView tvEnterClassroom;

  /**
   * All four parameters are TextViews, so the order of the Impl subclass's slots 1 to 4 is the
   * only thing tying each field to its view.
   */
  protected ViewAppointmentBigCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLessonTitle,
      android.widget.TextView tvLessonTime,
      android.widget.TextView tvTeacherName,
      android.widget.TextView tvEnterClassroom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLessonTitle = tvLessonTitle;
    this.tvLessonTime = tvLessonTime;
    this.tvTeacherName = tvTeacherName;
    this.tvEnterClassroom = tvEnterClassroom;
  }

  @NonNull
  public static ViewAppointmentBigCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_appointment_big_card, root, attachToRoot);
  }

  @NonNull
  public static ViewAppointmentBigCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_appointment_big_card, null, false);
  }

  /**
   * Binds a card view already inflated from this layout, with no binding component.
   */
  public static ViewAppointmentBigCardBinding bind(@NonNull View view) {
    return ((ViewAppointmentBigCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.view_appointment_big_card));
  }
}
