/*
 * Exposes one non-null TextView, tvEmpty, that the subclass supplies through the protected
 * constructor.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentStudyPlanEmptyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvEmpty;

  protected ParentStudyPlanEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEmpty = tvEmpty;
  }
}
