package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * All courses: the study plan entry, the course list, the trial course entry and the empty state.
 */
public abstract class FragmentJuniorAllCourseBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.TextView studyPlanEntry;

  @NonNull
  public final com.rendavel.home.junior.view.HomepageCourseView courseView;

  @NonNull
  public final com.rendavel.home.junior.view.TrialCourseEntryView trialCardView;

  @NonNull
  public final android.widget.LinearLayout emptyLayout;

  @NonNull
  public final android.widget.TextView emptyTip;

  @NonNull
  public final android.widget.TextView emptyButton;

  protected FragmentJuniorAllCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.LinearLayout content,
      android.widget.TextView studyPlanEntry,
      com.rendavel.home.junior.view.HomepageCourseView courseView,
      com.rendavel.home.junior.view.TrialCourseEntryView trialCardView,
      android.widget.LinearLayout emptyLayout,
      android.widget.TextView emptyTip,
      android.widget.TextView emptyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.content = content;
    this.studyPlanEntry = studyPlanEntry;
    this.courseView = courseView;
    this.trialCardView = trialCardView;
    this.emptyLayout = emptyLayout;
    this.emptyTip = emptyTip;
    this.emptyButton = emptyButton;
  }
}
