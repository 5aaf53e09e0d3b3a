/*
 * Holds typed references to the submit button, the reason text field and the navigation bar of the
 * fragment_illegality_report layout. It creates them by inflating that layout or by attaching to a
 * view already inflated from it, both through the data binding library. The concrete subclass
 * passes the three views to the protected constructor.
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
 * Binding for layout fragment_illegality_report: one field for each view with an id.
 */
public abstract class FragmentIllegalityReportBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnSubmit;

  @NonNull
  public final android.widget.EditText etReason;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  /**
   * The fields are final and set only here, so they keep the views found when the binding was
   * built. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected FragmentIllegalityReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnSubmit,
      android.widget.EditText etReason,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.etReason = etReason;
    this.navBar = navBar;
  }

  /**
   * With attachToRoot true the new layout is added to root. When given, root also supplies layout
   * parameters even without attaching, as LayoutInflater does.
   */
  @NonNull
  public static FragmentIllegalityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.fragment_illegality_report, root, attachToRoot);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static FragmentIllegalityReportBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.report.R.layout.fragment_illegality_report, null, false);
  }

  /**
   * view must be the root inflated from fragment_illegality_report. The result of
   * ViewDataBinding.bind, called with no binding component, is cast to this type.
   */
  public static FragmentIllegalityReportBinding bind(@NonNull View view) {
    return ((FragmentIllegalityReportBinding) bind(null, view, com.obvalia.report.R.layout.fragment_illegality_report));
  }
}
