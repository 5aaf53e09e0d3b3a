/*
 * Resolves this module's layout ids to binding classes. A layout id first becomes a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. The inflated root's tag must then equal the tag
 * expected for that layout before the binding is built. Ids not in the table give null, so the
 * dependency mappers can answer for them. getLayoutId works the other way, from tag to layout id,
 * and convertBrIdToString names the binding variable ids.
 */
package com.obvalia.talk.baselogic;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.talk.baselogic.databinding.BaseActivityBaseBindingBindingImpl;
import com.obvalia.talk.baselogic.databinding.ItemShareBindingImpl;
import com.obvalia.talk.baselogic.databinding.ViewImportantNoticeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Layouts from other modules are left to the
 * mappers listed in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_BASEACTIVITYBASEBINDING = 1;

  private static final int LAYOUT_N = 2;

  private static final int LAYOUT_VIEWIMPORTANTNOTICE = 3;

  /**
   * Holds one entry per layout this module binds.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_base_binding, LAYOUT_BASEACTIVITYBASEBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.n, LAYOUT_N);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_important_notice, LAYOUT_VIEWIMPORTANTNOTICE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 means the layout is not this module's, because SparseIntArray.get returns 0 for a missing
    // key and the local constants start at 1.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to a layout, so this throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, view_important_notice maps to 3, so a root tagged
      // layout/view_important_notice_0 gets a ViewImportantNoticeBindingImpl, and any other tag
      // throws with the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_BASEACTIVITYBASEBINDING: {
          if("layout/base_activity_base_binding_0".equals(tag)) {
            return new BaseActivityBaseBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_base_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_N: {
          if("layout/n_0".equals(tag)) {
            return new ItemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for n is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWIMPORTANTNOTICE: {
          if("layout/view_important_notice_0".equals(tag)) {
            return new ViewImportantNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_important_notice is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag; every path then returns
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, layout/n_0 gives R.layout.n, and an unknown tag, like a null one, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is named, as _all; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the AndroidX base adapters mapper, then the mappers of the baseservice and baseui
    // modules, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must stay equal to the tag strings tested in getDataBinder, or the two lookup
     * directions disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/base_activity_base_binding_0", R.layout.base_activity_base_binding);
      sKeys.put("layout/n_0", R.layout.n);
      sKeys.put("layout/view_important_notice_0", R.layout.view_important_notice);
    }
  }
}
