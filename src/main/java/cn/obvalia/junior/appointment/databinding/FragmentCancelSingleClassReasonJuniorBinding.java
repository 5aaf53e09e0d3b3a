/*
 * Declares the parent binding for a view that exposes ten children as public final fields: two
 * LinearLayouts, six TextViews, an ImageView and a RecyclerView. Subclasses supply the views in
 * the order of the constructor parameters. The base ViewDataBinding gets the component, root and
 * observed-field count first.
 */
package cn.obvalia.junior.appointment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCancelSingleClassReasonJuniorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout courseCard;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvDate;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvLessonTip;

  @NonNull
  public final android.widget.TextView tvReason;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final android.widget.LinearLayout reasonPanel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvReasons;

  @NonNull
  public final android.widget.TextView btnConfirm;

  /**
   * Several parameters share a type, so swapping two TextView arguments compiles yet binds the
   * wrong views.
   */
  protected FragmentCancelSingleClassReasonJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout courseCard,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvDate,
      android.widget.TextView tvTime,
      android.widget.TextView tvLessonTip,
      android.widget.TextView tvReason,
      android.widget.ImageView ivArrow,
      android.widget.LinearLayout reasonPanel,
      androidx.recyclerview.widget.RecyclerView rvReasons,
      android.widget.TextView btnConfirm) {
    // This must precede the field assignments, because Java requires the superclass constructor to
    // run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.courseCard = courseCard;
    this.tvCourseName = tvCourseName;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvLessonTip = tvLessonTip;
    this.tvReason = tvReason;
    this.ivArrow = ivArrow;
    this.reasonPanel = reasonPanel;
    this.rvReasons = rvReasons;
    this.btnConfirm = btnConfirm;
  }
}
