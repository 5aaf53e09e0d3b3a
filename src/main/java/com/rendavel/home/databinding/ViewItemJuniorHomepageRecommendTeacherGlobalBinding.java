package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A recommended teacher of the global style; a tap goes to the presenter.
 */
public abstract class ViewItemJuniorHomepageRecommendTeacherGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @Nullable
  protected com.obvalia.talk.profile.profile.ServicerProfile mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemJuniorHomepageRecommendTeacherGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar,
      android.widget.TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable com.obvalia.talk.profile.profile.ServicerProfile item);

  @Nullable
  public com.obvalia.talk.profile.profile.ServicerProfile getItem() {
    return mItem;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
