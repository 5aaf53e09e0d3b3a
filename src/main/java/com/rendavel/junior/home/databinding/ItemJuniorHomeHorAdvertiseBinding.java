/*
 * Gives typed access to the seven id-bearing views of the item_junior_home_hor_advertise layout:
 * an outer LinearLayout, plus two groups each made of a LinearLayout, an ImageView and a TextView.
 * The static inflate overloads and bind pass this layout's id to the data binding library, which
 * returns a concrete subclass. That subclass finds all seven views and passes them to the
 * protected constructor in a fixed order. The constructor stores each one once in its final field.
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
 * Binding for layout item_junior_home_hor_advertise: one field for each view with an id.
 */
public abstract class ItemJuniorHomeHorAdvertiseBinding extends ViewDataBinding {
  /**
   * Mapped from advertise_layout; it holds slot 1 and is separate from the FrameLayout root.
   */
  @NonNull
  public final android.widget.LinearLayout advertiseLayout;

  /**
   * firstAdLayout, firstAdImage and firstAdTitle come from first_ad_layout, first_ad_image and
   * first_ad_title, in slots 2 to 4.
   */
  @NonNull
  public final android.widget.LinearLayout firstAdLayout;

  @NonNull
  public final android.widget.ImageView firstAdImage;

  @NonNull
  public final android.widget.TextView firstAdTitle;

  /**
   * secondAdLayout, secondAdImage and secondAdTitle come from second_ad_layout, second_ad_image
   * and second_ad_title, in slots 5 to 7.
   */
  @NonNull
  public final android.widget.LinearLayout secondAdLayout;

  @NonNull
  public final android.widget.ImageView secondAdImage;

  @NonNull
  public final android.widget.TextView secondAdTitle;

  /**
   * Parameters follow slot order 1 to 7. Three LinearLayouts share a type, as do the two
   * ImageViews and the two TextViews, so reordering them would bind fields to the wrong views
   * without any cast error.
   */
  protected ItemJuniorHomeHorAdvertiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout advertiseLayout,
      android.widget.LinearLayout firstAdLayout,
      android.widget.ImageView firstAdImage,
      android.widget.TextView firstAdTitle,
      android.widget.LinearLayout secondAdLayout,
      android.widget.ImageView secondAdImage,
      android.widget.TextView secondAdTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertiseLayout = advertiseLayout;
    this.firstAdLayout = firstAdLayout;
    this.firstAdImage = firstAdImage;
    this.firstAdTitle = firstAdTitle;
    this.secondAdLayout = secondAdLayout;
    this.secondAdImage = secondAdImage;
    this.secondAdTitle = secondAdTitle;
  }

  @NonNull
  public static ItemJuniorHomeHorAdvertiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_hor_advertise, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeHorAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_hor_advertise, null, false);
  }

  /**
   * The view must come from item_junior_home_hor_advertise for the cast to hold; the binding
   * component is null.
   */
  public static ItemJuniorHomeHorAdvertiseBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeHorAdvertiseBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_hor_advertise));
  }
}
