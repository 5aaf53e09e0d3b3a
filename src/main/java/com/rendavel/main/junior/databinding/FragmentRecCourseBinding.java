/*
 * Holds the header TextView and the RecyclerView of one layout. A subclass finds both views and
 * passes them in, and they stay fixed for the life of the binding.
 */
package com.rendavel.main.junior.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_rec_course: the views that the code uses, looked up by id.
 */
public abstract class FragmentRecCourseBinding extends ViewDataBinding {
  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentRecCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView header,
      RecyclerView recyclerView) {
    // _localFieldCount tells the base class how many observable fields to track. The
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.recyclerView = recyclerView;
  }
}
