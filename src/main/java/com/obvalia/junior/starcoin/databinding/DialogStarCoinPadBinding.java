/*
 * Typed handle for the dialog_star_coin_pad layout, holding final references to its twenty named
 * views. These are a reveal view, two Lottie animation views, a close icon, a coin content group
 * with count, reason and shop texts, and three item rows of four views each. The layout variable
 * list lives in mList, written through the abstract setList and read back by getList.
 * DataBindingUtil builds instances in the static inflate and bind methods, keyed by the
 * dialog_star_coin_pad layout id.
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
 * Binding for layout dialog_star_coin_pad: one field for each view with an id.
 */
public abstract class DialogStarCoinPadBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the subclass's slot array and is not
   * reassigned afterwards.
   */
  @NonNull
  public final android.view.View revealView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieCoinJoin;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieStaticGear;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final android.widget.LinearLayout coinContent;

  @NonNull
  public final android.widget.TextView tvCoinCount;

  @NonNull
  public final android.widget.TextView tvReason;

  @NonNull
  public final android.widget.TextView goShop;

  /**
   * The first, second and third item rows each repeat container, icon, picture and info text in
   * that order. In the subclass they map to slots 9 to 12, 13 to 16 and 17 to 20.
   */
  @NonNull
  public final android.widget.LinearLayout firstItem;

  @NonNull
  public final android.widget.ImageView ivFirstIcon;

  @NonNull
  public final android.widget.ImageView ivFirstPic;

  @NonNull
  public final android.widget.TextView firstInfo;

  @NonNull
  public final android.widget.LinearLayout secondItem;

  @NonNull
  public final android.widget.ImageView ivSecondIcon;

  @NonNull
  public final android.widget.ImageView ivSecondPic;

  @NonNull
  public final android.widget.TextView secondInfo;

  @NonNull
  public final android.widget.LinearLayout thirdItem;

  @NonNull
  public final android.widget.ImageView ivThirdIcon;

  @NonNull
  public final android.widget.ImageView ivThirdPic;

  @NonNull
  public final android.widget.TextView thirdInfo;

  /**
   * Stays null until a setter stores a list. It keeps the caller's reference as given.
   */
  @Nullable
  protected java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mList;

  /**
   * Parameter order must match the subclass's slot order. Several neighbours share a type, such as
   * the three TextViews tvCoinCount, tvReason and goShop, so a swap would compile and bind the
   * wrong view.
   */
  protected DialogStarCoinPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View revealView,
      com.airbnb.lottie.LottieAnimationView lottieCoinJoin,
      com.airbnb.lottie.LottieAnimationView lottieStaticGear,
      android.widget.ImageView close,
      android.widget.LinearLayout coinContent,
      android.widget.TextView tvCoinCount,
      android.widget.TextView tvReason,
      android.widget.TextView goShop,
      android.widget.LinearLayout firstItem,
      android.widget.ImageView ivFirstIcon,
      android.widget.ImageView ivFirstPic,
      android.widget.TextView firstInfo,
      android.widget.LinearLayout secondItem,
      android.widget.ImageView ivSecondIcon,
      android.widget.ImageView ivSecondPic,
      android.widget.TextView secondInfo,
      android.widget.LinearLayout thirdItem,
      android.widget.ImageView ivThirdIcon,
      android.widget.ImageView ivThirdPic,
      android.widget.TextView thirdInfo) {
    // _localFieldCount counts the observable fields the binding tracks. The subclass shown passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.revealView = revealView;
    this.lottieCoinJoin = lottieCoinJoin;
    this.lottieStaticGear = lottieStaticGear;
    this.close = close;
    this.coinContent = coinContent;
    this.tvCoinCount = tvCoinCount;
    this.tvReason = tvReason;
    this.goShop = goShop;
    this.firstItem = firstItem;
    this.ivFirstIcon = ivFirstIcon;
    this.ivFirstPic = ivFirstPic;
    this.firstInfo = firstInfo;
    this.secondItem = secondItem;
    this.ivSecondIcon = ivSecondIcon;
    this.ivSecondPic = ivSecondPic;
    this.secondInfo = secondInfo;
    this.thirdItem = thirdItem;
    this.ivThirdIcon = ivThirdIcon;
    this.ivThirdPic = ivThirdPic;
    this.thirdInfo = thirdInfo;
  }

  /**
   * In the subclass shown, setting the list also marks bit 0x1 dirty, notifies listeners and
   * requests a rebind.
   */
  public abstract void setList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> list);

  @Nullable
  public java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> getList() {
    // Returns the exact object last passed to setList, or null before any call.
    return mList;
  }

  @NonNull
  public static DialogStarCoinPadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is also added to root, and the binding is returned
    // either way.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.dialog_star_coin_pad, root, attachToRoot);
  }

  @NonNull
  public static DialogStarCoinPadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and false return a detached root that the caller must attach.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.dialog_star_coin_pad, null, false);
  }

  public static DialogStarCoinPadBinding bind(@NonNull View view) {
    // A null component falls back to the default DataBindingComponent. The cast holds only for a
    // view from the dialog_star_coin_pad layout.
    return ((DialogStarCoinPadBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.dialog_star_coin_pad));
  }
}
