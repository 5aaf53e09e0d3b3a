/*
 * Concrete binding for the schedule list layout, whose root is a LinearLayout. mapBindings uses
 * the static id table to collect the root and its 12 views into a 13-slot array. The private
 * constructor casts each slot and passes them up in field order. With no variables or observed
 * fields in the layout, binding work is limited to setting and clearing a dirty flag.
 */
package com.obvalia.intensive_reading.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class IntensiveReadingActivityInteractivePictureBookScheduleListBindingImpl extends IntensiveReadingActivityInteractivePictureBookScheduleListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id's view is stored at bindings[slot]; slot 0 is the root.
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvRecommend, 1);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.recommendIndicator, 2);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvAll, 3);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.allIndicator, 4);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvTimeZoneTip, 5);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvDays, 6);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.slicesHeader, 7);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.rvSlices, 8);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.emptyIcon, 9);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvEmpty, 10);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvSelectedTime, 11);
    sViewsWithIds.put(com.obvalia.intensive_reading.R.id.tvBatchReserve, 12);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public IntensiveReadingActivityInteractivePictureBookScheduleListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at 0 plus the 12 ids above; the count must grow with every new id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private IntensiveReadingActivityInteractivePictureBookScheduleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields: nothing here is observed. A view whose layout type differs from its cast
    // makes construction fail with ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears any tag the root carries before the binding is stored on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and requests a rebind; the rebind only clears it again.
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
      // Non-zero means a rebind has been requested but not yet run.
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
    // Always false: no observable fields are registered.
    return false;
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions to evaluate; clearing the flag completes the rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
