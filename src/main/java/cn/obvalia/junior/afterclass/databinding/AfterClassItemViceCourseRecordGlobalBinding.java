/*
 * Declares the binding type for a layout with a LinearLayout and five TextViews, each held in a
 * public final field that the protected constructor sets once. The inflate and bind helpers use
 * DataBindingUtil with this layout id. A subclass supplies the views in parameter order.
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
 * Binding for layout after_class_item_vice_course_record_global: one field for each view with an id.
 */
public abstract class AfterClassItemViceCourseRecordGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout shadowView;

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
   * Five parameters share the TextView type, so the subclass must keep the order courseTitle,
   * lessonTitle, startTime, testLessonView, detailView; a swap would still compile and run.
   */
  protected AfterClassItemViceCourseRecordGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowView,
      android.widget.TextView courseTitle,
      android.widget.TextView lessonTitle,
      android.widget.TextView startTime,
      android.widget.TextView testLessonView,
      android.widget.TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.courseTitle = courseTitle;
    this.lessonTitle = lessonTitle;
    this.startTime = startTime;
    this.testLessonView = testLessonView;
    this.detailView = detailView;
  }

  @NonNull
  public static AfterClassItemViceCourseRecordGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params for the
    // inflated root.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_global, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemViceCourseRecordGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_global, null, false);
  }

  public static AfterClassItemViceCourseRecordGlobalBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from this layout.
    return ((AfterClassItemViceCourseRecordGlobalBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_global));
  }
}
