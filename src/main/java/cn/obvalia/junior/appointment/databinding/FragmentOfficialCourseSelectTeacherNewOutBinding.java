/*
 * Holds typed references to a layout's navigation bar, page indicator and pager, which a subclass
 * finds in the view tree and passes in once through the constructor; the fields are final, so they
 * never change afterwards.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOfficialCourseSelectTeacherNewOutBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.ViewPagerIndicator indicator;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  /**
   * _localFieldCount is handed straight to the base class; the subclass passes 0.
   */
  protected FragmentOfficialCourseSelectTeacherNewOutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar,
      com.obvalia.talk.baseui.widgets.ViewPagerIndicator indicator,
      androidx.viewpager.widget.ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavBar = clNavBar;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }
}
