/*
 * Exposes the one view with an id in the junior_badge_activity_badge_center_junior layout, a
 * FrameLayout named flRoot, as a typed final field. Both inflate and bind route through the data
 * binding library with this layout id and cast the result to this type.
 */
package com.obvalia.junior.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_badge_activity_badge_center_junior: one field for each view with an id.
 */
public abstract class JuniorBadgeActivityBadgeCenterJuniorBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flRoot;

  /**
   * flRoot arrives already looked up by the subclass, and this class never searches the view tree
   * itself.
   */
  protected JuniorBadgeActivityBadgeCenterJuniorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  @NonNull
  public static JuniorBadgeActivityBadgeCenterJuniorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout params. With true,
    // the new view is added to root.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_center_junior, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeActivityBadgeCenterJuniorBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_center_junior, null, false);
  }

  public static JuniorBadgeActivityBadgeCenterJuniorBinding bind(@NonNull View view) {
    return ((JuniorBadgeActivityBadgeCenterJuniorBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_center_junior));
  }
}
