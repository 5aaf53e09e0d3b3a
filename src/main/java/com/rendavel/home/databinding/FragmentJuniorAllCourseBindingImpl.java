package com.rendavel.home.databinding;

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
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.home.R.id.refresh_layout, 1);
    sViewsWithIds.put(com.rendavel.home.R.id.content, 2);
    sViewsWithIds.put(com.rendavel.home.R.id.study_plan_entry, 3);
    sViewsWithIds.put(com.rendavel.home.R.id.course_view, 4);
    sViewsWithIds.put(com.rendavel.home.R.id.trial_card_view, 5);
    sViewsWithIds.put(com.rendavel.home.R.id.empty_layout, 6);
    sViewsWithIds.put(com.rendavel.home.R.id.empty_tip, 7);
    sViewsWithIds.put(com.rendavel.home.R.id.empty_button, 8);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentJuniorAllCourseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentJuniorAllCourseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.rendavel.home.junior.view.HomepageCourseView) bindings[4]
        , (com.rendavel.home.junior.view.TrialCourseEntryView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
