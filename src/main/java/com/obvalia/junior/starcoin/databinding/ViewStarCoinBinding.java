/*
 * Typed handle for the junior_star_coin_view_star_coin layout, holding final references to
 * thirteen named views. These are the coin image, level image, count text, shop button, and three
 * goods slots of background, image and info text. Two layout variables sit beside them: shopList
 * in mShopList and starCoinView in mStarCoinView, each written by an abstract setter and read by a
 * getter. Instances come from the static inflate and bind methods through DataBindingUtil.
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
 * Binding for layout junior_star_coin_view_star_coin: one field for each view with an id.
 */
public abstract class ViewStarCoinBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and keeps that reference for the binding's
   * life.
   */
  @NonNull
  public final android.widget.ImageView ivCoin;

  @NonNull
  public final android.widget.ImageView ivCoinLevel;

  @NonNull
  public final android.widget.TextView tvCoinCount;

  @NonNull
  public final android.widget.TextView btnGoShop;

  /**
   * Goods slots 1 to 3 repeat background, image and info in the same order. The price text of each
   * slot has no field here, because the subclass holds those views privately.
   */
  @NonNull
  public final android.widget.ImageView ivGoodsBg1;

  @NonNull
  public final android.widget.ImageView ivGoods1;

  @NonNull
  public final android.widget.TextView goodsInfo1;

  @NonNull
  public final android.widget.ImageView ivGoodsBg2;

  @NonNull
  public final android.widget.ImageView ivGoods2;

  @NonNull
  public final android.widget.TextView goodsInfo2;

  @NonNull
  public final android.widget.ImageView ivGoodsBg3;

  @NonNull
  public final android.widget.ImageView ivGoods3;

  @NonNull
  public final android.widget.TextView goodsInfo3;

  /**
   * Null until setShopList runs. In the subclass, its first three entries feed the goods texts.
   */
  @Nullable
  protected java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mShopList;

  /**
   * Null until setStarCoinView runs. The subclass records a dirty bit for it but does not read it
   * when writing texts.
   */
  @Nullable
  protected com.obvalia.junior.starcoin.view.StarCoinView mStarCoinView;

  /**
   * The views must come in this order, which matches the subclass's slots 1 to 13. A swap between
   * two views of the same type compiles and binds the wrong one.
   */
  protected ViewStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCoin,
      android.widget.ImageView ivCoinLevel,
      android.widget.TextView tvCoinCount,
      android.widget.TextView btnGoShop,
      android.widget.ImageView ivGoodsBg1,
      android.widget.ImageView ivGoods1,
      android.widget.TextView goodsInfo1,
      android.widget.ImageView ivGoodsBg2,
      android.widget.ImageView ivGoods2,
      android.widget.TextView goodsInfo2,
      android.widget.ImageView ivGoodsBg3,
      android.widget.ImageView ivGoods3,
      android.widget.TextView goodsInfo3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCoin = ivCoin;
    this.ivCoinLevel = ivCoinLevel;
    this.tvCoinCount = tvCoinCount;
    this.btnGoShop = btnGoShop;
    this.ivGoodsBg1 = ivGoodsBg1;
    this.ivGoods1 = ivGoods1;
    this.goodsInfo1 = goodsInfo1;
    this.ivGoodsBg2 = ivGoodsBg2;
    this.ivGoods2 = ivGoods2;
    this.goodsInfo2 = goodsInfo2;
    this.ivGoodsBg3 = ivGoodsBg3;
    this.ivGoods3 = ivGoods3;
    this.goodsInfo3 = goodsInfo3;
  }

  /**
   * The implementation stores the list, sets dirty bit 0x1 and requests a rebind that rewrites the
   * goods texts.
   */
  public abstract void setShopList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> shopList);

  @Nullable
  public java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> getShopList() {
    return mShopList;
  }

  /**
   * The implementation stores the view and sets bit 0x2, which on its own does not trigger the
   * goods text update.
   */
  public abstract void setStarCoinView(@Nullable com.obvalia.junior.starcoin.view.StarCoinView starCoinView);

  @Nullable
  public com.obvalia.junior.starcoin.view.StarCoinView getStarCoinView() {
    // Returns the object last passed to setStarCoinView, or null.
    return mStarCoinView;
  }

  @NonNull
  public static ViewStarCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.junior_star_coin_view_star_coin, root, attachToRoot);
  }

  @NonNull
  public static ViewStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false give a detached root for the caller to attach.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.junior_star_coin_view_star_coin, null, false);
  }

  public static ViewStarCoinBinding bind(@NonNull View view) {
    // A null component uses the default DataBindingComponent. The cast holds only for a view from
    // this layout.
    return ((ViewStarCoinBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.junior_star_coin_view_star_coin));
  }
}
