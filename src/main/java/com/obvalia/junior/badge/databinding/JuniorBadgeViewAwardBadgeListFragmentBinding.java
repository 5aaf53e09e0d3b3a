/*
 * Exposes the award-badge list layout's RecyclerView and empty-state TextView as final fields, set
 * once by the constructor. It offers three ways to get a binding: inflate with an optional parent,
 * inflate unattached, or bind an already inflated view. Each way goes through DataBindingUtil with
 * this layout's id and returns the result cast to this type.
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
 * Binding for layout junior_badge_view_award_badge_list_fragment: one field for each view with an id.
 */
public abstract class JuniorBadgeViewAwardBadgeListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView emptyView;

  /**
   * The Impl subclass passes 0 for _localFieldCount since it observes no fields.
   */
  protected JuniorBadgeViewAwardBadgeListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public static JuniorBadgeViewAwardBadgeListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_award_badge_list_fragment, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeViewAwardBadgeListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is inflated with no parent, and the caller must add
    // the root itself.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_award_badge_list_fragment, null, false);
  }

  public static JuniorBadgeViewAwardBadgeListFragmentBinding bind(@NonNull View view) {
    // A null binding component means no custom binding adapters are supplied.
    return ((JuniorBadgeViewAwardBadgeListFragmentBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_view_award_badge_list_fragment));
  }
}
