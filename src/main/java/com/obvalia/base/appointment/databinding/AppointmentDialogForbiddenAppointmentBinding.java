/*
 * Abstract binding that holds three view references for a dialog layout: a title text, an agree
 * checkbox and a confirm text. The generated subclass fills them from the views it maps by id.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentDialogForbiddenAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView titleView;

  /**
   * The view arguments arrive in the order title, checkbox, confirm; the subclass passes binding
   * slots 3, 2 and 1 in that order.
   */
  protected AppointmentDialogForbiddenAppointmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, CheckBox agreeCheckBox, TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.agreeCheckBox = agreeCheckBox;
    this.confirmView = confirmView;
  }
}
