/*
 * Exposes one non-null TextView, emptyView, passed in by the subclass and stored once in a final
 * field.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReserveFragmentOfficialCourseSelectTeacherFollowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyView;

  /**
   * _localFieldCount is forwarded to the base class; the subclass passes 0.
   */
  protected ReserveFragmentOfficialCourseSelectTeacherFollowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
  }
}
