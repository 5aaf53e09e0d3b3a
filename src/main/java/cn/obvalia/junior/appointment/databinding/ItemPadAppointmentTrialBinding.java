/*
 * Holds two final TextView references, b and c, set once through the constructor by a subclass
 * that finds them by id; because both share a type, passing them in swapped order would not be
 * caught.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPadAppointmentTrialBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView b;

  @NonNull
  public final android.widget.TextView c;

  protected ItemPadAppointmentTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView b,
      android.widget.TextView c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.c = c;
  }
}
