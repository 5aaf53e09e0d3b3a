/*
 * Holds final references to seven views, a content column, a navigation bar, an anchor view, a
 * list, a confirm button and a loading frame with its animation, plus one settable fragment
 * variable. A subclass passes the views once through the constructor and implements setFragment,
 * which stores the value in mFragment for getFragment and the bind pass to read.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class JuniorAppointmentFragmentViceCourseJoinBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar;

  @NonNull
  public final android.view.View unitPopupAnchor;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView btnConfirm;

  @NonNull
  public final android.widget.FrameLayout loadingView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation;

  /**
   * Null until setFragment is called, and null again after setFragment(null).
   */
  @Nullable
  protected cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment mFragment;

  protected JuniorAppointmentFragmentViceCourseJoinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout content,
      com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar,
      android.view.View unitPopupAnchor,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.TextView btnConfirm,
      android.widget.FrameLayout loadingView,
      com.obvalia.talk.baseui.widgets.AnimationView loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.clNavBar = clNavBar;
    this.unitPopupAnchor = unitPopupAnchor;
    this.recyclerView = recyclerView;
    this.btnConfirm = btnConfirm;
    this.loadingView = loadingView;
    this.loadingAnimation = loadingAnimation;
  }

  /**
   * Implementations must store the value in mFragment, since getFragment reads only that field.
   */
  public abstract void setFragment(@Nullable cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment fragment);

  @Nullable
  public cn.obvalia.junior.appointment.vicecourse.join.ViceCourseJoinFragment getFragment() {
    // Returns the last value stored, which may be null.
    return mFragment;
  }
}
