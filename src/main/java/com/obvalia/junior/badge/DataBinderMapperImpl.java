/*
 * Resolves data-binding objects for the badge module's eight layouts. getDataBinder maps a layout
 * resource id to a local index, checks that the root view's tag is the one expected string, and
 * builds that layout's binding. getLayoutId turns such a tag back into the resource id.
 * collectDependencies names four mappers from other modules. Ids and tags that are not this
 * module's give null or 0, while a matched layout with a missing or wrong tag throws.
 */
package com.obvalia.junior.badge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.junior.badge.databinding.JuniorBadgeActivityBadgeAwardBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeActivityBadgeCenterJuniorBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeActivityCertificateAwardBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeAwardBadgeAndCertificateBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeFragmentBadgeCenterJuniorBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeViewAwardBadgeListFragmentBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeViewAwardCertificateListFragmentBindingImpl;
import com.obvalia.junior.badge.databinding.JuniorBadgeViewBadgeListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes: resource id, local index and view tag
 * "layout/<name>_0" of each.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 8. Index 0 is left out because SparseIntArray.get returns 0 for a
   * missing key, which marks a foreign layout.
   */
  private static final int LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_AWARD = 1;

  private static final int LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_CENTER_JUNIOR = 2;

  private static final int LAYOUT_JUNIOR_BADGE_ACTIVITY_CERTIFICATE_AWARD = 3;

  private static final int LAYOUT_JUNIOR_BADGE_AWARD_BADGE_AND_CERTIFICATE = 4;

  private static final int LAYOUT_JUNIOR_BADGE_FRAGMENT_BADGE_CENTER_JUNIOR = 5;

  private static final int LAYOUT_JUNIOR_BADGE_VIEW_AWARD_BADGE_LIST_FRAGMENT = 6;

  private static final int LAYOUT_JUNIOR_BADGE_VIEW_AWARD_CERTIFICATE_LIST_FRAGMENT = 7;

  /**
   * The highest index. A ninth layout would take 9 and needs a lookup put, a switch case and a tag
   * entry as well.
   */
  private static final int LAYOUT_JUNIOR_BADGE_VIEW_BADGE_LIST_FRAGMENT = 8;

  /**
   * Resource id to local index, sized for the eight puts in the static block that follows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Each layout gets its own constant, so each switch case has exactly one tag to accept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_award, LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_AWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_center_junior, LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_CENTER_JUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_activity_certificate_award, LAYOUT_JUNIOR_BADGE_ACTIVITY_CERTIFICATE_AWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_award_badge_and_certificate, LAYOUT_JUNIOR_BADGE_AWARD_BADGE_AND_CERTIFICATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_fragment_badge_center_junior, LAYOUT_JUNIOR_BADGE_FRAGMENT_BADGE_CENTER_JUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_view_award_badge_list_fragment, LAYOUT_JUNIOR_BADGE_VIEW_AWARD_BADGE_LIST_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_view_award_certificate_list_fragment, LAYOUT_JUNIOR_BADGE_VIEW_AWARD_CERTIFICATE_LIST_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.junior.badge.R.layout.junior_badge_view_badge_list_fragment, LAYOUT_JUNIOR_BADGE_VIEW_BADGE_LIST_FRAGMENT);
  }

  /**
   * The single-root path: look up the index, read the root tag, then construct the binding or
   * throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Returns 0 for layouts of other modules, which leads directly to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry a tag. A matched layout without one throws a RuntimeException
      // rather than falling back to null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 8 has a case, and each case ends by either returning or throwing.
      switch(localizedLayoutId) {
        case  LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_AWARD: {
          // Example: junior_badge_activity_badge_award maps to index 1. Its root tag must be
          // "layout/junior_badge_activity_badge_award_0", and any other tag throws
          // IllegalArgumentException with the received value.
          if ("layout/junior_badge_activity_badge_award_0".equals(tag)) {
            return new JuniorBadgeActivityBadgeAwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_activity_badge_award is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_ACTIVITY_BADGE_CENTER_JUNIOR: {
          if ("layout/junior_badge_activity_badge_center_junior_0".equals(tag)) {
            return new JuniorBadgeActivityBadgeCenterJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_activity_badge_center_junior is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_ACTIVITY_CERTIFICATE_AWARD: {
          if ("layout/junior_badge_activity_certificate_award_0".equals(tag)) {
            return new JuniorBadgeActivityCertificateAwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_activity_certificate_award is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_AWARD_BADGE_AND_CERTIFICATE: {
          // The tag and the layout name differ only by the "layout/" prefix and the "_0" suffix,
          // as in every case here.
          if ("layout/junior_badge_award_badge_and_certificate_0".equals(tag)) {
            return new JuniorBadgeAwardBadgeAndCertificateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_award_badge_and_certificate is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_FRAGMENT_BADGE_CENTER_JUNIOR: {
          if ("layout/junior_badge_fragment_badge_center_junior_0".equals(tag)) {
            return new JuniorBadgeFragmentBadgeCenterJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_fragment_badge_center_junior is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_VIEW_AWARD_BADGE_LIST_FRAGMENT: {
          if ("layout/junior_badge_view_award_badge_list_fragment_0".equals(tag)) {
            return new JuniorBadgeViewAwardBadgeListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_view_award_badge_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_VIEW_AWARD_CERTIFICATE_LIST_FRAGMENT: {
          if ("layout/junior_badge_view_award_certificate_list_fragment_0".equals(tag)) {
            return new JuniorBadgeViewAwardCertificateListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_view_award_certificate_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_BADGE_VIEW_BADGE_LIST_FRAGMENT: {
          if ("layout/junior_badge_view_badge_list_fragment_0".equals(tag)) {
            return new JuniorBadgeViewBadgeListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_badge_view_badge_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the layout id had no local index.
    return null;
  }

  /**
   * The multi-root path reads the tag of views[0] only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout with a tag still returns null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Tag to resource id, using InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/junior_badge_view_badge_list_fragment_0" gives
    // R.layout.junior_badge_view_badge_list_fragment, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 yields "_all", and any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers, each newly made per call. None of them is the junior package's mapper,
    // although that mapper lists this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, so the map is built on first use of sKeys under Java's class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Matches BR._all, which is 0, in this package.
      sKeys.put(0, "_all");
    }
  }

  /**
   * The inverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by tag, sized for its eight puts. It has to
   * stay in step with the constants, the static lookup and the switch cases.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/junior_badge_activity_badge_award_0", com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_award);
      sKeys.put("layout/junior_badge_activity_badge_center_junior_0", com.obvalia.junior.badge.R.layout.junior_badge_activity_badge_center_junior);
      sKeys.put("layout/junior_badge_activity_certificate_award_0", com.obvalia.junior.badge.R.layout.junior_badge_activity_certificate_award);
      sKeys.put("layout/junior_badge_award_badge_and_certificate_0", com.obvalia.junior.badge.R.layout.junior_badge_award_badge_and_certificate);
      sKeys.put("layout/junior_badge_fragment_badge_center_junior_0", com.obvalia.junior.badge.R.layout.junior_badge_fragment_badge_center_junior);
      sKeys.put("layout/junior_badge_view_award_badge_list_fragment_0", com.obvalia.junior.badge.R.layout.junior_badge_view_award_badge_list_fragment);
      sKeys.put("layout/junior_badge_view_award_certificate_list_fragment_0", com.obvalia.junior.badge.R.layout.junior_badge_view_award_certificate_list_fragment);
      sKeys.put("layout/junior_badge_view_badge_list_fragment_0", com.obvalia.junior.badge.R.layout.junior_badge_view_badge_list_fragment);
    }
  }
}
