/*
 * Exposes a NavigationBar and a ListView from
 * settings_activity_edit_salary_select_account_location as public final fields. Callers get an
 * instance by inflating that layout, with or without a parent, or by binding a view already
 * inflated from it. The concrete subclass locates both views and supplies them to the constructor.
 */
package com.obvalia.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout settings_activity_edit_salary_select_account_location: one field for each view with an id.
 */
public abstract class SettingsActivityEditSalarySelectAccountLocationBinding extends ViewDataBinding {
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar navBar;

  /**
   * Only the reference is held; no adapter or item handling is set here.
   */
  @NonNull
  public final android.widget.ListView locationList;

  protected SettingsActivityEditSalarySelectAccountLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar navBar,
      android.widget.ListView locationList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navBar = navBar;
    this.locationList = locationList;
  }

  @NonNull
  public static SettingsActivityEditSalarySelectAccountLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_edit_salary_select_account_location, root, attachToRoot);
  }

  @NonNull
  public static SettingsActivityEditSalarySelectAccountLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach.
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_edit_salary_select_account_location, null, false);
  }

  public static SettingsActivityEditSalarySelectAccountLocationBinding bind(@NonNull View view) {
    // Passes null as the binding component, so the default component applies.
    return ((SettingsActivityEditSalarySelectAccountLocationBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_activity_edit_salary_select_account_location));
  }
}
