/*
 * Exposes four views of the follow_item_followed_teacher layout: a content LinearLayout, an avatar
 * ImageView and two TextViews. The Impl finds them by id, in slots 1 to 4, and passes them to the
 * protected constructor, which stores each in a final field. The inflate methods obtain the
 * binding through DataBindingUtil, and bind wraps a view that is already inflated.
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
 * Binding for layout n: one field for each view with an id.
 */
public abstract class FollowItemFollowedTeacherBinding extends ViewDataBinding {
  /**
   * The four view fields are set once from slots 1 to 4, in declaration order: vgContent takes
   * slot 1 and tvDescription takes slot 4.
   */
  @NonNull
  public final android.widget.LinearLayout vgContent;

  @NonNull
  public final android.widget.ImageView imgAvatar;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvDescription;

  /**
   * The view arguments must follow field order, because the Impl passes them by position from its
   * bindings array.
   */
  protected FollowItemFollowedTeacherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout vgContent,
      android.widget.ImageView imgAvatar,
      android.widget.TextView tvName,
      android.widget.TextView tvDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vgContent = vgContent;
    this.imgAvatar = imgAvatar;
    this.tvName = tvName;
    this.tvDescription = tvDescription;
  }

  @NonNull
  public static FollowItemFollowedTeacherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root gives the item its parent's layout parameters; attachToRoot decides whether
    // it is added to that parent.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.follow_item_followed_teacher, root, attachToRoot);
  }

  @NonNull
  public static FollowItemFollowedTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached, with its parent-dependent layout
    // attributes not yet applied.
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.follow_item_followed_teacher, null, false);
  }

  public static FollowItemFollowedTeacherBinding bind(@NonNull View view) {
    // Passes a null binding component and casts the result to this layout's binding.
    return ((FollowItemFollowedTeacherBinding) bind(null, view, com.rendavel.profile.R.layout.follow_item_followed_teacher));
  }
}
