/*
 * Exposes a LinearLayout and three TextViews as public final fields for a layout binding. A
 * subclass must supply them in order, after the component, root and observed-field count passed on
 * to ViewDataBinding.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGuideCancelSingleClassBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout shadowContainer;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final android.widget.TextView btnMainTab;

  @NonNull
  public final android.widget.TextView btnBack;

  protected FragmentGuideCancelSingleClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowContainer,
      android.widget.TextView tvDescription,
      android.widget.TextView btnMainTab,
      android.widget.TextView btnBack) {
    // This runs first; each view field is then assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowContainer = shadowContainer;
    this.tvDescription = tvDescription;
    this.btnMainTab = btnMainTab;
    this.btnBack = btnBack;
  }
}
