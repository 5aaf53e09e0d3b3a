/*
 * Holds typed references to eleven views of a video item: route images on both sides, a container,
 * an animated selected background, an avatar image with mask and lock images, a tag image, a title
 * and a progress text.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.obvalia.talk.baseui.widgets.AnimationView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout learning_chart_item_chart_video: holds imgBackground, imgLeftRoute, imgRightRoute, llItemContainer, imgSelectedBg, imgVideoAvatar, imgVideoAvatarMask, imgVideoAvatarLock, imgVideoTag, tvTitle, tvProgressStatus.
 */
public abstract class LearningChartItemChartVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgLeftRoute;

  @NonNull
  public final ImageView imgRightRoute;

  @NonNull
  public final LinearLayout llItemContainer;

  /**
   * Typed as AnimationView, so the implementation casts slot 5 to that class. A plain ImageView
   * under that id fails at construction with ClassCastException.
   */
  @NonNull
  public final AnimationView imgSelectedBg;

  @NonNull
  public final ImageView imgVideoAvatar;

  /**
   * imgVideoAvatarMask and imgVideoAvatarLock are separate ImageViews, set independently of
   * imgVideoAvatar.
   */
  @NonNull
  public final ImageView imgVideoAvatarMask;

  @NonNull
  public final ImageView imgVideoAvatarLock;

  @NonNull
  public final ImageView imgVideoTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProgressStatus;

  /**
   * The eleven views arrive in slot order 1 to 11. Eight of them are ImageViews, so swapped
   * arguments compile without warning.
   */
  protected LearningChartItemChartVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBackground,
      ImageView imgLeftRoute,
      ImageView imgRightRoute,
      LinearLayout llItemContainer,
      AnimationView imgSelectedBg,
      ImageView imgVideoAvatar,
      ImageView imgVideoAvatarMask,
      ImageView imgVideoAvatarLock,
      ImageView imgVideoTag,
      TextView tvTitle,
      TextView tvProgressStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBackground = imgBackground;
    this.imgLeftRoute = imgLeftRoute;
    this.imgRightRoute = imgRightRoute;
    this.llItemContainer = llItemContainer;
    this.imgSelectedBg = imgSelectedBg;
    this.imgVideoAvatar = imgVideoAvatar;
    this.imgVideoAvatarMask = imgVideoAvatarMask;
    this.imgVideoAvatarLock = imgVideoAvatarLock;
    this.imgVideoTag = imgVideoTag;
    this.tvTitle = tvTitle;
    this.tvProgressStatus = tvProgressStatus;
  }
}
