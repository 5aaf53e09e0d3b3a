/*
 * Resolves layout ids and root tags to bindings for the permission module. getDataBinder turns the
 * layout id into a local number through INTERNAL_LAYOUT_ID_LOOKUP and then checks the root view's
 * tag. It builds PermissionItemPermissioninfoBindingImpl only when that tag names the layout's
 * root. getLayoutId goes the other way, from a tag to a layout id. collectDependencies chains the
 * library's base-adapter mapper alongside this one.
 */
package com.obvalia.permission;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.permission.databinding.PermissionItemPermissioninfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's one bound layout, the permission row, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * below as not found.
   */
  private static final int LAYOUT_PERMISSIONITEMPERMISSIONINFO = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.permission.R.layout.permission_item_permissioninfo, LAYOUT_PERMISSIONITEMPERMISSIONINFO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module misses the table, gets 0, skips the block and falls
    // through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The tag names the layout the root came from, so without one no binding can be chosen.
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_PERMISSIONITEMPERMISSIONINFO) {
        // The _0 suffix marks the root view of the layout; any other tag value throws, even though
        // the layout id matched.
        if ("layout/permission_item_permissioninfo_0".equals(tag)) {
          return new PermissionItemPermissioninfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for permission_item_permissioninfo is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same not-found value the layout table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and empty checks come before views[0] is read; a matched layout is only checked for
    // a tag, and every path ends in null.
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
    // Returns null for any id but 0, the only entry in InnerBrLookup.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Each table sits in a nested class, so it is filled only when its first lookup loads that
   * class.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/permission_item_permissioninfo_0", com.obvalia.permission.R.layout.permission_item_permissioninfo);
    }
  }
}
