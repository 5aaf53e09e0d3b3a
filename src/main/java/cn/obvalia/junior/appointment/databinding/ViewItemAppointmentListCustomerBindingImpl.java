/*
 * Builds the customer appointment row binding. The public constructor maps the root into thirteen
 * slots, and the private one casts slots 1 to 12 for the base class and keeps slot 0 as the root.
 * It then marks everything dirty. With no variables, setVariable refuses every id and
 * executeBindings only resets the lock-guarded flag word, so views keep whatever content callers
 * give them.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.R;

public class ViewItemAppointmentListCustomerBindingImpl extends ViewItemAppointmentListCustomerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots follow the order of the base constructor's parameters, from timeText at 1 to
    // actionButton at 12.
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id maps to its slot in the bindings array; slot 0 is the root.
    sViewsWithIds.put(R.id.timeText, 1);
    sViewsWithIds.put(R.id.avatarImage, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.contentText, 4);
    sViewsWithIds.put(R.id.subtitleText, 5);
    sViewsWithIds.put(R.id.statusTag, 6);
    sViewsWithIds.put(R.id.moreIcon, 7);
    sViewsWithIds.put(R.id.enterContainer, 8);
    sViewsWithIds.put(R.id.actionText, 9);
    sViewsWithIds.put(R.id.waitingLabel, 10);
    sViewsWithIds.put(R.id.tipText, 11);
    sViewsWithIds.put(R.id.actionButton, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ViewItemAppointmentListCustomerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the root plus the twelve registered ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ViewItemAppointmentListCustomerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose class disagrees with its cast, for example a TextView where slot 2 expects an
    // ImageView, throws ClassCastException here.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // After the root's plain tag is cleared, setRootTag ties this binding to the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs after the field initializer, so the all-ones flag value is replaced by 0x1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit stands for every input because the row has no variables.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work while any bit is set, reading under the writers' lock.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No ids are accepted; the caller sees false and nothing is stored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The rebind only clears the flags and writes nothing to the twelve views.
      mDirtyFlags = 0;
    }
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
