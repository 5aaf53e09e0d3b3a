/*
 * Abstract binding base that exposes five views of the study-plan fragment layout as public final
 * fields. They are the NavigationBarNew clNavBar, the btnIntro and btnAddPlan TextViews, the
 * rvStudyPlan RecyclerView and the emptyView TextView. It declares no data variables.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentFragmentStudyPlanBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar;

  @NonNull
  public final android.widget.TextView btnIntro;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvStudyPlan;

  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.TextView btnAddPlan;

  /**
   * The subclass passes slots 1 to 5 in this parameter order, so the two orders must match.
   */
  protected ParentFragmentStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew clNavBar,
      android.widget.TextView btnIntro,
      androidx.recyclerview.widget.RecyclerView rvStudyPlan,
      android.widget.TextView emptyView,
      android.widget.TextView btnAddPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNavBar = clNavBar;
    this.btnIntro = btnIntro;
    this.rvStudyPlan = rvStudyPlan;
    this.emptyView = emptyView;
    this.btnAddPlan = btnAddPlan;
  }
}
