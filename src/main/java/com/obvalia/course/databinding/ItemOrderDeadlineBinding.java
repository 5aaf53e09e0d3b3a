/*
 * Base type for the order-deadline row binding: the three TextViews are final and are set once
 * from the constructor. A subclass calls that constructor with the views it found and passes the
 * local field count on to ViewDataBinding.
 */
package com.obvalia.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout item_order_deadline: holds tvSection, tvLeftSections, tvStatus.
 */
public abstract class ItemOrderDeadlineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvLeftSections;

  @NonNull
  public final TextView tvStatus;

  protected ItemOrderDeadlineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSection,
      TextView tvLeftSections,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSection = tvSection;
    this.tvLeftSections = tvLeftSections;
    this.tvStatus = tvStatus;
  }
}
