/*
 * Declares three view references and two nullable inputs for one time-slot row: a TeacherTimeItem
 * and an ItemClickPresenter. The subclass implements the abstract setters so that each assignment
 * also sets a dirty bit and requests a rebind. The getters here return the stored fields directly.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ParentTeacherTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout a;

  @NonNull
  public final android.widget.TextView c;

  @NonNull
  public final android.view.View b;

  /**
   * Stored by setTime and passed to the presenter by the click listener built in executeBindings.
   */
  @Nullable
  protected cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem mTime;

  /**
   * When this is null, executeBindings removes the click listener from view a.
   */
  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  /**
   * The three views arrive in slot order 1 to 3 from the subclass's bindings array.
   */
  protected ParentTeacherTimeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout a,
      android.widget.TextView c,
      android.view.View b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.c = c;
    this.b = b;
  }

  /**
   * Implementations must store the value and flag it dirty; getTime alone does not trigger a
   * rebind.
   */
  public abstract void setTime(@Nullable cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem time);

  @Nullable
  public cn.obvalia.junior.appointment.studyplan.model.TeacherTimeItem getTime() {
    return mTime;
  }

  /**
   * Setting null is allowed and results in no click handling once the binding executes.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
