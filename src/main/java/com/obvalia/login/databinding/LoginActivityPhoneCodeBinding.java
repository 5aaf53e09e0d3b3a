/*
 * Holds typed references to the eight views of the phone and SMS code login layout: navigation
 * bar, phone number input, verify code and picture code inputs, login button, the two text links
 * and the server host text. The constructor only stores the views the mapping subclass passes in,
 * and the final fields never change after that.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of login_activity_phone_code: Phone and SMS code login page.
 */
public abstract class LoginActivityPhoneCodeBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final com.obvalia.login.view.InputPhoneNumberView vInputPhoneNumber;

  @NonNull
  public final com.obvalia.junior.settings.view.InputVerifyCodeView vVerifyCode;

  @NonNull
  public final com.obvalia.junior.settings.view.InputPictureCodeView vPictureCode;

  @NonNull
  public final android.widget.Button btnLogin;

  @NonNull
  public final android.widget.TextView tvPasswordLogin;

  @NonNull
  public final android.widget.TextView tvChangeLoginMode;

  /**
   * tvServerHost is filled from the view with the id hint_text in the mapping subclass's table.
   */
  @NonNull
  public final android.widget.TextView tvServerHost;

  /**
   * The parameters follow slots 1 to 8 of that table, in order.
   */
  protected LoginActivityPhoneCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      com.obvalia.login.view.InputPhoneNumberView vInputPhoneNumber,
      com.obvalia.junior.settings.view.InputVerifyCodeView vVerifyCode,
      com.obvalia.junior.settings.view.InputPictureCodeView vPictureCode,
      android.widget.Button btnLogin,
      android.widget.TextView tvPasswordLogin,
      android.widget.TextView tvChangeLoginMode,
      android.widget.TextView tvServerHost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.vInputPhoneNumber = vInputPhoneNumber;
    this.vVerifyCode = vVerifyCode;
    this.vPictureCode = vPictureCode;
    this.btnLogin = btnLogin;
    this.tvPasswordLogin = tvPasswordLogin;
    this.tvChangeLoginMode = tvChangeLoginMode;
    this.tvServerHost = tvServerHost;
  }
}
