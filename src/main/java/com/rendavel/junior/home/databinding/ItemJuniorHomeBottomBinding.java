/*
 * Gives typed access to the three id-bearing TextViews of the item_junior_home_bottom layout:
 * tvIcp, tvGovBackup and tvGovBackup2. The static inflate overloads and bind pass this layout's id
 * to the data binding library, which returns a concrete subclass. That subclass finds the three
 * views and passes them, in that order, to the protected constructor, which stores them once in
 * final fields.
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
 * Binding for layout item_junior_home_bottom: one field for each view with an id.
 */
public abstract class ItemJuniorHomeBottomBinding extends ViewDataBinding {
  /**
   * Mapped from tv_icp; it never changes after construction.
   */
  @NonNull
  public final android.widget.TextView tvIcp;

  @NonNull
  public final android.widget.TextView tvGovBackup;

  /**
   * Mapped from tv_gov_backup2, a different view from tvGovBackup.
   */
  @NonNull
  public final android.widget.TextView tvGovBackup2;

  /**
   * The three TextViews arrive in slot order 1, 2, 3; swapping arguments would silently attach a
   * field to the wrong view, since all three share a type.
   */
  protected ItemJuniorHomeBottomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView tvIcp,
      android.widget.TextView tvGovBackup,
      android.widget.TextView tvGovBackup2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvIcp = tvIcp;
    this.tvGovBackup = tvGovBackup;
    this.tvGovBackup2 = tvGovBackup2;
  }

  @NonNull
  public static ItemJuniorHomeBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_bottom, root, attachToRoot);
  }

  @NonNull
  public static ItemJuniorHomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.rendavel.junior.home.R.layout.item_junior_home_bottom, null, false);
  }

  /**
   * Expects a view inflated from item_junior_home_bottom; the cast and the null binding component
   * rely on that.
   */
  public static ItemJuniorHomeBottomBinding bind(@NonNull View view) {
    return ((ItemJuniorHomeBottomBinding) bind(null, view, com.rendavel.junior.home.R.layout.item_junior_home_bottom));
  }
}
