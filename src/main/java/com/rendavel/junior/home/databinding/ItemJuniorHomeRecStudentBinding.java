/*
 * Gives typed access to the two views with ids in the item_junior_home_rec_student layout: a
 * LinearLayout and a HomepageThirdGroupView. A caller gets the binding from one of the two inflate
 * methods, or from bind on a root that already exists. ItemJuniorHomeRecStudentBindingImpl fills
 * container from id layout_student_rec and studentView from id rv_admin.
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
 * Binding for layout item_junior_home_rec_student: one field for each view with an id.
 */
public abstract class ItemJuniorHomeRecStudentBinding extends ViewDataBinding {
  /**
   * Holds the slot-1 view (layout_student_rec). It is assigned once.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Holds the slot-2 view, whose id is rv_admin, cast to HomepageThirdGroupView.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepageThirdGroupView studentView;

  protected ItemJuniorHomeRecStudentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.rendavel.junior.view.HomepageThirdGroupView studentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.studentView = studentView;
  }

  @NonNull
  public static ItemJuniorHomeRecStudentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only sets the layout params, and the returned view still
    // has to be added by the caller.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_student, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeRecStudentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_student, null, false);
  }

  public static ItemJuniorHomeRecStudentBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeRecStudentBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_rec_student));
  }
}
