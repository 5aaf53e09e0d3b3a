/*
 * Exposes the three id'd views of the sinology absence-record item layout and provides static
 * factories that inflate the layout or bind an existing view via DataBindingUtil. Its subclass
 * locates the views by slot and hands them to the protected constructor, which stores them in
 * public final fields. Every factory returns that subclass under this type.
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
 * Binding for layout after_class_item_absence_record_sinology: one field for each view with an id.
 */
public abstract class AfterClassItemAbsenceRecordSinologyBinding extends ViewDataBinding {
  /**
   * Slot 1 of the binding array; the layout root sits in slot 0 and has no field here.
   */
  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView contentText;

  /**
   * Parameter order follows the subclass's slots: nameText 1, avatarImage 2, contentText 3.
   */
  protected AfterClassItemAbsenceRecordSinologyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView nameText,
      android.widget.ImageView avatarImage,
      android.widget.TextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatarImage = avatarImage;
    this.contentText = contentText;
  }

  @NonNull
  public static AfterClassItemAbsenceRecordSinologyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only provides layout parameters, which suits items a list
    // adds itself.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_sinology, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemAbsenceRecordSinologyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root element's layout_ attributes do not become layout
    // parameters.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_sinology, null, false);
  }

  public static AfterClassItemAbsenceRecordSinologyBinding bind(@NonNull View view) {
    // Uses no custom DataBindingComponent and expects the root view of this layout; the result is
    // cast to this class.
    return ((AfterClassItemAbsenceRecordSinologyBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_sinology));
  }
}
