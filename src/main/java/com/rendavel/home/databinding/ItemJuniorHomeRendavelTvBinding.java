package com.rendavel.home.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Home list item: the video channel entries.
 */
public abstract class ItemJuniorHomeRendavelTvBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutTv;

  @NonNull
  public final com.rendavel.junior.view.HomepageThirdGroupView tvContent;

  protected ItemJuniorHomeRendavelTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutTv,
      com.rendavel.junior.view.HomepageThirdGroupView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTv = layoutTv;
    this.tvContent = tvContent;
  }
}
