/*
 * Gives typed access to the course item's container and image views and holds two variables, a
 * Poster and an ItemClickPresenter. The ViewItemJuniorHomepageRecCourseBindingImpl subclass
 * provides the setters. The static inflate and bind methods go through DataBindingUtil and return
 * the result as this type.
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
 * Binding for layout view_item_junior_homepage_rec_course: one field for each view with an id.
 */
public abstract class ViewItemJuniorHomepageRecCourseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout container;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.SmartImageView ivCourse;

  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  /**
   * The Impl subclass passes bindings slots 1 and 2 in this order. The root FrameLayout is kept
   * separately, so container is a view inside the root, not the root itself.
   */
  protected ViewItemJuniorHomepageRecCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout container,
      com.obvalia.talk.baseui.widgets.SmartImageView ivCourse) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivCourse = ivCourse;
  }

  /**
   * The subclass stores the value, marks bit 0x1 and asks for a rebind. getInfo returns the last
   * value stored, which may be null.
   */
  public abstract void setInfo(@Nullable com.obvalia.talk.baseservice.service.Poster info);

  @Nullable
  public com.obvalia.talk.baseservice.service.Poster getInfo() {
    return mInfo;
  }

  /**
   * The subclass marks bit 0x2 for this variable. getPresenter returns whatever was last set, null
   * included.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewItemJuniorHomepageRecCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_rec_course, root, attachToRoot);
  }

  @NonNull
  public static ViewItemJuniorHomepageRecCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_item_junior_homepage_rec_course, null, false);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewItemJuniorHomepageRecCourseBinding bind(@NonNull View view) {
    return ((ViewItemJuniorHomepageRecCourseBinding) bind(null, view, com.rendavel.junior.home.R.layout.view_item_junior_homepage_rec_course));
  }
}
