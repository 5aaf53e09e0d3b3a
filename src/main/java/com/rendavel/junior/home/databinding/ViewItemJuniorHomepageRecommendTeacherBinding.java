/*
 * Gives the recommended-teacher item layout typed handles to its avatar, count and price views,
 * plus two bound variables: a ServicerProfile and an ItemClickPresenter. Callers get an instance
 * from inflate or bind, which pass this layout's id to the data binding library and return the
 * binding it builds. They then call setInfo and setPresenter. Those setters are abstract here; in
 * the subclass shown they write mInfo and mPresenter, which the getters read back unchanged.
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
 * Binding for layout view_item_junior_homepage_recommend_teacher: one field for each view with an id.
 */
public abstract class ViewItemJuniorHomepageRecommendTeacherBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final android.widget.TextView tvPrice;

  /**
   * Written by the subclass's setInfo, so getInfo returns null until that has been called.
   */
  @Nullable
  protected com.obvalia.talk.profile.profile.ServicerProfile mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemJuniorHomepageRecommendTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.CornerImageView ivAvatar,
      android.widget.TextView tvCount,
      android.widget.TextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvCount = tvCount;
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
  public static ViewItemJuniorHomepageRecommendTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher, root, attachToRoot);
  }

  @NonNull
  public static ViewItemJuniorHomepageRecommendTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher, null, false);
  }

  /**
   * Binds a view already inflated from this layout, with no binding component; the cast assumes
   * the library returned this layout's binding.
   */
  public static ViewItemJuniorHomepageRecommendTeacherBinding bind(@NonNull View view) {
    return ((ViewItemJuniorHomepageRecommendTeacherBinding) bind(null, view, com.rendavel.junior.home.R.layout.view_item_junior_homepage_recommend_teacher));
  }
}
