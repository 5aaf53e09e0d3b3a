package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The global trial card. Only its fields are used here; no layout inflates it.
 */
public abstract class HomepageViewTrialCardGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View rlCardContainer;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgBackground;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvAction;

  protected HomepageViewTrialCardGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View rlCardContainer,
      com.obvalia.talk.baseui.widgets.CornerImageView imgBackground,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvTitle,
      android.widget.TextView tvAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCardContainer = rlCardContainer;
    this.imgBackground = imgBackground;
    this.tvCourseName = tvCourseName;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
  }
}
