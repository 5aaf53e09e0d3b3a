/*
 * Declares the parent binding that exposes thirteen child views as public final fields: a
 * LinearLayout, four FrameLayouts each followed by a TextView, a QueryListView2, two more
 * TextViews and a PopUpActionSheet. Only a subclass can construct it. The subclass passes the
 * views in parameter order, after the component, root and observed-field count sent to
 * ViewDataBinding.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOfficialCourseSelectTeacherNewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout filterBar;

  @NonNull
  public final android.widget.FrameLayout flCountryFilter;

  @NonNull
  public final android.widget.TextView tvCountryFilter;

  @NonNull
  public final android.widget.FrameLayout flGenderFilter;

  @NonNull
  public final android.widget.TextView tvGenderFilter;

  @NonNull
  public final android.widget.FrameLayout flTimeFilter;

  @NonNull
  public final android.widget.TextView tvTimeFilter;

  @NonNull
  public final android.widget.FrameLayout flTagFilter;

  @NonNull
  public final android.widget.TextView tvTagFilter;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView2 qvTeacherList;

  @NonNull
  public final android.widget.TextView emptyView;

  @NonNull
  public final android.widget.TextView jumpToTable;

  @NonNull
  public final com.obvalia.baselogic.popup.dialog.PopUpActionSheet popupTeacherFilter;

  /**
   * The four FrameLayout and TextView pairs alternate, so the subclass must pass each FrameLayout
   * immediately before its TextView, for example flTimeFilter then tvTimeFilter.
   */
  protected FragmentOfficialCourseSelectTeacherNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout filterBar,
      android.widget.FrameLayout flCountryFilter,
      android.widget.TextView tvCountryFilter,
      android.widget.FrameLayout flGenderFilter,
      android.widget.TextView tvGenderFilter,
      android.widget.FrameLayout flTimeFilter,
      android.widget.TextView tvTimeFilter,
      android.widget.FrameLayout flTagFilter,
      android.widget.TextView tvTagFilter,
      cn.cydevex.ui.widget.queryview.QueryListView2 qvTeacherList,
      android.widget.TextView emptyView,
      android.widget.TextView jumpToTable,
      com.obvalia.baselogic.popup.dialog.PopUpActionSheet popupTeacherFilter) {
    // The base constructor runs before any of the thirteen fields are assigned, so none of them is
    // set while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.filterBar = filterBar;
    this.flCountryFilter = flCountryFilter;
    this.tvCountryFilter = tvCountryFilter;
    this.flGenderFilter = flGenderFilter;
    this.tvGenderFilter = tvGenderFilter;
    this.flTimeFilter = flTimeFilter;
    this.tvTimeFilter = tvTimeFilter;
    this.flTagFilter = flTagFilter;
    this.tvTagFilter = tvTagFilter;
    this.qvTeacherList = qvTeacherList;
    this.emptyView = emptyView;
    this.jumpToTable = jumpToTable;
    this.popupTeacherFilter = popupTeacherFilter;
  }
}
