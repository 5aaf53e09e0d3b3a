/*
 * Declares the binding type for a layout whose one view with an id is a TextView, exposed as card.
 * The inflate and bind helpers delegate to DataBindingUtil with that layout id, and a subclass
 * supplies the view.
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
 * Binding for layout after_class_item_unit_exam: one field for each view with an id.
 */
public abstract class AfterClassItemUnitExamBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the subclass's slot 1, and final afterwards.
   */
  @NonNull
  public final android.widget.TextView card;

  protected AfterClassItemUnitExamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView card) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
  }

  @NonNull
  public static AfterClassItemUnitExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_unit_exam, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemUnitExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against a container.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_unit_exam, null, false);
  }

  public static AfterClassItemUnitExamBinding bind(@NonNull View view) {
    // Passes a null component; the view should be this layout's root.
    return ((AfterClassItemUnitExamBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_unit_exam));
  }
}
