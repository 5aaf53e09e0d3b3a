/*
 * Gives typed access to the InteractivePictureBookCardView in the
 * item_junior_home_picture_book_card layout. A caller obtains the binding from one of the two
 * inflate methods, or from bind on a root that already exists.
 * ItemJuniorHomePictureBookCardBindingImpl resolves the view with id picture_book_card_view and
 * passes it to this constructor.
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
 * Binding for layout item_junior_home_picture_book_card: one field for each view with an id.
 */
public abstract class ItemJuniorHomePictureBookCardBinding extends ViewDataBinding {
  /**
   * Holds the card view from slot 1. It is set once in the constructor and is final.
   */
  @NonNull
  public final com.rendavel.junior.view.InteractivePictureBookCardView pictureBookCardView;

  protected ItemJuniorHomePictureBookCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.rendavel.junior.view.InteractivePictureBookCardView pictureBookCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureBookCardView = pictureBookCardView;
  }

  @NonNull
  public static ItemJuniorHomePictureBookCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root is used only for layout params, and the returned view still
    // needs to be added by the caller.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_picture_book_card, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomePictureBookCardBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_picture_book_card, null, false);
  }

  public static ItemJuniorHomePictureBookCardBinding bind(@NonNull View view) {
    // Binds without a binding component. The view must be the root of this layout.
    return ((ItemJuniorHomePictureBookCardBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_picture_book_card));
  }
}
