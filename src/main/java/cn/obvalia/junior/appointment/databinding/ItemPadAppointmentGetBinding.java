/*
 * Holds one final TextView reference, g, that a subclass looks up in the view tree and passes once
 * to the constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPadAppointmentGetBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView g;

  protected ItemPadAppointmentGetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.g = g;
  }
}
