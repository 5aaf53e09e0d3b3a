/*
 * Exposes four views of the after_class_item_absence_record_pad layout as final fields:
 * statusText, timeText and titleText as TextViews, and avatarImage as an ImageView. The concrete
 * subclass passes the views to the protected constructor, which stores each once. Callers get an
 * instance from inflate, which creates the tree from this layout id, or from bind, which wraps an
 * existing tree.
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
 * Binding for layout after_class_item_absence_record_pad: one field for each view with an id.
 */
public abstract class AfterClassItemAbsenceRecordPadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.TextView titleText;

  protected AfterClassItemAbsenceRecordPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView statusText,
      android.widget.TextView timeText,
      android.widget.ImageView avatarImage,
      android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.statusText = statusText;
    this.timeText = timeText;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
  }

  @NonNull
  public static AfterClassItemAbsenceRecordPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters; with true, the new tree is added
    // to it.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_pad, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemAbsenceRecordPadBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_pad, null, false);
  }

  public static AfterClassItemAbsenceRecordPadBinding bind(@NonNull View view) {
    // The result is cast to this class, so the view must belong to this layout.
    return ((AfterClassItemAbsenceRecordPadBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_absence_record_pad));
  }
}
