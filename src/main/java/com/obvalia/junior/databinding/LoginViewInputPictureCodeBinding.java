/*
 * Exposes the three views of the layout that carry an id, an EditText, an ImageView and a plain
 * View, as final fields, and creates the binding either by inflating the layout or by binding an
 * already inflated root. Both routes go through DataBindingUtil, which constructs the concrete
 * subclass; that subclass finds the views and passes them to the protected constructor.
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
 * Binding for layout login_view_input_picture_code: one field for each view with an id.
 */
public abstract class LoginViewInputPictureCodeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etPictureCode;

  @NonNull
  public final android.widget.ImageView ivPictureCode;

  @NonNull
  public final android.view.View viewLine;

  protected LoginViewInputPictureCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etPictureCode,
      android.widget.ImageView ivPictureCode,
      android.view.View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPictureCode = etPictureCode;
    this.ivPictureCode = ivPictureCode;
    this.viewLine = viewLine;
  }

  @NonNull
  public static LoginViewInputPictureCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.login_view_input_picture_code, root, attachToRoot);
  }

  @NonNull
  public static LoginViewInputPictureCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view's layout_ attributes are not turned into layout parameters
    // until the caller adds the view somewhere.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.R.layout.login_view_input_picture_code, null, false);
  }

  public static LoginViewInputPictureCodeBinding bind(@NonNull View view) {
    return ((LoginViewInputPictureCodeBinding) bind(null, view, com.obvalia.junior.R.layout.login_view_input_picture_code));
  }
}
