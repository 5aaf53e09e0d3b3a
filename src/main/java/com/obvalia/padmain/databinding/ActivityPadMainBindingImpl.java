/*
 * Builds the pad main activity binding from an inflated root view. mapBindings walks the tree and
 * places each view whose id is listed in sViewsWithIds into its slot, and the constructor casts
 * those slots into the superclass fields. With no variables, the rebind cycle only sets and clears
 * one dirty bit.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvalia.padmain.R;

public class ActivityPadMainBindingImpl extends ActivityPadMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.avatarContainer, 1);
    sViewsWithIds.put(R.id.avatarImage, 2);
    sViewsWithIds.put(R.id.accountButton, 3);
    sViewsWithIds.put(R.id.tabGroup, 4);
    sViewsWithIds.put(R.id.padmain_tab_home, 5);
    sViewsWithIds.put(R.id.padmain_tab_appointment, 6);
    sViewsWithIds.put(R.id.padmain_tab_course, 7);
    sViewsWithIds.put(R.id.padmain_tab_my, 8);
    sViewsWithIds.put(R.id.messageCenterButton, 9);
    sViewsWithIds.put(R.id.unreadCountText, 10);
    sViewsWithIds.put(R.id.magicWindowButton, 11);
    sViewsWithIds.put(R.id.mainViewPager, 12);
    sViewsWithIds.put(R.id.fragmentPanel, 13);
    sViewsWithIds.put(R.id.padmain_fragment_container, 14);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public ActivityPadMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: the root at 0 plus the 14 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityPadMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass parameter order, not slot order: accountButton, slot 3,
    // comes first.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.TextView) bindings[11]
        , (androidx.viewpager.widget.ViewPager) bindings[12]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.FrameLayout) bindings[14]
        , (android.widget.RadioButton) bindings[6]
        , (android.widget.RadioButton) bindings[7]
        , (android.widget.RadioButton) bindings[5]
        , (android.widget.RadioButton) bindings[8]
        , (android.widget.RadioGroup) bindings[4]
        , (android.widget.TextView) bindings[10]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's layout tag, then setRootTag stores this binding on the root so it can be
    // looked up from the view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // One bit is enough, as nothing else can be dirty; it keeps hasPendingBindings true until
      // executeBindings runs.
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
    // No variables are declared, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing to bind; clearing the flag ends the pending state.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
