/*
 * Offers final, typed fields for the five views with ids in
 * junior_settings_activity_modify_phone_input_vcode, including an InputPictureCodeView and an
 * InputVerifyCodeView from the settings view package. Instances come from the static factories
 * through DataBindingUtil, which builds the subclass whose constructor sets every field once.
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
 * Binding for layout junior_settings_activity_modify_phone_input_vcode: one field for each view with an id.
 */
public abstract class JuniorSettingsActivityModifyPhoneInputVcodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvPhoneDesc;

  @NonNull
  public final com.obvalia.junior.settings.view.InputPictureCodeView pictureCodeView;

  @NonNull
  public final com.obvalia.junior.settings.view.InputVerifyCodeView verifyCodeView;

  @NonNull
  public final android.widget.TextView tvSendTip;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * Stores the views in the order the subclass casts slots 1 to 5, after passing the first three
   * arguments to ViewDataBinding.
   */
  protected JuniorSettingsActivityModifyPhoneInputVcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvPhoneDesc,
      com.obvalia.junior.settings.view.InputPictureCodeView pictureCodeView,
      com.obvalia.junior.settings.view.InputVerifyCodeView verifyCodeView,
      android.widget.TextView tvSendTip,
      android.widget.TextView btnConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPhoneDesc = tvPhoneDesc;
    this.pictureCodeView = pictureCodeView;
    this.verifyCodeView = verifyCodeView;
    this.tvSendTip = tvSendTip;
    this.btnConfirm = btnConfirm;
  }

  /**
   * Inflates into root only if attachToRoot is true; with false, root just provides layout
   * parameters.
   */
  @NonNull
  public static JuniorSettingsActivityModifyPhoneInputVcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone_input_vcode, root, attachToRoot);
  }

  @NonNull
  public static JuniorSettingsActivityModifyPhoneInputVcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone_input_vcode, null, false);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static JuniorSettingsActivityModifyPhoneInputVcodeBinding bind(@NonNull View view) {
    return ((JuniorSettingsActivityModifyPhoneInputVcodeBinding) bind(null, view, com.obvalia.junior.R.layout.junior_settings_activity_modify_phone_input_vcode));
  }
}
