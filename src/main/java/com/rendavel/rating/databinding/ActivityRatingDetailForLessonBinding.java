/*
 * Declares the binding type for the activity_rating_detail_for_lesson layout; its inflate and bind
 * factories pass that layout id to DataBindingUtil, and ActivityRatingDetailForLessonBindingImpl
 * is the concrete subclass behind them.
 */
package com.rendavel.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_rating_detail_for_lesson: one field for each view with an id.
 */
public abstract class ActivityRatingDetailForLessonBinding extends ViewDataBinding {
  /**
   * Only subclasses call it; ViewDataBinding uses the count to size its tracking of observable
   * fields.
   */
  protected ActivityRatingDetailForLessonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, the inflated view takes layout parameters from root but is not added
   * to it.
   */
  @NonNull
  public static ActivityRatingDetailForLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_detail_for_lesson, root, attachToRoot);
  }

  /**
   * Inflates with a null parent and no attach, so the root view receives no container layout
   * parameters.
   */
  @NonNull
  public static ActivityRatingDetailForLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_detail_for_lesson, null, false);
  }

  /**
   * Binds an existing view inflated from this layout, with no binding component; the cast assumes
   * the layout id maps to this binding type.
   */
  public static ActivityRatingDetailForLessonBinding bind(@NonNull View view) {
    return ((ActivityRatingDetailForLessonBinding) bind(null, view, com.rendavel.rating.R.layout.activity_rating_detail_for_lesson));
  }
}
