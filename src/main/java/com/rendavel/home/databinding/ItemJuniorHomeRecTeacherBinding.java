package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the recommended teachers.
 */
public abstract class ItemJuniorHomeRecTeacherBinding extends ViewDataBinding {
  @NonNull
  public final com.rendavel.home.junior.view.HomepagerRecTeacherView vTeacherList;

  protected ItemJuniorHomeRecTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.home.junior.view.HomepagerRecTeacherView vTeacherList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vTeacherList = vTeacherList;
  }
}
