/*
 * Holds three final view references, LinearLayout c and TextViews a and b, passed once through the
 * constructor in the order c, a, b, which must match the slots the subclass reads.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemStudyPlanEditTimeTableBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout c;

  @NonNull
  public final android.widget.TextView a;

  @NonNull
  public final android.widget.TextView b;

  protected ItemStudyPlanEditTimeTableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout c,
      android.widget.TextView a,
      android.widget.TextView b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.c = c;
    this.a = a;
    this.b = b;
  }
}
