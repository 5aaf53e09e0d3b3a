package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The user view of S-level students: next lesson, tasks, the main course and the teacher code entry.
 */
public abstract class JuniorSingaporeSscontainerBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.home.junior.view.AppointmentCardBigViewMath appointmentCard;

  @NonNull
  public final com.rendavel.home.singaporemath.view.SSTaskCardView taskCard;

  @NonNull
  public final android.widget.LinearLayout llShadowCard;

  @NonNull
  public final android.widget.TextView tvCurriculumTitle;

  @NonNull
  public final android.widget.TextView tvLeftLessons;

  @NonNull
  public final android.widget.TextView btnAppointment;

  @NonNull
  public final android.widget.LinearLayout llTeacherCode;

  protected JuniorSingaporeSscontainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.home.junior.view.AppointmentCardBigViewMath appointmentCard,
      com.rendavel.home.singaporemath.view.SSTaskCardView taskCard,
      android.widget.LinearLayout llShadowCard,
      android.widget.TextView tvCurriculumTitle,
      android.widget.TextView tvLeftLessons,
      android.widget.TextView btnAppointment,
      android.widget.LinearLayout llTeacherCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentCard = appointmentCard;
    this.taskCard = taskCard;
    this.llShadowCard = llShadowCard;
    this.tvCurriculumTitle = tvCurriculumTitle;
    this.tvLeftLessons = tvLeftLessons;
    this.btnAppointment = btnAppointment;
    this.llTeacherCode = llTeacherCode;
  }
}
