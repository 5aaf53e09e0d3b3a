/*
 * Maps the e-mail and password login layout onto its binding. A static table ties each view id to
 * a slot, and the constructor fills the slots from the inflated tree and hands them to the parent
 * as typed fields. The dirty flag tracks whether a rebind is pending. Nothing is bound to
 * variables or observed fields, so executing the bindings only clears the flag.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LoginActivityEmailPasswordBindingImpl extends LoginActivityEmailPasswordBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers start at 1 because slot 0 is the root view. The password field is looked up by
    // the id password_input.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.obvalia.login.R.id.text_title, 1);
    sViewsWithIds.put(com.obvalia.login.R.id.input_email, 2);
    sViewsWithIds.put(com.obvalia.login.R.id.password_input, 3);
    sViewsWithIds.put(com.obvalia.login.R.id.btn_login, 4);
    sViewsWithIds.put(com.obvalia.login.R.id.text_privacy_policy, 5);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;


  public LoginActivityEmailPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root plus the five ids in the table, so bindings[0] to bindings[5]
    // are filled.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private LoginActivityEmailPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.obvalia.login.view.InputEmailView) bindings[2]
        , (com.obvalia.login.view.InputPasswordView) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    // The root is cast to LinearLayout, so the layout's top view must be one, or this throws
    // ClassCastException.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
