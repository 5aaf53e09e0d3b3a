/*
 * Builds the binding for a view whose root is a RelativeLayout, unlike the LinearLayout roots
 * elsewhere here. It maps thirteen ids into a fourteen-slot array and passes slots 1 to 13 to the
 * parent. It accepts no variables and observes no fields, so executeBindings only clears
 * mDirtyFlags, which invalidateAll set at the end of construction and hasPendingBindings reports.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class FragmentOfficialCourseSelectTeacherNewBindingImpl extends FragmentOfficialCourseSelectTeacherNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.filterBar, 1);
    sViewsWithIds.put(R.id.flCountryFilter, 2);
    sViewsWithIds.put(R.id.tvCountryFilter, 3);
    sViewsWithIds.put(R.id.flGenderFilter, 4);
    sViewsWithIds.put(R.id.tvGenderFilter, 5);
    sViewsWithIds.put(R.id.flTimeFilter, 6);
    sViewsWithIds.put(R.id.tvTimeFilter, 7);
    sViewsWithIds.put(R.id.flTagFilter, 8);
    sViewsWithIds.put(R.id.tvTagFilter, 9);
    sViewsWithIds.put(R.id.qvTeacherList, 10);
    sViewsWithIds.put(R.id.emptyView, 11);
    sViewsWithIds.put(R.id.jumpToTable, 12);
    sViewsWithIds.put(R.id.popupTeacherFilter, 13);
  }

  /**
   * Typed RelativeLayout, so slot 0 must hold a RelativeLayout or construction fails with
   * ClassCastException.
   */
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentOfficialCourseSelectTeacherNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 is one root slot plus thirteen ids; R.id.popupTeacherFilter at 13 is the last index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private FragmentOfficialCourseSelectTeacherNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the parent's parameter type in order: even slots 2 to 8 are
    // FrameLayouts, and odd slots 3 to 9 are their TextViews.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (cn.cydevex.ui.widget.queryview.QueryListView2) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.obvalia.baselogic.popup.dialog.PopUpActionSheet) bindings[13]);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the word with 0x1, so the all-ones value from the field initializer never
      // survives construction.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The parent was given 0 observed fields, so no change ever needs handling here.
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
