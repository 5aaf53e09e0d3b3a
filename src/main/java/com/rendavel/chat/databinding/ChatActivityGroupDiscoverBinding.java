/*
 * Gives typed access to the views of layout chat_activity_group_discover, either by inflating the
 * layout or by binding an already inflated root. The concrete subclass fills the fields from the
 * mapped views in its constructor, so they are set once and then stay fixed.
 */
package com.rendavel.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout chat_activity_group_discover: one field for each view with an id.
 */
public abstract class ChatActivityGroupDiscoverBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView X0;

  /**
   * _localFieldCount is the number of observed fields, and the subclass passes 0.
   */
  protected ChatActivityGroupDiscoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar, cn.cydevex.ui.widget.queryview.QueryListView X0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.X0 = X0;
  }

  /**
   * When root is given, it supplies the layout params for the inflated root view, and attachToRoot
   * also adds that view to root.
   */
  @NonNull
  public static ChatActivityGroupDiscoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_group_discover, root, attachToRoot);
  }

  @NonNull
  public static ChatActivityGroupDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_group_discover, null, false);
  }

  /**
   * The view must be the tagged root of this layout, and the module's mapper throws on a missing
   * or different tag.
   */
  public static ChatActivityGroupDiscoverBinding bind(@NonNull View view) {
    return ((ChatActivityGroupDiscoverBinding) bind(null, view, com.rendavel.chat.R.layout.chat_activity_group_discover));
  }
}
