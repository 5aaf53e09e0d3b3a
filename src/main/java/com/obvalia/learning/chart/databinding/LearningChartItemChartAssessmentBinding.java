/*
 * Abstract holder for the assessment item layout. It has ten public final view references, set
 * once in the constructor, and declares no binding variables.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_assessment: holds imgBackground, imgLeftRoute, imgRightRoute, llItemContainer, imgPre, imgAssessment, imgAssessmentLock, imgNext, tvTitle, tvProgressStatus.
 */
public abstract class LearningChartItemChartAssessmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgLeftRoute;

  @NonNull
  public final ImageView imgRightRoute;

  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final ImageView imgPre;

  @NonNull
  public final ImageView imgAssessment;

  @NonNull
  public final ImageView imgAssessmentLock;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProgressStatus;

  /**
   * Parameters arrive in the same order as slots 1 to 10 of the implementation's bindings array.
   * Several ImageViews come in a row, so reordering them there would still compile yet put the
   * wrong view in a field.
   */
  protected LearningChartItemChartAssessmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      ImageView imgLeftRoute,
      ImageView imgRightRoute,
      LinearLayout llItemContainer,
      ImageView imgPre,
      ImageView imgAssessment,
      ImageView imgAssessmentLock,
      ImageView imgNext,
      TextView tvTitle,
      TextView tvProgressStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgLeftRoute = imgLeftRoute;
    this.imgRightRoute = imgRightRoute;
    this.llItemContainer = llItemContainer;
    this.imgPre = imgPre;
    this.imgAssessment = imgAssessment;
    this.imgAssessmentLock = imgAssessmentLock;
    this.imgNext = imgNext;
    this.tvTitle = tvTitle;
    this.tvProgressStatus = tvProgressStatus;
  }
}
