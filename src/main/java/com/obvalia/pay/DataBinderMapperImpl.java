/*
 * Turns an inflated view and its layout resource id into one of six coupon binding classes. A
 * resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 6; an
 * id missing from the table maps to 0 and yields null. The root view's tag must then equal the
 * expected "layout/<name>_0" string, or construction fails with an exception. InnerLayoutIdLookup
 * holds the reverse map from tag to resource id, and InnerBrLookup holds the names of variable
 * ids.
 */
package com.obvalia.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.pay.databinding.FragmentCourseCouponBindingImpl;
import com.obvalia.pay.databinding.FragmentMyCouponBindingImpl;
import com.obvalia.pay.databinding.PayActivitySelectCouponBindingImpl;
import com.obvalia.pay.databinding.PayViewCouponAvailableFragmentBindingImpl;
import com.obvalia.pay.databinding.PayViewCouponOverdueFragmentBindingImpl;
import com.obvalia.pay.databinding.PayViewCouponUesdFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unknown key, which
   * getDataBinder treats as not belonging to this module.
   */
  private static final int LAYOUT_FRAGMENTCOURSECOUPON = 1;

  private static final int LAYOUT_FRAGMENTMYCOUPON = 2;

  private static final int LAYOUT_PAYACTIVITYSELECTCOUPON = 3;

  private static final int LAYOUT_PAYVIEWCOUPONAVAILABLEFRAGMENT = 4;

  private static final int LAYOUT_PAYVIEWCOUPONOVERDUEFRAGMENT = 5;

  private static final int LAYOUT_PAYVIEWCOUPONUESDFRAGMENT = 6;

  /**
   * Keyed by R.layout id; the capacity matches the six layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.fragment_course_coupon, LAYOUT_FRAGMENTCOURSECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.fragment_my_coupon, LAYOUT_FRAGMENTMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.pay_activity_select_coupon, LAYOUT_PAYACTIVITYSELECTCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.pay_view_coupon_available_fragment, LAYOUT_PAYVIEWCOUPONAVAILABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.pay_view_coupon_overdue_fragment, LAYOUT_PAYVIEWCOUPONOVERDUEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.pay.R.layout.pay_view_coupon_uesd_fragment, LAYOUT_PAYVIEWCOUPONUESDFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Chains the library's base adapters mapper, so lookups can fall through to it as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: fragment_my_coupon's resource id maps to 2, while a layout of another module maps
    // to 0 and skips to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag is rejected before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOURSECOUPON: {
          // equals is called on the constant, so a tag that is not a String fails the match and
          // reaches the throw below.
          if ("layout/fragment_course_coupon_0".equals(tag)) {
            return new FragmentCourseCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYCOUPON: {
          if ("layout/fragment_my_coupon_0".equals(tag)) {
            return new FragmentMyCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYACTIVITYSELECTCOUPON: {
          if ("layout/pay_activity_select_coupon_0".equals(tag)) {
            return new PayActivitySelectCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity_select_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYVIEWCOUPONAVAILABLEFRAGMENT: {
          if ("layout/pay_view_coupon_available_fragment_0".equals(tag)) {
            return new PayViewCouponAvailableFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_view_coupon_available_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYVIEWCOUPONOVERDUEFRAGMENT: {
          if ("layout/pay_view_coupon_overdue_fragment_0".equals(tag)) {
            return new PayViewCouponOverdueFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_view_coupon_overdue_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYVIEWCOUPONUESDFRAGMENT: {
          if ("layout/pay_view_coupon_uesd_fragment_0".equals(tag)) {
            return new PayViewCouponUesdFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_view_coupon_uesd_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value getDataBinder reads as no layout.
    if (tag == null) {
      return 0;
    }
    // Reverse of the table in getDataBinder: for example, "layout/pay_activity_select_coupon_0"
    // returns R.layout.pay_activity_select_coupon.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles layouts inflated as several root views; a null or empty array gives null at once.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no layout here has a case for several roots, so
    // even a tagged match falls through to null.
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
    // Only id 0 has a name; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Holds binding variable names by id, and only _all is listed.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, so both must change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_course_coupon_0", com.obvalia.pay.R.layout.fragment_course_coupon);
      sKeys.put("layout/fragment_my_coupon_0", com.obvalia.pay.R.layout.fragment_my_coupon);
      sKeys.put("layout/pay_activity_select_coupon_0", com.obvalia.pay.R.layout.pay_activity_select_coupon);
      sKeys.put("layout/pay_view_coupon_available_fragment_0", com.obvalia.pay.R.layout.pay_view_coupon_available_fragment);
      sKeys.put("layout/pay_view_coupon_overdue_fragment_0", com.obvalia.pay.R.layout.pay_view_coupon_overdue_fragment);
      sKeys.put("layout/pay_view_coupon_uesd_fragment_0", com.obvalia.pay.R.layout.pay_view_coupon_uesd_fragment);
    }
  }
}
