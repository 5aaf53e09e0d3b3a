/*
 * Gives typed access to the five id-bearing views of layout fragment_message: the navigation bar,
 * the top bar with its back and search views, and the refresh list. It is made either by inflating
 * the layout or by binding an already inflated root, and the concrete subclass sets each field
 * once in the constructor.
 */
package com.rendavel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.cydevex.ui.widget.queryview.QueryListView2;

import com.obvalia.talk.baseui.widgets.NavigationBar;

/**
 * Binding for layout fragment_message: one field for each view with an id.
 */
public abstract class FragmentMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backView;

  @NonNull
  public final NavigationBar navBar;

  @NonNull
  public final QueryListView2 refreshView;

  @NonNull
  public final View searchView;

  @NonNull
  public final LinearLayout topBar;

  /**
   * The views arrive in alphabetical order of field name, not in the order of their slots in the
   * layout mapping; the subclass passes 0 for _localFieldCount.
   */
  protected FragmentMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backView, NavigationBar navBar, QueryListView2 refreshView, View searchView,
      LinearLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.navBar = navBar;
    this.refreshView = refreshView;
    this.searchView = searchView;
    this.topBar = topBar;
  }

  /**
   * A given root supplies the layout params for the inflated view, and attachToRoot also adds the
   * view to root.
   */
  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.fragment_message, root, attachToRoot);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.fragment_message, null, false);
  }

  /**
   * The view must be the root of fragment_message and carry its layout tag, or the mapper throws.
   */
  public static FragmentMessageBinding bind(@NonNull View view) {
    return ((FragmentMessageBinding) bind(null, view, com.rendavel.chat.R.layout.fragment_message));
  }
}
