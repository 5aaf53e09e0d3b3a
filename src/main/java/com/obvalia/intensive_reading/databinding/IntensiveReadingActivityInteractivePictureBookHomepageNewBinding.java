/*
 * Declares the typed view fields for the picture-book home page layout and the constructor that
 * fills them. A generated subclass finds the views and passes them in. This class only forwards
 * the binding component, root view and local field count to ViewDataBinding and stores each view
 * in its public final field, so callers reach views through the fields without lookups.
 */
package com.obvalia.intensive_reading.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout intensive_reading_activity_interactive_picture_book_homepage_new: holds notchPlaceholder, imgTab, imgBack, btnAppointment, btnRecord, btnReadStrategy, btnProgress, levelTitle, appointmentContainer, rvAppointment, recordContainer, rvLevel, rvUnit, rvRecord, emptyView, imgAdvert.
 */
public abstract class IntensiveReadingActivityInteractivePictureBookHomepageNewBinding extends ViewDataBinding {
  @NonNull
  public final View notchPlaceholder;

  @NonNull
  public final ImageView imgTab;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView btnAppointment;

  @NonNull
  public final TextView btnRecord;

  @NonNull
  public final TextView btnReadStrategy;

  @NonNull
  public final TextView btnProgress;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final FrameLayout appointmentContainer;

  @NonNull
  public final RecyclerView rvAppointment;

  @NonNull
  public final FrameLayout recordContainer;

  @NonNull
  public final RecyclerView rvLevel;

  @NonNull
  public final RecyclerView rvUnit;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LottieAnimationView imgAdvert;

  /**
   * Parameters come in the same order as the fields; a subclass that swapped two of the same type,
   * such as two RecyclerViews, would wire the wrong list without any error.
   */
  protected IntensiveReadingActivityInteractivePictureBookHomepageNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View notchPlaceholder,
      ImageView imgTab,
      ImageView imgBack,
      TextView btnAppointment,
      TextView btnRecord,
      TextView btnReadStrategy,
      TextView btnProgress,
      TextView levelTitle,
      FrameLayout appointmentContainer,
      RecyclerView rvAppointment,
      FrameLayout recordContainer,
      RecyclerView rvLevel,
      RecyclerView rvUnit,
      RecyclerView rvRecord,
      TextView emptyView,
      LottieAnimationView imgAdvert) {
    // ViewDataBinding is set up before any field is assigned; the fields are final and never
    // change afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.notchPlaceholder = notchPlaceholder;
    this.imgTab = imgTab;
    this.imgBack = imgBack;
    this.btnAppointment = btnAppointment;
    this.btnRecord = btnRecord;
    this.btnReadStrategy = btnReadStrategy;
    this.btnProgress = btnProgress;
    this.levelTitle = levelTitle;
    this.appointmentContainer = appointmentContainer;
    this.rvAppointment = rvAppointment;
    this.recordContainer = recordContainer;
    this.rvLevel = rvLevel;
    this.rvUnit = rvUnit;
    this.rvRecord = rvRecord;
    this.emptyView = emptyView;
    this.imgAdvert = imgAdvert;
  }
}
