/*
 * Gives typed access to the views of layout chat_activity_share, through inflating the layout or
 * binding an inflated root. The concrete subclass sets every field once in its constructor.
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
 * Binding for layout chat_activity_share: one field for each view with an id.
 */
public abstract class ChatActivityShareBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.SearchBar navBar;

  @NonNull
  public final android.widget.ListView N0;

  /**
   * _localFieldCount counts observed fields, and the subclass passes 0.
   */
  protected ChatActivityShareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.SearchBar navBar, android.widget.ListView N0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.N0 = N0;
  }

  /**
   * A given root supplies the layout params for the inflated view, and attachToRoot also adds the
   * view to root.
   */
  @NonNull
  public static ChatActivityShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_share, root, attachToRoot);
  }

  @NonNull
  public static ChatActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.chat.R.layout.chat_activity_share, null, false);
  }

  /**
   * The view has to be the tagged root of chat_activity_share, or the mapper throws.
   */
  public static ChatActivityShareBinding bind(@NonNull View view) {
    return ((ChatActivityShareBinding) bind(null, view, com.rendavel.chat.R.layout.chat_activity_share));
  }
}
