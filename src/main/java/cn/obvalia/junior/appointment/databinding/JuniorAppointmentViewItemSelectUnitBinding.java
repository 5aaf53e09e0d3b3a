/*
 * Abstract binding base for a unit row. It keeps the two views a subclass hands in, along with a
 * ViceCourseUnit info and an ItemClickPresenter. Public getters read the protected fields, and the
 * abstract setters leave it to the subclass to turn each change into a dirty bit and a rebind.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewItemSelectUnitBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView a;

  @NonNull
  public final android.view.View b;

  @Nullable
  protected cn.obvalia.junior.appointment.model.ViceCourseUnit mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected JuniorAppointmentViewItemSelectUnitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView a,
      android.view.View b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
  }

  /**
   * Implementations store the unit in mInfo. On the next pass the title text and the click item
   * are both taken from that stored unit.
   */
  public abstract void setInfo(@Nullable cn.obvalia.junior.appointment.model.ViceCourseUnit info);

  @Nullable
  public cn.obvalia.junior.appointment.model.ViceCourseUnit getInfo() {
    return mInfo;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
