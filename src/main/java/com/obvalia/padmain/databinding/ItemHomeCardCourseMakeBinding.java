/*
 * Holds references to four views of one layout, three TextViews and an ImageView, in final public
 * fields filled by the protected constructor.
 */
package com.obvalia.padmain.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHomeCardCourseMakeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnMake;

  @NonNull
  public final android.widget.ImageView ivCourseBg;

  @NonNull
  public final android.widget.TextView tvCourseName;

  @NonNull
  public final android.widget.TextView tvRoadmap;

  /**
   * The subclass passes 0 for the local field count, since none of these views is observed.
   */
  protected ItemHomeCardCourseMakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView btnMake,
      android.widget.ImageView ivCourseBg,
      android.widget.TextView tvCourseName,
      android.widget.TextView tvRoadmap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMake = btnMake;
    this.ivCourseBg = ivCourseBg;
    this.tvCourseName = tvCourseName;
    this.tvRoadmap = tvRoadmap;
  }
}
