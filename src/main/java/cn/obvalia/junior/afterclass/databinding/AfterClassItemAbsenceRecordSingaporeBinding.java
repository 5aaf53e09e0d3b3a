/*
 * Holds the four id'd views of the Singapore absence-record item layout and offers static
 * factories that inflate or bind that layout through DataBindingUtil. Its subclass in this package
 * finds the views by slot and passes them to the protected constructor, which only stores them.
 * Both inflate forms and bind return that subclass typed as this class, so callers reach the views
 * through the public final fields.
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
 * Binding for layout after_class_item_absence_record_singapore: one field for each view with an id.
 */
public abstract class AfterClassItemAbsenceRecordSingaporeBinding extends ViewDataBinding {
  /**
   * Slot 1 of the binding array, a LinearLayout with its own id; the layout root is slot 0 and is
   * not exposed here.
   */
  @NonNull
  public final android.widget.LinearLayout shadowView;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView clickTarget;

  /**
   * Parameters must follow the subclass's slot order, shadowView slot 1 through clickTarget slot
   * 4, or views land in the wrong fields.
   */
  protected AfterClassItemAbsenceRecordSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowView,
      android.widget.TextView dateText,
      android.widget.ImageView avatarImage,
      android.widget.TextView clickTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.dateText = dateText;
    this.avatarImage = avatarImage;
    this.clickTarget = clickTarget;
  }

  @NonNull
  public static AfterClassItemAbsenceRecordSingaporeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters for the item's root view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_singapore, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemAbsenceRecordSingaporeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not turned into layout
    // parameters, unlike the form that takes a parent.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_singapore, null, false);
  }

  public static AfterClassItemAbsenceRecordSingaporeBinding bind(@NonNull View view) {
    // The null component selects no custom DataBindingComponent; the view is expected to be the
    // root of this layout, and the result is cast to this class.
    return ((AfterClassItemAbsenceRecordSingaporeBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_singapore));
  }
}
