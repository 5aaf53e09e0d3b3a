/*
 * Abstract binding base for the date row. It holds the tvDate TextView and the rvTimes
 * RecyclerView that a subclass passes in. It also declares the info and presenter variables: the
 * subclass implements their setters, and the getters here read the protected fields.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentViewItemSelectDateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvTimes;

  @Nullable
  protected java.lang.Object mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected JuniorAppointmentViewItemSelectDateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvDate,
      androidx.recyclerview.widget.RecyclerView rvTimes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDate = tvDate;
    this.rvTimes = rvTimes;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. getInfo returns the last
   * value stored, or null if nothing has been set.
   */
  public abstract void setInfo(@Nullable java.lang.Object info);

  @Nullable
  public java.lang.Object getInfo() {
    return mInfo;
  }

  public abstract void setPresenter(@Nullable com.obvalia.talk.baseui.databinding.ItemClickPresenter presenter);

  @Nullable
  public com.obvalia.talk.baseui.databinding.ItemClickPresenter getPresenter() {
    return mPresenter;
  }
}
