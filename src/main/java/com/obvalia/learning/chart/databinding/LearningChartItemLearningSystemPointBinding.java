/*
 * Holds a text view and a divider for one item in a point list.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_learning_system_point: holds tvPoint, divider.
 */
public abstract class LearningChartItemLearningSystemPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPoint;

  /**
   * Typed as plain View, so only View methods such as setVisibility apply without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * tvPoint comes from slot 1 and divider from slot 2.
   */
  protected LearningChartItemLearningSystemPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvPoint,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPoint = tvPoint;
    this.divider = divider;
  }
}
