/*
 * Exposes the five id'd views of layout activity_report_lesson_by_student as final public fields,
 * and offers static factories that inflate or bind that layout through DataBindingUtil. The
 * protected constructor receives those views from the concrete subclass, which finds them in the
 * inflated tree.
 */
package com.obvalia.report.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_report_lesson_by_student: one field for each view with an id.
 */
public abstract class ActivityReportLessonByStudentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvIssueType;

  @NonNull
  public final android.widget.ListView lvIssueTypes;

  @NonNull
  public final android.widget.EditText etDescription;

  @NonNull
  public final android.widget.TextView tvWordCount;

  @NonNull
  public final android.widget.GridView gvPhotos;

  /**
   * Views arrive in slot order 1 to 5. Swapping two of the same type, such as the two TextViews,
   * would compile but bind the wrong views.
   */
  protected ActivityReportLessonByStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvIssueType,
      android.widget.ListView lvIssueTypes,
      android.widget.EditText etDescription,
      android.widget.TextView tvWordCount,
      android.widget.GridView gvPhotos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIssueType = tvIssueType;
    this.lvIssueTypes = lvIssueTypes;
    this.etDescription = etDescription;
    this.tvWordCount = tvWordCount;
    this.gvPhotos = gvPhotos;
  }

  @NonNull
  public static ActivityReportLessonByStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_lesson_by_student, root, attachToRoot);
  }

  @NonNull
  public static ActivityReportLessonByStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_lesson_by_student, null, false);
  }

  public static ActivityReportLessonByStudentBinding bind(@NonNull View view) {
    // The mapper checks the view's tag against this layout and throws on a mismatch before the
    // cast runs.
    return ((ActivityReportLessonByStudentBinding) bind(null, view, com.obvalia.report.R.layout.activity_report_lesson_by_student));
  }
}
