package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The trial card with its step flow. Only its fields are used here; no layout inflates it.
 */
public abstract class HomepageViewTrialCardBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.home.junior.view.CardFlowView cardFlow;

  @NonNull
  public final android.view.View rlCardContainer;

  @NonNull
  public final android.widget.FrameLayout flContainer;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgBackground;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvAction;

  protected HomepageViewTrialCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.home.junior.view.CardFlowView cardFlow,
      android.view.View rlCardContainer,
      android.widget.FrameLayout flContainer,
      com.obvalia.talk.baseui.widgets.CornerImageView imgBackground,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvTitle,
      android.widget.TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFlow = cardFlow;
    this.rlCardContainer = rlCardContainer;
    this.flContainer = flContainer;
    this.imgBackground = imgBackground;
    this.tvCourseName = tvCourseName;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
  }
}
