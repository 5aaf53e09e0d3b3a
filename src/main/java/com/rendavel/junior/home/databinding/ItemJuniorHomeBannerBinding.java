/*
 * Gives typed access to the ShadowedBannerView with an id in the item_junior_home_banner layout.
 * The static inflate overloads and bind pass this layout's id to the data binding library, which
 * returns a concrete subclass. That subclass finds the banner view and passes it to the protected
 * constructor for storage.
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
 * Binding for layout item_junior_home_banner: one field for each view with an id.
 */
public abstract class ItemJuniorHomeBannerBinding extends ViewDataBinding {
  /**
   * The view mapped from banner_view; it is final, so it is fixed at construction.
   */
  @NonNull
  public final com.obvalia.baselogic.banner.ShadowedBannerView bannerView;

  /**
   * Receives the banner view already located; _localFieldCount goes up unchanged.
   */
  protected ItemJuniorHomeBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.baselogic.banner.ShadowedBannerView bannerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
  }

  @NonNull
  public static ItemJuniorHomeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_banner, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_banner, null, false);
  }

  /**
   * Wraps a view already inflated from item_junior_home_banner; the cast depends on that match,
   * and the binding component is null.
   */
  public static ItemJuniorHomeBannerBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeBannerBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_banner));
  }
}
