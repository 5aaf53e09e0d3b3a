/*
 * Finds the views of the star coin pad layout by id once and passes them up to the base class. It
 * tracks in a bit mask which bound variables have changed. Each setter stores its value, sets its
 * bit, notifies property listeners and asks for a rebind. executeBindings later takes and clears
 * the mask. Every read and write of mDirtyFlags sits inside synchronized(this), so setters on one
 * thread and the rebind on another work on the same mask.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewStarCoinPadBindingImpl extends ViewStarCoinPadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_jar, 1);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_level, 2);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_star_count, 3);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.shop_entry, 4);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg_first, 5);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_first, 6);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info_first, 7);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg_second, 8);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_second, 9);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info_second, 10);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_bg_third, 11);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_goods_third, 12);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.goods_info_third, 13);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewStarCoinPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is the slot count: the root in slot 0 plus the 13 ids in sViewsWithIds. mapBindings walks
    // the view tree once and puts each view whose id matches into its slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ViewStarCoinPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are registered, so onFieldChange has
    // nothing to react to.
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
    // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // Runs last, after every view field is set, so the first rebind covers both variables.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 sets bits 0x1, 0x2 and 0x4. The setters use 0x1 for padView and 0x2 for shopList.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Bindings are pending while any bit is set, for example from a setter call that no
      // executeBindings pass has cleared yet.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Matches the id against BR constants. An unknown id changes nothing and returns false. A
    // value of the wrong type throws ClassCastException at the cast, but a List's element type is
    // not checked.
    if (com.obvalia.junior.starcoin.BR.padView == variableId) {
      setPadView((com.obvalia.junior.starcoin.view.StarCoinPadView) variable);
    }
    else if (com.obvalia.junior.starcoin.BR.shopList == variableId) {
      setShopList((java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setPadView(@Nullable com.obvalia.junior.starcoin.view.StarCoinPadView padView) {
    // The field is written outside the lock; only the flag update is synchronized.
    this.mPadView = padView;
    synchronized(this) {
      // OR keeps the bits already set. For example, a mask of 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.padView);
    // Schedules executeBindings instead of running it on this call.
    super.requestRebind();
  }

  public void setShopList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> shopList) {
    this.mShopList = shopList;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.shopList);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because no observable fields are registered, so there is no field change to
    // turn into a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the mask under one lock. A setter that runs after this point sets its
      // bit in the cleared mask for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
