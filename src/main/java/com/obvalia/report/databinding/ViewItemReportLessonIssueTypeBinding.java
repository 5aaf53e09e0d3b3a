/*
 * Holds a typed reference to the description TextView of the view_item_report_lesson_issue_type
 * layout. It is created by inflating that layout or by attaching to an already inflated view,
 * through the data binding library. The concrete subclass supplies the view to the protected
 * constructor.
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
 * Binding for layout view_item_report_lesson_issue_type: one field for each view with an id.
 */
public abstract class ViewItemReportLessonIssueTypeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDescription;

  /**
   * tvDescription is final, so it keeps the view found when the binding was built.
   */
  protected ViewItemReportLessonIssueTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDescription = tvDescription;
  }

  /**
   * When given, root supplies layout parameters even if attachToRoot is false, as with
   * LayoutInflater.
   */
  @NonNull
  public static ViewItemReportLessonIssueTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.view_item_report_lesson_issue_type, root, attachToRoot);
  }

  @NonNull
  public static ViewItemReportLessonIssueTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.view_item_report_lesson_issue_type, null, false);
  }

  /**
   * view must be the root of a view_item_report_lesson_issue_type layout for the cast result to
   * match.
   */
  public static ViewItemReportLessonIssueTypeBinding bind(@NonNull View view) {
    return ((ViewItemReportLessonIssueTypeBinding) bind(null, view, com.obvalia.report.R.layout.view_item_report_lesson_issue_type));
  }
}
