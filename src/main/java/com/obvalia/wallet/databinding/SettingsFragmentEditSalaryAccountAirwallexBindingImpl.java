/*
 * Creates the binding for this fragment's edit-account layout by walking the root LinearLayout
 * once and sorting five views by id into the parent's fields. Nothing is bound to data or
 * observed, so the rebind methods only manage a dirty flag. invalidateAll sets bit 0x1 and
 * schedules a pass, hasPendingBindings reports the flag, and executeBindings resets it to 0.
 */
package com.obvalia.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SettingsFragmentEditSalaryAccountAirwallexBindingImpl extends SettingsFragmentEditSalaryAccountAirwallexBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_rule_url, 1);
    sViewsWithIds.put(com.obvalia.wallet.R.id.input_container, 2);
    sViewsWithIds.put(com.obvalia.wallet.R.id.cb_contractor, 3);
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_contractor, 4);
    sViewsWithIds.put(com.obvalia.wallet.R.id.btn_confirm, 5);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SettingsFragmentEditSalaryAccountAirwallexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root and five ids. For example, cb_contractor maps to 3 and is cast to
    // CheckBox below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SettingsFragmentEditSalaryAccountAirwallexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.CheckBox) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.Button) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses assignment rather than OR, so whatever was pending is replaced by the single
    // invalidate-all bit.
    synchronized(this) {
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
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Runs under the same lock as invalidateAll. A concurrent invalidate is either cleared here or
    // lands afterwards and leaves the flag set.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
