/*
 * Holds typed references to the seven views of a list header layout, so callers can reach them
 * without looking them up by id. A concrete subclass finds each view and passes them all to the
 * protected constructor in slot order. The base ViewDataBinding keeps the root view and the
 * binding component.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentAppointmentListHeaderJuniorCustomerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.LinearLayout bindWeiXinLayout;

  @NonNull
  public final android.widget.TextView bindTitleText;

  @NonNull
  public final android.widget.TextView bindDescText;

  @NonNull
  public final android.widget.TextView coursePlanText;

  @NonNull
  public final android.widget.TextView appointmentButton;

  @NonNull
  public final android.widget.TextView scheduleRecordButton;

  /**
   * Only subclasses call this. Each view is stored as given, without checks, so the argument order
   * alone decides which field a view lands in.
   */
  protected AppointmentAppointmentListHeaderJuniorCustomerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText,
      android.widget.LinearLayout bindWeiXinLayout,
      android.widget.TextView bindTitleText,
      android.widget.TextView bindDescText,
      android.widget.TextView coursePlanText,
      android.widget.TextView appointmentButton,
      android.widget.TextView scheduleRecordButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.bindWeiXinLayout = bindWeiXinLayout;
    this.bindTitleText = bindTitleText;
    this.bindDescText = bindDescText;
    this.coursePlanText = coursePlanText;
    this.appointmentButton = appointmentButton;
    this.scheduleRecordButton = scheduleRecordButton;
  }
}
