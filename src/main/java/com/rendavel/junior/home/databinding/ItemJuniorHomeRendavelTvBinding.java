/*
 * Gives typed access to the item_junior_home_rendavel_tv layout. The static factory methods
 * inflate or bind through DataBindingUtil with that layout id, and the binding exposes two named
 * children, a LinearLayout as container and a HomepageThirdGroupView as rendavelTvView.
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
 * Binding for layout item_junior_home_rendavel_tv: one field for each view with an id.
 */
public abstract class ItemJuniorHomeRendavelTvBinding extends ViewDataBinding {
  /**
   * Comes from the view with id layout_tv (slot 1 in the implementation class), not from an id
   * named container.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  /**
   * Comes from the view with id tv_content (slot 2), even though the field is typed as a group
   * view.
   */
  @NonNull
  public final com.rendavel.junior.view.HomepageThirdGroupView rendavelTvView;

  /**
   * The arguments arrive in slot order, so container must come before rendavelTvView.
   */
  protected ItemJuniorHomeRendavelTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout container,
      com.rendavel.junior.view.HomepageThirdGroupView rendavelTvView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rendavelTvView = rendavelTvView;
  }

  /**
   * With attachToRoot true the inflated root joins root; with false, root only lends layout
   * parameters.
   */
  @NonNull
  public static ItemJuniorHomeRendavelTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rendavel_tv, root, attachToRoot);
  }

  /**
   * Inflates detached, with a null parent, leaving attachment to the caller.
   */
  @NonNull
  public static ItemJuniorHomeRendavelTvBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_rendavel_tv, null, false);
  }

  /**
   * Wraps a view already inflated from this layout, cast to this binding type.
   */
  public static ItemJuniorHomeRendavelTvBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeRendavelTvBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_rendavel_tv));
  }
}
