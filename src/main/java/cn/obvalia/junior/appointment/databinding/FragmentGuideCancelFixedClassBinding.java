/*
 * Declares the parent binding that exposes six child views as public final fields: a LinearLayout,
 * an ImageView and four TextViews. A subclass passes them in parameter order, after the component,
 * root and observed-field count that ViewDataBinding receives.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentGuideCancelFixedClassBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardContainer;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvFixedTime;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView btnStudyPlan;

  @NonNull
  public final android.widget.TextView btnBack;

  /**
   * tvFixedTime comes before tvCourseName here, so callers must pass the slots in that order.
   */
  protected FragmentGuideCancelFixedClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardContainer,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvFixedTime,
      android.widget.TextView tvCourseName,
      android.widget.TextView btnStudyPlan,
      android.widget.TextView btnBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.ivAvatar = ivAvatar;
    this.tvFixedTime = tvFixedTime;
    this.tvCourseName = tvCourseName;
    this.btnStudyPlan = btnStudyPlan;
    this.btnBack = btnBack;
  }
}
