/*
 * Lets the data binding library create this module's bindings. getDataBinder turns a layout
 * resource id into a local number, checks the root view's tag, and builds
 * ActivitySearch2BindingImpl or ActivitySearchLiveCastBindingImpl. getLayoutId and
 * convertBrIdToString answer the reverse lookups from tag strings and variable ids.
 * collectDependencies adds the base adapters mapper so that its ids are known too.
 */
package com.obvalia.search;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.search.databinding.ActivitySearch2BindingImpl;
import com.obvalia.search.databinding.ActivitySearchLiveCastBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYSEARCH2 = 1;

  private static final int LAYOUT_ACTIVITYSEARCHLIVECAST = 2;

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent id. The
   * getDataBinder methods read 0 as a layout this mapper does not build.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.search.R.layout.activity_search2, LAYOUT_ACTIVITYSEARCH2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.search.R.layout.activity_search_live_cast, LAYOUT_ACTIVITYSEARCHLIVECAST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id missing from the table gives 0, so the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSEARCH2: {
          // The tag must name the layout with the suffix _0. A view of a known layout with any
          // other tag throws instead of returning null.
          if ("layout/activity_search2_0".equals(tag)) {
            return new ActivitySearch2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHLIVECAST: {
          if ("layout/activity_search_live_cast_0".equals(tag)) {
            return new ActivitySearchLiveCastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_live_cast is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown one give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload builds no binding. For empty input, or for any layout, it returns null, after
    // throwing if a known layout's first view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // Only id 0 is stored, as "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_search2_0", com.obvalia.search.R.layout.activity_search2);
      sKeys.put("layout/activity_search_live_cast_0", com.obvalia.search.R.layout.activity_search_live_cast);
    }
  }
}
