/*
 * Builds the dialog_star_coin_pad binding. mapBindings fills 21 slots by the id table, and the
 * private constructor casts slots 1 to 20 into the superclass fields in order, keeping slot 0 as
 * the LinearLayout root. The variable list enters through setVariable or setList, which store it,
 * set bit 0x1, notify listeners and request a rebind. executeBindings swaps the bits to zero under
 * the object's lock.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogStarCoinPadBindingImpl extends DialogStarCoinPadBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.reveal_view, 1);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.lottie_coin_join, 2);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.lottie_static_gear, 3);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.close, 4);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.coin_content, 5);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_coin_count, 6);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_reason, 7);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.go_shop, 8);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.first_item, 9);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_first_icon, 10);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_first_pic, 11);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.first_info, 12);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.second_item, 13);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_second_icon, 14);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_second_pic, 15);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.second_info, 16);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.third_item, 17);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_third_icon, 18);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_third_pic, 19);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.third_info, 20);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogStarCoinPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the root slot plus twenty ids. For example, third_info, the last id in the table, is
    // stored in bindings[20].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private DialogStarCoinPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the table's slot numbers. Slots 2 and 3 must be Lottie views and slot 5 a
    // LinearLayout, otherwise construction stops with ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[20]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x3 combines the list bit 0x1 with bit 0x2, which only invalidateAll sets.
        mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own bits matter here, since sIncludes is null and there are no child
      // bindings.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.list is the int id for the variable named list. Other ids return false so the caller
    // knows they were not applied.
    if (com.obvalia.junior.starcoin.BR.list == variableId) {
      // Unchecked cast: a value that is not a List throws here, but a List of another element type
      // is accepted because of erasure.
      setList((java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> list) {
    // Storing before setting the bit makes any rebind that sees bit 0x1 also see the new list.
    this.mList = list;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Fires property-change callbacks for BR.list before the rebind request.
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.list);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The read and reset share one lock, so a concurrent setList either shows up in this
      // snapshot or keeps its bit for the next pass. No view is written from the list in this
      // method.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
