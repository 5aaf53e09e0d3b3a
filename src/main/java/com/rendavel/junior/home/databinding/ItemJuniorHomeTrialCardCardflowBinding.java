/*
 * Gives typed access to the item_junior_home_trial_card_cardflow layout. The static methods
 * inflate or bind through DataBindingUtil with that id, and the binding exposes four named
 * children: two plain Views, an ImageView and a TextView. Each is fixed at construction, and the
 * layout declares no variables.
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
 * Binding for layout item_junior_home_trial_card_cardflow: one field for each view with an id.
 */
public abstract class ItemJuniorHomeTrialCardCardflowBinding extends ViewDataBinding {
  /**
   * The view with id view_line_start, slot 1; only the View type is promised.
   */
  @NonNull
  public final android.view.View viewLineStart;

  /**
   * The view with id iv_flow_img, slot 2.
   */
  @NonNull
  public final android.widget.ImageView ivFlowImg;

  /**
   * The view with id view_line_end, slot 3; like viewLineStart, it is typed as a plain View.
   */
  @NonNull
  public final android.view.View viewLineEnd;

  /**
   * The view with id tv_flow_desc, slot 4.
   */
  @NonNull
  public final android.widget.TextView tvFlowDesc;

  /**
   * The four views come in slot order 1 to 4; swapping two arguments of the same type would
   * compile but mix up the fields.
   */
  protected ItemJuniorHomeTrialCardCardflowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View viewLineStart,
      android.widget.ImageView ivFlowImg,
      android.view.View viewLineEnd,
      android.widget.TextView tvFlowDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewLineStart = viewLineStart;
    this.ivFlowImg = ivFlowImg;
    this.viewLineEnd = viewLineEnd;
    this.tvFlowDesc = tvFlowDesc;
  }

  /**
   * With attachToRoot true the root joins root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static ItemJuniorHomeTrialCardCardflowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_trial_card_cardflow, root, attachToRoot);
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ItemJuniorHomeTrialCardCardflowBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_trial_card_cardflow, null, false);
  }

  /**
   * Wraps an already inflated view of this layout, cast to this binding type.
   */
  public static ItemJuniorHomeTrialCardCardflowBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeTrialCardCardflowBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_trial_card_cardflow));
  }
}
