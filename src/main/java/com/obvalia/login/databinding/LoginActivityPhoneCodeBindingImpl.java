/*
 * Maps the phone and SMS code login layout onto its binding. A static table ties eight view ids to
 * slots 1 to 8, and the public constructor has ViewDataBinding fill nine slots from the inflated
 * tree. The private constructor then casts the slots and passes them to the parent in slot order.
 * The dirty flag marks a pending rebind, and executing it only clears the flag, since no variables
 * or observed fields are bound.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class LoginActivityPhoneCodeBindingImpl extends LoginActivityPhoneCodeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Each id's slot picks its field: phone_number_input in slot 2 becomes vInputPhoneNumber, and
    // hint_text in slot 8 becomes tvServerHost.
    sViewsWithIds.put(com.obvalia.login.R.id.navigation_bar, 1);
    sViewsWithIds.put(com.obvalia.login.R.id.phone_number_input, 2);
    sViewsWithIds.put(com.obvalia.login.R.id.v_verify_code, 3);
    sViewsWithIds.put(com.obvalia.login.R.id.v_picture_code, 4);
    sViewsWithIds.put(com.obvalia.login.R.id.btn_login, 5);
    sViewsWithIds.put(com.obvalia.login.R.id.tv_password_login, 6);
    sViewsWithIds.put(com.obvalia.login.R.id.change_login_mode_text, 7);
    sViewsWithIds.put(com.obvalia.login.R.id.hint_text, 8);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;


  public LoginActivityPhoneCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count: slot 0 for the root and slots 1 to 8 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private LoginActivityPhoneCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.obvalia.talk.baseui.widgets.NavigationBarNew) bindings[1]
        , (com.obvalia.login.view.InputPhoneNumberView) bindings[2]
        , (com.obvalia.junior.settings.view.InputVerifyCodeView) bindings[3]
        , (com.obvalia.junior.settings.view.InputPictureCodeView) bindings[4]
        , (android.widget.Button) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        );
    // bindings[0] is the root and is cast to LinearLayout, so the layout must have a LinearLayout
    // at its top or this cast throws.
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
    // Stores nothing and returns true for any variable id.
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
