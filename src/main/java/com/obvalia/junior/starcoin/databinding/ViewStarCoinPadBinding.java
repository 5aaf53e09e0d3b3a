/*
 * Gives typed access to the views of the star coin pad layout and holds its two bound variables,
 * the pad view and the shop list. The inflate and bind factories go through DataBindingUtil with
 * the view_star_coin_pad layout id and cast the result to this type. A subclass finds the views,
 * hands them to the constructor and implements both setters. The getters only read the protected
 * fields those setters write.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout view_star_coin_pad: one field for each view with an id.
 */
public abstract class ViewStarCoinPadBinding extends ViewDataBinding {
  /**
   * Like every view field below, it is set once in the constructor and cannot be reassigned.
   */
  @NonNull
  public final android.widget.ImageView ivJar;

  @NonNull
  public final android.widget.ImageView ivLevel;

  @NonNull
  public final android.widget.TextView tvStarCount;

  @NonNull
  public final android.widget.TextView shopEntry;

  @NonNull
  public final android.widget.ImageView ivGoodsBgFirst;

  @NonNull
  public final android.widget.ImageView ivGoodsFirst;

  @NonNull
  public final android.widget.TextView goodsInfoFirst;

  @NonNull
  public final android.widget.ImageView ivGoodsBgSecond;

  @NonNull
  public final android.widget.ImageView ivGoodsSecond;

  @NonNull
  public final android.widget.TextView goodsInfoSecond;

  @NonNull
  public final android.widget.ImageView ivGoodsBgThird;

  @NonNull
  public final android.widget.ImageView ivGoodsThird;

  @NonNull
  public final android.widget.TextView goodsInfoThird;

  /**
   * Written only by the subclass's setPadView; it stays null until a pad view is set.
   */
  @Nullable
  protected com.obvalia.junior.starcoin.view.StarCoinPadView mPadView;

  /**
   * Written only by setShopList; it may be null, and nothing here checks its size against the
   * three goods slots.
   */
  @Nullable
  protected java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mShopList;

  /**
   * _localFieldCount is passed straight to ViewDataBinding. The views arrive already found and are
   * stored in the same order as the field list above.
   */
  protected ViewStarCoinPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivJar,
      android.widget.ImageView ivLevel,
      android.widget.TextView tvStarCount,
      android.widget.TextView shopEntry,
      android.widget.ImageView ivGoodsBgFirst,
      android.widget.ImageView ivGoodsFirst,
      android.widget.TextView goodsInfoFirst,
      android.widget.ImageView ivGoodsBgSecond,
      android.widget.ImageView ivGoodsSecond,
      android.widget.TextView goodsInfoSecond,
      android.widget.ImageView ivGoodsBgThird,
      android.widget.ImageView ivGoodsThird,
      android.widget.TextView goodsInfoThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivJar = ivJar;
    this.ivLevel = ivLevel;
    this.tvStarCount = tvStarCount;
    this.shopEntry = shopEntry;
    this.ivGoodsBgFirst = ivGoodsBgFirst;
    this.ivGoodsFirst = ivGoodsFirst;
    this.goodsInfoFirst = goodsInfoFirst;
    this.ivGoodsBgSecond = ivGoodsBgSecond;
    this.ivGoodsSecond = ivGoodsSecond;
    this.goodsInfoSecond = goodsInfoSecond;
    this.ivGoodsBgThird = ivGoodsBgThird;
    this.ivGoodsThird = ivGoodsThird;
    this.goodsInfoThird = goodsInfoThird;
  }

  /**
   * Implementations store the value in mPadView, mark it dirty and request a rebind. The shown
   * implementation does the same for setShopList with its own bit.
   */
  public abstract void setPadView(@Nullable com.obvalia.junior.starcoin.view.StarCoinPadView padView);

  @Nullable
  public com.obvalia.junior.starcoin.view.StarCoinPadView getPadView() {
    return mPadView;
  }

  public abstract void setShopList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> shopList);

  @Nullable
  public java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> getShopList() {
    return mShopList;
  }

  /**
   * When root is given, it supplies the layout params for the inflated root. The view is added to
   * root only if attachToRoot is true.
   */
  @NonNull
  public static ViewStarCoinPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.view_star_coin_pad, root, attachToRoot);
  }

  @NonNull
  public static ViewStarCoinPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no parent layout params are applied.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.view_star_coin_pad, null, false);
  }

  /**
   * The cast assumes the view was inflated from view_star_coin_pad. The null first argument means
   * no DataBindingComponent is used.
   */
  public static ViewStarCoinPadBinding bind(@NonNull View view) {
    return ((ViewStarCoinPadBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.view_star_coin_pad));
  }
}
