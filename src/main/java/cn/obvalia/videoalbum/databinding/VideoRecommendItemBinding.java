/*
 * Gives typed, final references to the nine views of a recommendation card so that code can fill
 * them without calling findViewById. A subclass passes the views to the protected constructor in
 * field order, and the base ViewDataBinding keeps the root view.
 */
package cn.obvalia.videoalbum.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baseui.widgets.CornerImageView;

/**
 * Views of one recommended album card: its title row with the ad tag, and two video covers with
 * their lock icons and play counts.
 */
@SuppressWarnings("DevFinal")
public abstract class VideoRecommendItemBinding extends ViewDataBinding {

  /**
   * CornerImageView comes from the app's base UI widgets and is used for both covers; the lock
   * icons below are plain ImageViews.
   */
  @NonNull public final CornerImageView imgCoverFirst;

  @NonNull public final CornerImageView imgCoverSecond;

  @NonNull public final ImageView imgLockFirst;

  @NonNull public final ImageView imgLockSecond;

  /**
   * titleContainer is a TextView, so text is set on it directly, just as on tvTitle.
   */
  @NonNull public final TextView titleContainer;

  @NonNull public final TextView tvAdTag;

  @NonNull public final TextView tvPlayCountFirst;

  @NonNull public final TextView tvPlayCountSecond;

  @NonNull public final TextView tvTitle;

  /**
   * Arguments follow the field order. Six are TextViews and two pairs are image views, so swapping
   * two of the same type would compile and store the wrong view.
   */
  protected VideoRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount
                                      , CornerImageView imgCoverFirst
                                      , CornerImageView imgCoverSecond
                                      , ImageView imgLockFirst
                                      , ImageView imgLockSecond
                                      , TextView titleContainer
                                      , TextView tvAdTag
                                      , TextView tvPlayCountFirst
                                      , TextView tvPlayCountSecond
                                      , TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCoverFirst = imgCoverFirst;
    this.imgCoverSecond = imgCoverSecond;
    this.imgLockFirst = imgLockFirst;
    this.imgLockSecond = imgLockSecond;
    this.titleContainer = titleContainer;
    this.tvAdTag = tvAdTag;
    this.tvPlayCountFirst = tvPlayCountFirst;
    this.tvPlayCountSecond = tvPlayCountSecond;
    this.tvTitle = tvTitle;
  }
}
