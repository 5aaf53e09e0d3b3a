/*
 * Holds the five views of the junior main activity layout as public final fields, each set once by
 * the constructor. The class declares no bound variables and no inflate or bind factories.
 * Instances come from ActivityJuniorMainBindingImpl, which DataBinderMapperImpl builds when the
 * root tag matches.
 */
package com.rendavel.main.junior.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_junior_main: the views that the code uses, looked up by id.
 */
public abstract class ActivityJuniorMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout giftLessonTipsLayout;

  @NonNull
  public final ImageView magicWindowEntry;

  @NonNull
  public final TextView tvGiftLessonTips;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The arguments follow slots 1 to 5 of the subclass's id table.
   */
  protected ActivityJuniorMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView bottomNavigation,
      LinearLayout giftLessonTipsLayout,
      ImageView magicWindowEntry,
      TextView tvGiftLessonTips,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.giftLessonTipsLayout = giftLessonTipsLayout;
    this.magicWindowEntry = magicWindowEntry;
    this.tvGiftLessonTips = tvGiftLessonTips;
    this.viewPager = viewPager;
  }
}
