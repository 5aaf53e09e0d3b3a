/*
 * Exposes the single reason TextView of a cancel reason list item, which the subclass passes in
 * after mapping the inflated layout; the layout has no variables, so callers set the text
 * themselves.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemCancelReasonJuniorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvReason;

  protected ViewItemCancelReasonJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvReason = tvReason;
  }
}
