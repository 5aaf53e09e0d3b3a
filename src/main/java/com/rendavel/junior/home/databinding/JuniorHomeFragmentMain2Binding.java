/*
 * Gives typed access to the seven views of the second home fragment layout, its root container
 * included, and creates or attaches that layout through DataBindingUtil. A subclass passes the
 * views once to the protected constructor, which stores them in final fields. No bindable
 * variables are declared.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_home_fragment_main_2: one field for each view with an id.
 */
public abstract class JuniorHomeFragmentMain2Binding extends ViewDataBinding {
  /**
   * Unlike the other fields, this one holds the layout root itself, which the subclass takes from
   * slot 0.
   */
  @NonNull
  public final android.widget.FrameLayout rootContainer;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final com.rendavel.junior.view.NavigationBarHomepage navigationBar;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CommonAdFloatingButton onlineServiceButton;

  @NonNull
  public final android.widget.FrameLayout loadingView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView homeContent;

  /**
   * Parameters arrive in slot order 0 to 6, root first; _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected JuniorHomeFragmentMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout rootContainer,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      com.rendavel.junior.view.NavigationBarHomepage navigationBar,
      com.obvalia.talk.baseui.widgets.CommonAdFloatingButton onlineServiceButton,
      android.widget.FrameLayout loadingView,
      com.obvalia.talk.baseui.widgets.AnimationView homeContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootContainer = rootContainer;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.navigationBar = navigationBar;
    this.onlineServiceButton = onlineServiceButton;
    this.loadingView = loadingView;
    this.homeContent = homeContent;
  }

  @NonNull
  public static JuniorHomeFragmentMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses root as the layout parent, and adds the inflated tree to it only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2, root, attachToRoot);
  }

  @NonNull
  public static JuniorHomeFragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2, null, false);
  }

  /**
   * Expects the root of a view tree inflated from this layout, and casts the result to this type.
   */
  public static JuniorHomeFragmentMain2Binding bind(@NonNull View view) {
    return ((JuniorHomeFragmentMain2Binding) bind(null, view, com.rendavel.junior.home.R.layout.junior_home_fragment_main_2));
  }
}
