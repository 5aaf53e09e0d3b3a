/*
 * Binds a unit row: the root LinearLayout carries a tap handler, and view a shows the unit's
 * title. Setting info or presenter stores the value, sets its dirty bit and requests a rebind.
 * executeBindings then clears the bits, copies the pair into locals and applies both together, so
 * within one pass the text and the click item come from the same snapshot.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class JuniorAppointmentViewItemSelectUnitBindingImpl extends JuniorAppointmentViewItemSelectUnitBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.a, 1);
    sViewsWithIds.put(R.id.b, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public JuniorAppointmentViewItemSelectUnitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, view a at 1 and view b at 2. The private constructor casts each
    // slot to the type the base class expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private JuniorAppointmentViewItemSelectUnitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll runs after setRootTag, so the first pass sees every bit set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is info, bit 1 is presenter, and bit 2 is set as well; 0x7 marks all three.
      mDirtyFlags = 0x7L;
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
    // Dispatches by BR id. info must be a ViceCourseUnit or null and presenter an
    // ItemClickPresenter or null, otherwise the cast throws ClassCastException. Any other id
    // returns false.
    if (cn.obvalia.junior.appointment.BR.info == variableId) {
      setInfo((cn.obvalia.junior.appointment.model.ViceCourseUnit) variable);
    }
    else if (cn.obvalia.junior.appointment.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable cn.obvalia.junior.appointment.model.ViceCourseUnit info) {
    this.mInfo = info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // Bit 1 marks presenter. Setting the same presenter again still schedules a pass.
      mDirtyFlags |= 0x2L;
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
      // Cleared before the fields are read, so a setter that runs during this pass marks its bit
      // again rather than being lost.
      mDirtyFlags = 0;
    }
    final cn.obvalia.junior.appointment.model.ViceCourseUnit info = mInfo;
    final com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter = mPresenter;
    // A null unit sets null text, which a TextView shows as empty. For example, after
    // setInfo(null) the title is blank on the next pass.
    a.setText(info != null ? info.getTitle() : null);
    // A tap on the row goes to the presenter with the bound item.
    if (presenter != null) {
      final Object item = info;
      getRoot().setOnClickListener(v -> presenter.onItemClick(v, item));
    } else {
      // Removing the listener stops a recycled row from reporting taps to a presenter it no longer
      // has.
      getRoot().setOnClickListener(null);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
