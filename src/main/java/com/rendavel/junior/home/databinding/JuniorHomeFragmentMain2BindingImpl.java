/*
 * Builds the second home fragment binding. A static table puts six view ids in slots 1 to 6,
 * mapBindings fills a seven-slot array, and the constructor hands all seven slots, root included,
 * to the parent's fields. After construction, mDirtyFlags only moves between 0x1, set by
 * invalidateAll, and 0, set by executeBindings. hasPendingBindings reads it under the object lock.
 */
package com.rendavel.junior.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class JuniorHomeFragmentMain2BindingImpl extends JuniorHomeFragmentMain2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; each id below is stored in the slot given beside it.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.rendavel.junior.home.R.id.refresh_layout, 1);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.recycler_view, 2);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.navigation_bar, 3);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.online_service_button, 4);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.loading_view, 5);
    sViewsWithIds.put(com.rendavel.junior.home.R.id.home_content, 6);
  }

  public JuniorHomeFragmentMain2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: slot 0 is the root, which has no table entry, and slots 1 to 6 hold the ids listed
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private JuniorHomeFragmentMain2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.rendavel.junior.view.NavigationBarHomepage) bindings[3]
        , (com.obvalia.talk.baseui.widgets.CommonAdFloatingButton) bindings[4]
        , (android.widget.FrameLayout) bindings[5]
        , (com.obvalia.talk.baseui.widgets.AnimationView) bindings[6]
        );
    // This class keeps no separate root field, so the root is reached through rootContainer.
    // Clearing its tag removes the marker mapBindings used to find the root.
    this.rootContainer.setTag(null);
    setRootTag(root);
    // Narrows the all-ones initial flags to 0x1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and zeroes the flags in one locked step, so hasPendingBindings returns false
    // afterwards until invalidateAll runs again.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
