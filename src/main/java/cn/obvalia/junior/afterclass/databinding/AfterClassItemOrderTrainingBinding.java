/*
 * Declares the binding type for a layout whose one view with an id is a ComposeView. The static
 * inflate and bind helpers go through DataBindingUtil with that layout id, and a subclass passes
 * the view into the protected constructor.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout after_class_item_order_training: one field for each view with an id.
 */
public abstract class AfterClassItemOrderTrainingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.compose.ui.platform.ComposeView composeView;

  protected AfterClassItemOrderTrainingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.compose.ui.platform.ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }

  @NonNull
  public static AfterClassItemOrderTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the new tree is added under root; root may be null, which is what
    // the one-argument overload passes.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_training, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemOrderTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_training, null, false);
  }

  public static AfterClassItemOrderTrainingBinding bind(@NonNull View view) {
    // Passes a null DataBindingComponent; the view is expected to be the root of this layout for
    // the cast to hold.
    return ((AfterClassItemOrderTrainingBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_order_training));
  }
}
