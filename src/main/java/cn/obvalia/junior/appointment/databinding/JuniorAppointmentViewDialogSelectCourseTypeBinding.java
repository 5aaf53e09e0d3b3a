/*
 * Abstract binding for a layout with five id-tracked child views: one LinearLayout, three
 * TextViews and one RecyclerView, each held in a final public field. The subclass constructor
 * passes them in parameter order, which must match the slot order of its bindings array.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewDialogSelectCourseTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout q1;

  @NonNull
  public final android.widget.TextView k0;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView k1;

  @NonNull
  public final android.widget.TextView W1;

  protected JuniorAppointmentViewDialogSelectCourseTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout q1,
      android.widget.TextView k0,
      android.widget.TextView title,
      androidx.recyclerview.widget.RecyclerView k1,
      android.widget.TextView W1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.q1 = q1;
    this.k0 = k0;
    this.title = title;
    this.k1 = k1;
    this.W1 = W1;
  }
}
