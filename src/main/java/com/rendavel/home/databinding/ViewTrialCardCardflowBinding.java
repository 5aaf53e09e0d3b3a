package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The five steps of the trial card flow.
 */
public abstract class ViewTrialCardCardflowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageFirst;

  @NonNull
  public final android.widget.TextView textFirst;

  @NonNull
  public final android.widget.ImageView handSecond;

  @NonNull
  public final android.widget.ImageView imageSecond;

  @NonNull
  public final android.widget.TextView textSecond;

  @NonNull
  public final android.widget.ImageView handThird;

  @NonNull
  public final android.widget.ImageView imageThird;

  @NonNull
  public final android.widget.TextView textThird;

  @NonNull
  public final android.widget.ImageView handFourth;

  @NonNull
  public final android.widget.ImageView imageFourth;

  @NonNull
  public final android.widget.TextView textFourth;

  @NonNull
  public final android.widget.ImageView handFifth;

  @NonNull
  public final android.widget.ImageView imageFifth;

  @NonNull
  public final android.widget.TextView textFifth;

  protected ViewTrialCardCardflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageFirst,
      android.widget.TextView textFirst,
      android.widget.ImageView handSecond,
      android.widget.ImageView imageSecond,
      android.widget.TextView textSecond,
      android.widget.ImageView handThird,
      android.widget.ImageView imageThird,
      android.widget.TextView textThird,
      android.widget.ImageView handFourth,
      android.widget.ImageView imageFourth,
      android.widget.TextView textFourth,
      android.widget.ImageView handFifth,
      android.widget.ImageView imageFifth,
      android.widget.TextView textFifth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFirst = imageFirst;
    this.textFirst = textFirst;
    this.handSecond = handSecond;
    this.imageSecond = imageSecond;
    this.textSecond = textSecond;
    this.handThird = handThird;
    this.imageThird = imageThird;
    this.textThird = textThird;
    this.handFourth = handFourth;
    this.imageFourth = imageFourth;
    this.textFourth = textFourth;
    this.handFifth = handFifth;
    this.imageFifth = imageFifth;
    this.textFifth = textFifth;
  }
}
