/*
 * Holds four final TextView references passed once through the constructor. Since all four share
 * one type, the order d, c, f, g must match the subclass's slot order, or the views end up swapped
 * with no error.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPadAppointmentHeaderBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView c;

  @NonNull
  public final android.widget.TextView f;

  @NonNull
  public final android.widget.TextView g;

  protected ItemPadAppointmentHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView d,
      android.widget.TextView c,
      android.widget.TextView f,
      android.widget.TextView g) {
    super(_bindingComponent, _root, _localFieldCount);
    this.d = d;
    this.c = c;
    this.f = f;
    this.g = g;
  }
}
