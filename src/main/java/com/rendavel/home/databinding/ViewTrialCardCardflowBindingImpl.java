package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ViewTrialCardCardflowBindingImpl extends ViewTrialCardCardflowBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.home.R.id.image_first, 1);
    sViewsWithIds.put(com.rendavel.home.R.id.text_first, 2);
    sViewsWithIds.put(com.rendavel.home.R.id.hand_second, 3);
    sViewsWithIds.put(com.rendavel.home.R.id.image_second, 4);
    sViewsWithIds.put(com.rendavel.home.R.id.text_second, 5);
    sViewsWithIds.put(com.rendavel.home.R.id.hand_third, 6);
    sViewsWithIds.put(com.rendavel.home.R.id.image_third, 7);
    sViewsWithIds.put(com.rendavel.home.R.id.text_third, 8);
    sViewsWithIds.put(com.rendavel.home.R.id.hand_fourth, 9);
    sViewsWithIds.put(com.rendavel.home.R.id.image_fourth, 10);
    sViewsWithIds.put(com.rendavel.home.R.id.text_fourth, 11);
    sViewsWithIds.put(com.rendavel.home.R.id.hand_fifth, 12);
    sViewsWithIds.put(com.rendavel.home.R.id.image_fifth, 13);
    sViewsWithIds.put(com.rendavel.home.R.id.text_fifth, 14);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewTrialCardCardflowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ViewTrialCardCardflowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
