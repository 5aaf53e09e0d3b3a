/*
 * Declares the binding type for the activity_share_check_in_record layout; the static inflate and
 * bind methods pass that layout id to DataBindingUtil, and ActivityShareCheckInRecordBindingImpl
 * is the concrete subclass doing the binding work.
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
 * Binding for layout activity_share_check_in_record: one field for each view with an id.
 */
public abstract class ActivityShareCheckInRecordBinding extends ViewDataBinding {
  /**
   * Only subclasses construct it; the count tells ViewDataBinding how many observable fields it
   * keeps track of.
   */
  protected ActivityShareCheckInRecordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, root lends layout parameters to the new view but does not become its
   * parent.
   */
  @NonNull
  public static ActivityShareCheckInRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_share_check_in_record, root, attachToRoot);
  }

  /**
   * Inflates detached and without any parent, so no container layout parameters are applied.
   */
  @NonNull
  public static ActivityShareCheckInRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.activity_share_check_in_record, null, false);
  }

  /**
   * Binds a view already inflated from this layout, with a null binding component; the cast relies
   * on the layout id resolving to this type.
   */
  public static ActivityShareCheckInRecordBinding bind(@NonNull View view) {
    return ((ActivityShareCheckInRecordBinding) bind(null, view, com.rendavel.rating.R.layout.activity_share_check_in_record));
  }
}
