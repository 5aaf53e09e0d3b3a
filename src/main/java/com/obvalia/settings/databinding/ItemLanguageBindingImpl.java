/*
 * Implements the item_language binding. setItem and setPresenter each store their value, set a
 * dirty bit under the lock and request a rebind. executeBindings later takes a snapshot of the
 * bits and clears them. When any bit is set, it installs a click listener on the root LinearLayout
 * that passes the current item to the presenter. setVariable lets a generic adapter set either
 * variable by its BR id.
 */
package com.obvalia.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemLanguageBindingImpl extends ItemLanguageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.settings.R.id.tv_language, 1);
    sViewsWithIds.put(com.obvalia.settings.R.id.cb_selected, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the language TextView and the CheckBox.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.CheckBox) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the item, 0x2 is the presenter and 0x4 is set only here, so 0x7 forces every
        // binding to run again.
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
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than item or presenter returns false, telling the caller that this layout has
    // no such variable.
    if (com.obvalia.settings.BR.item == variableId) {
      setItem((java.lang.Object) variable);
    }
    else if (com.obvalia.settings.BR.presenter == variableId) {
      setPresenter((com.obvalia.talk.baseui.databinding.ItemClickPresenter) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setItem(@Nullable java.lang.Object item) {
    this.mItem = item;
    synchronized(this) {
      // The bit is set before requestRebind so the scheduled pass sees the change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.obvalia.settings.BR.item);
    super.requestRebind();
  }

  public void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(com.obvalia.settings.BR.presenter);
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
      // Because the flags are cleared inside the lock, a setter that runs after this point leaves
      // its bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final java.lang.Object item = mItem;
    final com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter = mPresenter;
    // Any change rebuilds the listener. For example, setItem alone gives flags 0x1, and 0x1 & 0x7
    // is non-zero, so the new item is captured. A null presenter removes the listener.
    if ((dirtyFlags & 0x7L) != 0) {
      // A row tap goes to the presenter with the row's item.
      this.mboundView0.setOnClickListener(presenter == null ? null : v -> presenter.onItemClick(v, item));
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
