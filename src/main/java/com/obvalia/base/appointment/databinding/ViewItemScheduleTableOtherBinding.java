/*
 * Abstract binding holding a schedule table row's grid of slot cells plus a header text and a
 * footer text. A generated subclass provides the three views from its mapped bindings.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.list.GridViewInScrollView;

public abstract class ViewItemScheduleTableOtherBinding extends ViewDataBinding {
  @NonNull
  public final GridViewInScrollView gridView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView footerView;

  /**
   * The views arrive in the order grid, header, footer and are stored unchanged.
   */
  protected ViewItemScheduleTableOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, GridViewInScrollView gridView, TextView headerView, TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.headerView = headerView;
    this.footerView = footerView;
  }
}
