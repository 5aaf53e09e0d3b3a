/*
 * Gives typed access to the views of layout chat_activity_search_user, built either by inflating
 * the layout or by binding an already inflated root. The fields are set once, in the constructor,
 * and the concrete subclass supplies them.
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
 * Binding for layout chat_activity_search_user: one field for each view with an id.
 */
public abstract class ChatActivitySearchUserBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.SearchBar navBar;

  @NonNull
  public final android.widget.ListView V0;

  /**
   * _localFieldCount counts observed fields, and the subclass passes 0.
   */
  protected ChatActivitySearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.SearchBar navBar, android.widget.ListView V0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.V0 = V0;
  }

  /**
   * When root is given, it provides the layout params for the inflated view, and attachToRoot also
   * adds the view to root.
   */
  @NonNull
  public static ChatActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_search_user, root, attachToRoot);
  }

  @NonNull
  public static ChatActivitySearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_search_user, null, false);
  }

  /**
   * Only the tagged root of chat_activity_search_user is accepted, and the mapper throws on a
   * missing or foreign tag.
   */
  public static ChatActivitySearchUserBinding bind(@NonNull View view) {
    return ((ChatActivitySearchUserBinding) bind(null, view, com.rendavel.chat.R.layout.chat_activity_search_user));
  }
}
