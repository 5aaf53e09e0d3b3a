/*
 * Connects the notice layout to its views: the LinearLayout root, the leftIcon and rightIcon
 * images, and the flipper. mapBindings fills a four-slot array using the id-to-slot table, and the
 * private constructor casts slots 1 to 3 into the base fields in that order. A dirty flag, set by
 * invalidateAll and cleared by executeBindings, tells whether a rebind is pending.
 */
package com.obvalia.talk.baselogic.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baselogic.R;

public class ViewImportantNoticeBindingImpl extends ViewImportantNoticeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slot 0 is the root; each bound view gets the next slot.
    sViewsWithIds.put(R.id.leftIcon, 1);
    sViewsWithIds.put(R.id.flipper, 2);
    sViewsWithIds.put(R.id.rightIcon, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewImportantNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root in slot 0 plus leftIcon, flipper and rightIcon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewImportantNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ViewFlipper) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag on the root that mapBindings used to locate it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after setRootTag, so the binding is attached to the root before the first rebind is
    // requested.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is cleared; with no variables there is nothing to push into the views.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
