/*
 * Declares the two id'd views of the teacher's rating-detail layout and the static ways to get an
 * instance: both inflate overloads create it through DataBindingUtil from this layout, while bind
 * wraps a view that was already inflated from that same layout.
 */
package com.rendavel.rating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout fragment_rating_detail_for_teacher: one field for each view with an id.
 */
public abstract class FragmentRatingDetailForTeacherBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar a;

  @NonNull
  public final cn.cydevex.ui.widget.queryview.QueryListView b;

  protected FragmentRatingDetailForTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar a,
      cn.cydevex.ui.widget.queryview.QueryListView b) {
    super(_bindingComponent, _root, _localFieldCount);
    this.a = a;
    this.b = b;
  }

  @NonNull
  public static FragmentRatingDetailForTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters, and the new view comes
    // back unattached.
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.fragment_rating_detail_for_teacher, root, attachToRoot);
  }

  @NonNull
  public static FragmentRatingDetailForTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root gets no parent layout parameters and stays
    // unattached.
    return DataBindingUtil.inflate(inflater, com.rendavel.rating.R.layout.fragment_rating_detail_for_teacher, null, false);
  }

  public static FragmentRatingDetailForTeacherBinding bind(@NonNull View view) {
    return ((FragmentRatingDetailForTeacherBinding) bind(null, view, com.rendavel.rating.R.layout.fragment_rating_detail_for_teacher));
  }
}
