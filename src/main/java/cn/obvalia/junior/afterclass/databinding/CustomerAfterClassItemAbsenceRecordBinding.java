/*
 * Exposes the three text views of an absence-record item, the date, course title and replay
 * button, as final fields. It also provides static factories that inflate the layout or wrap an
 * existing view. The factories delegate to DataBindingUtil with the layout's resource id and cast
 * the result to this type. A concrete subclass supplies the views to the constructor.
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
 * Binding for layout customer_after_class_item_absence_record: one field for each view with an id.
 */
public abstract class CustomerAfterClassItemAbsenceRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView replayButton;

  /**
   * The three views arrive in the subclass's slot order: date, then title, then replay button.
   */
  protected CustomerAfterClassItemAbsenceRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView dateText,
      android.widget.TextView courseTitle,
      android.widget.TextView replayButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.courseTitle = courseTitle;
    this.replayButton = replayButton;
  }

  @NonNull
  public static CustomerAfterClassItemAbsenceRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only uses its layout params.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_absence_record, root, attachToRoot);
  }

  @NonNull
  public static CustomerAfterClassItemAbsenceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_absence_record, null, false);
  }

  public static CustomerAfterClassItemAbsenceRecordBinding bind(@NonNull View view) {
    // For a view inflated elsewhere; no DataBindingComponent is passed.
    return ((CustomerAfterClassItemAbsenceRecordBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_absence_record));
  }
}
