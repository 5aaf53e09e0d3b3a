/*
 * Holds the NavigationBarNew of its layout in a final field, set once by the constructor, which
 * hands the root view and local field count on to ViewDataBinding.
 */
package com.obvalia.course.databinding;

import android.view.View;
import com.obvalia.talk.baseui.widgets.NavigationBarNew;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_course_concerned: holds navBar.
 */
public abstract class FragmentCourseConcernedBinding extends ViewDataBinding {
  @NonNull
  public final NavigationBarNew navBar;

  protected FragmentCourseConcernedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NavigationBarNew navBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
  }
}
