/*
 * Builds that layout's binding from an inflated RelativeLayout root. The public constructor
 * collects the root and four id'd views into an array. The private one casts each into the
 * parent's fields, drops the root's tag, registers itself on the root and queues a pass. The dirty
 * flag, guarded by the instance lock, is the only changing state.
 */
package com.obvalia.web.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class WebviewFragmentWebview2BindingImpl extends WebviewFragmentWebview2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.web.R.id.nav_bar, 1);
    sViewsWithIds.put(com.obvalia.web.R.id.p_bar, 2);
    sViewsWithIds.put(com.obvalia.web.R.id.imv_close, 3);
    // Each id's number is its index in the bindings array. Index 0 is kept for the root, so the
    // container lands at 4.
    sViewsWithIds.put(com.obvalia.web.R.id.fl_web_container, 4);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;


  public WebviewFragmentWebview2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 5 slots, indices 0 to 4: the root plus the four views registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private WebviewFragmentWebview2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBar) bindings[1]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
