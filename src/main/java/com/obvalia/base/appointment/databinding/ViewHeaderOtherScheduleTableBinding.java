/*
 * Abstract binding holding the single title view of a schedule table header layout.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewHeaderOtherScheduleTableBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  /**
   * The subclass supplies the title from binding slot 1.
   */
  protected ViewHeaderOtherScheduleTableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }
}
