/*
 * Gives typed access to the study plan time item: one TextView plus two layout variables, a
 * ScheduleItem and an ItemClickPresenter. The subclass implements the abstract setters by storing
 * the value in the protected field and scheduling a rebind. The getters here only return those
 * fields, which stay null until a setter runs.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemBindStudyPlanTimeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * Read by the subclass during a rebind to fill tvTime.
   */
  @Nullable
  protected cn.obvalia.junior.appointment.studyplan.model.ScheduleItem mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemBindStudyPlanTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }

  /**
   * The subclass also marks the info bit dirty. Assigning mInfo directly would skip the rebind.
   */
  public abstract void setInfo(@Nullable cn.obvalia.junior.appointment.studyplan.model.ScheduleItem info);

  @Nullable
  public cn.obvalia.junior.appointment.studyplan.model.ScheduleItem getInfo() {
    return mInfo;
  }

  /**
   * As with setInfo, the subclass flags the presenter bit and requests a rebind.
   */
  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
