/*
 * Maps this module's three layouts to their binding classes. getDataBinder turns a resource layout
 * id into a local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before
 * building a binding. getLayoutId does the reverse, from tag to resource id, through
 * InnerLayoutIdLookup. convertBrIdToString knows only BR id 0. collectDependencies names the
 * library's base-adapter mapper and one other module's mapper.
 */
package com.rendavel.main.junior;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.main.junior.databinding.ActivityJuniorMainBindingImpl;
import com.rendavel.main.junior.databinding.FragmentCourseBindingImpl;
import com.rendavel.main.junior.databinding.FragmentRecCourseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chooses a binding class by layout id and root-view tag for this module's layouts. Layouts from
 * other modules are handled by the mappers returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout outside this module.
   */
  private static final int LAYOUT_ACTIVITYJUNIORMAIN = 1;

  private static final int LAYOUT_FRAGMENTCOURSE = 2;

  private static final int LAYOUT_FRAGMENTRECCOURSE = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.main.junior.R.layout.activity_junior_main, LAYOUT_ACTIVITYJUNIORMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.main.junior.R.layout.fragment_course, LAYOUT_FRAGMENTCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.main.junior.R.layout.fragment_rec_course, LAYOUT_FRAGMENTRECCOURSE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, yields 0 and falls through to return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be checked, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYJUNIORMAIN: {
          // The tag must equal this string exactly; any other tag throws instead of building a
          // binding over the wrong view tree.
          if("layout/activity_junior_main_0".equals(tag)) {
            return new ActivityJuniorMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_junior_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSE: {
          if("layout/fragment_course_0".equals(tag)) {
            return new FragmentCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECCOURSE: {
          if("layout/fragment_rec_course_0".equals(tag)) {
            return new FragmentRecCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rec_course is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root views: none of this module's layouts is built here, so once the tag check passes
    // every path returns null.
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
  public int getLayoutId(String tag) {
    // Reverse of the tag check above: a known tag gives its resource layout id, and a null or
    // unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Capacity 2 matches the two mappers added below.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_junior_main_0", com.rendavel.main.junior.R.layout.activity_junior_main);
      sKeys.put("layout/fragment_course_0", com.rendavel.main.junior.R.layout.fragment_course);
      sKeys.put("layout/fragment_rec_course_0", com.rendavel.main.junior.R.layout.fragment_rec_course);
    }
  }
}
