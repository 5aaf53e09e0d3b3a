/*
 * Declares the parent type for a layout binding that exposes seven child views as public final
 * fields: two LinearLayouts, an ImageView and four TextViews. Only a subclass can build it. The
 * subclass passes the views it found, together with the component, root and observed-field count
 * that go straight to ViewDataBinding.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBindStudyPlanSuccessBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout cardSuccess;

  @NonNull
  public final android.widget.ImageView ivTeacherAvatar;

  @NonNull
  public final android.widget.TextView tvIntroTitle;

  @NonNull
  public final android.widget.LinearLayout cardPlan;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvFixedTime;

  @NonNull
  public final android.widget.TextView btnViewStudyPlan;

  protected FragmentBindStudyPlanSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout cardSuccess,
      android.widget.ImageView ivTeacherAvatar,
      android.widget.TextView tvIntroTitle,
      android.widget.LinearLayout cardPlan,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvFixedTime,
      android.widget.TextView btnViewStudyPlan) {
    // The base constructor must run first; each view field is then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardSuccess = cardSuccess;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.tvIntroTitle = tvIntroTitle;
    this.cardPlan = cardPlan;
    this.tvCourseName = tvCourseName;
    this.tvFixedTime = tvFixedTime;
    this.btnViewStudyPlan = btnViewStudyPlan;
  }
}
