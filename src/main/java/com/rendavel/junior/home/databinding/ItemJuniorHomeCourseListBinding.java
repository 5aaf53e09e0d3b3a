/*
 * Gives typed access to the HomepageCourseView with an id in the item_junior_home_course_list
 * layout. The static inflate overloads and bind hand this layout's id to the data binding library,
 * which returns a concrete subclass. That subclass finds the view and stores it through the
 * protected constructor.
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
 * Binding for layout item_junior_home_course_list: one field for each view with an id.
 */
public abstract class ItemJuniorHomeCourseListBinding extends ViewDataBinding {
  /**
   * The view mapped from course_list_view; it is final, so it is fixed at construction.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepageCourseView courseListView;

  /**
   * Takes the already-found view; _localFieldCount is passed up unchanged.
   */
  protected ItemJuniorHomeCourseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepageCourseView courseListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseListView = courseListView;
  }

  @NonNull
  public static ItemJuniorHomeCourseListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_course_list, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_course_list, null, false);
  }

  /**
   * For a view inflated from item_junior_home_course_list; the cast requires that, and the binding
   * component is null.
   */
  public static ItemJuniorHomeCourseListBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeCourseListBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_course_list));
  }
}
