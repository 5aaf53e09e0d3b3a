/*
 * Exposes the three id'd views of layout activity_report_student_history, which include a query
 * list view and a pop-up action sheet from other packages. Static factories inflate or bind that
 * layout through DataBindingUtil. The concrete subclass finds the views and passes them to the
 * protected constructor.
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
 * Binding for layout activity_report_student_history: one field for each view with an id.
 */
public abstract class ActivityReportStudentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnFilter;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 qvReports;

  @NonNull
  public final com.obvalia.baselogic.popup.dialog.PopUpActionSheet popFilters;

  /**
   * Views arrive already cast by the subclass, in slot order 1 to 3.
   */
  protected ActivityReportStudentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnFilter,
      cn.cydevex.ui.widget.queryview.QueryListView2 qvReports,
      com.obvalia.baselogic.popup.dialog.PopUpActionSheet popFilters) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFilter = btnFilter;
    this.qvReports = qvReports;
    this.popFilters = popFilters;
  }

  @NonNull
  public static ActivityReportStudentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters and the view is returned
    // unattached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_student_history, root, attachToRoot);
  }

  @NonNull
  public static ActivityReportStudentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_student_history, null, false);
  }

  public static ActivityReportStudentHistoryBinding bind(@NonNull View view) {
    // Throws IllegalArgumentException from the mapper when the view's tag belongs to another
    // layout.
    return ((ActivityReportStudentHistoryBinding) bind(null, view, com.obvalia.report.R.layout.activity_report_student_history));
  }
}
