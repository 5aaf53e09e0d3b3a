/*
 * Maps this module's layout resource ids to their binding classes, and layout tags back to ids,
 * for the data binding runtime. A layout id passes through INTERNAL_LAYOUT_ID_LOOKUP to a local
 * index from 1 to 6. getDataBinder switches on that index and checks the root view's tag before
 * building the binding. getLayoutId and convertBrIdToString read two nested holder classes, and
 * the language builds their maps only on first access. Unknown ids, tags or BR ids give 0 or null
 * rather than an error.
 */
package com.obvalia.course;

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
 * Chooses a binding class by layout id and root-view tag for this module's 6 layouts. Layouts
 * from other modules are handled by the mappers returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYCATEGORYDETAILMULTICLASS = 1;

  private static final int LAYOUT_ACTIVITYCOURSECONCERNED = 2;

  private static final int LAYOUT_ACTIVITYCOURSEDRAWBACK = 3;

  private static final int LAYOUT_ACTIVITYCOURSEMYCREATE = 4;

  private static final int LAYOUT_FRAGMENTCOURSECONCERNED = 5;

  private static final int LAYOUT_ITEMORDERDEADLINE = 6;

  /**
   * The capacity of 6 holds one entry per layout, keyed by R.layout id with the local index as the
   * value.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.activity_category_detail_multi_class, LAYOUT_ACTIVITYCATEGORYDETAILMULTICLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.activity_course_concerned, LAYOUT_ACTIVITYCOURSECONCERNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.activity_course_drawback, LAYOUT_ACTIVITYCOURSEDRAWBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.activity_course_my_create, LAYOUT_ACTIVITYCOURSEMYCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.fragment_course_concerned, LAYOUT_FRAGMENTCOURSECONCERNED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.course.R.layout.item_order_deadline, LAYOUT_ITEMORDERDEADLINE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module yields 0, skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root cannot be matched to its layout, so this is an error and not a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORYDETAILMULTICLASS: {
          // The tag must name this exact layout with the _0 suffix. Any other tag throws, and the
          // message carries the tag that was received.
          if ("layout/activity_category_detail_multi_class_0".equals(tag)) {
            return new com.obvalia.course.databinding.ActivityCategoryDetailMultiClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_detail_multi_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSECONCERNED: {
          if ("layout/activity_course_concerned_0".equals(tag)) {
            return new com.obvalia.course.databinding.ActivityCourseConcernedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_concerned is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEDRAWBACK: {
          if ("layout/activity_course_drawback_0".equals(tag)) {
            return new com.obvalia.course.databinding.ActivityCourseDrawbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_drawback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOURSEMYCREATE: {
          if ("layout/activity_course_my_create_0".equals(tag)) {
            return new com.obvalia.course.databinding.ActivityCourseMyCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_course_my_create is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSECONCERNED: {
          if ("layout/fragment_course_concerned_0".equals(tag)) {
            return new com.obvalia.course.databinding.FragmentCourseConcernedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_concerned is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERDEADLINE: {
          if ("layout/item_order_deadline_0".equals(tag)) {
            return new com.obvalia.course.databinding.ItemOrderDeadlineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_deadline is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside this module's six layouts, and null means this mapper has no
    // binding for them.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No case builds a multi-view binding. A known id with a tagged first view still returns null,
    // and an untagged first view throws.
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
    // A null tag is treated like an unknown one and gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives 0 rather than a null Integer being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name ("_all"); any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of the BR ids. The map is built when sKeys is first read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, from tag to R.layout id. For example,
   * "layout/item_order_deadline_0" maps to R.layout.item_order_deadline.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_category_detail_multi_class_0", com.obvalia.course.R.layout.activity_category_detail_multi_class);
      sKeys.put("layout/activity_course_concerned_0", com.obvalia.course.R.layout.activity_course_concerned);
      sKeys.put("layout/activity_course_drawback_0", com.obvalia.course.R.layout.activity_course_drawback);
      sKeys.put("layout/activity_course_my_create_0", com.obvalia.course.R.layout.activity_course_my_create);
      sKeys.put("layout/fragment_course_concerned_0", com.obvalia.course.R.layout.fragment_course_concerned);
      sKeys.put("layout/item_order_deadline_0", com.obvalia.course.R.layout.item_order_deadline);
    }
  }
}
