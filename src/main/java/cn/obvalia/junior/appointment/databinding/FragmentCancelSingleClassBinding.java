/*
 * Holds two public final view references, a NavigationBarNew and a FrameLayout, which a subclass
 * constructor sets once after ViewDataBinding receives the component, root and observed-field
 * count.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCancelSingleClassBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected FragmentCancelSingleClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.fragmentContainer = fragmentContainer;
  }
}
