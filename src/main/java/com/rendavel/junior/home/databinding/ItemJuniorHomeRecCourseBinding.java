/*
 * Gives typed access to the two views with ids in the item_junior_home_rec_course layout: a
 * LinearLayout and a RecyclerView. A binding is produced by one of the two inflate methods, or by
 * bind on an inflated root. ItemJuniorHomeRecCourseBindingImpl maps layout_courses to container
 * and list_courses to recyclerView.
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
 * Binding for layout item_junior_home_rec_course: one field for each view with an id.
 */
public abstract class ItemJuniorHomeRecCourseBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 (layout_courses), once, in the constructor.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Filled from slot 2 (list_courses). Both fields are final.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected ItemJuniorHomeRecCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ItemJuniorHomeRecCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent gives only layout params, and the caller attaches the
    // returned view.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_course, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeRecCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_course, null, false);
  }

  public static ItemJuniorHomeRecCourseBinding bind(@NonNull View view) {
    // Uses no binding component. The view should be the root of item_junior_home_rec_course.
    return ((ItemJuniorHomeRecCourseBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_rec_course));
  }
}
