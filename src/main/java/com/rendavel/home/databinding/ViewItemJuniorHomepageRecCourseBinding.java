package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A recommended course; a tap goes to the presenter.
 */
public abstract class ViewItemJuniorHomepageRecCourseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.SmartImageView ivCourse;

  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemJuniorHomepageRecCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      com.obvalia.talk.baseui.widgets.SmartImageView ivCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivCourse = ivCourse;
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
