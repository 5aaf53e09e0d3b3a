/*
 * Abstract binding for a layout with one id-tracked TextView child, held in a and set once by the
 * subclass constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentTimePickerSliceBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView a;

  protected JuniorAppointmentTimePickerSliceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView a) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
  }
}
