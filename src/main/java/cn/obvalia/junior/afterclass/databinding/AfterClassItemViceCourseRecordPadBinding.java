/*
 * Declares the binding type for a layout with a LinearLayout, a CornerImageView and four
 * TextViews, each held in a public final field. The static inflate and bind helpers use
 * DataBindingUtil with this layout id. The subclass supplies the views to the protected
 * constructor in parameter order.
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
 * Binding for layout after_class_item_vice_course_record_pad: one field for each view with an id.
 */
public abstract class AfterClassItemViceCourseRecordPadBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout shadowView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView courseImage;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView startTime;

  @NonNull
  public final android.widget.TextView testLessonView;

  @NonNull
  public final android.widget.TextView detailView;

  /**
   * The four TextView parameters share a type, so their order, courseTitle, startTime,
   * testLessonView, detailView, must match what the subclass passes; a swap would compile and bind
   * the wrong views.
   */
  protected AfterClassItemViceCourseRecordPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout shadowView,
      com.obvalia.talk.baseui.widgets.CornerImageView courseImage,
      android.widget.TextView courseTitle,
      android.widget.TextView startTime,
      android.widget.TextView testLessonView,
      android.widget.TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowView = shadowView;
    this.courseImage = courseImage;
    this.courseTitle = courseTitle;
    this.startTime = startTime;
    this.testLessonView = testLessonView;
    this.detailView = detailView;
  }

  @NonNull
  public static AfterClassItemViceCourseRecordPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. With attachToRoot true, the new tree is added under root; otherwise root
    // only supplies layout params.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_pad, root, attachToRoot);
  }

  @NonNull
  public static AfterClassItemViceCourseRecordPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the caller to attach the root view.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_pad, null, false);
  }

  public static AfterClassItemViceCourseRecordPadBinding bind(@NonNull View view) {
    // Passes a null component; the view must come from this layout for the cast to hold.
    return ((AfterClassItemViceCourseRecordPadBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.after_class_item_vice_course_record_pad));
  }
}
