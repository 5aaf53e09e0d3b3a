/*
 * Holds eleven views of one layout in final public fields: seven TextViews, three LinearLayouts
 * and an ImageView. The concrete subclass maps them from the inflated tree and passes them to the
 * protected constructor in field-name order. No view content is set here.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardTryBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnEnter;

  @NonNull
  public final android.widget.ImageView ivBackground;

  @NonNull
  public final android.widget.TextView tvStatus;

  @NonNull
  public final android.widget.TextView tvTime;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvTitleSmall;

  @NonNull
  public final android.widget.LinearLayout vCard;

  @NonNull
  public final android.widget.TextView viewFinished;

  @NonNull
  public final android.widget.TextView viewNoTime;

  @NonNull
  public final android.widget.LinearLayout viewStarted;

  @NonNull
  public final android.widget.LinearLayout viewTime;

  /**
   * Seven of the eleven parameters are TextViews, so a caller that reorders them gets no compile
   * or cast error, only views stored in the wrong fields.
   */
  protected ItemHomeCardTryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnEnter,
      android.widget.ImageView ivBackground,
      android.widget.TextView tvStatus,
      android.widget.TextView tvTime,
      android.widget.TextView tvTitle,
      android.widget.TextView tvTitleSmall,
      android.widget.LinearLayout vCard,
      android.widget.TextView viewFinished,
      android.widget.TextView viewNoTime,
      android.widget.LinearLayout viewStarted,
      android.widget.LinearLayout viewTime) {
    // ViewDataBinding stores the count as the number of observed local fields; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEnter = btnEnter;
    this.ivBackground = ivBackground;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTitleSmall = tvTitleSmall;
    this.vCard = vCard;
    this.viewFinished = viewFinished;
    this.viewNoTime = viewNoTime;
    this.viewStarted = viewStarted;
    this.viewTime = viewTime;
  }
}
