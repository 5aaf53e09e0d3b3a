/*
 * Builds the dialog_star_coin binding. mapBindings fills a 21-slot array by the id table, and the
 * private constructor casts slots 1 to 20 into the superclass view fields in declaration order,
 * keeping slot 0 as the root. The one variable, mallList, comes in through setVariable or
 * setMallList. Those calls store it, set dirty bit 0x1 and request a rebind. executeBindings then
 * takes and clears the bits under the object's lock.
 */
package com.obvalia.junior.starcoin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogStarCoinBindingImpl extends DialogStarCoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.reveal_view, 1);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.lottie_main, 2);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.lottie_static, 3);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_close, 4);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_coin_count, 5);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.tv_reason, 6);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.result_group, 7);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.btn_go_shop, 8);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_one_container, 9);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_one_bg, 10);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_one, 11);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_one_label, 12);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_two_container, 13);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_two_bg, 14);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_two, 15);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_two_label, 16);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_three_container, 17);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_three_bg, 18);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.iv_task_three, 19);
    sViewsWithIds.put(com.obvalia.junior.starcoin.R.id.task_three_label, 20);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public DialogStarCoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 21 is the root slot plus the twenty ids. For example, the highest id, task_three_label,
    // lands in bindings[20].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private DialogStarCoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast follows the slot number from the table, so slots 2 and 3 must hold Lottie views
    // and slot 7 a LinearLayout. If a layout change gives a view another type, construction fails
    // here with ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (com.airbnb.lottie.LottieAnimationView) bindings[2]
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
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
        // 0x3 marks the mallList bit 0x1 and bit 0x2, which only this method sets. Either bit
        // keeps hasPendingBindings true.
        mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own bits are checked, since sIncludes is null and no included child
      // bindings exist.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR holds one int id per variable name. Any other id leaves variableSet false, so a caller
    // can tell that the variable does not belong to this layout.
    if (com.obvalia.junior.starcoin.BR.mallList == variableId) {
      // The cast is unchecked. A non-List value throws ClassCastException here, while a List of
      // some other element type passes because of erasure.
      setMallList((java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setMallList(@Nullable java.util.List<com.obvalia.junior.starcoin.bean.ShopMallBean> mallList) {
    // The list is stored before the dirty bit is set, so a rebind triggered by that bit already
    // sees the new value.
    this.mMallList = mallList;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells property-change callbacks registered on this binding that mallList changed. This
    // happens before the rebind is scheduled.
    notifyPropertyChanged(com.obvalia.junior.starcoin.BR.mallList);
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
      // Swapping under the lock means a setMallList racing with this pass either lands before the
      // read or keeps its bit for the next pass. The list is not written to any view in this
      // method.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
