/*
 * Abstract binding that holds the layout's FrameLayout r1 as a final public field;
 * ActivityAppointmentJuniorBindingImpl finds the view and passes it to this constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityAppointmentJuniorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout r1;

  protected ActivityAppointmentJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout r1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.r1 = r1;
  }
}
