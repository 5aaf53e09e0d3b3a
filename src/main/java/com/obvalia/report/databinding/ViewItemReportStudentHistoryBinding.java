/*
 * Holds typed references to the avatar image and to the name, content and time texts of the
 * view_item_report_student_history layout. The inflate methods and bind build it through the data
 * binding library. The concrete subclass hands the four views, in that order, to the protected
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
 * Binding for layout view_item_report_student_history: one field for each view with an id.
 */
public abstract class ViewItemReportStudentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView textName;

  @NonNull
  public final android.widget.TextView textContent;

  @NonNull
  public final android.widget.TextView textTime;

  /**
   * The view arguments are matched by position. Swapping textName and textContent, both TextViews,
   * would still compile but put each text in the other view.
   */
  protected ViewItemReportStudentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgAvatar,
      android.widget.TextView textName,
      android.widget.TextView textContent,
      android.widget.TextView textTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAvatar = imgAvatar;
    this.textName = textName;
    this.textContent = textContent;
    this.textTime = textTime;
  }

  /**
   * With attachToRoot true the new layout is added to root; a non-null root also supplies layout
   * parameters.
   */
  @NonNull
  public static ViewItemReportStudentHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.view_item_report_student_history, root, attachToRoot);
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static ViewItemReportStudentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.view_item_report_student_history, null, false);
  }

  /**
   * view must be the root of a view_item_report_student_history layout.
   */
  public static ViewItemReportStudentHistoryBinding bind(@NonNull View view) {
    return ((ViewItemReportStudentHistoryBinding) bind(null, view, com.obvalia.report.R.layout.view_item_report_student_history));
  }
}
