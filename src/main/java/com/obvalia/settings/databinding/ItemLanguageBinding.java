/*
 * Declares the item_language binding, with the row's TextView and CheckBox as final fields. It
 * also declares two variables, an item and an ItemClickPresenter, whose setters a subclass
 * implements. The getters return the last values those setters stored. The static inflate and bind
 * methods go through DataBindingUtil with the item_language layout id and cast the result to this
 * type.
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
 * Binding for layout item_language: one field for each view with an id.
 */
public abstract class ItemLanguageBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvLanguage;

  @NonNull
  public final android.widget.CheckBox cbSelected;

  /**
   * Null until setItem runs; the subclass reads it when it builds the row's click listener.
   */
  @Nullable
  protected java.lang.Object mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvLanguage,
      android.widget.CheckBox cbSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLanguage = tvLanguage;
    this.cbSelected = cbSelected;
  }

  public abstract void setItem(@Nullable java.lang.Object item);

  @Nullable
  public java.lang.Object getItem() {
    return mItem;
  }

  /**
   * Passing null removes the row's click listener on the next binding pass.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.item_language, root, attachToRoot);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.settings.R.layout.item_language, null, false);
  }

  /**
   * Wraps a view already inflated from item_language and uses the default binding component.
   */
  public static ItemLanguageBinding bind(@NonNull View view) {
    return ((ItemLanguageBinding) bind(null, view, com.obvalia.settings.R.layout.item_language));
  }
}
