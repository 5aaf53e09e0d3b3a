package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The course ads section: its title (b) and the list of ads (a).
 */
public abstract class HomepagerViewCourseAdBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView b;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView a;

  protected HomepagerViewCourseAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView b,
      androidx.recyclerview.widget.RecyclerView a) {
    super(_bindingComponent, _root, _localFieldCount);
    this.b = b;
    this.a = a;
  }
}
