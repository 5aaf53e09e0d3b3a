/*
 * Holds the three views of a fragment layout: a NavigationBarNew bar, a tips text and a
 * QueryListView2 list. The first and last are custom widget types from other packages. The
 * subclass finds the views and passes them in, and this class only stores them.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppointmentFragmentMyAppointmentJuniorBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar;

  @NonNull
  public final android.widget.TextView freeTrialTips;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 listView;

  protected AppointmentFragmentMyAppointmentJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar,
      android.widget.TextView freeTrialTips,
      cn.cydevex.ui.widget.queryview.QueryListView2 listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavBar = clNavBar;
    this.freeTrialTips = freeTrialTips;
    this.listView = listView;
  }
}
