/*
 * Holds typed references to the six id-bearing views of the sinology course-record item, and
 * offers static ways to obtain that binding. The constructor only stores the views it is given. A
 * concrete subclass locates them in the view tree and passes them in slot order. Both inflate
 * overloads and bind go through DataBindingUtil with the same layout resource, and each result is
 * cast to this type.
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
 * Binding for layout after_class_item_vice_course_record_sinology: one field for each view with an id.
 */
public abstract class AfterClassItemViceCourseRecordSinologyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView teacherAvatar;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView lessonTitle;

  @NonNull
  public final android.widget.TextView startTime;

  @NonNull
  public final android.widget.TextView testLessonView;

  @NonNull
  public final android.widget.TextView detailView;

  /**
   * _localFieldCount is the number of observed fields the superclass must track. The shown
   * subclass passes 0.
   */
  protected AfterClassItemViceCourseRecordSinologyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView teacherAvatar,
      android.widget.TextView courseTitle,
      android.widget.TextView lessonTitle,
      android.widget.TextView startTime,
      android.widget.TextView testLessonView,
      android.widget.TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teacherAvatar = teacherAvatar;
    this.courseTitle = courseTitle;
    this.lessonTitle = lessonTitle;
    this.startTime = startTime;
    this.testLessonView = testLessonView;
    this.detailView = detailView;
  }

  @NonNull
  public static AfterClassItemViceCourseRecordSinologyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params and the inflated view comes
    // back unattached.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_sinology, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemViceCourseRecordSinologyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root receives no layout params from a container.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_sinology, null, false);
  }

  public static AfterClassItemViceCourseRecordSinologyBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout. The null argument means no
    // DataBindingComponent is used.
    return ((AfterClassItemViceCourseRecordSinologyBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_sinology));
  }
}
