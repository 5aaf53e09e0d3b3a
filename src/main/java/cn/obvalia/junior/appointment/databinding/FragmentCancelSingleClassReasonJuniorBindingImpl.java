/*
 * Connects a LinearLayout root to ten child views by id. mapBindings fills an eleven-slot array,
 * slots 1 to 10 go to the parent constructor in order, and slot 0 is kept as mboundView0. There
 * are no variables or observed fields, so executeBindings does no view work and only clears the
 * dirty flag that invalidateAll set at the end of construction.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class FragmentCancelSingleClassReasonJuniorBindingImpl extends FragmentCancelSingleClassReasonJuniorBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.courseCard, 1);
    sViewsWithIds.put(R.id.tvCourseName, 2);
    sViewsWithIds.put(R.id.tvDate, 3);
    sViewsWithIds.put(R.id.tvTime, 4);
    sViewsWithIds.put(R.id.tvLessonTip, 5);
    sViewsWithIds.put(R.id.tvReason, 6);
    sViewsWithIds.put(R.id.ivArrow, 7);
    sViewsWithIds.put(R.id.reasonPanel, 8);
    sViewsWithIds.put(R.id.rvReasons, 9);
    sViewsWithIds.put(R.id.btnConfirm, 10);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentCancelSingleClassReasonJuniorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 is one root slot plus ten ids; for example, R.id.btnConfirm maps to 10, the last valid
    // index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private FragmentCancelSingleClassReasonJuniorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order must match the parent's parameter order: slot 9 is the RecyclerView and slot 10
    // is btnConfirm.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[10]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Forces the first rebind request, so hasPendingBindings reports true right after
    // construction.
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
      // Any nonzero value counts as pending; after construction the value is 0x1 until
      // executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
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
  private long mDirtyFlags = 0xffffffffffffffffL;
}
