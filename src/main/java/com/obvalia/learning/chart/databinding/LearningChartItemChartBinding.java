/*
 * Abstract holder for the main chart item layout. It has sixteen public final view references,
 * including an AnimationView and a StepNodesView from other packages, assigned once in the
 * constructor. The class declares no binding variables.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvalia.learning.chart.view.StepNodesView;
import com.obvalia.talk.baseui.widgets.AnimationView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart: holds imgBackground, imgLeftRoute, imgRightRoute, llItemContainer, imgSelectedBg, imgPre, imgAvatar, imgAvatarMask, imgAvatarLock, imgNext, tvTitle, llProgressStatus, imgTeacherAvatar, tvProgressStatus, tvAbsent, stepNodesView.
 */
public abstract class LearningChartItemChartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgLeftRoute;

  @NonNull
  public final ImageView imgRightRoute;

  @NonNull
  public final LinearLayout llItemContainer;

  /**
   * Slot 5 is cast to AnimationView for this field, so the view with this id must be of that type
   * or the constructor throws ClassCastException.
   */
  @NonNull
  public final AnimationView imgSelectedBg;

  @NonNull
  public final ImageView imgPre;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgAvatarMask;

  @NonNull
  public final ImageView imgAvatarLock;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout llProgressStatus;

  @NonNull
  public final ImageView imgTeacherAvatar;

  @NonNull
  public final TextView tvProgressStatus;

  @NonNull
  public final TextView tvAbsent;

  @NonNull
  public final StepNodesView stepNodesView;

  /**
   * Takes the sixteen views in the order of slots 1 to 16 of the implementation's bindings array,
   * where slot 5 is the AnimationView and slot 16 the StepNodesView. Runs of ImageView parameters,
   * such as slots 6 to 10, would accept each other's views without a compile error, so the order
   * here and the implementation's casts must change together.
   */
  protected LearningChartItemChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      ImageView imgLeftRoute,
      ImageView imgRightRoute,
      LinearLayout llItemContainer,
      AnimationView imgSelectedBg,
      ImageView imgPre,
      ImageView imgAvatar,
      ImageView imgAvatarMask,
      ImageView imgAvatarLock,
      ImageView imgNext,
      TextView tvTitle,
      LinearLayout llProgressStatus,
      ImageView imgTeacherAvatar,
      TextView tvProgressStatus,
      TextView tvAbsent,
      StepNodesView stepNodesView) {
    // _localFieldCount is forwarded unchanged; the implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgLeftRoute = imgLeftRoute;
    this.imgRightRoute = imgRightRoute;
    this.llItemContainer = llItemContainer;
    this.imgSelectedBg = imgSelectedBg;
    this.imgPre = imgPre;
    this.imgAvatar = imgAvatar;
    this.imgAvatarMask = imgAvatarMask;
    this.imgAvatarLock = imgAvatarLock;
    this.imgNext = imgNext;
    this.tvTitle = tvTitle;
    this.llProgressStatus = llProgressStatus;
    this.imgTeacherAvatar = imgTeacherAvatar;
    this.tvProgressStatus = tvProgressStatus;
    this.tvAbsent = tvAbsent;
    this.stepNodesView = stepNodesView;
  }
}
