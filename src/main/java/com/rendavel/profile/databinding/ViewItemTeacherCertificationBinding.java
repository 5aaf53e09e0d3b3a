/*
 * Gives typed access to the layout view_item_teacher_certification: a final imgCertification field
 * for its one view with an id, plus two bindable variables, item and presenter, both typed as
 * Object. The setters are abstract so the concrete binding can mark its own dirty bits and
 * schedule a rebind. The getters return only what those setters last stored. Instances come from
 * the two inflate methods or from bind on an existing view.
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
 * Binding for layout D: one field for each view with an id.
 */
public abstract class ViewItemTeacherCertificationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgCertification;

  /**
   * Null until setItem, or setVariable with the item id, stores a value.
   */
  @Nullable
  protected java.lang.Object mItem;

  @Nullable
  protected java.lang.Object mPresenter;

  protected ViewItemTeacherCertificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgCertification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCertification = imgCertification;
  }

  /**
   * The concrete binding stores the value in mItem, flags it dirty and requests a rebind, so views
   * only change after that pass runs.
   */
  public abstract void setItem(@Nullable java.lang.Object item);

  @Nullable
  public java.lang.Object getItem() {
    return mItem;
  }

  /**
   * Works like setItem but for mPresenter, with its own dirty bit.
   */
  public abstract void setPresenter(@Nullable java.lang.Object presenter);

  @Nullable
  public java.lang.Object getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ViewItemTeacherCertificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_item_teacher_certification, root, attachToRoot);
  }

  @NonNull
  public static ViewItemTeacherCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.profile.R.layout.view_item_teacher_certification, null, false);
  }

  public static ViewItemTeacherCertificationBinding bind(@NonNull View view) {
    return ((ViewItemTeacherCertificationBinding) bind(null, view, com.rendavel.profile.R.layout.view_item_teacher_certification));
  }
}
