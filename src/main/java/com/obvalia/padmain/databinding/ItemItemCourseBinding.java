/*
 * Typed holder for eight views of one layout: three ImageViews, a LinearLayout, a TextView and
 * three plain Views. The generated subclass finds each view in the inflated tree and passes them
 * in alphabetical order of their ids. That order differs from the slot numbers in the subclass's
 * table, so the subclass picks each argument by slot.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemItemCourseBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageCircle;

  @NonNull
  public final android.widget.ImageView imageDone;

  @NonNull
  public final android.widget.ImageView imageStep;

  @NonNull
  public final android.widget.LinearLayout layoutStep;

  @NonNull
  public final android.view.View lineBottom;

  @NonNull
  public final android.view.View lineTop;

  @NonNull
  public final android.widget.TextView textStep;

  @NonNull
  public final android.view.View viewIndicator;

  /**
   * Each argument must already be the view with the matching id, because nothing here checks it.
   */
  protected ItemItemCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageCircle,
      android.widget.ImageView imageDone,
      android.widget.ImageView imageStep,
      android.widget.LinearLayout layoutStep,
      android.view.View lineBottom,
      android.view.View lineTop,
      android.widget.TextView textStep,
      android.view.View viewIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageCircle = imageCircle;
    this.imageDone = imageDone;
    this.imageStep = imageStep;
    this.layoutStep = layoutStep;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.textStep = textStep;
    this.viewIndicator = viewIndicator;
  }
}
