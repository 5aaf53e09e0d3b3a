/*
 * Builds the concrete binding for the read-only bank layout. mapBindings fills a 10-slot array,
 * with the ScrollView root in slot 0 and the nine id views in slots 1 to 9. The private
 * constructor casts each slot and forwards it to the parent. One dirty-flag word, read and written
 * under the instance lock, is set by invalidateAll at the end of construction and cleared by
 * executeBindings, which updates no views.
 */
package com.obvalia.wallet.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SettingsFragmentViewSalaryAccountBankBindingImpl extends SettingsFragmentViewSalaryAccountBankBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    // content_group takes slot 1, and its cast is to LinearLayout. Slots 2 to 9 are cast to
    // TextView, so changing a view's type in the layout means changing its cast too.
    sViewsWithIds.put(com.obvalia.wallet.R.id.content_group, 1);
    sViewsWithIds.put(com.obvalia.wallet.R.id.account_name_view, 2);
    sViewsWithIds.put(com.obvalia.wallet.R.id.account_view, 3);
    sViewsWithIds.put(com.obvalia.wallet.R.id.bank_name_view, 4);
    sViewsWithIds.put(com.obvalia.wallet.R.id.city_view, 5);
    sViewsWithIds.put(com.obvalia.wallet.R.id.sub_branch_view, 6);
    sViewsWithIds.put(com.obvalia.wallet.R.id.cert_type_view, 7);
    sViewsWithIds.put(com.obvalia.wallet.R.id.cert_id_view, 8);
    sViewsWithIds.put(com.obvalia.wallet.R.id.nationality_view, 9);
  }

  @NonNull
  private final android.widget.ScrollView mboundView0;

  public SettingsFragmentViewSalaryAccountBankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root plus the nine ids put above. Adding an id means raising this count as
    // well.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private SettingsFragmentViewSalaryAccountBankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, consistent with onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        );
    // Slot 0 must be a ScrollView, or the cast throws ClassCastException.
    this.mboundView0 = (android.widget.ScrollView) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    // Tags the root so the library can map the view back to this binding.
    setRootTag(root);
    // Called after all fields and the root tag are set, so the scheduled rebind acts on a complete
    // binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writes the single flag bit 1. Any nonzero value marks a rebind as pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Under the lock, a nonzero word means invalidateAll ran, or construction is still in
      // progress, since the last executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  /**
   * Returns false for any id, because nothing can be stored.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is reset. The text views keep whatever values callers have set.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
