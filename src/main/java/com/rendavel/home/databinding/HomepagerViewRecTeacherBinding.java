package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The recommended teachers section.
 */
public abstract class HomepagerViewRecTeacherBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvRecTeacherTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvRecTeacher;

  protected HomepagerViewRecTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvRecTeacherTitle,
      androidx.recyclerview.widget.RecyclerView rvRecTeacher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecTeacherTitle = tvRecTeacherTitle;
    this.rvRecTeacher = rvRecTeacher;
  }
}
