/*
 * Gives typed access to the single id-bearing view of item_junior_home_important_notice_view, an
 * ImportantNoticeView. An instance comes from one of the two inflate factories, or from bind on a
 * root view that was already inflated. ItemJuniorHomeImportantNoticeViewBindingImpl fills the
 * field from the slot it maps to notice_view.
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
 * Binding for layout item_junior_home_important_notice_view: one field for each view with an id.
 */
public abstract class ItemJuniorHomeImportantNoticeViewBinding extends ViewDataBinding {
  /**
   * Final and set only in the constructor, so it always points to the view found when the binding
   * was created.
   */
  @NonNull
  public final com.obvalia.baselogic.widgets.ImportantNoticeView noticeView;

  protected ItemJuniorHomeImportantNoticeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.baselogic.widgets.ImportantNoticeView noticeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeView = noticeView;
  }

  @NonNull
  public static ItemJuniorHomeImportantNoticeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent is used only for layout params, and the returned root
    // must be added to it by the caller.
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_important_notice_view, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeImportantNoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_important_notice_view, null, false);
  }

  public static ItemJuniorHomeImportantNoticeViewBinding bind(@NonNull View view) {
    // Uses no binding component. The view passed in is expected to be the root of this layout.
    return ((ItemJuniorHomeImportantNoticeViewBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_important_notice_view));
  }
}
