/*
 * Holds typed references to four views of one list item (a background image, a linear container, a
 * guide image and a title) so that code filling the item can reach them without looking them up by
 * id.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_guide: holds imgBackground, guideContainer, imgGuide, tvTitle.
 */
public abstract class LearningChartItemChartGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final LinearLayout guideContainer;

  @NonNull
  public final ImageView imgGuide;

  @NonNull
  public final TextView tvTitle;

  /**
   * Subclasses must pass the four views in this order. The shown subclass resolves them from slots
   * 1 to 4 and passes 0 as the local field count, since no observable fields are tracked.
   */
  protected LearningChartItemChartGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      LinearLayout guideContainer,
      ImageView imgGuide,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.guideContainer = guideContainer;
    this.imgGuide = imgGuide;
    this.tvTitle = tvTitle;
  }
}
