package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the trial lesson card.
 */
public abstract class ItemJuniorHomeTrialCardBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.junior.view.HomepageTrialCard vCardView;

  protected ItemJuniorHomeTrialCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepageTrialCard vCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCardView = vCardView;
  }
}
