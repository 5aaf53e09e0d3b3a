/*
 * Gives typed access to the item_junior_homepage_course_ad layout, which has one named child,
 * ivCourseAvatar, and two variables, a Poster and an ItemClickPresenter. The variables are kept in
 * protected fields that the subclass's setters write and the getters here read. The static methods
 * inflate or bind through DataBindingUtil with the layout id.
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
 * Binding for layout item_junior_homepage_course_ad: one field for each view with an id.
 */
public abstract class ItemJuniorHomepageCourseAdBinding extends ViewDataBinding {
  /**
   * The view with id iv_course_avatar, slot 1 in the implementation class.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.SmartImageView ivCourseAvatar;

  /**
   * Last value passed to setInfo; null until then, or if null was passed.
   */
  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mInfo;

  /**
   * Last value passed to setPresenter; null until set.
   */
  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ItemJuniorHomepageCourseAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.SmartImageView ivCourseAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCourseAvatar = ivCourseAvatar;
  }

  /**
   * Implemented in the subclass, which stores the value, marks dirty bit 0x1 and requests a
   * rebind.
   */
  public abstract void setInfo(@Nullable com.obvalia.talk.baseservice.service.Poster info);

  @Nullable
  public com.obvalia.talk.baseservice.service.Poster getInfo() {
    return mInfo;
  }

  /**
   * Implemented in the subclass, which stores the value and marks bit 0x2.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * With attachToRoot true the root is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ItemJuniorHomepageCourseAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_homepage_course_ad, root, attachToRoot);
  }

  /**
   * Inflates detached, with a null parent.
   */
  @NonNull
  public static ItemJuniorHomepageCourseAdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_homepage_course_ad, null, false);
  }

  /**
   * Wraps an already inflated view of this layout, cast to this binding type.
   */
  public static ItemJuniorHomepageCourseAdBinding bind(@NonNull View view) {
    return ((ItemJuniorHomepageCourseAdBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_homepage_course_ad));
  }
}
