/*
 * Abstract binding base that exposes the layout's tvTip TextView as a public final field and
 * declares no data variables.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentActivityStudyPlanTipBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTip;

  protected ParentActivityStudyPlanTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTip = tvTip;
  }
}
