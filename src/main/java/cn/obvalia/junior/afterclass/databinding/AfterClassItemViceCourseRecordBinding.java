/*
 * Declares the binding type for a layout with five views that have ids: a LinearLayout, a
 * CornerImageView and three TextViews. The static inflate and bind helpers go through
 * DataBindingUtil with this layout id. The subclass passes the five views to the protected
 * constructor, which stores them in final fields.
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
 * Binding for layout after_class_item_vice_course_record: one field for each view with an id.
 */
public abstract class AfterClassItemViceCourseRecordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout shadowView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView courseImage;

  @NonNull
  public final android.widget.TextView startTime;

  @NonNull
  public final android.widget.TextView testLessonView;

  @NonNull
  public final android.widget.TextView detailView;

  /**
   * The parameter order is fixed. The subclass passes slots 1 to 5 in this order, so reordering
   * the TextView parameters here without changing the subclass would swap views silently, since
   * they share a type.
   */
  protected AfterClassItemViceCourseRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowView,
      com.obvalia.talk.baseui.widgets.CornerImageView courseImage,
      android.widget.TextView startTime,
      android.widget.TextView testLessonView,
      android.widget.TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.courseImage = courseImage;
    this.startTime = startTime;
    this.testLessonView = testLessonView;
    this.detailView = detailView;
  }

  @NonNull
  public static AfterClassItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot true, the tree is added under root, and the returned
    // binding still refers to the inflated layout.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemViceCourseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record, null, false);
  }

  public static AfterClassItemViceCourseRecordBinding bind(@NonNull View view) {
    // Uses a null component; the cast assumes the view came from this layout.
    return ((AfterClassItemViceCourseRecordBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record));
  }
}
