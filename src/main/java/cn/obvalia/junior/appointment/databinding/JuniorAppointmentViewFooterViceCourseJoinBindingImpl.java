/*
 * Binds the footer: a LinearLayout root holding one id-tracked TextView, plus info and presenter
 * variables. Each setter stores its value, ORs in its dirty bit and requests a rebind, and
 * setVariable dispatches variable ids to these setters. executeBindings only resets the flags, so
 * hasPendingBindings turns false once a scheduled pass has run.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class JuniorAppointmentViewFooterViceCourseJoinBindingImpl extends JuniorAppointmentViewFooterViceCourseJoinBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.tvTip, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public JuniorAppointmentViewFooterViceCourseJoinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the root at 0 and tvTip at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private JuniorAppointmentViewFooterViceCourseJoinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Of 0x7, setInfo raises 0x1 and setPresenter raises 0x2, while 0x4 is set only here.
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
    // Returns true only for the info and presenter ids, and any other id changes nothing. Because
    // info is typed Object, any value is accepted for it without a cast failure.
    boolean variableSet = true;
    if (cn.obvalia.junior.appointment.BR.info == variableId) {
      setInfo((java.lang.Object) variable);
    }
    else if (cn.obvalia.junior.appointment.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setInfo(@Nullable java.lang.Object info) {
    this.mInfo = info;
    synchronized(this) {
      // With flags at 0, setInfo then setPresenter leave 0x3, and hasPendingBindings stays true
      // until the next executeBindings.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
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
    // The flags are cleared under the lock, so a setter racing this pass sets its bit again rather
    // than losing it.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    final java.lang.Object info = mInfo;
    final com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter = mPresenter;
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
