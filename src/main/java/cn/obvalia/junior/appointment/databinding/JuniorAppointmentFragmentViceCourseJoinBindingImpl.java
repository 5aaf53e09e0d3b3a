/*
 * Finds a FrameLayout root and seven child views once, at construction, then on each bind pass
 * wires the confirm button's click listener to the stored fragment. setFragment, or setVariable
 * with BR.fragment, stores the fragment and marks bit 0x1 dirty, while invalidateAll marks bits
 * 0x1 and 0x2. requestRebind then schedules executeBindings, which clears all bits before touching
 * the button, so a change made during the pass schedules another pass.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class JuniorAppointmentFragmentViceCourseJoinBindingImpl extends JuniorAppointmentFragmentViceCourseJoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.content, 1);
    sViewsWithIds.put(R.id.clNavBar, 2);
    sViewsWithIds.put(R.id.unit_popup_anchor, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
    sViewsWithIds.put(R.id.btnConfirm, 5);
    sViewsWithIds.put(R.id.loadingView, 6);
    sViewsWithIds.put(R.id.loadingAnimation, 7);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public JuniorAppointmentFragmentViceCourseJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven ids in the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private JuniorAppointmentFragmentViceCourseJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[2]
        , (android.view.View) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[7]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x3 sets both bits: 0x1, which setFragment also sets, and 0x2, which is set only here.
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
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.fragment is accepted. The cast throws ClassCastException for a value of another
    // type, and null passes through to setFragment; any other id returns false.
    if (cn.obvalia.junior.appointment.BR.fragment == variableId) {
      setFragment((cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment fragment) {
    // Stored before the flag is set, so the bind pass that the flag triggers reads the new value.
    this.mFragment = fragment;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
    // Read once into a final local, so the listener keeps the fragment seen in this pass; a later
    // setFragment takes effect only after the next pass. For example, setFragment(null) schedules
    // a pass that removes the listener.
    final cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment fragment = mFragment;
    // The confirm button asks the fragment to confirm the chosen time.
    if (fragment != null) {
      btnConfirm.setOnClickListener(v -> fragment.showConfirmDialog());
    } else {
      btnConfirm.setOnClickListener(null);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
