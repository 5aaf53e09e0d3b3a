/*
 * Holds eight final view references, six TextViews, one LinearLayout and one plain View, each
 * passed once through the constructor by a subclass that finds them by id. The constructor's order
 * m, n, l, q, g, h, o, k must match the order in which the subclass reads its slots.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPadAppointmentSingleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView m;

  @NonNull
  public final android.widget.TextView n;

  @NonNull
  public final android.widget.TextView l;

  @NonNull
  public final android.widget.LinearLayout q;

  @NonNull
  public final android.view.View g;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView o;

  @NonNull
  public final android.widget.TextView k;

  /**
   * Only the base class uses _localFieldCount; the views here are just stored.
   */
  protected ItemPadAppointmentSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView m,
      android.widget.TextView n,
      android.widget.TextView l,
      android.widget.LinearLayout q,
      android.view.View g,
      android.widget.TextView h,
      android.widget.TextView o,
      android.widget.TextView k) {
    super(_bindingComponent, _root, _localFieldCount);
    this.m = m;
    this.n = n;
    this.l = l;
    this.q = q;
    this.g = g;
    this.h = h;
    this.o = o;
    this.k = k;
  }
}
