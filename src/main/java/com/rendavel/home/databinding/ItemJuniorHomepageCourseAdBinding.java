package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A course ad; a tap goes to the presenter.
 */
public abstract class ItemJuniorHomepageCourseAdBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.SmartImageView ivCourseAvatar;

  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ItemJuniorHomepageCourseAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.SmartImageView ivCourseAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCourseAvatar = ivCourseAvatar;
  }

  public abstract void setItem(@Nullable com.obvalia.talk.baseservice.service.Poster item);

  @Nullable
  public com.obvalia.talk.baseservice.service.Poster getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
