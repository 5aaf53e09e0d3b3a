/*
 * Gives typed access to a vice-course record item's image, course title, lesson title and start
 * time. The image is a CornerImageView from the base UI widgets package. The constructor only
 * stores views supplied by the concrete subclass. The static inflate and bind methods go through
 * DataBindingUtil with this layout's resource id and cast the result to this type.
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
 * Binding for layout customer_after_class_item_vice_course_record: one field for each view with an id.
 */
public abstract class CustomerAfterClassItemViceCourseRecordBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView courseImage;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView lessonTitle;

  @NonNull
  public final android.widget.TextView startTime;

  /**
   * The view parameters follow slot order 1 to 4: image, course title, lesson title, start time.
   */
  protected CustomerAfterClassItemViceCourseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.CornerImageView courseImage,
      android.widget.TextView courseTitle,
      android.widget.TextView lessonTitle,
      android.widget.TextView startTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseImage = courseImage;
    this.courseTitle = courseTitle;
    this.lessonTitle = lessonTitle;
    this.startTime = startTime;
  }

  @NonNull
  public static CustomerAfterClassItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null when attachToRoot is false. It then only shapes nothing and the view comes
    // back detached.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_vice_course_record, root, attachToRoot);
  }

  @NonNull
  public static CustomerAfterClassItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item has no container layout params.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_vice_course_record, null, false);
  }

  public static CustomerAfterClassItemViceCourseRecordBinding bind(@NonNull View view) {
    // Binds an existing view of this layout without a DataBindingComponent.
    return ((CustomerAfterClassItemViceCourseRecordBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.customer_after_class_item_vice_course_record));
  }
}
