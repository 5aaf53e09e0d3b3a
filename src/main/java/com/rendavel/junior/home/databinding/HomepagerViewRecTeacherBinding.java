/*
 * Gives typed access to the two id-bearing views of the homepager_view_rec_teacher layout:
 * tvTitle, a TextView, and rvRecTeacher, a RecyclerView. Callers obtain an instance through the
 * static inflate overloads or bind, each of which passes this layout's id to the data binding
 * library, which returns a concrete subclass. That subclass locates the views and passes them to
 * the protected constructor, which stores them once in the final fields.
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
 * Binding for layout homepager_view_rec_teacher: one field for each view with an id.
 */
public abstract class HomepagerViewRecTeacherBinding extends ViewDataBinding {
  /**
   * The TextView mapped from the tv_rec_teacher_title id; it is fixed after construction.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecTeacher;

  /**
   * The views are passed in already found; _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected HomepagerViewRecTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle,
      androidx.recyclerview.widget.RecyclerView rvRecTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.rvRecTeacher = rvRecTeacher;
  }

  @NonNull
  public static HomepagerViewRecTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepager_view_rec_teacher, root, attachToRoot);
  }

  @NonNull
  public static HomepagerViewRecTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepager_view_rec_teacher, null, false);
  }

  /**
   * Binds to a view inflated earlier from this layout; the cast relies on the view matching
   * homepager_view_rec_teacher, and the binding component is null.
   */
  public static HomepagerViewRecTeacherBinding bind(@NonNull View view) {
    return ((HomepagerViewRecTeacherBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepager_view_rec_teacher));
  }
}
