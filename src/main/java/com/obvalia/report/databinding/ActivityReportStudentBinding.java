/*
 * Gives typed access to the six id'd views of layout activity_report_student, including a
 * NavigationBar from another package. Static factories inflate or bind that layout through
 * DataBindingUtil. The protected constructor stores views that its concrete subclass finds in the
 * tree.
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
 * Binding for layout activity_report_student: one field for each view with an id.
 */
public abstract class ActivityReportStudentBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView textName;

  @NonNull
  public final android.widget.EditText etContent;

  @NonNull
  public final android.widget.TextView textCount;

  @NonNull
  public final android.widget.Button btnConfirm;

  /**
   * textName and textCount are both TextView, so swapping their arguments would compile and bind
   * the wrong views; the order follows slots 1 to 6.
   */
  protected ActivityReportStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.ImageView imgAvatar,
      android.widget.TextView textName,
      android.widget.EditText etContent,
      android.widget.TextView textCount,
      android.widget.Button btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.imgAvatar = imgAvatar;
    this.textName = textName;
    this.etContent = etContent;
    this.textCount = textCount;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static ActivityReportStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root supplies only layout parameters and the view is returned
    // unattached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_student, root, attachToRoot);
  }

  @NonNull
  public static ActivityReportStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_report_student, null, false);
  }

  public static ActivityReportStudentBinding bind(@NonNull View view) {
    // Routes through the mapper, which throws IllegalArgumentException if the view's tag is not
    // this layout's.
    return ((ActivityReportStudentBinding) bind(null, view, com.obvalia.report.R.layout.activity_report_student));
  }
}
