/*
 * Builds the binding for an eleven-view layout with a FrameLayout root and no variables. The
 * static map numbers the ids 1 to 11, and mapBindings fills a twelve-slot array. The private
 * constructor reorders those slots into field-name argument order. A dirty flag guarded by the
 * object lock records whether a rebind is pending.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvalia.padmain.R;

public class ItemHomeCardTryBindingImpl extends ItemHomeCardTryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.ivBackground, 1);
    sViewsWithIds.put(R.id.vCard, 2);
    sViewsWithIds.put(R.id.tvStatus, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.viewTime, 5);
    sViewsWithIds.put(R.id.tvTime, 6);
    sViewsWithIds.put(R.id.viewNoTime, 7);
    sViewsWithIds.put(R.id.viewStarted, 8);
    sViewsWithIds.put(R.id.tvTitleSmall, 9);
    sViewsWithIds.put(R.id.viewFinished, 10);
    sViewsWithIds.put(R.id.btnEnter, 11);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ItemHomeCardTryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots: the root at 0 and eleven ids; the highest slot, 11, must stay below this size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemHomeCardTryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Trace: R.id.btnEnter maps to 11, so bindings[11] is the first argument. bindings[2], [8] and
    // [5] are the LinearLayouts vCard, viewStarted and viewTime, and any other class in those
    // slots throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[5]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's plain tag before setRootTag attaches this binding to the root.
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
    // There are no variables, so every id gets false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because nothing is observed.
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
