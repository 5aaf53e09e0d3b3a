/*
 * Turns a layout resource id and an inflated root view into a binding, for five layouts.
 * getDataBinder maps the resource id to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It
 * then checks the root's tag against the one string expected for that layout before building the
 * binding. getLayoutId goes the other way, from tag to resource id, and convertBrIdToString turns
 * variable ids back into names. Ids and tags outside these five layouts give null or 0.
 */
package com.rendavel.my;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.my.databinding.ItemMyMineBindingImpl;
import com.rendavel.my.databinding.ItemMyMineNormalBindingImpl;
import com.rendavel.my.databinding.ItemMyMineNormalSingaporeBindingImpl;
import com.rendavel.my.databinding.ItemMyMineSingaporeBindingImpl;
import com.rendavel.my.databinding.SinologyMyFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout it does not know.
   */
  private static final int LAYOUT_ITEMMYMINE = 1;

  private static final int LAYOUT_ITEMMYMINENORMAL = 2;

  private static final int LAYOUT_ITEMMYMINENORMALSINGAPORE = 3;

  private static final int LAYOUT_ITEMMYMINESINGAPORE = 4;

  private static final int LAYOUT_SINOLOGYMYFRAGMENT = 5;

  /**
   * Capacity 5, one entry per layout below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.my.R.layout.item_my_mine, LAYOUT_ITEMMYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.my.R.layout.item_my_mine_normal, LAYOUT_ITEMMYMINENORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.my.R.layout.item_my_mine_normal_singapore, LAYOUT_ITEMMYMINENORMALSINGAPORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.my.R.layout.item_my_mine_singapore, LAYOUT_ITEMMYMINESINGAPORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.my.R.layout.sinology_my_fragment, LAYOUT_SINOLOGYMYFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base adapters mapper is listed as the one dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_my_mine gives 1 and goes on to the tag check, while an id not in
    // the lookup gives 0 and leads to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws; it does not return null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMMYMINE: {
          // The tag must equal exactly this string. Any other tag, including one belonging to
          // another layout here, throws IllegalArgumentException.
          if ("layout/item_my_mine_0".equals(tag)) {
            return new ItemMyMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYMINENORMAL: {
          // The same exact-match rule, for item_my_mine_normal.
          if ("layout/item_my_mine_normal_0".equals(tag)) {
            return new ItemMyMineNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_mine_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYMINENORMALSINGAPORE: {
          // The same rule, for item_my_mine_normal_singapore.
          if ("layout/item_my_mine_normal_singapore_0".equals(tag)) {
            return new ItemMyMineNormalSingaporeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_mine_normal_singapore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYMINESINGAPORE: {
          // The same rule, for item_my_mine_singapore.
          if ("layout/item_my_mine_singapore_0".equals(tag)) {
            return new ItemMyMineSingaporeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_mine_singapore is invalid. Received: " + tag);
        }
        case  LAYOUT_SINOLOGYMYFRAGMENT: {
          // The same rule, for sinology_my_fragment.
          if ("layout/sinology_my_fragment_0".equals(tag)) {
            return new SinologyMyFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sinology_my_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since each of the five cases
    // returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, as an unknown tag does.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/sinology_my_fragment_0" gives R.layout.sinology_my_fragment. The match
    // is exact, case included.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only views[0] is checked, and only for a missing tag. A tagged view still
    // ends in null here.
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
    // SparseArray.get returns null for any id other than 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names are indexed by the same numbers as the BR constants, so the two must stay in step.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
      sKeys.put(2, "poster");
      sKeys.put(3, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against. A new layout needs an
     * entry here, a case in the switch and an entry in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/item_my_mine_0", com.rendavel.my.R.layout.item_my_mine);
      sKeys.put("layout/item_my_mine_normal_0", com.rendavel.my.R.layout.item_my_mine_normal);
      sKeys.put("layout/item_my_mine_normal_singapore_0", com.rendavel.my.R.layout.item_my_mine_normal_singapore);
      sKeys.put("layout/item_my_mine_singapore_0", com.rendavel.my.R.layout.item_my_mine_singapore);
      sKeys.put("layout/sinology_my_fragment_0", com.rendavel.my.R.layout.sinology_my_fragment);
    }
  }
}
