/*
 * Binds a time item and a click presenter to one row. setTime and setPresenter each store a value,
 * set a bit and request a rebind. executeBindings then reads both values and installs or removes a
 * click listener on view a. Three bits are used: 0x1 for the time, 0x2 for the presenter, and 0x4,
 * which only invalidateAll sets. Every flag update holds this object's lock.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class ParentTeacherTimeItemBindingImpl extends ParentTeacherTimeItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.a, 1);
    sViewsWithIds.put(R.id.c, 2);
    sViewsWithIds.put(R.id.b, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ParentTeacherTimeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus the ids a, c and b, in that order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ParentTeacherTimeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow slot order: slot 1 is a FrameLayout, slot 2 a TextView, slot 3 a plain View.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[3]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 is 0x1 | 0x2 | 0x4, so every input counts as changed until the next executeBindings.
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
    // Routes by id to the typed setter. A value of the wrong type fails the cast with
    // ClassCastException, while null passes through and is stored.
    boolean variableSet = true;
    if (cn.obvalia.junior.appointment.BR.time == variableId) {
      setTime((cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem) variable);
    }
    else if (cn.obvalia.junior.appointment.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      // Unknown ids store nothing and report false.
      variableSet = false;
    }
    return variableSet;
  }

  public void setTime(@Nullable cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem time) {
    // The field is written before its bit is set. A rebind that follows the bit therefore reads
    // the new item.
    this.mTime = time;
    synchronized(this) {
      // Example: on a clean binding, flags go from 0 to 0x1, so hasPendingBindings turns true.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      // ORing keeps any time bit already set; 0x1 becomes 0x3.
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
      // Flags are cleared before the fields are read. A setter running after this point sets its
      // bit again and requests another rebind, so its update is not lost.
      mDirtyFlags = 0;
    }
    final cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem time = mTime;
    // Both values are copied into final locals, so the lambda keeps the pair read during this
    // rebind. Later setter calls take effect only at the next rebind.
    final com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter = mPresenter;
    // A tap on the slot goes to the presenter with the bound time.
    if (presenter != null) {
      a.setOnClickListener(v -> presenter.onItemClick(v, time));
    } else {
      // Removing the listener stops a reused row from forwarding taps to a presenter from an
      // earlier bind.
      a.setOnClickListener(null);
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
