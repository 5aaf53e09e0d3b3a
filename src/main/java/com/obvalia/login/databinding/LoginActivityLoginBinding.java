/*
 * Holds typed references to the seven views of the phone and password login layout, from the
 * navigation bar and phone number input to the hint text. Pages use these fields instead of id
 * lookups, and the constructor only stores what the mapping subclass passes in.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of login_activity_login: Phone and password login page.
 */
public abstract class LoginActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navigationBar;

  @NonNull
  public final com.obvalia.login.view.InputPhoneNumberView phoneNumberInput;

  @NonNull
  public final com.obvalia.login.view.InputPasswordView passwordInput;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.TextView changeLoginModeText;

  /**
   * globalLoginView and loginButton are the views the mapping subclass finds under the ids b0 and
   * b.
   */
  @NonNull
  public final android.widget.TextView globalLoginView;

  @NonNull
  public final android.widget.TextView hintText;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the mapping subclass passes 0.
   */
  protected LoginActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navigationBar,
      com.obvalia.login.view.InputPhoneNumberView phoneNumberInput,
      com.obvalia.login.view.InputPasswordView passwordInput,
      android.widget.Button loginButton,
      android.widget.TextView changeLoginModeText,
      android.widget.TextView globalLoginView,
      android.widget.TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationBar = navigationBar;
    this.phoneNumberInput = phoneNumberInput;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
    this.changeLoginModeText = changeLoginModeText;
    this.globalLoginView = globalLoginView;
    this.hintText = hintText;
  }
}
