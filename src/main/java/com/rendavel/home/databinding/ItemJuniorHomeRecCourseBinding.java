package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the recommended courses grid.
 */
public abstract class ItemJuniorHomeRecCourseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutCourses;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView listCourses;

  protected ItemJuniorHomeRecCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutCourses,
      androidx.recyclerview.widget.RecyclerView listCourses) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutCourses = layoutCourses;
    this.listCourses = listCourses;
  }
}
