/*
 * Builds the Singapore header binding, which embeds a course-plan layout through an include.
 * mapBindings creates the child binding in slot 2, and the constructor registers it as contained.
 * From then on each lifecycle call is forwarded to the child: invalidateAll marks both bindings
 * dirty, hasPendingBindings is true while either one is dirty, and executeBindings clears this
 * binding's flag and then runs the child's bindings.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class AppointmentAppointmentListHeaderJuniorSingaporeBindingImpl extends AppointmentAppointmentListHeaderJuniorSingaporeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Sized 6 to match the length of the bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // Included layouts sit directly under the root and are bound through their own tag.
    sIncludes.setIncludes(0, new String[] {"appointment_list_header_course_plan"}, new int[] {2}, new int[] {R.layout.appointment_list_header_course_plan});
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.freeTrialLayout, 3);
    sViewsWithIds.put(R.id.freeTrialButton, 4);
    // Slot 2 is missing from this table because the include, not an id lookup, fills it.
    sViewsWithIds.put(R.id.appointmentButton, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AppointmentAppointmentListHeaderJuniorSingaporeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private AppointmentAppointmentListHeaderJuniorSingaporeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (AppointmentListHeaderCoursePlanBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]);
    // Registers the child as contained in this binding, so this binding is its parent.
    setContainedBinding(this.coursePlanLayout);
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
    coursePlanLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The child is checked after the lock is released, because it keeps its own dirty state.
    if (coursePlanLayout.hasPendingBindings()) {
      return true;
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
    // The child runs inside this binding's pass, after this binding's own flag has been cleared.
    executeBindingsOn(coursePlanLayout);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
