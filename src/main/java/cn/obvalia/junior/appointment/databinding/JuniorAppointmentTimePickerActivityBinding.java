/*
 * Abstract binding for a layout with one id-tracked child, a FrameLayout held in p1 and set once
 * by the subclass constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentTimePickerActivityBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout p1;

  protected JuniorAppointmentTimePickerActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout p1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.p1 = p1;
  }
}
