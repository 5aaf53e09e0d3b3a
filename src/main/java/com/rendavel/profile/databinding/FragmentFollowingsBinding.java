/*
 * Provides the entry points for the fragment_followings layout, which maps no views by id, so the
 * binding holds no view fields. The inflate methods give the layout resource to DataBindingUtil to
 * create the binding, and bind wraps a view already inflated from it.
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
 * Binding for layout o: one field for each view with an id.
 */
public abstract class FragmentFollowingsBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; the Impl passes 0 local fields.
   */
  protected FragmentFollowingsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentFollowingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_followings, root, attachToRoot);
  }

  @NonNull
  public static FragmentFollowingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached, because the parent is null and attachToRoot is false.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.fragment_followings, null, false);
  }

  public static FragmentFollowingsBinding bind(@NonNull View view) {
    // Uses a null binding component and casts the result to this layout's binding type.
    return ((FragmentFollowingsBinding) bind(null, view, com.rendavel.profile.R.layout.fragment_followings));
  }
}
