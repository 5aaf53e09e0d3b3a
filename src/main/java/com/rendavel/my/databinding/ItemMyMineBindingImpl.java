/*
 * Implements ItemMyMineBinding for a FrameLayout root. mapBindings fills a four-slot array, the
 * private constructor casts slots 1 to 3 into the parent's fields, and invalidateAll queues the
 * first rebind. Each setter stores its value, sets a dirty bit (0x1 for poster, 0x2 for
 * presenter), notifies listeners and requests a rebind. setVariable routes BR ids to those
 * setters. executeBindings takes and clears the flags under the lock but writes to no view.
 */
package com.rendavel.my.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemMyMineBindingImpl extends ItemMyMineBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.my.R.id.img_paint, 1);
    sViewsWithIds.put(com.rendavel.my.R.id.ad_view, 2);
    sViewsWithIds.put(com.rendavel.my.R.id.red_point_view, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemMyMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 means the root in slot 0 plus the three slots above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemMyMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.obvalia.talk.baseui.widgets.CommonAdFloatingButton) bindings[2]
        , (com.obvalia.talk.baseui.widgets.RedPointNumberView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x7 sets the poster bit 0x1 and the presenter bit 0x2, plus 0x4, which only this method
        // sets.
        mDirtyFlags = 0x7L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Uses the same lock as the setters and executeBindings, so it sees their latest flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // For example, setVariable(BR.poster, x) calls setPoster(x) and returns true. BR.model, which
    // this layout lacks, returns false and stores nothing.
    if (com.rendavel.my.BR.poster == variableId) {
      setPoster((java.lang.Object) variable);
    }
    else if (com.rendavel.my.BR.presenter == variableId) {
      setPresenter((java.lang.Object) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setPoster(@Nullable java.lang.Object poster) {
    this.mPoster = poster;
    synchronized(this) {
      // OR keeps bits already set: poster then presenter before a rebind leaves 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered on this binding hear of the change before the rebind is requested.
    notifyPropertyChanged(com.rendavel.my.BR.poster);
    super.requestRebind();
  }

  public void setPresenter(@Nullable java.lang.Object presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Bit 0x2 belongs to presenter alone.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.rendavel.my.BR.presenter);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change is ever reported.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the lock means a setter that runs during the rebind sets fresh
      // bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
