/*
 * Gives typed access to the study plan footer: one tip TextView plus two layout variables. The
 * info variable is a plain Object and the presenter is an ItemClickPresenter. The subclass
 * implements the abstract setters, which store the value and request a rebind; the getters here
 * just return the stored fields.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ViewItemBindStudyPlanTimeFooterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTip;

  /**
   * Typed as Object, so any value is accepted; only a CharSequence ever reaches tvTip.
   */
  @Nullable
  protected java.lang.Object mInfo;

  @Nullable
  protected com.obvalia.talk.baseui.databinding.ItemClickPresenter mPresenter;

  protected ViewItemBindStudyPlanTimeFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTip = tvTip;
  }

  /**
   * The subclass sets the info dirty bit as well. Writing mInfo directly would not trigger a
   * rebind.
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
