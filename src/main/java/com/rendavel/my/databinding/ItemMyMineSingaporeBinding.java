/*
 * Exposes the three views with ids of item_my_mine_singapore, the same set as item_my_mine,
 * together with the untyped poster and presenter variables. The getters read the protected fields,
 * and a subclass implements the abstract setters. Both inflate methods and bind resolve through
 * DataBindingUtil or the base bind with R.layout.item_my_mine_singapore. DataBinderMapperImpl then
 * checks the root's tag before building the binding.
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
 * Binding for layout item_my_mine_singapore: one field for each view with an id.
 */
public abstract class ItemMyMineSingaporeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imgPaint;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.CommonAdFloatingButton adView;

  @NonNull
  public final com.obvalia.talk.baseui.widgets.RedPointNumberView redPointView;

  /**
   * Null until setPoster or setVariable with BR.poster runs in a subclass.
   */
  @Nullable
  protected java.lang.Object mPoster;

  /**
   * Null until setPresenter or setVariable with BR.presenter runs in a subclass.
   */
  @Nullable
  protected java.lang.Object mPresenter;

  protected ItemMyMineSingaporeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imgPaint,
      com.obvalia.talk.baseui.widgets.CommonAdFloatingButton adView,
      com.obvalia.talk.baseui.widgets.RedPointNumberView redPointView) {
    // Callers pass the observed field count through to the base class.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPaint = imgPaint;
    this.adView = adView;
    this.redPointView = redPointView;
  }

  public abstract void setPoster(@Nullable java.lang.Object poster);

  @Nullable
  public java.lang.Object getPoster() {
    return mPoster;
  }

  public abstract void setPresenter(@Nullable java.lang.Object presenter);

  @Nullable
  public java.lang.Object getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemMyMineSingaporeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root.
    return DataBindingUtil.inflate(inflater, com.rendavel.my.R.layout.item_my_mine_singapore, root, attachToRoot);
  }

  @NonNull
  public static ItemMyMineSingaporeBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller must add it to a container.
    return DataBindingUtil.inflate(inflater, com.rendavel.my.R.layout.item_my_mine_singapore, null, false);
  }

  public static ItemMyMineSingaporeBinding bind(@NonNull View view) {
    // Works only on a root carrying the item_my_mine_singapore tag; a missing or different tag
    // throws in DataBinderMapperImpl.
    return ((ItemMyMineSingaporeBinding) bind(null, view, com.rendavel.my.R.layout.item_my_mine_singapore));
  }
}
