/*
 * Holds typed references to eight views of one layout: a RecyclerView, five TextViews, a
 * LinearLayout and a CourseTopArcView. The concrete subclass maps them from the inflated tree and
 * passes them to the protected constructor, which stores each one in a final public field.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardCourseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSteps;

  @NonNull
  public final android.widget.TextView tvCourseChart;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvHomework;

  @NonNull
  public final android.widget.TextView tvLessonName;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.LinearLayout vBackground;

  @NonNull
  public final com.obvalia.padmain.view.CourseTopArcView vHeader;

  /**
   * The view arguments are in field-name order, so rvSteps comes first and vHeader last, even
   * though vHeader has the lowest slot in the subclass's map.
   */
  protected ItemHomeCardCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvSteps,
      android.widget.TextView tvCourseChart,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvHomework,
      android.widget.TextView tvLessonName,
      android.widget.TextView tvTime,
      android.widget.LinearLayout vBackground,
      com.obvalia.padmain.view.CourseTopArcView vHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSteps = rvSteps;
    this.tvCourseChart = tvCourseChart;
    this.tvCourseName = tvCourseName;
    this.tvHomework = tvHomework;
    this.tvLessonName = tvLessonName;
    this.tvTime = tvTime;
    this.vBackground = vBackground;
    this.vHeader = vHeader;
  }
}
