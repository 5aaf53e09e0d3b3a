/*
 * Declares the binding type for a layout with a LinearLayout, an ImageView and five TextViews,
 * each stored in a public final field that the protected constructor sets once. The static inflate
 * and bind helpers go through DataBindingUtil with this layout id. A subclass passes the views in
 * parameter order.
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
 * Binding for layout after_class_item_vice_course_record_singapore: one field for each view with an id.
 */
public abstract class AfterClassItemViceCourseRecordSingaporeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout shadowView;

  /**
   * A plain ImageView, unlike the CornerImageView used for the image in the sibling layouts.
   */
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
   * Five parameters share the TextView type. The subclass must keep the order courseTitle,
   * lessonTitle, startTime, testLessonView, detailView, because a swap would still compile and
   * bind the wrong views.
   */
  protected AfterClassItemViceCourseRecordSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowView,
      android.widget.ImageView teacherAvatar,
      android.widget.TextView courseTitle,
      android.widget.TextView lessonTitle,
      android.widget.TextView startTime,
      android.widget.TextView testLessonView,
      android.widget.TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.teacherAvatar = teacherAvatar;
    this.courseTitle = courseTitle;
    this.lessonTitle = lessonTitle;
    this.startTime = startTime;
    this.testLessonView = testLessonView;
    this.detailView = detailView;
  }

  @NonNull
  public static AfterClassItemViceCourseRecordSingaporeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the new tree is added under root; otherwise root
    // only supplies layout params for the inflated root.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_singapore, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemViceCourseRecordSingaporeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the root view itself.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_singapore, null, false);
  }

  public static AfterClassItemViceCourseRecordSingaporeBinding bind(@NonNull View view) {
    // Passes a null DataBindingComponent; the cast assumes the view was inflated from this layout.
    return ((AfterClassItemViceCourseRecordSingaporeBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_singapore));
  }
}
