/*
 * Abstract base for the learning-system page's binding. It keeps final references to four views of
 * that layout and the page object they act on, while the concrete subclass supplies setActivity
 * and the rebinding.
 */
package com.obvalia.learning.chart.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.stx.xhb.xbanner.XBanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obvalia.learning.chart.system.LearningSystemActivity;

/**
 * Binding for layout learning_chart_activity_learning_system: holds xBanner, rvBannerPoints, chatEntry, levelTestEntry.
 */
public abstract class LearningChartActivityLearningSystemBinding extends ViewDataBinding {
  @NonNull
  public final XBanner xBanner;

  @NonNull
  public final RecyclerView rvBannerPoints;

  @NonNull
  public final TextView chatEntry;

  @NonNull
  public final TextView levelTestEntry;

  /**
   * The four views arrive already cast by the subclass, in this parameter order. _localFieldCount
   * is the number of observed fields the subclass tracks and is passed on unchanged.
   */
  protected LearningChartActivityLearningSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      XBanner xBanner,
      RecyclerView rvBannerPoints,
      TextView chatEntry,
      TextView levelTestEntry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.xBanner = xBanner;
    this.rvBannerPoints = rvBannerPoints;
    this.chatEntry = chatEntry;
    this.levelTestEntry = levelTestEntry;
  }

  /**
   * The page whose openImChat and openLevelTest the two entries call.
   */
  @Nullable
  protected LearningSystemActivity mActivity;

  public abstract void setActivity(@Nullable LearningSystemActivity activity);

  /**
   * Returns whatever setActivity last stored, or null before any call.
   */
  @Nullable
  public LearningSystemActivity getActivity() {
    return mActivity;
  }
}
