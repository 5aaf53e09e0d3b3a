/*
 * Declares eight typed views of the homepage_view_trial_card layout, among them a card container,
 * three TextViews and a RecyclerView, together with the static ways to obtain them. inflate and
 * bind each pass this layout's id to DataBindingUtil, which creates the concrete subclass, and
 * that subclass supplies the views once through the protected constructor.
 */
package com.rendavel.junior.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout homepage_view_trial_card: one field for each view with an id.
 */
public abstract class HomepageViewTrialCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout rlCardContainer;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgBackground;

  /**
   * Typed as a FrameLayout, not as an image view, despite its prefix.
   */
  @NonNull
  public final android.widget.FrameLayout imgEnterClassRoom;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvAction;

  @NonNull
  public final android.widget.RelativeLayout flTrialFeedBackContainer;

  /**
   * This is the only field beyond those of HomepageViewTrialCardGlobalBinding; the other seven
   * match that class by name and type.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Stores the views in the order the subclass reads them from slots 1 to 8.
   */
  protected HomepageViewTrialCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout rlCardContainer,
      com.obvalia.talk.baseui.widgets.CornerImageView imgBackground,
      android.widget.FrameLayout imgEnterClassRoom,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvTitle,
      android.widget.TextView tvAction,
      android.widget.RelativeLayout flTrialFeedBackContainer,
      androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCardContainer = rlCardContainer;
    this.imgBackground = imgBackground;
    this.imgEnterClassRoom = imgEnterClassRoom;
    this.tvCourseName = tvCourseName;
    this.tvTitle = tvTitle;
    this.tvAction = tvAction;
    this.flTrialFeedBackContainer = flTrialFeedBackContainer;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static HomepageViewTrialCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_trial_card, root, attachToRoot);
  }

  @NonNull
  public static HomepageViewTrialCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_trial_card, null, false);
  }

  public static HomepageViewTrialCardBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated homepage_view_trial_card layout, or the
    // cast to this type does not hold.
    return ((HomepageViewTrialCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepage_view_trial_card));
  }
}
