/*
 * Holds a unit-name text and a selection view for one unit list item.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_unit: holds tvUnitName, viewSelected.
 */
public abstract class LearningChartItemUnitBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvUnitName;

  /**
   * Typed as plain View; any view class in the layout under this id fits the field.
   */
  @NonNull
  public final View viewSelected;

  /**
   * tvUnitName takes slot 1 and viewSelected slot 2 of the implementation's array.
   */
  protected LearningChartItemUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvUnitName,
      View viewSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvUnitName = tvUnitName;
    this.viewSelected = viewSelected;
  }
}
