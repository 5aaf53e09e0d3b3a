/*
 * Fills HomepageViewTrialCardBinding from an inflated homepage_view_trial_card tree. mapBindings
 * collects the root and eight id'd views into a nine-slot array; slots 1 to 8 are cast and passed
 * to the superclass in field order, and slot 0 is the root FrameLayout. It has the same slots as
 * HomepageViewTrialCardGlobalBindingImpl plus recycler_view in slot 8. A rebind only clears the
 * lock-guarded mDirtyFlags and touches no view.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class HomepageViewTrialCardBindingImpl extends HomepageViewTrialCardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots follow the superclass's field order, from rl_card_container at 1 through recycler_view
    // at 8.
    sViewsWithIds.put(com.rendavel.junior.home.R.id.rl_card_container, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.img_background, 2);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.img_enter_class_room, 3);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.tv_course_name, 4);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.tv_title, 5);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.tv_action, 6);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.fl_trial_feed_back_container, 7);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.recycler_view, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public HomepageViewTrialCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private HomepageViewTrialCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.CornerImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.RelativeLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
    // Slot 0 is the root, a FrameLayout, so the layout's top element must stay a FrameLayout or
    // this cast fails.
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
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
        // Reports a pending rebind from the constructor until executeBindings has reset the flags.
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
