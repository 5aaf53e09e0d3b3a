/*
 * An abstract data-binding class that exposes the three views with ids in the dialog layout as
 * final fields. The concrete subclass comes from DataBindingUtil when the layout is inflated or
 * bound. Both inflate methods and bind go through that utility with the same layout id.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout dlg_global_appoint_guide: one field for each view with an id.
 */
public abstract class DlgGlobalAppointGuideBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.junior.view.GlobalApointGuideView appointGuideView;

  @NonNull
  public final android.widget.LinearLayout appointGuideTips;

  @NonNull
  public final android.widget.TextView appointGuideConfirm;

  protected DlgGlobalAppointGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.GlobalApointGuideView appointGuideView,
      android.widget.LinearLayout appointGuideTips,
      android.widget.TextView appointGuideConfirm) {
    // The constructor only stores the views handed in by the subclass. The binding component, root
    // and local field count go to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.appointGuideView = appointGuideView;
    this.appointGuideTips = appointGuideTips;
    this.appointGuideConfirm = appointGuideConfirm;
  }

  @NonNull
  public static DlgGlobalAppointGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the root only supplies layout params and the view is not added
    // to it.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.dlg_global_appoint_guide, root, attachToRoot);
  }

  @NonNull
  public static DlgGlobalAppointGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no parent layout params.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.dlg_global_appoint_guide, null, false);
  }

  public static DlgGlobalAppointGuideBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, passing no binding component. The cast
    // relies on the view belonging to this layout.
    return ((DlgGlobalAppointGuideBinding) bind(null, view, com.rendavel.junior.home.R.layout.dlg_global_appoint_guide));
  }
}
