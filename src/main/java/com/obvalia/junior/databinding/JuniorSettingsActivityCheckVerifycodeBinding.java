/*
 * Exposes the verify-code settings layout's seven views with ids as final fields set once by the
 * constructor. They are a navigation bar, a phone tip text, edit texts for the code and the
 * captcha, a captcha image, and text views used as the get-code and confirm buttons. Callers
 * obtain it by inflating the layout with or without a parent, or by binding an existing view. Each
 * route hands this layout's id to DataBindingUtil and casts the result.
 */
package com.obvalia.junior.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_settings_activity_check_verifycode: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityCheckVerifycodeBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.TextView tvPhoneTip;

  @NonNull
  public final android.widget.EditText etVerifyCode;

  /**
   * A TextView rather than a Button; click handling is set on it as on any view.
   */
  @NonNull
  public final android.widget.TextView btnGetVerifyCode;

  @NonNull
  public final android.widget.EditText etCaptcha;

  @NonNull
  public final android.widget.ImageView imgCaptcha;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * The parameters follow slots 1 to 7 of the subclass in order; swapping two of the same type
   * would bind the wrong view without any error.
   */
  protected JuniorSettingsActivityCheckVerifycodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.TextView tvPhoneTip,
      android.widget.EditText etVerifyCode,
      android.widget.TextView btnGetVerifyCode,
      android.widget.EditText etCaptcha,
      android.widget.ImageView imgCaptcha,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.tvPhoneTip = tvPhoneTip;
    this.etVerifyCode = etVerifyCode;
    this.btnGetVerifyCode = btnGetVerifyCode;
    this.etCaptcha = etCaptcha;
    this.imgCaptcha = imgCaptcha;
    this.btnConfirm = btnConfirm;
  }

  @NonNull
  public static JuniorSettingsActivityCheckVerifycodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_check_verifycode, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsActivityCheckVerifycodeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_check_verifycode, null, false);
  }

  public static JuniorSettingsActivityCheckVerifycodeBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityCheckVerifycodeBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_check_verifycode));
  }
}
