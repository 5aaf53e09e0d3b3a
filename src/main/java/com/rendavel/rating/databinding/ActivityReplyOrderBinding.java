/*
 * Declares the binding type for the activity_reply_order layout; its static factories give that
 * layout id to DataBindingUtil, which returns the concrete ActivityReplyOrderBindingImpl under
 * this type.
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
 * Binding for layout activity_reply_order: one field for each view with an id.
 */
public abstract class ActivityReplyOrderBinding extends ViewDataBinding {
  /**
   * Only subclasses reach this; the count is how many observable fields ViewDataBinding will
   * track.
   */
  protected ActivityReplyOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Leaving attachToRoot false lets root provide layout parameters without adding the view to it.
   */
  @NonNull
  public static ActivityReplyOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_reply_order, root, attachToRoot);
  }

  /**
   * Inflates with no parent at all, so the root view gets no container layout parameters.
   */
  @NonNull
  public static ActivityReplyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_reply_order, null, false);
  }

  /**
   * Binds a view already inflated from this layout with a null binding component; the cast assumes
   * the layout id maps to this type.
   */
  public static ActivityReplyOrderBinding bind(@NonNull View view) {
    return ((ActivityReplyOrderBinding) bind(null, view, com.rendavel.rating.R.layout.activity_reply_order));
  }
}
