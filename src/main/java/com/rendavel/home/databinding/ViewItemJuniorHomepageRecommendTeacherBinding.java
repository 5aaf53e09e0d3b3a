package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A recommended teacher; a tap goes to the presenter.
 */
public abstract class ViewItemJuniorHomepageRecommendTeacherBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvBrief;

  @Nullable
  protected com.obvalia.talk.profile.profile.ServicerProfile mItem;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemJuniorHomepageRecommendTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar,
      android.widget.TextView tvName,
      android.widget.TextView tvBrief) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvBrief = tvBrief;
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
