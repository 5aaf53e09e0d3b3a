/*
 * Declares the binding type for the activity_advice layout; its static factories hand the layout
 * id to DataBindingUtil, and the concrete subclass ActivityAdviceBindingImpl supplies the binding
 * work.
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
 * Binding for layout activity_advice: one field for each view with an id.
 */
public abstract class ActivityAdviceBinding extends ViewDataBinding {
  /**
   * Only subclasses construct it; _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected ActivityAdviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the new view is not added to
   * it.
   */
  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_advice, root, attachToRoot);
  }

  /**
   * Inflates with no parent, so the new root view gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_advice, null, false);
  }

  /**
   * Binds a view already inflated from this layout, with a null binding component; the cast relies
   * on the layout id mapping to this type.
   */
  public static ActivityAdviceBinding bind(@NonNull View view) {
    return ((ActivityAdviceBinding) bind(null, view, com.rendavel.rating.R.layout.activity_advice));
  }
}
