/*
 * Exposes the certificate list layout's GridView as a final field, set once by the constructor.
 * Callers get an instance by inflating the layout, with or without a parent, or by binding a view
 * already inflated from it. Each path passes this layout's id to DataBindingUtil and casts the
 * result.
 */
package com.obvalia.junior.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout junior_badge_view_award_certificate_list_fragment: one field for each view with an id.
 */
public abstract class JuniorBadgeViewAwardCertificateListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.GridView gvList;

  protected JuniorBadgeViewAwardCertificateListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.GridView gvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gvList = gvList;
  }

  @NonNull
  public static JuniorBadgeViewAwardCertificateListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_award_certificate_list_fragment, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeViewAwardCertificateListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_view_award_certificate_list_fragment, null, false);
  }

  public static JuniorBadgeViewAwardCertificateListFragmentBinding bind(@NonNull View view) {
    return ((JuniorBadgeViewAwardCertificateListFragmentBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_view_award_certificate_list_fragment));
  }
}
