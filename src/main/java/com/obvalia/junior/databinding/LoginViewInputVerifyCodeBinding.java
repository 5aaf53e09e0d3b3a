/*
 * Exposes the three views of the layout that carry an id, an EditText, a TextView and a plain
 * View, as final fields, and creates the binding either by inflating the layout or by binding an
 * already inflated root. Both routes go through DataBindingUtil, which constructs the concrete
 * subclass; that subclass finds the views and hands them to the protected constructor.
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
 * Binding for layout login_view_input_verify_code: one field for each view with an id.
 */
public abstract class LoginViewInputVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etVerifyCode;

  @NonNull
  public final android.widget.TextView tvResend;

  @NonNull
  public final android.view.View viewLine;

  protected LoginViewInputVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etVerifyCode,
      android.widget.TextView tvResend,
      android.view.View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVerifyCode = etVerifyCode;
    this.tvResend = tvResend;
    this.viewLine = viewLine;
  }

  @NonNull
  public static LoginViewInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.login_view_input_verify_code, root, attachToRoot);
  }

  @NonNull
  public static LoginViewInputVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into layout parameters
    // until the caller adds the view somewhere.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.login_view_input_verify_code, null, false);
  }

  public static LoginViewInputVerifyCodeBinding bind(@NonNull View view) {
    return ((LoginViewInputVerifyCodeBinding) bind(null, view, com.obvalia.junior.R.layout.login_view_input_verify_code));
  }
}
