/*
 * Links one inflated layout to its views and to a single fragment variable. The public constructor
 * has mapBindings walk the root into a four-slot array, passes slots 1 to 3 to the superclass
 * constructor and keeps slot 0 as the root FrameLayout. setFragment raises a dirty bit and asks
 * for a rebind. executeBindings then takes and clears the bits under the same lock that
 * hasPendingBindings reads.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorAfterclassFragmentViceCourseRecordBindingImpl extends JuniorAfterclassFragmentViceCourseRecordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.refresh_layout, 1);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.recycler_view, 2);
    sViewsWithIds.put(cn.obvalia.junior.afterclass.R.id.empty_view, 3);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public JuniorAfterclassFragmentViceCourseRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 4 is the slot count: the root plus the three ids in sViewsWithIds. An id mapped to slot
    // 4 would fall outside the array unless this number grows too.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private JuniorAfterclassFragmentViceCourseRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x3L;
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
    // Only BR.fragment is accepted, and any other id returns false so the caller can tell the
    // layout has no such variable. A value of the wrong type throws ClassCastException at the cast
    // instead of returning false.
    if (cn.obvalia.junior.afterclass.BR.fragment == variableId) {
      setFragment((cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setFragment(@Nullable cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment fragment) {
    this.mFragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(cn.obvalia.junior.afterclass.BR.fragment);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the bits in one locked step means a setter that runs afterwards raises
      // its bit again for a later pass, instead of having it wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final cn.obvalia.junior.afterclass.vicecourse.ViceCourseRecordFragment fragment = mFragment;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
