/*
 * Binds a view tree whose root is a LinearLayout and which has seven views with ids. The public
 * constructor collects those views with mapBindings, and the private one casts them into the
 * fields of FragmentCourseBinding. The layout declares no variables and observes no fields. Its
 * single dirty bit, 0x1, only records that a rebind is pending, and executeBindings just clears
 * that bit.
 */
package com.rendavel.main.junior.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCourseBindingImpl extends FragmentCourseBinding {

  /**
   * No included layouts, so mapBindings receives null here.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id maps to the array slot that the private constructor reads. Changing a number here
    // means changing the matching cast below.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.main.junior.R.id.badgeEntry, 1);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.badgeNewFlag, 2);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.bannerView, 3);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.hintView, 4);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.indicator, 5);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.tabIndicator, 6);
    sViewsWithIds.put(com.rendavel.main.junior.R.id.viewPager, 7);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;


  public FragmentCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns an array of 8 slots: slot 0 for the root and slots 1 to 7 for the ids
    // above. The size must be one more than the highest slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the number of observed local fields, which matches onFieldChange reporting no
    // change for any field.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (com.obvalia.talk.baseui.widgets.ViewPagerIndicator) bindings[5]
        , (com.obvalia.talk.baseui.widgets.ViewPagerIndicator) bindings[6]
        , (androidx.viewpager.widget.ViewPager) bindings[7]
        );
    // The root LinearLayout always lands in slot 0.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view, so the binding can be found again from that
    // view.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class sets. Any non-zero value makes hasPendingBindings return
        // true until executeBindings runs.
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
    // Reports every id as set and stores nothing, since no variable exists to receive it.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to push to views. Zeroing the flags ends the pending state.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
