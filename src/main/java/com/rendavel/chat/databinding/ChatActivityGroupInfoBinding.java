/*
 * Gives typed access to the views of layout chat_activity_group_info, built either by inflating
 * the layout or by binding a root that is already inflated. The fields are set once, in the
 * constructor, from the views that the subclass maps.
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
 * Binding for layout chat_activity_group_info: one field for each view with an id.
 */
public abstract class ChatActivityGroupInfoBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  @NonNull
  public final in.srain.cube.views.GridViewWithHeaderAndFooter u;

  /**
   * The subclass passes 0 for _localFieldCount because the layout observes no fields.
   */
  protected ChatActivityGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar, in.srain.cube.views.GridViewWithHeaderAndFooter u) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.u = u;
  }

  /**
   * A non-null root supplies the layout params for the inflated view; attachToRoot also adds the
   * view to root.
   */
  @NonNull
  public static ChatActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_group_info, root, attachToRoot);
  }

  @NonNull
  public static ChatActivityGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_group_info, null, false);
  }

  /**
   * Works only on the tagged root of chat_activity_group_info; the mapper throws when the tag is
   * missing or belongs to another layout.
   */
  public static ChatActivityGroupInfoBinding bind(@NonNull View view) {
    return ((ChatActivityGroupInfoBinding) bind(null, view, com.rendavel.chat.R.layout.chat_activity_group_info));
  }
}
