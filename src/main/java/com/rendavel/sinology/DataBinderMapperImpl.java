/*
 * Data binding mapper for the app module. It owns no layouts itself, so its own layout lookups
 * return 0 or null, and the framework finds real bindings through the library mappers listed in
 * collectDependencies. Only the binding-variable name table has entries, mapping ids 0 to 10 to
 * names. Nested holder classes keep both tables unbuilt until they are first used.
 */
package com.rendavel.sinology;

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
   * Empty, so get returns the default 0 for every layout id and the tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  /**
   * Every module whose layouts use data binding needs its mapper here, or the framework cannot
   * find binders for those layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // 46 matches the number of mappers added below; it is only a capacity hint, so a mismatch
    // costs a resize, not correctness.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(46);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.obvalia.common.advertise.DataBinderMapperImpl());
    result.add(new cn.obvalia.junior.afterclass.DataBinderMapperImpl());
    result.add(new cn.obvalia.junior.appointment.DataBinderMapperImpl());
    result.add(new cn.obvalia.main.DataBinderMapperImpl());
    result.add(new cn.obvalia.moments.DataBinderMapperImpl());
    result.add(new cn.obvalia.picture.DataBinderMapperImpl());
    result.add(new com.rendavel.app.common.DataBinderMapperImpl());
    result.add(new com.rendavel.chat.DataBinderMapperImpl());
    result.add(new com.rendavel.classroom.DataBinderMapperImpl());
    result.add(new com.rendavel.course.DataBinderMapperImpl());
    result.add(new com.rendavel.home.DataBinderMapperImpl());
    result.add(new com.rendavel.my.DataBinderMapperImpl());
    result.add(new com.rendavel.profile.DataBinderMapperImpl());
    result.add(new com.rendavel.thirdpush.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.course.DataBinderMapperImpl());
    result.add(new com.obvalia.junior.DataBinderMapperImpl());
    result.add(new com.obvalia.junior.starcoin.DataBinderMapperImpl());
    result.add(new com.obvalia.junior_homework.DataBinderMapperImpl());
    result.add(new com.obvalia.junior_login.DataBinderMapperImpl());
    result.add(new com.obvalia.padmain.DataBinderMapperImpl());
    result.add(new com.obvalia.pay.DataBinderMapperImpl());
    result.add(new com.obvalia.permission.DataBinderMapperImpl());
    result.add(new com.obvalia.picker.DataBinderMapperImpl());
    result.add(new com.obvalia.preview.DataBinderMapperImpl());
    result.add(new com.obvalia.report.DataBinderMapperImpl());
    result.add(new com.obvalia.search.DataBinderMapperImpl());
    result.add(new com.obvalia.settings.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    result.add(new com.obvalia.wallet.DataBinderMapperImpl());
    result.add(new com.obvalia.web.DataBinderMapperImpl());
    result.add(new com.obvalia.learning.chart.DataBinderMapperImpl());
    result.add(new com.obvalia.intensive_reading.DataBinderMapperImpl());
    result.add(new com.obvalia.base.appointment.DataBinderMapperImpl());
    result.add(new com.rendavel.junior.home.DataBinderMapperImpl());
    result.add(new cn.obvalia.videoalbum.DataBinderMapperImpl());
    result.add(new com.obvalia.login.DataBinderMapperImpl());
    result.add(new com.obvalia.shanyan.DataBinderMapperImpl());
    result.add(new com.rendavel.rating.DataBinderMapperImpl());
    result.add(new com.rendavel.main.junior.DataBinderMapperImpl());
    result.add(new com.obvalia.junior.badge.DataBinderMapperImpl());
    result.add(new com.alvevel.reading.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A positive value would mean the layout's root view needs a tag; the check runs before the
    // null result, so a missing tag still fails.
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, and any other tag also gives 0 while the map
    // is empty.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // A missing key yields 0 instead of a NullPointerException from unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns before view[0] is read, so no index error can occur.
    if (view == null || view.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so 5 gives presenter and 11 gives null.
    return InnerBrLookup.brNames.get(localId);
  }

  /**
   * Holder class, so the map is created only when getLayoutId first touches it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class InnerBrLookup {
    /**
     * A capacity of 11 fits the 11 entries, ids 0 through 10.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(11);

    static {
      // Id 0, named _all, is the data binding id for a change to every property.
      brNames.put(0, "_all");
    brNames.put(1, "fragment");
    brNames.put(2, "homecourseData");
    brNames.put(3, "info");
    brNames.put(4, "openTime");
    brNames.put(5, "presenter");
    brNames.put(6, "shopmall");
    brNames.put(7, "time");
    brNames.put(8, "value");
    brNames.put(9, "view");
    brNames.put(10, "within24hours");
    }
  }
}
