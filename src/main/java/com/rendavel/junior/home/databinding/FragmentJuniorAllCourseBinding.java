/*
 * Declares the typed view handles for the fragment_junior_all_course layout and the static ways to
 * obtain them. The three factory methods each pass this layout's id to DataBindingUtil, which
 * picks the concrete subclass, and that subclass fills the seven final fields through the
 * protected constructor. The fields are set once and never reassigned, so callers may keep the
 * views for the binding's lifetime.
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
 * Binding for layout fragment_junior_all_course: one field for each view with an id.
 */
public abstract class FragmentJuniorAllCourseBinding extends ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout;

  /**
   * Holds the view the subclass finds under the id study_plan_entry in slot 2, not a view whose id
   * matches this field's name.
   */
  @NonNull
  public final android.widget.TextView tvAllCourse;

  @NonNull
  public final com.rendavel.junior.view.HomepageCourseView layoutNoClass;

  @NonNull
  public final com.rendavel.junior.view.InteractivePictureBookCardView itemEnglishHomepageCategory;

  @NonNull
  public final android.widget.LinearLayout layoutTrialCourse;

  /**
   * Typed as a TextView although the name suggests an image; the subclass fills it from the
   * iv_trial id.
   */
  @NonNull
  public final android.widget.TextView ivTrial;

  @NonNull
  public final android.widget.TextView tvTrialTime;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and
   * FragmentJuniorAllCourseBindingImpl passes 0; the views are stored in the order given, which
   * must match slots 1 to 7.
   */
  protected FragmentJuniorAllCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshLayout,
      android.widget.TextView tvAllCourse,
      com.rendavel.junior.view.HomepageCourseView layoutNoClass,
      com.rendavel.junior.view.InteractivePictureBookCardView itemEnglishHomepageCategory,
      android.widget.LinearLayout layoutTrialCourse,
      android.widget.TextView ivTrial,
      android.widget.TextView tvTrialTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvAllCourse = tvAllCourse;
    this.layoutNoClass = layoutNoClass;
    this.itemEnglishHomepageCategory = itemEnglishHomepageCategory;
    this.layoutTrialCourse = layoutTrialCourse;
    this.ivTrial = ivTrial;
    this.tvTrialTime = tvTrialTime;
  }

  @NonNull
  public static FragmentJuniorAllCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.fragment_junior_all_course, root, attachToRoot);
  }

  @NonNull
  public static FragmentJuniorAllCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.fragment_junior_all_course, null, false);
  }

  /**
   * The view must be the root of an inflated fragment_junior_all_course layout, because this
   * layout id selects the subclass that maps it.
   */
  public static FragmentJuniorAllCourseBinding bind(@NonNull View view) {
    return ((FragmentJuniorAllCourseBinding) bind(null, view, com.rendavel.junior.home.R.layout.fragment_junior_all_course));
  }
}
