/*
 * Declares the typed binding for activity_cancel_account. It exposes seven text views: a notice,
 * three conditions, two extra conditions and an apply view. The static methods inflate the layout
 * or bind an existing view through DataBindingUtil, which returns the generated implementation.
 * The constructor only stores the views that the implementation found.
 */
package com.obvalia.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_cancel_account: one field for each view with an id.
 */
public abstract class ActivityCancelAccountBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvNotice;

  @NonNull
  public final android.widget.TextView tvConditionFirst;

  @NonNull
  public final android.widget.TextView tvConditionSecond;

  @NonNull
  public final android.widget.TextView tvConditionThird;

  @NonNull
  public final android.widget.TextView extraConditionFirst;

  @NonNull
  public final android.widget.TextView extraConditionSecond;

  @NonNull
  public final android.widget.TextView tvApply;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0. The views must arrive in the order of the parameters.
   */
  protected ActivityCancelAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvNotice,
      android.widget.TextView tvConditionFirst,
      android.widget.TextView tvConditionSecond,
      android.widget.TextView tvConditionThird,
      android.widget.TextView extraConditionFirst,
      android.widget.TextView extraConditionSecond,
      android.widget.TextView tvApply) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvNotice = tvNotice;
    this.tvConditionFirst = tvConditionFirst;
    this.tvConditionSecond = tvConditionSecond;
    this.tvConditionThird = tvConditionThird;
    this.extraConditionFirst = extraConditionFirst;
    this.extraConditionSecond = extraConditionSecond;
    this.tvApply = tvApply;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater: when it is true, the layout is added to root.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activity_cancel_account, root, attachToRoot);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root is not attached and gets no layout params from a parent.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.activity_cancel_account, null, false);
  }

  public static ActivityCancelAccountBinding bind(@NonNull View view) {
    // The view must carry the tag of activity_cancel_account. The module's mapper throws for any
    // other tag, and a view with no tag at all also throws.
    return ((ActivityCancelAccountBinding) bind(null, view, com.obvalia.settings.R.layout.activity_cancel_account));
  }
}
