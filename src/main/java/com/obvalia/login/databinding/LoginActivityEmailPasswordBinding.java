/*
 * Holds typed references to the five views of the e-mail and password login layout, so a page
 * reads them as fields instead of looking each one up by id. The subclass that maps the layout
 * passes each view to the constructor, which only stores them, and the final fields never change
 * after that.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of login_activity_email_password: E-mail and password login page.
 */
public abstract class LoginActivityEmailPasswordBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final com.obvalia.login.view.InputEmailView inputEmail;

  @NonNull
  public final com.obvalia.login.view.InputPasswordView inputPassword;

  @NonNull
  public final android.widget.Button btLogin;

  @NonNull
  public final android.widget.TextView textPrivacyPolicy;

  protected LoginActivityEmailPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView textTitle,
      com.obvalia.login.view.InputEmailView inputEmail,
      com.obvalia.login.view.InputPasswordView inputPassword,
      android.widget.Button btLogin,
      android.widget.TextView textPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.inputEmail = inputEmail;
    this.inputPassword = inputPassword;
    this.btLogin = btLogin;
    this.textPrivacyPolicy = textPrivacyPolicy;
  }
}
