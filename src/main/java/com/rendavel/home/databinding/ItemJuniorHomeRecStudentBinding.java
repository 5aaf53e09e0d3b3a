package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the student recommendations.
 */
public abstract class ItemJuniorHomeRecStudentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutStudentRec;

  @NonNull
  public final com.rendavel.junior.view.HomepageThirdGroupView rvAdmin;

  protected ItemJuniorHomeRecStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutStudentRec,
      com.rendavel.junior.view.HomepageThirdGroupView rvAdmin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutStudentRec = layoutStudentRec;
    this.rvAdmin = rvAdmin;
  }
}
