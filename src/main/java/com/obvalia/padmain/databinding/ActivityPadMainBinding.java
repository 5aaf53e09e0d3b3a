/*
 * Declares the views of the pad main activity layout that carry ids, as fields a caller reads
 * after the binding is built; the layout has no variables. Each field is filled once by the
 * protected constructor, which a subclass calls with views already found in the inflated tree, so
 * the fields stay fixed for the life of the binding.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract: instances come from a subclass that locates the views, while ViewDataBinding keeps the
 * root view and the component.
 */
public abstract class ActivityPadMainBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView accountButton;

  @NonNull
  public final android.widget.FrameLayout avatarContainer;

  @NonNull
  public final android.widget.ImageView avatarImage;

  @NonNull
  public final android.widget.FrameLayout fragmentPanel;

  @NonNull
  public final android.widget.TextView magicWindowButton;

  @NonNull
  public final androidx.viewpager.widget.ViewPager mainViewPager;

  @NonNull
  public final android.widget.FrameLayout messageCenterButton;

  @NonNull
  public final android.widget.FrameLayout padmainFragmentContainer;

  @NonNull
  public final android.widget.RadioButton padmainTabAppointment;

  @NonNull
  public final android.widget.RadioButton padmainTabCourse;

  @NonNull
  public final android.widget.RadioButton padmainTabHome;

  @NonNull
  public final android.widget.RadioButton padmainTabMy;

  @NonNull
  public final android.widget.RadioGroup tabGroup;

  @NonNull
  public final android.widget.TextView unreadCountText;

  /**
   * This parameter order is what a subclass must follow when casting its found views. Swapping two
   * views of the same type, such as the four radio tabs, would compile but bind the wrong widgets.
   */
  protected ActivityPadMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView accountButton,
      android.widget.FrameLayout avatarContainer,
      android.widget.ImageView avatarImage,
      android.widget.FrameLayout fragmentPanel,
      android.widget.TextView magicWindowButton,
      androidx.viewpager.widget.ViewPager mainViewPager,
      android.widget.FrameLayout messageCenterButton,
      android.widget.FrameLayout padmainFragmentContainer,
      android.widget.RadioButton padmainTabAppointment,
      android.widget.RadioButton padmainTabCourse,
      android.widget.RadioButton padmainTabHome,
      android.widget.RadioButton padmainTabMy,
      android.widget.RadioGroup tabGroup,
      android.widget.TextView unreadCountText) {
    // _localFieldCount tells ViewDataBinding how many observable fields the binding watches; the
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountButton = accountButton;
    this.avatarContainer = avatarContainer;
    this.avatarImage = avatarImage;
    this.fragmentPanel = fragmentPanel;
    this.magicWindowButton = magicWindowButton;
    this.mainViewPager = mainViewPager;
    this.messageCenterButton = messageCenterButton;
    this.padmainFragmentContainer = padmainFragmentContainer;
    this.padmainTabAppointment = padmainTabAppointment;
    this.padmainTabCourse = padmainTabCourse;
    this.padmainTabHome = padmainTabHome;
    this.padmainTabMy = padmainTabMy;
    this.tabGroup = tabGroup;
    this.unreadCountText = unreadCountText;
  }
}
