/*
 * Holds typed references to the seven views with ids in the
 * junior_badge_award_badge_and_certificate layout. There is a badge section and a certificate
 * section, each with a LinearLayout container, a TextView and a GridView, plus an emptyView
 * TextView. The constructor only stores the views a subclass passes in, in the order of badge
 * views, then certificate views, then emptyView. inflate and bind all route through the data
 * binding library with this layout id and cast the result to this type.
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
 * Binding for layout junior_badge_award_badge_and_certificate: one field for each view with an id.
 */
public abstract class JuniorBadgeAwardBadgeAndCertificateBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout badgeContainer;

  @NonNull
  public final android.widget.TextView badgeMore;

  @NonNull
  public final android.widget.GridView badgeList;

  @NonNull
  public final android.widget.LinearLayout certificateContainer;

  @NonNull
  public final android.widget.TextView certificateMore;

  @NonNull
  public final android.widget.GridView certificateList;

  @NonNull
  public final android.widget.TextView emptyView;

  /**
   * The parameter order must match the order in which the subclass reads slots 1 to 7. Swapping
   * two TextView arguments would still compile but would wire the wrong views.
   */
  protected JuniorBadgeAwardBadgeAndCertificateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout badgeContainer,
      android.widget.TextView badgeMore,
      android.widget.GridView badgeList,
      android.widget.LinearLayout certificateContainer,
      android.widget.TextView certificateMore,
      android.widget.GridView certificateList,
      android.widget.TextView emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeContainer = badgeContainer;
    this.badgeMore = badgeMore;
    this.badgeList = badgeList;
    this.certificateContainer = certificateContainer;
    this.certificateMore = certificateMore;
    this.certificateList = certificateList;
    this.emptyView = emptyView;
  }

  @NonNull
  public static JuniorBadgeAwardBadgeAndCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root at once.
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_award_badge_and_certificate, root, attachToRoot);
  }

  @NonNull
  public static JuniorBadgeAwardBadgeAndCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, com.obvalia.junior.badge.R.layout.junior_badge_award_badge_and_certificate, null, false);
  }

  /**
   * The cast holds only for views inflated from this layout.
   */
  public static JuniorBadgeAwardBadgeAndCertificateBinding bind(@NonNull View view) {
    return ((JuniorBadgeAwardBadgeAndCertificateBinding) bind(null, view, com.obvalia.junior.badge.R.layout.junior_badge_award_badge_and_certificate));
  }
}
