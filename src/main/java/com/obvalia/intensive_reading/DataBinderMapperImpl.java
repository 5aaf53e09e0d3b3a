/*
 * Maps this module's two data-binding layouts to their binding classes for the androidx data
 * binding runtime. Layout ids are first turned into local numbers 1 and 2 through
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag string before building
 * the matching binding, and getLayoutId goes the other way, from tag to layout id. Ids that do not
 * belong to this module give null or 0. collectDependencies lists the mappers of the libraries
 * this module builds on, so that those can handle the other layouts.
 */
package com.obvalia.intensive_reading;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chooses a binding class by layout id and root-view tag for this module's 2 layouts. Layouts
 * from other modules are handled by the mappers returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKHOMEPAGENEW = 1;

  private static final int LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKSCHEDULELIST = 2;

  /**
   * SparseIntArray.get returns 0 for an unknown key, which is why the local numbers start at 1 and
   * 0 means "not one of this module's layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.intensive_reading.R.layout.intensive_reading_activity_interactive_picture_book_homepage_new, LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKHOMEPAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.intensive_reading.R.layout.intensive_reading_activity_interactive_picture_book_schedule_list, LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKSCHEDULELIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout belongs here; every other id falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root has to carry the tag it was inflated with, so a missing tag throws rather than
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKHOMEPAGENEW: {
          // The tag must name this exact layout. A tag that names another layout throws instead of
          // binding the wrong class.
          if ("layout/intensive_reading_activity_interactive_picture_book_homepage_new_0".equals(tag)) {
            return new com.obvalia.intensive_reading.databinding.IntensiveReadingActivityInteractivePictureBookHomepageNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intensive_reading_activity_interactive_picture_book_homepage_new is invalid. Received: " + tag);
        }
        case  LAYOUT_INTENSIVEREADINGACTIVITYINTERACTIVEPICTUREBOOKSCHEDULELIST: {
          if ("layout/intensive_reading_activity_interactive_picture_book_schedule_list_0".equals(tag)) {
            return new com.obvalia.intensive_reading.databinding.IntensiveReadingActivityInteractivePictureBookScheduleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intensive_reading_activity_interactive_picture_book_schedule_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array of roots gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. For this module's layouts the result is still null
      // afterwards.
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
    // An unknown tag maps to 0, the same "no layout" value used above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 ("_all") is known here; SparseArray.get gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The order of the mappers is kept as it is listed here: the androidx base adapters first,
    // then the three com.obvalia.talk modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/intensive_reading_activity_interactive_picture_book_homepage_new_0", com.obvalia.intensive_reading.R.layout.intensive_reading_activity_interactive_picture_book_homepage_new);
      sKeys.put("layout/intensive_reading_activity_interactive_picture_book_schedule_list_0", com.obvalia.intensive_reading.R.layout.intensive_reading_activity_interactive_picture_book_schedule_list);
    }
  }
}
