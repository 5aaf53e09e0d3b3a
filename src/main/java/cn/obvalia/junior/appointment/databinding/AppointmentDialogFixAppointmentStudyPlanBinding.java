/*
 * Holds the five views of a dialog layout: a close control, an avatar image, a teacher name text,
 * a RecyclerView and a confirm button, so dialog code can fill and wire them directly.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentDialogFixAppointmentStudyPlanBinding extends ViewDataBinding {
  /**
   * Typed TextView, not ImageView; the subclass casts slot 1 to TextView, so the layout must use
   * one there.
   */
  @NonNull
  public final android.widget.TextView ivClose;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvTeacherName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTimes;

  @NonNull
  public final android.widget.TextView btnConfirm;

  protected AppointmentDialogFixAppointmentStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView ivClose,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvTeacherName,
      androidx.recyclerview.widget.RecyclerView rvTimes,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivAvatar = ivAvatar;
    this.tvTeacherName = tvTeacherName;
    this.rvTimes = rvTimes;
    this.btnConfirm = btnConfirm;
  }
}
