/*
 * Builds the junior_star_coin_view_star_coin binding and fills the three goods slots with a
 * description and a price from shopList. mapBindings fills 17 slots: slot 0 is the root, slots 1
 * to 13 are the id table's views passed to the superclass, and slots 14 to 16 are three price
 * TextViews kept privately. The setters store a value, set bit 0x1 or 0x2, notify listeners and
 * request a rebind. executeBindings takes and clears the bits under the lock, and rewrites the
 * texts when bit 0x1 or 0x4 is among them.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewStarCoinBindingImpl extends ViewStarCoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_coin, 1);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_coin_level, 2);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_coin_count, 3);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.btn_go_shop, 4);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg1, 5);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods1, 6);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info1, 7);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg2, 8);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods2, 9);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info2, 10);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg3, 11);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods3, 12);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info3, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView14;

  @NonNull
  private final android.widget.TextView mboundView15;

  @NonNull
  private final android.widget.TextView mboundView16;

  public ViewStarCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is 1 root, plus 13 ids, plus 3 tagged price views. The id table stops at slot 13, so
    // slots 14 to 16 are filled only from tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ViewStarCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[13]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // The price views have no id: mapBindings finds them by their tags binding_14 to binding_16.
    this.mboundView14 = (android.widget.TextView) bindings[14];
    this.mboundView14.setTag(null);
    this.mboundView15 = (android.widget.TextView) bindings[15];
    this.mboundView15.setTag(null);
    this.mboundView16 = (android.widget.TextView) bindings[16];
    this.mboundView16.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 marks shopList (0x1), starCoinView (0x2) and bit 0x4, which only this method sets.
        // Because executeBindings tests 0x5, a full invalidation always rewrites the goods texts.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any of the three bits is set. There are no child bindings to check, since
      // sIncludes is null.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR ids are ints, one per variable name, so the two variables are told apart by plain
    // comparison. Any other id returns false.
    if (com.obvalia.junior.starcoin.BR.shopList == variableId) {
      // Unchecked cast: a non-List throws ClassCastException, while a List of another element type
      // is accepted because of erasure.
      setShopList((java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean>) variable);
    }
    else if (com.obvalia.junior.starcoin.BR.starCoinView == variableId) {
      setStarCoinView((com.obvalia.junior.starcoin.view.StarCoinView) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setShopList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> shopList) {
    // Stored before the bit is raised, so a rebind that sees 0x1 reads the new list.
    this.mShopList = shopList;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.shopList);
    super.requestRebind();
  }

  public void setStarCoinView(@Nullable com.obvalia.junior.starcoin.view.StarCoinView starCoinView) {
    this.mStarCoinView = starCoinView;
    synchronized(this) {
      // Example: calling only setStarCoinView leaves dirtyFlags at 0x2. Since 0x2 & 0x5 is 0,
      // executeBindings leaves the goods texts unchanged.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.starCoinView);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, since the local field count is 0, so no field change ever
    // asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Swapping under the lock means a setter running during this pass either shows in the
      // snapshot or keeps its bit for the next one.
      mDirtyFlags = 0;
    }
    // Each place of shopList shows its desc and price; a place missing from the list shows none.
    if ((dirtyFlags & 0x5L) != 0) {
      android.widget.TextView[] descViews = {goodsInfo1, goodsInfo2, goodsInfo3};
      // Index i pairs the description view and the price view of goods slot i + 1.
      android.widget.TextView[] priceViews = {mboundView14, mboundView15, mboundView16};
      for (int i = 0; i < 3; i++) {
        // getFromList returns null for a null list or an index past its end. A two-item list
        // therefore gives null at i = 2, and the third slot's texts are set to null.
        com.obvalia.junior.starcoin.bean.ShopMallBean shop = getFromList(mShopList, i);
        // A null text leaves the view empty. TextViewBindingAdapter.setText skips the update when
        // the new text matches what is already shown.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(descViews[i], shop != null ? shop.getDesc() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(priceViews[i], shop != null ? shop.getPrice() : null);
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
