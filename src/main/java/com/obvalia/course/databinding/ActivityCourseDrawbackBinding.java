/*
 * Holds the title text, input field and submit button of its layout in final fields, set once by
 * the constructor, which passes the root view and local field count on to ViewDataBinding.
 */
package com.obvalia.course.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_course_drawback: holds titleText, inputEdit, submitButton.
 */
public abstract class ActivityCourseDrawbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final TextView submitButton;

  protected ActivityCourseDrawbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText,
      EditText inputEdit,
      TextView submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.submitButton = submitButton;
  }
}
