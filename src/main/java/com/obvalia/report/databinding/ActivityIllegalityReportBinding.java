/*
 * Inflates or binds layout activity_illegality_report through DataBindingUtil and returns the
 * result typed as this abstract binding. The binding exposes no view fields.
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
 * Binding for layout activity_illegality_report: one field for each view with an id.
 */
public abstract class ActivityIllegalityReportBinding extends ViewDataBinding {
  protected ActivityIllegalityReportBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityIllegalityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_illegality_report, root, attachToRoot);
  }

  @NonNull
  public static ActivityIllegalityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the view detached.
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.activity_illegality_report, null, false);
  }

  public static ActivityIllegalityReportBinding bind(@NonNull View view) {
    // Goes through the module's mapper, which throws IllegalArgumentException on a tag that does
    // not match this layout. The cast relies on that mapper returning this type.
    return ((ActivityIllegalityReportBinding) bind(null, view, com.obvalia.report.R.layout.activity_illegality_report));
  }
}
