/*
 * Exposes the NavigationBar and RecyclerView of layout fragment_change_language as final fields,
 * with factories that inflate the layout or bind a view already inflated from it. The fields are
 * set once by the protected constructor from FragmentChangeLanguageBindingImpl's slot lookup and
 * never change afterwards.
 */
package com.obvalia.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_change_language: one field for each view with an id.
 */
public abstract class FragmentChangeLanguageBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navigationBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * navigationBar must come from slot 1 and recyclerView from slot 2 of
   * FragmentChangeLanguageBindingImpl; if the slots and types disagree, the casts there throw
   * ClassCastException.
   */
  protected FragmentChangeLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navigationBar,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_change_language, root, attachToRoot);
  }

  @NonNull
  public static FragmentChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root detached, so the caller must add getRoot() to a
    // container.
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_change_language, null, false);
  }

  public static FragmentChangeLanguageBinding bind(@NonNull View view) {
    return ((FragmentChangeLanguageBinding) bind(null, view, com.obvalia.settings.R.layout.fragment_change_language));
  }
}
