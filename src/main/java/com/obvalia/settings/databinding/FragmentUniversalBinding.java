/*
 * Exposes the navigation bar and the two text rows of the fragment_universal layout as final
 * fields, which a concrete subclass fills once through the constructor. The static inflate methods
 * pass the layout id to DataBindingUtil, which inflates the views and returns the matching
 * binding. bind does the same for a view that is already inflated.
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
 * Binding for layout fragment_universal: one field for each view with an id.
 */
public abstract class FragmentUniversalBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navigationBar;

  @NonNull
  public final android.widget.TextView changeLanguageRl;

  @NonNull
  public final android.widget.TextView myyMediaPlayerRl;

  protected FragmentUniversalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navigationBar,
      android.widget.TextView changeLanguageRl,
      android.widget.TextView myyMediaPlayerRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.changeLanguageRl = changeLanguageRl;
    this.myyMediaPlayerRl = myyMediaPlayerRl;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies the
   * layout parameters.
   */
  @NonNull
  public static FragmentUniversalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_universal, root, attachToRoot);
  }

  /**
   * With no parent, the root's layout parameters from the layout file are ignored until the view
   * is added to a parent.
   */
  @NonNull
  public static FragmentUniversalBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.fragment_universal, null, false);
  }

  /**
   * Wraps a view already inflated from fragment_universal and uses the default binding component.
   */
  public static FragmentUniversalBinding bind(@NonNull View view) {
    return ((FragmentUniversalBinding) bind(null, view, com.obvalia.settings.R.layout.fragment_universal));
  }
}
