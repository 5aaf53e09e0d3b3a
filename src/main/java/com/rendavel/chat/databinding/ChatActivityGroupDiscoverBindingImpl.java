/*
 * Fills the views of chat_activity_group_discover from the inflated root and tracks whether a
 * rebind is pending. The layout has no variables, so a rebind only clears the dirty flag.
 */
package com.rendavel.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ChatActivityGroupDiscoverBindingImpl extends ChatActivityGroupDiscoverBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each view id maps to its slot in the bindings array. Slot 0 is the root, so mapBindings is
    // asked for 3 slots: the root, navBar in slot 1 and X0 in slot 2.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.chat.R.id.navBar, 1);
    sViewsWithIds.put(com.rendavel.chat.R.id.X0, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ChatActivityGroupDiscoverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ChatActivityGroupDiscoverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[1]
        , (cn.cydevex.ui.widget.queryview.QueryListView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's layout tag is cleared once it has been read, and setRootTag then stores this
    // binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty, so requestRebind schedules executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag starts as all ones, is set to 1 here and drops to 0 in executeBindings.
        // hasPendingBindings is therefore true from construction until the first rebind runs.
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
    boolean variableSet = true;
      return variableSet;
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
