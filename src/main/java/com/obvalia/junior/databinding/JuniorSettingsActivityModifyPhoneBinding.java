/*
 * Holds final, typed references to the five views with ids in
 * junior_settings_activity_modify_phone, among them an InputPasswordView and an
 * InputPhoneNumberView from the login package. The static factories give DataBindingUtil this
 * layout id, and the subclass it creates fills each field once in its constructor.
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
 * Binding for layout junior_settings_activity_modify_phone: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityModifyPhoneBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.TextView tvDesc;

  @NonNull
  public final com.obvalia.login.view.InputPasswordView passwordInput;

  @NonNull
  public final com.obvalia.login.view.InputPhoneNumberView phoneInput;

  @NonNull
  public final android.widget.Button btnSubmit;

  /**
   * The order of the view parameters matches slots 1 to 5 as the subclass casts them; each is
   * stored unchanged.
   */
  protected JuniorSettingsActivityModifyPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.TextView tvDesc,
      com.obvalia.login.view.InputPasswordView passwordInput,
      com.obvalia.login.view.InputPhoneNumberView phoneInput,
      android.widget.Button btnSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.tvDesc = tvDesc;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.btnSubmit = btnSubmit;
  }

  @NonNull
  public static JuniorSettingsActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone, root, attachToRoot);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root is not yet in any
   * hierarchy.
   */
  @NonNull
  public static JuniorSettingsActivityModifyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone, null, false);
  }

  /**
   * Wraps a view already inflated from this layout; no DataBindingComponent is passed.
   */
  public static JuniorSettingsActivityModifyPhoneBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityModifyPhoneBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone));
  }
}
