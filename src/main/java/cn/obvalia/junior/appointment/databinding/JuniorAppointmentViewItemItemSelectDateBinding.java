/*
 * Abstract binding for an item with one id-tracked TextView and two variables, an OpenTime and an
 * ItemClickPresenter. The subclass constructor sets the view once. The abstract setOpenTime and
 * setPresenter store values in mOpenTime and mPresenter, and the getters return the last value
 * stored, or null until a setter runs.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewItemItemSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView a;

  @Nullable
  protected cn.obvalia.junior.appointment.model.OpenTime mOpenTime;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected JuniorAppointmentViewItemItemSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView a) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
  }

  public abstract void setOpenTime(@Nullable cn.obvalia.junior.appointment.model.OpenTime openTime);

  @Nullable
  public cn.obvalia.junior.appointment.model.OpenTime getOpenTime() {
    return mOpenTime;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
