/*
 * Gives typed access to the item_junior_home_trial_card layout. The static inflate and bind
 * methods go through DataBindingUtil with that id, and the binding exposes the single named child
 * as trialCardView.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_junior_home_trial_card: one field for each view with an id.
 */
public abstract class ItemJuniorHomeTrialCardBinding extends ViewDataBinding {
  /**
   * Taken from the view with id v_card_view (slot 1 in the implementation class) and fixed for the
   * binding's life.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepageTrialCard trialCardView;

  protected ItemJuniorHomeTrialCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepageTrialCard trialCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.trialCardView = trialCardView;
  }

  /**
   * attachToRoot true adds the inflated root to root; false uses root only for layout parameters.
   */
  @NonNull
  public static ItemJuniorHomeTrialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_trial_card, root, attachToRoot);
  }

  /**
   * Inflates detached, with a null parent, so the caller must add the root view.
   */
  @NonNull
  public static ItemJuniorHomeTrialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_trial_card, null, false);
  }

  /**
   * Wraps an already inflated view of this layout; the cast requires this binding type.
   */
  public static ItemJuniorHomeTrialCardBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeTrialCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_trial_card));
  }
}
