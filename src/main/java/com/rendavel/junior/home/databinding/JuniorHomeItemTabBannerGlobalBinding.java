/*
 * Gives typed access to the banner image, Lottie animation and title views of the tab banner item
 * layout. It also holds two variables, a Poster and an ItemClickPresenter, and the
 * JuniorHomeItemTabBannerGlobalBindingImpl subclass supplies their setters. The static inflate and
 * bind methods go through DataBindingUtil and return the result as this type, with the views
 * already looked up.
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
 * Binding for layout junior_home_item_tab_banner_global: one field for each view with an id.
 */
public abstract class JuniorHomeItemTabBannerGlobalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBanner;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottie;

  @NonNull
  public final android.widget.TextView tvTitle;

  @Nullable
  protected com.obvalia.talk.baseservice.service.Poster mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  /**
   * The views arrive already found. The Impl subclass passes bindings slots 1, 2 and 3 in this
   * parameter order, so reordering the parameters needs a matching change there.
   */
  protected JuniorHomeItemTabBannerGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivBanner,
      com.airbnb.lottie.LottieAnimationView lottie,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.lottie = lottie;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the subclass can mark the info bit dirty and ask for a rebind. getInfo returns
   * only the last value stored, which may be null.
   */
  public abstract void setInfo(@Nullable com.obvalia.talk.baseservice.service.Poster info);

  @Nullable
  public com.obvalia.talk.baseservice.service.Poster getInfo() {
    return mInfo;
  }

  /**
   * As with setInfo, the subclass records a dirty bit of its own for this variable. getPresenter
   * returns whatever was last set, null included.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static JuniorHomeItemTabBannerGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_item_tab_banner_global, root, attachToRoot);
  }

  @NonNull
  public static JuniorHomeItemTabBannerGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.junior_home_item_tab_banner_global, null, false);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one, and passes no
   * binding component.
   */
  public static JuniorHomeItemTabBannerGlobalBinding bind(@NonNull View view) {
    return ((JuniorHomeItemTabBannerGlobalBinding) bind(null, view, com.rendavel.junior.home.R.layout.junior_home_item_tab_banner_global));
  }
}
