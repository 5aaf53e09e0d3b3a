package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_junior_all_course; the junior all-course fragment that would read its views is not built (the route table names the home module's one).
 */
public abstract class FragmentJuniorAllCourseBinding extends ViewDataBinding {
  protected FragmentJuniorAllCourseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentJuniorAllCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.fragment_junior_all_course, root, attachToRoot);
  }

  @NonNull
  public static FragmentJuniorAllCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.fragment_junior_all_course, null, false);
  }

  public static FragmentJuniorAllCourseBinding bind(@NonNull View view) {
    return ((FragmentJuniorAllCourseBinding) bind(null, view, com.rendavel.junior.home.R.layout.fragment_junior_all_course));
  }
}
