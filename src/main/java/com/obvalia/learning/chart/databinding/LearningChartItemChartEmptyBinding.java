/*
 * Abstract holder for the empty chart item layout, with a single final reference to its background
 * ImageView set by the constructor.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_empty: holds imgBackground.
 */
public abstract class LearningChartItemChartEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  /**
   * imgBackground comes from slot 1 of the implementation's bindings array.
   */
  protected LearningChartItemChartEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
  }
}
