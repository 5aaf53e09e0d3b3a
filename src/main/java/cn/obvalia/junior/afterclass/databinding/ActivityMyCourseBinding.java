/*
 * Holds direct references to the views of the activity_my_course layout: the navigation bar, the
 * ranking frame and its image, and a frame that hosts fragments. The constructor takes them from a
 * subclass that maps the layout, and the static inflate and bind methods go through
 * DataBindingUtil with this layout's resource id.
 */
package cn.obvalia.junior.afterclass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout activity_my_course: one field for each view with an id.
 */
public abstract class ActivityMyCourseBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBarNew navBar;

  @NonNull
  public final android.widget.FrameLayout vgRanking;

  @NonNull
  public final android.widget.ImageView imgRanking;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  protected ActivityMyCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBarNew navBar,
      android.widget.FrameLayout vgRanking,
      android.widget.ImageView imgRanking,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.vgRanking = vgRanking;
    this.imgRanking = imgRanking;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root at once; false leaves adding it to the
    // caller.
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_my_course, root, attachToRoot);
  }

  @NonNull
  public static ActivityMyCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, cn.obvalia.junior.afterclass.R.layout.activity_my_course, null, false);
  }

  public static ActivityMyCourseBinding bind(@NonNull View view) {
    // bind wraps a view already inflated from activity_my_course instead of inflating a new one.
    return ((ActivityMyCourseBinding) bind(null, view, cn.obvalia.junior.afterclass.R.layout.activity_my_course));
  }
}
