/*
 * Holds typed references to the two views of the phone registration layout, the phone number input
 * and the submit button. The mapping subclass passes them to the constructor, which stores them.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of login_activity_register_junior: Phone registration page.
 */
public abstract class LoginActivityRegisterJuniorBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.login.view.InputPhoneNumberView phoneNumberInput;

  /**
   * Filled from the view with the id e.
   */
  @NonNull
  public final android.widget.Button submitButton;

  protected LoginActivityRegisterJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.login.view.InputPhoneNumberView phoneNumberInput,
      android.widget.Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneNumberInput = phoneNumberInput;
    this.submitButton = submitButton;
  }
}
