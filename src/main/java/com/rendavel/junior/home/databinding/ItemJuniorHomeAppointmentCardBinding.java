/*
 * Gives typed access to the single id-bearing view of the item_junior_home_appointment_card
 * layout, an AppointmentCardBigView. The static inflate overloads and bind supply this layout's id
 * to the data binding library, which returns a concrete subclass. That subclass finds the view and
 * passes it into the protected constructor, where it is stored once.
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
 * Binding for layout item_junior_home_appointment_card: one field for each view with an id.
 */
public abstract class ItemJuniorHomeAppointmentCardBinding extends ViewDataBinding {
  /**
   * The view mapped from the appointment_card_view id; it is final, so it always refers to the
   * view found at construction.
   */
  @NonNull
  public final com.rendavel.junior.view.AppointmentCardBigView appointmentCardView;

  /**
   * Receives the already-located card view; _localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected ItemJuniorHomeAppointmentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.AppointmentCardBigView appointmentCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appointmentCardView = appointmentCardView;
  }

  @NonNull
  public static ItemJuniorHomeAppointmentCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_appointment_card, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeAppointmentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_appointment_card, null, false);
  }

  /**
   * For a view already inflated from this layout; the cast holds only when the view came from
   * item_junior_home_appointment_card, and the binding component is null.
   */
  public static ItemJuniorHomeAppointmentCardBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeAppointmentCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_appointment_card));
  }
}
