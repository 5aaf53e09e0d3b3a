/*
 * Wraps the badge-and-certificate layout. The public constructor calls mapBindings once with room
 * for eight views. The private constructor then casts slots 1 to 7 into the parent's fields and
 * keeps the root FrameLayout from slot 0. Nothing here binds data. setVariable, onFieldChange and
 * executeBindings only keep the dirty-flag bookkeeping that invalidateAll starts.
 */
package com.obvalia.junior.badge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorBadgeAwardBadgeAndCertificateBindingImpl extends JuniorBadgeAwardBadgeAndCertificateBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.badge_container, 1);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.badge_more, 2);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.badge_list, 3);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.certificate_container, 4);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.certificate_more, 5);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.certificate_list, 6);
    sViewsWithIds.put(com.obvalia.junior.badge.R.id.empty_view, 7);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public JuniorBadgeAwardBadgeAndCertificateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is one past the highest slot, which is 7 for empty_view. Adding an id means a new slot and
    // a larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private JuniorBadgeAwardBadgeAndCertificateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 goes to badgeContainer and slot 7 to emptyView, matching the parent's parameter order
    // and the slots given in sViewsWithIds.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.GridView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.GridView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Must follow the root lookup. It tags the root with this binding so that later lookups of the
    // same view find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L sets one bit, so mDirtyFlags goes to 1 from all ones, or from 0 after a pass.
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
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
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
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
