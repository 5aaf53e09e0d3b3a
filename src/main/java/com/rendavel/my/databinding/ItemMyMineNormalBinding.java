/*
 * Exposes the one icon view of item_my_mine_normal and two untyped variables, model and presenter.
 * ItemMyMineNormalBindingImpl implements the abstract setters with dirty tracking, and the getters
 * read the protected fields directly. Both inflate methods and bind resolve to a binding with
 * R.layout.item_my_mine_normal.
 */
package com.rendavel.my.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_my_mine_normal: one field for each view with an id.
 */
public abstract class ItemMyMineNormalBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgIcon;

  /**
   * Null until setModel or setVariable with BR.model stores a value.
   */
  @Nullable
  protected java.lang.Object mModel;

  /**
   * Null until setPresenter or setVariable with BR.presenter stores a value.
   */
  @Nullable
  protected java.lang.Object mPresenter;

  protected ItemMyMineNormalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgIcon = imgIcon;
  }

  public abstract void setModel(@Nullable java.lang.Object model);

  @Nullable
  public java.lang.Object getModel() {
    return mModel;
  }

  public abstract void setPresenter(@Nullable java.lang.Object presenter);

  @Nullable
  public java.lang.Object getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemMyMineNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root.
    return DataBindingUtil.inflate(inflater, com.rendavel.my.R.layout.item_my_mine_normal, root, attachToRoot);
  }

  @NonNull
  public static ItemMyMineNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root to a container.
    return DataBindingUtil.inflate(inflater, com.rendavel.my.R.layout.item_my_mine_normal, null, false);
  }

  public static ItemMyMineNormalBinding bind(@NonNull View view) {
    // The view must carry the item_my_mine_normal tag; any other tag throws in
    // DataBinderMapperImpl.
    return ((ItemMyMineNormalBinding) bind(null, view, com.rendavel.my.R.layout.item_my_mine_normal));
  }
}
