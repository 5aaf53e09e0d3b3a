/*
 * Fills FragmentJuniorAllCourseBinding from an inflated fragment_junior_all_course tree.
 * mapBindings collects the root and seven id'd views into an eight-slot array; slots 1 to 7 go to
 * the superclass in the order of sViewsWithIds, and slot 0, a FrameLayout, is kept as mboundView0.
 * Each cast ties a slot to a view class, so changing a view's class in the layout needs the
 * matching cast changed here. mDirtyFlags, guarded by the instance lock, is the only state, and a
 * rebind only clears it.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentJuniorAllCourseBindingImpl extends FragmentJuniorAllCourseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers, not names, pick the field: refresh_layout feeds smartRefreshLayout, and
    // study_plan_entry on the next line feeds tvAllCourse.
    sViewsWithIds.put(com.rendavel.junior.home.R.id.refresh_layout, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.study_plan_entry, 2);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.layout_no_class, 3);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.item_english_homepage_category, 4);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.layout_trial_course, 5);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.iv_trial, 6);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.tv_trial_time, 7);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentJuniorAllCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 8 is the root slot plus the seven mapped slots, and it must stay one above the largest
    // slot number in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentJuniorAllCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (com.rendavel.junior.view.HomepageCourseView) bindings[3]
        , (com.rendavel.junior.view.InteractivePictureBookCardView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one pending rebind, so hasPendingBindings reports true until executeBindings runs.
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
    // The superclass is given 0 observable fields, so no change callback is registered and this
    // always reports that nothing changed.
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
