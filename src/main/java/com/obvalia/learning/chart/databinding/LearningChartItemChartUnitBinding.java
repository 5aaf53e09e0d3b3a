/*
 * Holds typed references to five views of a unit item: a background image, left and right route
 * images, a linear container and a title.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_unit: holds imgBackground, imgLeftRoute, imgRightRoute, itemContainer, tvTitle.
 */
public abstract class LearningChartItemChartUnitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgLeftRoute;

  @NonNull
  public final ImageView imgRightRoute;

  /**
   * Named itemContainer here, unlike the llItemContainer field in the trial and video item
   * bindings.
   */
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * The order must match slots 1 to 5 in the implementation. Because the three ImageView
   * parameters share a type, a misordered call still compiles.
   */
  protected LearningChartItemChartUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      ImageView imgLeftRoute,
      ImageView imgRightRoute,
      LinearLayout itemContainer,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgLeftRoute = imgLeftRoute;
    this.imgRightRoute = imgRightRoute;
    this.itemContainer = itemContainer;
    this.tvTitle = tvTitle;
  }
}
