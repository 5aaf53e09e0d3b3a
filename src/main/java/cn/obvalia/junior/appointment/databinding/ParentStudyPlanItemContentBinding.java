/*
 * Holds one non-null TextView, tvContent, set once through the protected constructor by the
 * subclass.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentStudyPlanItemContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  protected ParentStudyPlanItemContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }
}
