package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorSingaporeSscontainerBindingImpl extends JuniorSingaporeSscontainerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(com.rendavel.home.R.id.appointment_card, 1);
    sViewsWithIds.put(com.rendavel.home.R.id.task_card, 2);
    sViewsWithIds.put(com.rendavel.home.R.id.ll_shadow_card, 3);
    sViewsWithIds.put(com.rendavel.home.R.id.tv_curriculum_title, 4);
    sViewsWithIds.put(com.rendavel.home.R.id.tv_left_lessons, 5);
    sViewsWithIds.put(com.rendavel.home.R.id.btn_appointment, 6);
    sViewsWithIds.put(com.rendavel.home.R.id.ll_teacher_code, 7);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public JuniorSingaporeSscontainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private JuniorSingaporeSscontainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.rendavel.home.junior.view.AppointmentCardBigViewMath) bindings[1]
        , (com.rendavel.home.singaporemath.view.SSTaskCardView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]);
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
