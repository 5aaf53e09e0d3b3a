/*
 * Concrete binding for the home page layout. A static table maps each view id to a slot. The
 * public constructor lets ViewDataBinding.mapBindings walk the inflated views into an array by
 * that table and hands the array to the private constructor, which casts each slot to its field
 * type and passes them up in order. The layout declares no variables or observed fields, so the
 * rebind cycle only sets and clears a dirty flag.
 */
package com.obvalia.intensive_reading.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IntensiveReadingActivityInteractivePictureBookHomepageNewBindingImpl extends IntensiveReadingActivityInteractivePictureBookHomepageNewBinding {

  /**
   * No included layouts, so none of the slots holds a nested binding.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id's view is stored at bindings[slot]; slot 0 is the root.
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.notchPlaceholder, 1);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.imgTab, 2);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.imgBack, 3);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.btnAppointment, 4);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.btnRecord, 5);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.btnReadStrategy, 6);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.btnProgress, 7);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.levelTitle, 8);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.appointmentContainer, 9);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvAppointment, 10);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.recordContainer, 11);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvLevel, 12);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvUnit, 13);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvRecord, 14);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.emptyView, 15);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.imgAdvert, 16);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public IntensiveReadingActivityInteractivePictureBookHomepageNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the root at 0 plus the 16 ids mapped above; adding a view means adding both a map
    // entry and a slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private IntensiveReadingActivityInteractivePictureBookHomepageNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the local field count: there are no observable fields. Each cast must match the
    // view's type in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.FrameLayout) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (com.airbnb.lottie.LottieAnimationView) bindings[16]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then attaches this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind, which here only clears the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 1 means a rebind is pending.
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
    // Accepts any id and stores nothing, since no variable exists to set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Clearing the flag is all a rebind does; hasPendingBindings() reports false afterwards.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
