/*
 * Exposes the follow_fragment_followed_teacher layout's RecyclerView and the ways to obtain a
 * binding for that layout. The inflate methods pass the layout resource to DataBindingUtil, which
 * creates the concrete binding, and bind wraps an already inflated view. The Impl finds the
 * RecyclerView by id and hands it to the protected constructor, which stores it in a final field.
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
 * Binding for layout m: one field for each view with an id.
 */
public abstract class FollowFragmentFollowedTeacherBinding extends ViewDataBinding {
  /**
   * Set once, from slot 1 of the Impl's bindings array, and fixed for the binding's life.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * The view argument fills slot 1, so its position must match the Impl's id table.
   */
  protected FollowFragmentFollowedTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FollowFragmentFollowedTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies layout parameters, and attachToRoot decides whether the view is
    // also added to that root.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.follow_fragment_followed_teacher, root, attachToRoot);
  }

  @NonNull
  public static FollowFragmentFollowedTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false return the root detached.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.follow_fragment_followed_teacher, null, false);
  }

  public static FollowFragmentFollowedTeacherBinding bind(@NonNull View view) {
    // Uses a null binding component; the cast assumes the view was inflated from this layout.
    return ((FollowFragmentFollowedTeacherBinding) bind(null, view, com.rendavel.profile.R.layout.follow_fragment_followed_teacher));
  }
}
