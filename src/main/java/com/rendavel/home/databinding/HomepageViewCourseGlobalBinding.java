package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The course list with the homework banner under it.
 */
public abstract class HomepageViewCourseGlobalBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerCourseContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlHomeworkContainer;

  @NonNull
  public final android.widget.TextView textDoHomework;

  @NonNull
  public final android.widget.TextView textMyHomework;

  protected HomepageViewCourseGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerCourseContainer,
      androidx.constraintlayout.widget.ConstraintLayout rlHomeworkContainer,
      android.widget.TextView textDoHomework,
      android.widget.TextView textMyHomework) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCourseContainer = recyclerCourseContainer;
    this.rlHomeworkContainer = rlHomeworkContainer;
    this.textDoHomework = textDoHomework;
    this.textMyHomework = textMyHomework;
  }
}
