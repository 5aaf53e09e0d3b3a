/*
 * Builds the binding for settings_activity_edit_salary_account, whose root is a FrameLayout, by
 * mapping that root and ten views with ids in one walk of the tree. The ten views go to the
 * parent's final fields in slot order, and the root is kept privately. With no variables or
 * observed fields, later binding passes only toggle a dirty flag: invalidateAll sets it and asks
 * for a rebind, and executeBindings clears it.
 */
package com.obvalia.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SettingsActivityEditSalaryAccountBindingImpl extends SettingsActivityEditSalaryAccountBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.wallet.R.id.ll_content, 1);
    // The id here is navBar rather than nav_bar. The entry maps it to slot 2, which the
    // constructor casts to NavigationBar.
    sViewsWithIds.put(com.obvalia.wallet.R.id.navBar, 2);
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_country, 3);
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_currency, 4);
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_bank_name, 5);
    sViewsWithIds.put(com.obvalia.wallet.R.id.fl_fragment_container, 6);
    sViewsWithIds.put(com.obvalia.wallet.R.id.v_agreement_mask, 7);
    sViewsWithIds.put(com.obvalia.wallet.R.id.rl_bank_agreement_panel, 8);
    sViewsWithIds.put(com.obvalia.wallet.R.id.btn_close_agreement_panel, 9);
    sViewsWithIds.put(com.obvalia.wallet.R.id.tv_agreement, 10);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public SettingsActivityEditSalaryAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten entries above. For example, tv_agreement lands at index
    // 10, the last slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SettingsActivityEditSalaryAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's class in the layout. A change of widget type there must be
    // reflected here and in the parent field.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[6]
        , (android.view.View) bindings[7]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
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
        // Setting the single used bit means one pending pass. requestRebind then schedules that
        // pass rather than running it here.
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
