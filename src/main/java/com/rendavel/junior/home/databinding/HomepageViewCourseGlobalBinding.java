/*
 * Holds typed handles for the homepage_view_course_global layout: a RecyclerView, a
 * ConstraintLayout and two TextViews. The static inflate and bind methods route through
 * DataBindingUtil with this layout's id, which yields the concrete subclass, and that subclass
 * sets the four final fields once through the protected constructor.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout homepage_view_course_global: one field for each view with an id.
 */
public abstract class HomepageViewCourseGlobalBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerCourseContainer;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rlHomeworkContainer;

  @NonNull
  public final android.widget.TextView textMyHomework;

  @NonNull
  public final android.widget.TextView textDoHomework;

  /**
   * Stores each view as given; the subclass supplies them from mapBindings slots 1 to 4 in this
   * same order.
   */
  protected HomepageViewCourseGlobalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView recyclerCourseContainer,
      androidx.constraintlayout.widget.ConstraintLayout rlHomeworkContainer,
      android.widget.TextView textMyHomework,
      android.widget.TextView textDoHomework) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCourseContainer = recyclerCourseContainer;
    this.rlHomeworkContainer = rlHomeworkContainer;
    this.textMyHomework = textMyHomework;
    this.textDoHomework = textDoHomework;
  }

  @NonNull
  public static HomepageViewCourseGlobalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_course_global, root, attachToRoot);
  }

  @NonNull
  public static HomepageViewCourseGlobalBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_course_global, null, false);
  }

  public static HomepageViewCourseGlobalBinding bind(@NonNull View view) {
    // Casts the result to this type, which holds only if the view was inflated from
    // homepage_view_course_global.
    return ((HomepageViewCourseGlobalBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepage_view_course_global));
  }
}
