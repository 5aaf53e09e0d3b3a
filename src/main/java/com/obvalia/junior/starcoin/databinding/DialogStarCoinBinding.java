/*
 * Typed handle for the dialog_star_coin layout, holding final references to its twenty named
 * views. These are a reveal view, two Lottie animation views, close and text views, a result group
 * with a shop button, and three task rows of four views each. The layout variable mallList lives
 * in mMallList, written through the abstract setMallList and read by getMallList. Instances come
 * from the static inflate and bind methods, which go through DataBindingUtil with the
 * dialog_star_coin layout id.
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
 * Binding for layout dialog_star_coin: one field for each view with an id.
 */
public abstract class DialogStarCoinBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the array the subclass built, so none
   * changes after construction.
   */
  @NonNull
  public final android.view.View revealView;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieMain;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView lottieStatic;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.TextView tvCoinCount;

  @NonNull
  public final android.widget.TextView tvReason;

  @NonNull
  public final android.widget.LinearLayout resultGroup;

  @NonNull
  public final android.widget.TextView btnGoShop;

  /**
   * The three task rows repeat the same four fields in the same order: container, background
   * image, image, label. In the subclass they occupy slots 9 to 12, 13 to 16 and 17 to 20.
   */
  @NonNull
  public final android.widget.LinearLayout taskOneContainer;

  @NonNull
  public final android.widget.ImageView ivTaskOneBg;

  @NonNull
  public final android.widget.ImageView ivTaskOne;

  @NonNull
  public final android.widget.TextView taskOneLabel;

  @NonNull
  public final android.widget.LinearLayout taskTwoContainer;

  @NonNull
  public final android.widget.ImageView ivTaskTwoBg;

  @NonNull
  public final android.widget.ImageView ivTaskTwo;

  @NonNull
  public final android.widget.TextView taskTwoLabel;

  @NonNull
  public final android.widget.LinearLayout taskThreeContainer;

  @NonNull
  public final android.widget.ImageView ivTaskThreeBg;

  @NonNull
  public final android.widget.ImageView ivTaskThree;

  @NonNull
  public final android.widget.TextView taskThreeLabel;

  /**
   * Stays null until a setter assigns it. It holds whatever list reference was passed in.
   */
  @Nullable
  protected java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mMallList;

  /**
   * The views must arrive in exactly this order. The subclass feeds them from fixed array slots,
   * so swapping two parameters of the same type still compiles but wires the wrong view to a
   * field.
   */
  protected DialogStarCoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View revealView,
      com.airbnb.lottie.LottieAnimationView lottieMain,
      com.airbnb.lottie.LottieAnimationView lottieStatic,
      android.widget.ImageView ivClose,
      android.widget.TextView tvCoinCount,
      android.widget.TextView tvReason,
      android.widget.LinearLayout resultGroup,
      android.widget.TextView btnGoShop,
      android.widget.LinearLayout taskOneContainer,
      android.widget.ImageView ivTaskOneBg,
      android.widget.ImageView ivTaskOne,
      android.widget.TextView taskOneLabel,
      android.widget.LinearLayout taskTwoContainer,
      android.widget.ImageView ivTaskTwoBg,
      android.widget.ImageView ivTaskTwo,
      android.widget.TextView taskTwoLabel,
      android.widget.LinearLayout taskThreeContainer,
      android.widget.ImageView ivTaskThreeBg,
      android.widget.ImageView ivTaskThree,
      android.widget.TextView taskThreeLabel) {
    // _localFieldCount is the number of observable fields the binding listens to. The subclass
    // shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.revealView = revealView;
    this.lottieMain = lottieMain;
    this.lottieStatic = lottieStatic;
    this.ivClose = ivClose;
    this.tvCoinCount = tvCoinCount;
    this.tvReason = tvReason;
    this.resultGroup = resultGroup;
    this.btnGoShop = btnGoShop;
    this.taskOneContainer = taskOneContainer;
    this.ivTaskOneBg = ivTaskOneBg;
    this.ivTaskOne = ivTaskOne;
    this.taskOneLabel = taskOneLabel;
    this.taskTwoContainer = taskTwoContainer;
    this.ivTaskTwoBg = ivTaskTwoBg;
    this.ivTaskTwo = ivTaskTwo;
    this.taskTwoLabel = taskTwoLabel;
    this.taskThreeContainer = taskThreeContainer;
    this.ivTaskThreeBg = ivTaskThreeBg;
    this.ivTaskThree = ivTaskThree;
    this.taskThreeLabel = taskThreeLabel;
  }

  /**
   * The implementation shown stores the list, sets its dirty bit, notifies listeners and requests
   * a rebind.
   */
  public abstract void setMallList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mallList);

  @Nullable
  public java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> getMallList() {
    // Returns the same list object last passed to setMallList, or null if none was.
    return mMallList;
  }

  @NonNull
  public static DialogStarCoinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root as well as being bound.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.dialog_star_coin, root, attachToRoot);
  }

  @NonNull
  public static DialogStarCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and its layout parameters have no parent to be
    // built against.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.starcoin.R.layout.dialog_star_coin, null, false);
  }

  public static DialogStarCoinBinding bind(@NonNull View view) {
    // A null component selects the default DataBindingComponent. The cast holds only for a view
    // inflated from dialog_star_coin.
    return ((DialogStarCoinBinding) bind(null, view, com.obvalia.junior.starcoin.R.layout.dialog_star_coin));
  }
}
