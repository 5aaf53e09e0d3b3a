/*
 * Abstract binding for a layout whose one id-tracked child is a RecyclerView, exposed as the final
 * field rvTimes and assigned once by the subclass constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentTimePickerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTimes;

  protected JuniorAppointmentTimePickerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvTimes = rvTimes;
  }
}
