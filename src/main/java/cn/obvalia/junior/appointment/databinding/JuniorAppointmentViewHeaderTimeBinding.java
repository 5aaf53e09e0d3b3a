/*
 * Abstract binding for a header layout with one id-tracked TextView, tvTime, set once by the
 * subclass constructor; it has no bound variables.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewHeaderTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTime;

  protected JuniorAppointmentViewHeaderTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }
}
