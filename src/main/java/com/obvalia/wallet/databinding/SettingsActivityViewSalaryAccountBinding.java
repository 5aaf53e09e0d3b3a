/*
 * Exposes four views of settings_activity_view_salary_account: a NavigationBar named titleBar, two
 * TextViews and a FrameLayout. An instance comes from one of the inflate methods or from bind. In
 * each case the concrete subclass finds the views by id and passes them to the constructor, which
 * stores them in final fields.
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
 * Binding for layout settings_activity_view_salary_account: one field for each view with an id.
 */
public abstract class SettingsActivityViewSalaryAccountBinding extends ViewDataBinding {
  /**
   * The field here is titleBar, mapped from the title_bar id, unlike the navBar fields of the
   * other bindings.
   */
  @NonNull
  public final com.obvalia.talk.baseui.widgets.NavigationBar titleBar;

  @NonNull
  public final android.widget.TextView areaOfBank;

  @NonNull
  public final android.widget.TextView currency;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  /**
   * Parameters follow the slot order 1 to 4 used by the subclass: titleBar, areaOfBank, currency,
   * fragmentContainer.
   */
  protected SettingsActivityViewSalaryAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.obvalia.talk.baseui.widgets.NavigationBar titleBar,
      android.widget.TextView areaOfBank,
      android.widget.TextView currency,
      android.widget.FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.areaOfBank = areaOfBank;
    this.currency = currency;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static SettingsActivityViewSalaryAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_view_salary_account, root, attachToRoot);
  }

  @NonNull
  public static SettingsActivityViewSalaryAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.wallet.R.layout.settings_activity_view_salary_account, null, false);
  }

  public static SettingsActivityViewSalaryAccountBinding bind(@NonNull View view) {
    return ((SettingsActivityViewSalaryAccountBinding) bind(null, view, com.obvalia.wallet.R.layout.settings_activity_view_salary_account));
  }
}
