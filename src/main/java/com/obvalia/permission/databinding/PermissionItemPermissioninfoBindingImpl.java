/*
 * Binds the permission row layout, whose LinearLayout root holds an icon and two texts. The public
 * constructor has mapBindings fill a four-slot array from the tagged root and the three ids. The
 * private constructor hands slots 1 to 3 to the superclass, keeps slot 0, and then puts this
 * binding on the root in place of the tag. Nothing is bound from variables or observed fields, so
 * a rebind only clears mDirtyFlags.
 */
package com.obvalia.permission.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PermissionItemPermissioninfoBindingImpl extends PermissionItemPermissioninfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // bindings[1] to [3] are passed on as ivIcon, tvDescription and tvName.
    sViewsWithIds.put(com.obvalia.permission.R.id.iv_icon, 1);
    sViewsWithIds.put(com.obvalia.permission.R.id.tv_description, 2);
    sViewsWithIds.put(com.obvalia.permission.R.id.tv_name, 3);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public PermissionItemPermissioninfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 4 is slot 0 for the root plus slots 1 to 3 for the ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PermissionItemPermissioninfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag on the root layout that mapBindings used to locate it.
    this.mboundView0.setTag(null);
    // Replaces the cleared tag with this binding, so the row's root view leads back to it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value marks the binding dirty; requestRebind then schedules
        // executeBindings, which clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Non-zero from construction until executeBindings has run once.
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
