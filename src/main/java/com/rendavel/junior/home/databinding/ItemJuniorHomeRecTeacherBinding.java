/*
 * Gives typed access to the item_junior_home_rec_teacher layout. The static inflate and bind
 * methods go through DataBindingUtil with that layout id, and the binding they return exposes the
 * layout's single named child as teacherView.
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
 * Binding for layout item_junior_home_rec_teacher: one field for each view with an id.
 */
public abstract class ItemJuniorHomeRecTeacherBinding extends ViewDataBinding {
  /**
   * Set once, in the constructor, from the view the implementation class finds under
   * v_teacher_list; being final, it points at that view for the binding's whole life.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepagerRecTeacherView teacherView;

  protected ItemJuniorHomeRecTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.HomepagerRecTeacherView teacherView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.teacherView = teacherView;
  }

  /**
   * With attachToRoot true the inflated root is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemJuniorHomeRecTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_teacher, root, attachToRoot);
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the caller must add
   * the root view to a parent itself.
   */
  @NonNull
  public static ItemJuniorHomeRecTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rec_teacher, null, false);
  }

  /**
   * Wraps a view already inflated from this layout; the cast means the binding returned for it
   * must be of this type.
   */
  public static ItemJuniorHomeRecTeacherBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeRecTeacherBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_rec_teacher));
  }
}
