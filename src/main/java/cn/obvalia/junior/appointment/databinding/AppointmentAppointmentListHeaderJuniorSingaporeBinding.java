/*
 * Holds references to a title text, an included course-plan binding, a free-trial container and
 * two buttons of a list header. Unlike the other header bindings, coursePlanLayout is a nested
 * binding object rather than a View, so the views inside it are reached through that object.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentAppointmentListHeaderJuniorSingaporeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Holds the included layout's own binding; its root view is available through
   * coursePlanLayout.getRoot().
   */
  @NonNull
  public final AppointmentListHeaderCoursePlanBinding coursePlanLayout;

  @NonNull
  public final android.widget.LinearLayout freeTrialLayout;

  @NonNull
  public final android.widget.TextView freeTrialButton;

  @NonNull
  public final android.widget.TextView appointmentButton;

  protected AppointmentAppointmentListHeaderJuniorSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView titleText,
      AppointmentListHeaderCoursePlanBinding coursePlanLayout,
      android.widget.LinearLayout freeTrialLayout,
      android.widget.TextView freeTrialButton,
      android.widget.TextView appointmentButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.coursePlanLayout = coursePlanLayout;
    this.freeTrialLayout = freeTrialLayout;
    this.freeTrialButton = freeTrialButton;
    this.appointmentButton = appointmentButton;
  }
}
