/*
 * Connects the base activity layout to its views: the root FrameLayout, the container and
 * loadingView FrameLayouts, and the loadingAnimView animation view. mapBindings fills a four-slot
 * array from the root using the id-to-slot table, and the private constructor casts each slot to
 * its view type. One dirty flag tells whether a rebind is pending; with no variables, a rebind
 * only clears that flag.
 */
package com.obvalia.talk.baselogic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baselogic.R;

public class BaseActivityBaseBindingBindingImpl extends BaseActivityBaseBindingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; each bound view gets the next slot.
    sViewsWithIds.put(R.id.container, 1);
    sViewsWithIds.put(R.id.loadingView, 2);
    sViewsWithIds.put(R.id.loadingAnimView, 3);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public BaseActivityBaseBindingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the slot count: the root in slot 0 plus the three ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private BaseActivityBaseBindingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast reads the slot that sViewsWithIds gives that id, so a changed slot number needs
    // the matching index changed here.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag on the root that mapBindings used to locate it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables to hold, so any id is accepted and nothing is kept.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
