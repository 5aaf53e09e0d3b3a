/*
 * Holds the plan-edit fragment's views and binds no data. mapBindings fills twenty-four slots: the
 * root LinearLayout at 0, then one slot for each id put into sViewsWithIds. The private
 * constructor casts those slots in order into the base class. The flag word only records whether
 * the pass owed after construction or after invalidateAll has run.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class ParentFragmentStudyPlanEditBindingImpl extends ParentFragmentStudyPlanEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.top, 1);
    sViewsWithIds.put(R.id.h, 2);
    sViewsWithIds.put(R.id.k, 3);
    sViewsWithIds.put(R.id.q, 4);
    sViewsWithIds.put(R.id.g, 5);
    sViewsWithIds.put(R.id.o, 6);
    sViewsWithIds.put(R.id.i, 7);
    sViewsWithIds.put(R.id.e, 8);
    sViewsWithIds.put(R.id.m, 9);
    sViewsWithIds.put(R.id.teacherTexts, 10);
    sViewsWithIds.put(R.id.x, 11);
    sViewsWithIds.put(R.id.y, 12);
    sViewsWithIds.put(R.id.x3, 13);
    sViewsWithIds.put(R.id.c, 14);
    sViewsWithIds.put(R.id.B, 15);
    sViewsWithIds.put(R.id.c2, 16);
    sViewsWithIds.put(R.id.w, 17);
    sViewsWithIds.put(R.id.b, 18);
    sViewsWithIds.put(R.id.v, 19);
    sViewsWithIds.put(R.id.d, 20);
    sViewsWithIds.put(R.id.t, 21);
    sViewsWithIds.put(R.id.f, 22);
    // Slots run from 1 to 23 with no gaps. Adding a view means a new slot here, a larger count in
    // mapBindings, and a matching cast and parameter in the constructor chain.
    sViewsWithIds.put(R.id.n, 23);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ParentFragmentStudyPlanEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 24 is the root at slot 0 plus the 23 mapped ids at slots 1 to 23.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  private ParentFragmentStudyPlanEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts slots 1 to 23, in order, into the base constructor. Slot 18 becomes the
    // StudyPlanEditTimeTable parameter and slot 23 the RecyclerView. A view of another type in any
    // slot throws ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (cn.obvalia.junior.appointment.view.StudyPlanEditTimeTable) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.LinearLayout) bindings[20]
        , (android.widget.TextView) bindings[21]
        , (android.widget.FrameLayout) bindings[22]
        , (androidx.recyclerview.widget.RecyclerView) bindings[23]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, then setRootTag records this binding on the root. After that,
    // invalidateAll marks the single pass as owed.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0 is used, because no variables are declared.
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
    // Every id is rejected with false, since this layout has no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The pass only resets the flag. Afterwards hasPendingBindings stays false until
      // invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
