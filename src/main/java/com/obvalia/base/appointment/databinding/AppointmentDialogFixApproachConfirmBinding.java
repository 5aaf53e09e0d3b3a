/*
 * Keeps final references to the six views of the lesson confirm dialog, each set once by the
 * constructor.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the approaching-lesson confirm dialog: title, content, teacher avatar, lesson
 * time and the two buttons.
 */
public abstract class AppointmentDialogFixApproachConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView titleView;

  /**
   * The views must come in this order. Five of them are TextViews, so swapping two would still
   * compile and bind the wrong view to a field. The first three arguments go to the base binding.
   */
  protected AppointmentDialogFixApproachConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelView, TextView confirmView, TextView timeView,
      TextView contentView, ImageView avatarView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelView = cancelView;
    this.confirmView = confirmView;
    this.timeView = timeView;
    this.contentView = contentView;
    this.avatarView = avatarView;
    this.titleView = titleView;
  }
}
