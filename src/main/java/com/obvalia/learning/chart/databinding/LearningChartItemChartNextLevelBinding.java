/*
 * Holds typed references to three views of an item layout, a background image, a title and an
 * action text, for code that fills the item directly.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_next_level: holds imgBackground, tvTitle, btnAction.
 */
public abstract class LearningChartItemChartNextLevelBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as TextView, so only TextView methods are reachable without a further cast.
   */
  @NonNull
  public final TextView btnAction;

  /**
   * The order imgBackground, tvTitle, btnAction must match the slots 1, 2 and 3 that the
   * implementation casts.
   */
  protected LearningChartItemChartNextLevelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      TextView tvTitle,
      TextView btnAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.tvTitle = tvTitle;
    this.btnAction = btnAction;
  }
}
