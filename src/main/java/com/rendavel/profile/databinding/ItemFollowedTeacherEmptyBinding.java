/*
 * Gives typed access to the layout item_followed_teacher_empty, which has no views with ids, so
 * the class holds no view fields. A caller either inflates the layout through one of the two
 * factory methods or wraps an already inflated view with bind, and each path returns the concrete
 * binding for this layout.
 */
package com.rendavel.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout r: one field for each view with an id.
 */
public abstract class ItemFollowedTeacherEmptyBinding extends ViewDataBinding {
  /**
   * The field count is handed unchanged to ViewDataBinding; the concrete binding passes 0.
   */
  protected ItemFollowedTeacherEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemFollowedTeacherEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.item_followed_teacher_empty, root, attachToRoot);
  }

  @NonNull
  public static ItemFollowedTeacherEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.item_followed_teacher_empty, null, false);
  }

  public static ItemFollowedTeacherEmptyBinding bind(@NonNull View view) {
    return ((ItemFollowedTeacherEmptyBinding) bind(null, view, com.rendavel.profile.R.layout.item_followed_teacher_empty));
  }
}
