/*
 * Exposes the badge list layout's four views with ids as final fields set once in the constructor:
 * a pull-to-refresh frame, a RecyclerView, a TextView and a plain View. Instances come from
 * inflating the layout with or without a parent, or from binding an existing view. Each route
 * passes this layout's id to DataBindingUtil and casts the result.
 */
package com.obvalia.junior.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_badge_view_badge_list_fragment: one field for each view with an id.
 */
public abstract class JuniorBadgeViewBadgeListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final in.srain.cube.views.ptr.PtrFrameLayout ptr;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView content;

  @NonNull
  public final android.widget.TextView mayaNull;

  /**
   * Typed only as View, so callers that need a subtype must cast it.
   */
  @NonNull
  public final android.view.View mask;

  /**
   * The parameter order must match the casts of slots 1 to 4 in the subclass: ptr, content,
   * mayaNull, mask.
   */
  protected JuniorBadgeViewBadgeListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      in.srain.cube.views.ptr.PtrFrameLayout ptr,
      androidx.recyclerview.widget.RecyclerView content,
      android.widget.TextView mayaNull,
      android.view.View mask) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ptr = ptr;
    this.content = content;
    this.mayaNull = mayaNull;
    this.mask = mask;
  }

  @NonNull
  public static JuniorBadgeViewBadgeListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_badge_list_fragment, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeViewBadgeListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_badge_list_fragment, null, false);
  }

  public static JuniorBadgeViewBadgeListFragmentBinding bind(@NonNull View view) {
    return ((JuniorBadgeViewBadgeListFragmentBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_view_badge_list_fragment));
  }
}
