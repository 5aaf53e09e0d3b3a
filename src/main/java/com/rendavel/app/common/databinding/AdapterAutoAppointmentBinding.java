/*
 * Holds the views of one auto-appointment row, an avatar image and the name and time texts, as
 * final non-null fields. The constructor stores what the subclass found by id, and callers fill
 * the views directly.
 */
package com.rendavel.app.common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for adapter_auto_appointment: the views that the code uses, looked up by id.
 */
public abstract class AdapterAutoAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  protected AdapterAutoAppointmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar,
      TextView tvName,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }
}
