/*
 * Builds the concrete binding for the customer profile layout. The static table maps each view id
 * to an array slot, mapBindings walks the inflated tree into a 21-slot array, and the private
 * constructor casts each slot into the parent's typed fields. The layout has no variables or
 * observed fields, so the dirty-flag methods only track whether a rebind is pending. The
 * constructor's invalidateAll sets the flag and asks for a rebind, and executeBindings clears it
 * under the object's lock.
 */
package com.rendavel.profile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityCustomerProfileBindingImpl extends ActivityCustomerProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // With no included layouts, mapBindings has no include slots to fill.
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // For example, R.id.a lands in slot 1 and R.id.w in slot 20, matching the casts in the private
    // constructor; a slot whose view has a different type fails there with a ClassCastException.
    sViewsWithIds.put(com.rendavel.profile.R.id.a, 1);
    sViewsWithIds.put(com.rendavel.profile.R.id.B, 2);
    sViewsWithIds.put(com.rendavel.profile.R.id.D, 3);
    sViewsWithIds.put(com.rendavel.profile.R.id.e, 4);
    sViewsWithIds.put(com.rendavel.profile.R.id.f, 5);
    sViewsWithIds.put(com.rendavel.profile.R.id.g, 6);
    sViewsWithIds.put(com.rendavel.profile.R.id.G, 7);
    sViewsWithIds.put(com.rendavel.profile.R.id.h, 8);
    sViewsWithIds.put(com.rendavel.profile.R.id.H, 9);
    sViewsWithIds.put(com.rendavel.profile.R.id.i, 10);
    sViewsWithIds.put(com.rendavel.profile.R.id.j, 11);
    sViewsWithIds.put(com.rendavel.profile.R.id.l, 12);
    sViewsWithIds.put(com.rendavel.profile.R.id.n, 13);
    sViewsWithIds.put(com.rendavel.profile.R.id.o, 14);
    sViewsWithIds.put(com.rendavel.profile.R.id.q, 15);
    sViewsWithIds.put(com.rendavel.profile.R.id.r, 16);
    sViewsWithIds.put(com.rendavel.profile.R.id.s, 17);
    sViewsWithIds.put(com.rendavel.profile.R.id.u, 18);
    sViewsWithIds.put(com.rendavel.profile.R.id.v, 19);
    sViewsWithIds.put(com.rendavel.profile.R.id.w, 20);
  }

  /**
   * Taken from slot 0, so the layout's root must be a LinearLayout or the cast fails.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivityCustomerProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 21 slots are the root in slot 0 plus the 20 id views in slots 1 to 20; the count must
    // exceed the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }
  private ActivityCustomerProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable is ever registered, which is consistent with
    // onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[8]
        , (com.obvalia.talk.baseui.widgets.ViewPagerIndicator) bindings[9]
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[10]
        , (android.widget.ImageView) bindings[11]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so DataBindingUtil can find it again from that view.
    setRootTag(root);
    // Marks the binding dirty at once, so the first pending-bindings pass runs executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0, the single flag this binding uses, replacing the all-ones starting
        // value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports true from construction or invalidateAll until executeBindings resets the flags to
      // 0.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id and stores nothing, because the layout declares no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a change notification never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock that invalidateAll takes, so a flag set
    // concurrently is either consumed here or kept for the next pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
