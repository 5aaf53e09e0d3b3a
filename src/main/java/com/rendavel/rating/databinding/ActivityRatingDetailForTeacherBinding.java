/*
 * Declares the binding type for the activity_rating_detail_for_teacher layout; each factory passes
 * that layout id to DataBindingUtil, and ActivityRatingDetailForTeacherBindingImpl provides the
 * concrete binding that DataBindingUtil returns under this type.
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
 * Binding for layout activity_rating_detail_for_teacher: one field for each view with an id.
 */
public abstract class ActivityRatingDetailForTeacherBinding extends ViewDataBinding {
  /**
   * Called only by subclasses; the count tells ViewDataBinding how many observable fields it must
   * track.
   */
  protected ActivityRatingDetailForTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * root supplies layout parameters, and the view joins root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityRatingDetailForTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_detail_for_teacher, root, attachToRoot);
  }

  /**
   * No parent is given, so the view is created detached and without container layout parameters.
   */
  @NonNull
  public static ActivityRatingDetailForTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_rating_detail_for_teacher, null, false);
  }

  /**
   * Binds a view already inflated from this layout with no binding component; the cast relies on
   * the layout id resolving to this type.
   */
  public static ActivityRatingDetailForTeacherBinding bind(@NonNull View view) {
    return ((ActivityRatingDetailForTeacherBinding) bind(null, view, com.rendavel.rating.R.layout.activity_rating_detail_for_teacher));
  }
}
