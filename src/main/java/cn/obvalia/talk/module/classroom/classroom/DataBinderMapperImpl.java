/*
 * Resolves the two classroom item layouts to their binding classes. A layout id goes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local code, the root's tag is checked, and then the matching
 * BindingImpl is built. Tag strings map back to resource ids, and variable ids map to names,
 * through two lazily initialized holder classes. Any layout not in this module is left to the base
 * adapters mapper returned by collectDependencies.
 */
package cn.obvalia.talk.module.classroom.classroom;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.talk.module.classroom.classroom.databinding.OnlineClassItemClassroomHelpBindingImpl;
import cn.obvalia.talk.module.classroom.classroom.databinding.OnlineClassItemClassroomWarningBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Codes begin at 1 because SparseIntArray.get answers 0 for ids it does not hold.
   */
  private static final int LAYOUT_ONLINECLASSITEMCLASSROOMHELP = 1;

  private static final int LAYOUT_ONLINECLASSITEMCLASSROOMWARNING = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_help, LAYOUT_ONLINECLASSITEMCLASSROOMHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_warning, LAYOUT_ONLINECLASSITEMCLASSROOMWARNING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A single dependency: the library's base adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from outside this module gives 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root must carry "layout/<name>_0". A missing tag raises RuntimeException, and any
      // other tag raises IllegalArgumentException naming what was found.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No other local code exists, so the switch has no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_ONLINECLASSITEMCLASSROOMHELP: {
          if ("layout/online_class_item_classroom_help_0".equals(tag)) {
            return new OnlineClassItemClassroomHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_class_item_classroom_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINECLASSITEMCLASSROOMWARNING: {
          if ("layout/online_class_item_classroom_warning_0".equals(tag)) {
            return new OnlineClassItemClassroomWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_class_item_classroom_warning is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper does not own layoutId.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/online_class_item_classroom_warning_0" gives
    // R.layout.online_class_item_classroom_warning, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * For a known layout this checks only that the first root has a tag, and it returns null in
   * every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // Only id 0 is registered, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Its only entry is _all.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by root tag, it inverts INTERNAL_LAYOUT_ID_LOOKUP for the same two layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/online_class_item_classroom_help_0", cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_help);
      sKeys.put("layout/online_class_item_classroom_warning_0", cn.obvalia.talk.module.classroom.classroom.R.layout.online_class_item_classroom_warning);
    }
  }
}
