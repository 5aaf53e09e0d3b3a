/*
 * Backs the pay_view_coupon_uesd_fragment binding, whose LinearLayout root holds a navigation bar
 * and a coupon list. mapBindings first collects the three views into an array by slot. The private
 * constructor then casts them into the base fields, clears the root's tag and tags the root with
 * this binding instead. The layout has no variable and no observable field, so the dirty flag is
 * the only state: invalidateAll raises it and schedules a rebind, and executeBindings lowers it.
 */
package com.obvalia.pay.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PayViewCouponUesdFragmentBindingImpl extends PayViewCouponUesdFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.pay.R.id.nav_bar, 1);
    sViewsWithIds.put(com.obvalia.pay.R.id.coupon_list_view, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public PayViewCouponUesdFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 3 covers slot 0 and the two id slots; it must grow whenever sViewsWithIds gets a
    // higher slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PayViewCouponUesdFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 local field count matches onFieldChange always answering false.
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[1]
        , (cn.cydevex.ui.widget.queryview.QueryListView2) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Lets the binding be recovered later from the root view's tag.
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
      // True from construction until the first executeBindings clears the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return false;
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
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
