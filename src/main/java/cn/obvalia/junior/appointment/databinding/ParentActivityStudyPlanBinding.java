/*
 * Abstract binding base that exposes the layout's FrameLayout, fragmentContainer, as a public
 * final field and declares no data variables.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentActivityStudyPlanBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected ParentActivityStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }
}
