/*
 * Keeps typed, non-null references to six views of one study-plan layout: two LinearLayouts, one
 * ImageView and three TextViews. The concrete subclass finds the views in the inflated tree and
 * passes them up through the protected constructor. The constructor stores each one once in its
 * final field.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ParentStudyPlanBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.LinearLayout texts;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView viewClick;

  /**
   * _localFieldCount goes to the base class unchanged; the subclass passes 0 because nothing is
   * observed.
   */
  protected ParentStudyPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      android.widget.ImageView ivAvatar,
      android.widget.LinearLayout texts,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle,
      android.widget.TextView viewClick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivAvatar = ivAvatar;
    this.texts = texts;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewClick = viewClick;
  }
}
