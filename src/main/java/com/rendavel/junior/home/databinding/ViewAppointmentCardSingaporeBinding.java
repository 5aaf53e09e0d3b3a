/*
 * Binding for a layout whose child views are not looked up by id, so it exposes no view fields. It
 * offers only inflate and bind methods through DataBindingUtil, each returning the result as this
 * type.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout view_appointment_card_singapore: one field for each view with an id.
 */
public abstract class ViewAppointmentCardSingaporeBinding extends ViewDataBinding {
  /**
   * Takes no views. Only the root and the local field count go on to the super constructor.
   */
  protected ViewAppointmentCardSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewAppointmentCardSingaporeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies the layout params. The view is attached to root only when attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_appointment_card_singapore, root, attachToRoot);
  }

  @NonNull
  public static ViewAppointmentCardSingaporeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is detached and has no container layout params.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.view_appointment_card_singapore, null, false);
  }

  public static ViewAppointmentCardSingaporeBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, with no binding component.
    return ((ViewAppointmentCardSingaporeBinding) bind(null, view, com.rendavel.junior.home.R.layout.view_appointment_card_singapore));
  }
}
