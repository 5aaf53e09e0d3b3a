/*
 * Gives the global recommended-teacher item layout typed handles to its container, avatar and
 * price views, plus the info and presenter variables. An instance comes from inflate or bind,
 * which give the library this layout's id and return what it builds. setInfo and setPresenter are
 * left to the subclass, which in the shown code writes mInfo and mPresenter for the getters here
 * to return.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout view_item_junior_homepage_recommend_teacher_global: one field for each view with an id.
 */
public abstract class ViewItemJuniorHomepageRecommendTeacherGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvPrice;

  /**
   * Stays null until the subclass's setInfo writes it; getInfo returns whatever was last stored.
   */
  @Nullable
  protected com.obvalia.talk.profile.profile.ServicerProfile mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemJuniorHomepageRecommendTeacherGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar,
      android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.tvPrice = tvPrice;
  }

  public abstract void setInfo(@Nullable com.obvalia.talk.profile.profile.ServicerProfile info);

  @Nullable
  public com.obvalia.talk.profile.profile.ServicerProfile getInfo() {
    return mInfo;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewItemJuniorHomepageRecommendTeacherGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher_global, root, attachToRoot);
  }

  @NonNull
  public static ViewItemJuniorHomepageRecommendTeacherGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher_global, null, false);
  }

  /**
   * Wraps a view already inflated from this layout, with no binding component, and casts the
   * library's result to this type.
   */
  public static ViewItemJuniorHomepageRecommendTeacherGlobalBinding bind(@NonNull View view) {
    return ((ViewItemJuniorHomepageRecommendTeacherGlobalBinding) bind(null, view, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher_global));
  }
}
