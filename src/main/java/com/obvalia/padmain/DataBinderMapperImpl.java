/*
 * Resolves this module's layouts for the data binding library. A layout resource id is first
 * turned into a local number from 1 to 13, then the inflated root view's tag is checked against
 * the expected tag string before the matching binding class is built. getLayoutId runs the other
 * way, from tag string to resource id, and convertBrIdToString names variable ids. The tag strings
 * in getDataBinder and in InnerLayoutIdLookup must stay identical, or a layout resolves one way
 * but not the other. collectDependencies lists the base adapters mapper as a further mapper to
 * consult.
 */
package com.obvalia.padmain;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.padmain.databinding.ActivityPadMainBindingImpl;
import com.obvalia.padmain.databinding.FragmentJuniorHomePagePadBindingImpl;
import com.obvalia.padmain.databinding.FragmentJuniorMyPadBindingImpl;
import com.obvalia.padmain.databinding.FragmentMyJingangBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardAdBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardCourseBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardCourseMakeBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardOrderBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardTryBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeCardTryGetBindingImpl;
import com.obvalia.padmain.databinding.ItemHomeTopBindingImpl;
import com.obvalia.padmain.databinding.ItemItemCourseBindingImpl;
import com.obvalia.padmain.databinding.ItemMyJingangBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 in
   * getDataBinder means the layout is not one of this module's. Adding a layout needs a new
   * number, a lookup entry, a switch case and a tag entry.
   */
  private static final int LAYOUT_ACTIVITYPADMAIN = 1;

  private static final int LAYOUT_FRAGMENTJUNIORHOMEPAGEPAD = 2;

  private static final int LAYOUT_FRAGMENTJUNIORMYPAD = 3;

  private static final int LAYOUT_FRAGMENTMYJINGANG = 4;

  private static final int LAYOUT_ITEMHOMECARDAD = 5;

  private static final int LAYOUT_ITEMHOMECARDCOURSE = 6;

  private static final int LAYOUT_ITEMHOMECARDCOURSEMAKE = 7;

  private static final int LAYOUT_ITEMHOMECARDORDER = 8;

  private static final int LAYOUT_ITEMHOMECARDTRY = 9;

  private static final int LAYOUT_ITEMHOMECARDTRYGET = 10;

  private static final int LAYOUT_ITEMHOMETOP = 11;

  private static final int LAYOUT_ITEMITEMCOURSE = 12;

  private static final int LAYOUT_ITEMMYJINGANG = 13;

  /**
   * Resource id to local number, sized for the 13 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.activity_pad_main, LAYOUT_ACTIVITYPADMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.fragment_junior_home_page_pad, LAYOUT_FRAGMENTJUNIORHOMEPAGEPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.fragment_junior_my_pad, LAYOUT_FRAGMENTJUNIORMYPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.fragment_my_jingang, LAYOUT_FRAGMENTMYJINGANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_ad, LAYOUT_ITEMHOMECARDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_course, LAYOUT_ITEMHOMECARDCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_course_make, LAYOUT_ITEMHOMECARDCOURSEMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_order, LAYOUT_ITEMHOMECARDORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_try, LAYOUT_ITEMHOMECARDTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_card_try_get, LAYOUT_ITEMHOMECARDTRYGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_home_top, LAYOUT_ITEMHOMETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_item_course, LAYOUT_ITEMITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.padmain.R.layout.item_my_jingang, LAYOUT_ITEMMYJINGANG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example R.layout.item_home_top gives 11, so only the LAYOUT_ITEMHOMETOP case runs; a
    // resource id from elsewhere gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout the view was inflated from; without it the view cannot be
      // checked, so a null tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPADMAIN: {
          // A tag other than the expected string means the view came from a different layout or
          // variant. Each case then throws IllegalArgumentException naming the received tag
          // instead of building a binding over the wrong views.
          if ("layout/activity_pad_main_0".equals(tag)) {
            return new ActivityPadMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pad_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNIORHOMEPAGEPAD: {
          if ("layout/fragment_junior_home_page_pad_0".equals(tag)) {
            return new FragmentJuniorHomePagePadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_junior_home_page_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJUNIORMYPAD: {
          if ("layout/fragment_junior_my_pad_0".equals(tag)) {
            return new FragmentJuniorMyPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_junior_my_pad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYJINGANG: {
          if ("layout/fragment_my_jingang_0".equals(tag)) {
            return new FragmentMyJingangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_jingang is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDAD: {
          if ("layout/item_home_card_ad_0".equals(tag)) {
            return new ItemHomeCardAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDCOURSE: {
          if ("layout/item_home_card_course_0".equals(tag)) {
            return new ItemHomeCardCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDCOURSEMAKE: {
          if ("layout/item_home_card_course_make_0".equals(tag)) {
            return new ItemHomeCardCourseMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_course_make is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDORDER: {
          if ("layout/item_home_card_order_0".equals(tag)) {
            return new ItemHomeCardOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDTRY: {
          if ("layout/item_home_card_try_0".equals(tag)) {
            return new ItemHomeCardTryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_try is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMECARDTRYGET: {
          if ("layout/item_home_card_try_get_0".equals(tag)) {
            return new ItemHomeCardTryGetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_card_try_get is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMETOP: {
          if ("layout/item_home_top_0".equals(tag)) {
            return new ItemHomeTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMITEMCOURSE: {
          if ("layout/item_item_course_0".equals(tag)) {
            return new ItemItemCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_item_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYJINGANG: {
          if ("layout/item_my_jingang_0".equals(tag)) {
            return new ItemMyJingangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_jingang is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the 13 local layouts, since every case either
    // returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    // For example "layout/item_home_top_0" gives R.layout.item_home_top; an unknown tag gives 0,
    // the not-found value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a layout of this module only the first view's tag is checked. This method builds no
    // binding in any case: it returns null, or throws on a missing tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, giving "_all"; any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its table is built the first time convertBrIdToString touches it, not when the
   * mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag string to resource id, filled on first use by getLayoutId; each key must equal the tag
   * compared in the matching getDataBinder case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_pad_main_0", com.obvalia.padmain.R.layout.activity_pad_main);
      sKeys.put("layout/fragment_junior_home_page_pad_0", com.obvalia.padmain.R.layout.fragment_junior_home_page_pad);
      sKeys.put("layout/fragment_junior_my_pad_0", com.obvalia.padmain.R.layout.fragment_junior_my_pad);
      sKeys.put("layout/fragment_my_jingang_0", com.obvalia.padmain.R.layout.fragment_my_jingang);
      sKeys.put("layout/item_home_card_ad_0", com.obvalia.padmain.R.layout.item_home_card_ad);
      sKeys.put("layout/item_home_card_course_0", com.obvalia.padmain.R.layout.item_home_card_course);
      sKeys.put("layout/item_home_card_course_make_0", com.obvalia.padmain.R.layout.item_home_card_course_make);
      sKeys.put("layout/item_home_card_order_0", com.obvalia.padmain.R.layout.item_home_card_order);
      sKeys.put("layout/item_home_card_try_0", com.obvalia.padmain.R.layout.item_home_card_try);
      sKeys.put("layout/item_home_card_try_get_0", com.obvalia.padmain.R.layout.item_home_card_try_get);
      sKeys.put("layout/item_home_top_0", com.obvalia.padmain.R.layout.item_home_top);
      sKeys.put("layout/item_item_course_0", com.obvalia.padmain.R.layout.item_item_course);
      sKeys.put("layout/item_my_jingang_0", com.obvalia.padmain.R.layout.item_my_jingang);
    }
  }
}
