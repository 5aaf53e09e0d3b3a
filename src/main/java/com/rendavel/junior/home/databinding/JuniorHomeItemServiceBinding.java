/*
 * Gives typed access to the image, animation and title views of the service item layout, and holds
 * two bindable variables: a Poster and an ItemClickPresenter. The subclass implements both
 * setters, which write mInfo and mPresenter, and the getters read those fields back. The static
 * inflate and bind methods create or attach the layout through DataBindingUtil.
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
 * Binding for layout junior_home_item_service: one field for each view with an id.
 */
public abstract class JuniorHomeItemServiceBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView image;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottie;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Written by the subclass's setInfo; it is null until that is called or after null is passed.
   */
  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mInfo;

  /**
   * Written by the subclass's setPresenter; it is null until that is called or after null is
   * passed.
   */
  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  /**
   * Views arrive in slot order 1 to 3; the root is not among them and is kept by the subclass.
   */
  protected JuniorHomeItemServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.CornerImageView image,
      com.airbnb.lottie.LottieAnimationView lottie,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.lottie = lottie;
    this.title = title;
  }

  public abstract void setInfo(@Nullable com.obvalia.talk.baseservice.service.Poster info);

  @Nullable
  public com.obvalia.talk.baseservice.service.Poster getInfo() {
    return mInfo;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static JuniorHomeItemServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_item_service, root, attachToRoot);
  }

  @NonNull
  public static JuniorHomeItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root to a container itself.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_item_service, null, false);
  }

  /**
   * Expects the root of a view tree inflated from this layout, and casts the result to this type.
   */
  public static JuniorHomeItemServiceBinding bind(@NonNull View view) {
    return ((JuniorHomeItemServiceBinding) bind(null, view, com.rendavel.junior.home.R.layout.junior_home_item_service));
  }
}
