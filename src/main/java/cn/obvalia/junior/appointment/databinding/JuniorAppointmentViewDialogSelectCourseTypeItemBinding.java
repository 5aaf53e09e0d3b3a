/*
 * Abstract binding for a selectable row with a CheckBox, a LinearLayout and two TextViews, plus
 * two bound variables: a SelectCourseContent item and the ItemClickPresenter that handles taps.
 * The subclass constructor sets the views once. The subclass setters write the variables to the
 * protected fields mInfo and mPresenter, and the getters return whatever was last set, or null
 * before the first set.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewDialogSelectCourseTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.CheckBox a;

  @NonNull
  public final android.widget.LinearLayout texts;

  @NonNull
  public final android.widget.TextView d;

  @NonNull
  public final android.widget.TextView c;

  @Nullable
  protected cn.obvalia.junior.appointment.model.SelectCourseContent mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected JuniorAppointmentViewDialogSelectCourseTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.CheckBox a,
      android.widget.LinearLayout texts,
      android.widget.TextView d,
      android.widget.TextView c) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.texts = texts;
    this.d = d;
    this.c = c;
  }

  /**
   * Implementations store the value and schedule a rebind.
   */
  public abstract void setInfo(@Nullable cn.obvalia.junior.appointment.model.SelectCourseContent info);

  @Nullable
  public cn.obvalia.junior.appointment.model.SelectCourseContent getInfo() {
    return mInfo;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
