/*
 * Supplies the data-binding framework's lookups for this module. It lists six dependency mappers,
 * whose own tables cover their layouts, and it answers layout, binding and BR-name queries from
 * its own tables. Those tables hold no layouts and a single BR name. As a result, both
 * getDataBinder overloads return null and getLayoutId returns 0 for every input.
 */
package com.alvevel.reading;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This table is empty, so get() yields its default 0 for any layout id, and each guard below
   * returns null before the view's tag is read.
   */
  private static final SparseIntArray tagRequiredFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    if (tagRequiredFlags.get(layoutId) <= 0) {
      return null;
    }
    final Object viewTag = view.getTag();
    if (viewTag == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every non-null tag also gets null here and ends as 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is touched.
    if (views == null || views.length == 0 || tagRequiredFlags.get(layoutId) <= 0) {
      return null;
    }
    final Object viewTag0 = views[0].getTag();
    if (viewTag0 == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.brNames.get(localId);
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so convertBrIdToString returns null for any other id.
      brNames.put(0, "_all");
    }
  }
}
