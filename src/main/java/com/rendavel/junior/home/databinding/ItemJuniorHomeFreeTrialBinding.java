/*
 * Gives typed access to the TextView with an id in the item_junior_home_free_trial layout. The
 * static inflate overloads and bind pass this layout's id to the data binding library, which
 * returns a concrete subclass. That subclass locates the view and stores it through the protected
 * constructor.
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
 * Binding for layout item_junior_home_free_trial: one field for each view with an id.
 */
public abstract class ItemJuniorHomeFreeTrialBinding extends ViewDataBinding {
  /**
   * Mapped from free_trial_entry; it is final, so it always refers to the view found at
   * construction.
   */
  @NonNull
  public final android.widget.TextView freeTrialEntry;

  /**
   * The TextView is passed in already found; _localFieldCount goes to ViewDataBinding as given.
   */
  protected ItemJuniorHomeFreeTrialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView freeTrialEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeTrialEntry = freeTrialEntry;
  }

  @NonNull
  public static ItemJuniorHomeFreeTrialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_free_trial, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_free_trial, null, false);
  }

  /**
   * Needs a view inflated from item_junior_home_free_trial for the cast to hold; no binding
   * component is given.
   */
  public static ItemJuniorHomeFreeTrialBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeFreeTrialBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_free_trial));
  }
}
