/*
 * Exposes a SearchNavigationBar and a QueryListView2 as public final fields, which a subclass
 * constructor sets once after ViewDataBinding takes the component, root and observed-field count.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOfficialCourseSearchTeacherBinding extends ViewDataBinding {
  @NonNull
  public final cn.obvalia.junior.appointment.selectteacher.search.SearchNavigationBar navBar;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 queryListView;

  protected FragmentOfficialCourseSearchTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      cn.obvalia.junior.appointment.selectteacher.search.SearchNavigationBar navBar,
      cn.cydevex.ui.widget.queryview.QueryListView2 queryListView) {
    // This must run before the two field assignments.
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.queryListView = queryListView;
  }
}
