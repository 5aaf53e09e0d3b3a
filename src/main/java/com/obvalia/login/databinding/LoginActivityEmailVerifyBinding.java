/*
 * Holds typed references to the eight views of the e-mail and code login layout: navigation bar,
 * title, e-mail input, verify code and picture code inputs, login button, mode switch link and
 * privacy text. The constructor only stores what the mapping subclass passes in, and the final
 * fields stay fixed for the binding's life.
 */
package com.obvalia.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of login_activity_email_verify: E-mail and code login page.
 */
public abstract class LoginActivityEmailVerifyBinding extends ViewDataBinding {
  /**
   * backView holds the navigation bar, which the mapping subclass looks up by the id
   * navigation_bar.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew backView;

  @NonNull
  public final android.widget.TextView textTitle;

  @NonNull
  public final com.obvalia.login.view.InputEmailView inputEmail;

  @NonNull
  public final com.obvalia.junior.settings.view.InputVerifyCodeView getVerifyCode;

  @NonNull
  public final com.obvalia.junior.settings.view.InputPictureCodeView inputPicture;

  @NonNull
  public final android.widget.Button btLogin;

  @NonNull
  public final android.widget.TextView tvChangeLoginMode;

  @NonNull
  public final android.widget.TextView textPrivacyPolicy;

  /**
   * The view parameters come in the same order as slots 1 to 8 of the mapping subclass's id table.
   */
  protected LoginActivityEmailVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew backView,
      android.widget.TextView textTitle,
      com.obvalia.login.view.InputEmailView inputEmail,
      com.obvalia.junior.settings.view.InputVerifyCodeView getVerifyCode,
      com.obvalia.junior.settings.view.InputPictureCodeView inputPicture,
      android.widget.Button btLogin,
      android.widget.TextView tvChangeLoginMode,
      android.widget.TextView textPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.textTitle = textTitle;
    this.inputEmail = inputEmail;
    this.getVerifyCode = getVerifyCode;
    this.inputPicture = inputPicture;
    this.btLogin = btLogin;
    this.tvChangeLoginMode = tvChangeLoginMode;
    this.textPrivacyPolicy = textPrivacyPolicy;
  }
}
