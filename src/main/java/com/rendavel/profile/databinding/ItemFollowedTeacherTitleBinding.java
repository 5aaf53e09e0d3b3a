/*
 * Gives typed access to the layout item_followed_teacher_title and exposes its one view with an
 * id, tvTitle, as a final field. The two inflate methods build the view tree from the layout, and
 * bind wraps a view already inflated from it. Both paths return the concrete binding, which fills
 * tvTitle through the protected constructor.
 */
package com.rendavel.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout s: one field for each view with an id.
 */
public abstract class ItemFollowedTeacherTitleBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and annotated non-null, so callers can set the title text
   * right after inflate or bind.
   */
  @NonNull
  public final android.widget.TextView tvTitle;

  protected ItemFollowedTeacherTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemFollowedTeacherTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.item_followed_teacher_title, root, attachToRoot);
  }

  @NonNull
  public static ItemFollowedTeacherTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back unattached.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.item_followed_teacher_title, null, false);
  }

  public static ItemFollowedTeacherTitleBinding bind(@NonNull View view) {
    return ((ItemFollowedTeacherTitleBinding) bind(null, view, com.rendavel.profile.R.layout.item_followed_teacher_title));
  }
}
