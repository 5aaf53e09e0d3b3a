/*
 * Abstract binding for a schedule cell layout that exposes an icon, a container, a title and a
 * subtitle. It also holds two bindable variables: the click presenter and the schedule model
 * passed to it. The generated subclass assigns both variables through its setters.
 */
package com.obvalia.base.appointment.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obvalia.base.appointment.adapter.ScheduleTableModel;
import com.obvalia.talk.baseui.databinding.ItemClickPresenter;

public abstract class ViewItemScheduleItemOtherJuniorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Read when the root is clicked; while it is null, clicks do nothing.
   */
  @Bindable
  protected ItemClickPresenter presenter;

  /**
   * Passed as-is to the presenter on each click and may be null.
   */
  @Bindable
  protected ScheduleTableModel scheduleModel;

  protected ViewItemScheduleItemOtherJuniorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, ConstraintLayout containerLayout,
      TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
