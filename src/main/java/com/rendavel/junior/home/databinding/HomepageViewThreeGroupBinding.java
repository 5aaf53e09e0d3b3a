/*
 * Exposes the views of the homepage_view_three_group layout: three CornerImageViews, two TextViews
 * and one FrameLayout. The static factories pass this layout's id to DataBindingUtil, which builds
 * the concrete subclass, and that subclass sets the six final fields through the protected
 * constructor.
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
 * Binding for layout homepage_view_three_group: one field for each view with an id.
 */
public abstract class HomepageViewThreeGroupBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgFirst;

  @NonNull
  public final android.widget.TextView tvFirstName;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgSecond;

  @NonNull
  public final android.widget.TextView tvSecondName;

  /**
   * Only the third position has a container field, and no TextView field pairs with imgThird.
   */
  @NonNull
  public final android.widget.FrameLayout thirdItemView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CornerImageView imgThird;

  /**
   * The argument order must match slots 1 to 6 as HomepageViewThreeGroupBindingImpl passes them.
   * Three parameters share the CornerImageView type and two share TextView, so a swap would still
   * compile but would put the wrong view in a field.
   */
  protected HomepageViewThreeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.CornerImageView imgFirst,
      android.widget.TextView tvFirstName,
      com.obvalia.talk.baseui.widgets.CornerImageView imgSecond,
      android.widget.TextView tvSecondName,
      android.widget.FrameLayout thirdItemView,
      com.obvalia.talk.baseui.widgets.CornerImageView imgThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFirst = imgFirst;
    this.tvFirstName = tvFirstName;
    this.imgSecond = imgSecond;
    this.tvSecondName = tvSecondName;
    this.thirdItemView = thirdItemView;
    this.imgThird = imgThird;
  }

  @NonNull
  public static HomepageViewThreeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_three_group, root, attachToRoot);
  }

  @NonNull
  public static HomepageViewThreeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not applied until the caller
    // adds it to a container.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.homepage_view_three_group, null, false);
  }

  public static HomepageViewThreeGroupBinding bind(@NonNull View view) {
    return ((HomepageViewThreeGroupBinding) bind(null, view, com.rendavel.junior.home.R.layout.homepage_view_three_group));
  }
}
