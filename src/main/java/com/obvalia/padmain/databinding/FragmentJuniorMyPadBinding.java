/*
 * Holds typed references to thirteen views of one layout: eight TextViews, three LinearLayouts, an
 * ImageView and a ViewPager2. The concrete subclass finds them in the inflated tree and hands them
 * to the protected constructor. That constructor stores each one in a final public field, one
 * field per argument, and sets no view content.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentJuniorMyPadBinding extends ViewDataBinding {
  /**
   * Public and final, so the reference cannot be replaced after construction, though the view it
   * points to can still be changed.
   */
  @NonNull
  public final android.widget.TextView accountSettingView;

  @NonNull
  public final android.widget.LinearLayout achievementView;

  @NonNull
  public final android.widget.LinearLayout domesticOnlyView;

  @NonNull
  public final android.widget.LinearLayout indicatorContainer;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView monthlyReportView;

  @NonNull
  public final android.widget.TextView tvAchievementCount;

  @NonNull
  public final android.widget.TextView tvId;

  @NonNull
  public final android.widget.TextView tvLevel;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.TextView tvStudyLength;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final android.widget.TextView weeklyReportView;

  /**
   * The thirteen view arguments follow the count in field-name order and match the fields one to
   * one. The subclass passes 0 as the count, which matches its onFieldChange that observes
   * nothing.
   */
  protected FragmentJuniorMyPadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountSettingView,
      android.widget.LinearLayout achievementView,
      android.widget.LinearLayout domesticOnlyView,
      android.widget.LinearLayout indicatorContainer,
      android.widget.ImageView ivAvatar,
      android.widget.TextView monthlyReportView,
      android.widget.TextView tvAchievementCount,
      android.widget.TextView tvId,
      android.widget.TextView tvLevel,
      android.widget.TextView tvNickName,
      android.widget.TextView tvStudyLength,
      androidx.viewpager2.widget.ViewPager2 viewPager,
      android.widget.TextView weeklyReportView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountSettingView = accountSettingView;
    this.achievementView = achievementView;
    this.domesticOnlyView = domesticOnlyView;
    this.indicatorContainer = indicatorContainer;
    this.ivAvatar = ivAvatar;
    this.monthlyReportView = monthlyReportView;
    this.tvAchievementCount = tvAchievementCount;
    this.tvId = tvId;
    this.tvLevel = tvLevel;
    this.tvNickName = tvNickName;
    this.tvStudyLength = tvStudyLength;
    this.viewPager = viewPager;
    this.weeklyReportView = weeklyReportView;
  }
}
