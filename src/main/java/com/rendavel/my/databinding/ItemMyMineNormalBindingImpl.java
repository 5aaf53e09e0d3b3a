/*
 * Implements ItemMyMineNormalBinding for a LinearLayout root with a two-slot bindings array.
 * setModel and setPresenter store their value, set bit 0x1 or 0x2, notify listeners and request a
 * rebind. setVariable maps BR.model and BR.presenter onto them and rejects other ids.
 * executeBindings consumes the flags without touching a view.
 */
package com.rendavel.my.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMyMineNormalBindingImpl extends ItemMyMineNormalBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.my.R.id.img_icon, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemMyMineNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 2 means slot 0 for the root and slot 1 for img_icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemMyMineNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 sets the model bit, the presenter bit and 0x4, which no setter sets.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set, from a setter or from invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // For example, BR.model stores the value and returns true, while BR.poster falls to the else
    // branch and returns false.
    if (com.rendavel.my.BR.model == variableId) {
      setModel((java.lang.Object) variable);
    }
    else if (com.rendavel.my.BR.presenter == variableId) {
      setPresenter((java.lang.Object) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setModel(@Nullable java.lang.Object model) {
    this.mModel = model;
    synchronized(this) {
      // The model bit; OR keeps a pending presenter bit.
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change before the rebind is queued.
    notifyPropertyChanged(com.rendavel.my.BR.model);
    super.requestRebind();
  }

  public void setPresenter(@Nullable java.lang.Object presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // The presenter bit, kept apart from model's 0x1.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.rendavel.my.BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this always reports no change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing together under the lock keeps bits set by a later setter for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
