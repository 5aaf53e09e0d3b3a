/*
 * Data binding's runtime asks this mapper for a binding by global layout resource id. The id is
 * turned into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag picks
 * the binding class. Layouts outside this module get null. getLayoutId and convertBrIdToString run
 * the reverse lookups, from tag to layout id and from variable id to name.
 */
package com.obvalia.talk.baseui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baseui.databinding.ViewListEmptyBindingImpl;
import com.obvalia.talk.baseui.databinding.ViewListFooterBindingImpl;
import com.obvalia.talk.baseui.databinding.ViewListHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 stands
   * for a layout this module does not own.
   */
  private static final int LAYOUT_VIEWLISTEMPTY = 1;

  private static final int LAYOUT_VIEWLISTFOOTER = 2;

  private static final int LAYOUT_VIEWLISTHEADER = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.talk.baseui.R.layout.view_list_empty, LAYOUT_VIEWLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.talk.baseui.R.layout.view_list_footer, LAYOUT_VIEWLISTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.talk.baseui.R.layout.view_list_header, LAYOUT_VIEWLISTHEADER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is the one dependency this module declares.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module gives 0 here and falls through to the null
    // return below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWLISTEMPTY: {
          // Both the layout id and the exact tag must match. A matching id with any other tag
          // throws instead of building a binding.
          if ("layout/view_list_empty_0".equals(tag)) {
            return new ViewListEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTFOOTER: {
          if ("layout/view_list_footer_0".equals(tag)) {
            return new ViewListFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLISTHEADER: {
          if ("layout/view_list_header_0".equals(tag)) {
            return new ViewListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_list_header is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same "not ours" value the lookup above uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No binding here is built from several root views. After the tag check for a known id, this
    // method returns null in every case.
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
    // Any id other than 0 gives null, since _all is the only entry.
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
    /**
     * This is the reverse of the tag checks in getDataBinder: each tag maps back to its global
     * layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/view_list_empty_0", com.obvalia.talk.baseui.R.layout.view_list_empty);
      sKeys.put("layout/view_list_footer_0", com.obvalia.talk.baseui.R.layout.view_list_footer);
      sKeys.put("layout/view_list_header_0", com.obvalia.talk.baseui.R.layout.view_list_header);
    }
  }
}
