/*
 * Declares the typed view fields for the schedule list layout and the constructor that fills them.
 * A generated subclass finds the views and passes them in. This class hands the binding component,
 * root and local field count to ViewDataBinding and keeps each view in a public final field.
 */
package com.obvalia.intensive_reading.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout intensive_reading_activity_interactive_picture_book_schedule_list: holds tvRecommend, recommendIndicator, tvAll, allIndicator, tvTimeZoneTip, rvDays, slicesHeader, rvSlices, emptyIcon, tvEmpty, tvSelectedTime, tvBatchReserve.
 */
public abstract class IntensiveReadingActivityInteractivePictureBookScheduleListBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View recommendIndicator;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final View allIndicator;

  @NonNull
  public final TextView tvTimeZoneTip;

  @NonNull
  public final RecyclerView rvDays;

  @NonNull
  public final TextView slicesHeader;

  @NonNull
  public final RecyclerView rvSlices;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectedTime;

  @NonNull
  public final TextView tvBatchReserve;

  /**
   * Parameter order matches the field order; views of the same type, such as the two RecyclerViews
   * or the many TextViews, are told apart only by position.
   */
  protected IntensiveReadingActivityInteractivePictureBookScheduleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRecommend,
      View recommendIndicator,
      TextView tvAll,
      View allIndicator,
      TextView tvTimeZoneTip,
      RecyclerView rvDays,
      TextView slicesHeader,
      RecyclerView rvSlices,
      ImageView emptyIcon,
      TextView tvEmpty,
      TextView tvSelectedTime,
      TextView tvBatchReserve) {
    // The base class is set up first; each field is then assigned once and never changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecommend = tvRecommend;
    this.recommendIndicator = recommendIndicator;
    this.tvAll = tvAll;
    this.allIndicator = allIndicator;
    this.tvTimeZoneTip = tvTimeZoneTip;
    this.rvDays = rvDays;
    this.slicesHeader = slicesHeader;
    this.rvSlices = rvSlices;
    this.emptyIcon = emptyIcon;
    this.tvEmpty = tvEmpty;
    this.tvSelectedTime = tvSelectedTime;
    this.tvBatchReserve = tvBatchReserve;
  }
}
