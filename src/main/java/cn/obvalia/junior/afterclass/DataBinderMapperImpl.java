/*
 * Connects this module's layouts to their generated data binding classes, in both directions.
 * getLayoutId turns a root view's tag string into a layout resource id. getDataBinder then turns a
 * layout id into a local index through layoutIdMap, checks that the view's tag is exactly the
 * expected string, and builds the matching binding object. collectDependencies names the mappers
 * of other modules that the data binding library uses alongside this one, and convertBrIdToString
 * turns binding variable ids into their names. All shared state is in static tables that are
 * filled once by static initializers and only read afterwards, so instances hold no state of their
 * own.
 */
package cn.obvalia.junior.afterclass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.afterclass.databinding.ActivityLessonMaterialBindingImpl;
import cn.obvalia.junior.afterclass.databinding.ActivityMyCourseBindingImpl;
import cn.obvalia.junior.afterclass.databinding.ActivityOrdersBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderGlobalBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassHeaderPadBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordGlobalBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordPadBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSingaporeBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemAbsenceRecordSinologyBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderGlobalBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderPadBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSingaporeBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderSinologyBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemOrderTrainingBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemUnitExamBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordGlobalBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordPadBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSingaporeBindingImpl;
import cn.obvalia.junior.afterclass.databinding.AfterClassItemViceCourseRecordSinologyBindingImpl;
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemAbsenceRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemOrderBindingImpl;
import cn.obvalia.junior.afterclass.databinding.CustomerAfterClassItemViceCourseRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.FragmentCustomerOrdersBindingImpl;
import cn.obvalia.junior.afterclass.databinding.FragmentJuniorPadOrdersBindingImpl;
import cn.obvalia.junior.afterclass.databinding.JuniorAfterclassFragmentViceCourseRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.JuniorAfterclassViewItemViceCourseRecordBindingImpl;
import cn.obvalia.junior.afterclass.databinding.JuniorDlgStudyDiaryShareBindingImpl;
import cn.obvalia.junior.afterclass.databinding.JuniorDlgStudyDiaryShareBindingLandImpl;
import cn.obvalia.junior.afterclass.databinding.ViewJuniorOrderFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The static tables are the only state, so creating several instances of this mapper costs nothing
 * extra and every instance gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local binder indices used in getDataBinder.
  private static final SparseIntArray layoutIdMap = new SparseIntArray(32);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key. So 0 must stay
    // free to mean "not a layout of this module". The capacity of 32 matches the 32 entries.
    layoutIdMap.put(R.layout.activity_lesson_material, 1);
    // Each index from 1 to 32 must have a matching case in the switch of getDataBinder. A new
    // layout would need both a new entry here and a new case there.
    layoutIdMap.put(R.layout.activity_my_course, 2);
    layoutIdMap.put(R.layout.activity_orders, 3);
    layoutIdMap.put(R.layout.after_class_header, 4);
    layoutIdMap.put(R.layout.after_class_header_global, 5);
    layoutIdMap.put(R.layout.after_class_header_pad, 6);
    layoutIdMap.put(R.layout.after_class_item_absence_record, 7);
    layoutIdMap.put(R.layout.after_class_item_absence_record_global, 8);
    layoutIdMap.put(R.layout.after_class_item_absence_record_pad, 9);
    layoutIdMap.put(R.layout.after_class_item_absence_record_singapore, 10);
    layoutIdMap.put(R.layout.after_class_item_absence_record_sinology, 11);
    layoutIdMap.put(R.layout.after_class_item_order, 12);
    layoutIdMap.put(R.layout.after_class_item_order_global, 13);
    layoutIdMap.put(R.layout.after_class_item_order_pad, 14);
    layoutIdMap.put(R.layout.after_class_item_order_singapore, 15);
    layoutIdMap.put(R.layout.after_class_item_order_sinology, 16);
    layoutIdMap.put(R.layout.after_class_item_unit_exam, 17);
    layoutIdMap.put(R.layout.after_class_item_vice_course_record, 18);
    layoutIdMap.put(R.layout.after_class_item_vice_course_record_global, 19);
    layoutIdMap.put(R.layout.after_class_item_vice_course_record_pad, 20);
    layoutIdMap.put(R.layout.after_class_item_vice_course_record_singapore, 21);
    layoutIdMap.put(R.layout.after_class_item_vice_course_record_sinology, 22);
    layoutIdMap.put(R.layout.customer_after_class_item_absence_record, 23);
    layoutIdMap.put(R.layout.customer_after_class_item_order, 24);
    layoutIdMap.put(R.layout.customer_after_class_item_vice_course_record, 25);
    layoutIdMap.put(R.layout.fragment_customer_orders, 26);
    layoutIdMap.put(R.layout.fragment_junior_pad_orders, 27);
    layoutIdMap.put(R.layout.junior_afterclass_fragment_vice_course_record, 28);
    layoutIdMap.put(R.layout.junior_afterclass_view_item_vice_course_record, 29);
    layoutIdMap.put(R.layout.junior_dlg_study_diary_share, 30);
    layoutIdMap.put(R.layout.view_junior_order_fragment, 31);
    // This last entry takes index 32 even though the names above it are in alphabetical order.
    // Indices follow insertion order, not name order, so a further layout would take 33.
    layoutIdMap.put(R.layout.after_class_item_order_training, 32);
  }

  /**
   * The ten mappers are returned in a fresh list on every call, so callers may change the list
   * without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 10 matches the number of mappers added below, so the list never has
    // to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.obvalia.picture.DataBinderMapperImpl());
    result.add(new com.alvevel.reading.DataBinderMapperImpl());
    result.add(new com.rendavel.rating.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.course.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single inflated root view to its binding. The result is null when layoutId is not
   * one of this module's layouts. It throws RuntimeException when the view has no tag, and
   * IllegalArgumentException when the tag is not the one expected for that layout. For example,
   * R.layout.activity_orders maps to index 3, and case 3 returns an ActivityOrdersBindingImpl only
   * if the tag equals "layout/activity_orders_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0 here, because 0 is never stored as a value. The test below
    // therefore separates this module's layouts from everything else.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here. A foreign layout whose view
      // has no tag therefore gets null back, not an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index stored in layoutIdMap has a case below, and every case ends in either a return
      // or a throw. So once a known layout is found, control never falls through to the final
      // return.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is compared with equals on the tag, so a tag that is not a String, or a
          // String with a different folder or suffix, fails the match and leads to the throw.
          // These literals must stay identical to the keys in InnerLayoutIdLookup.
          if ("layout/activity_lesson_material_0".equals(tag)) {
            return new ActivityLessonMaterialBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a wrong layout variant or a stale tag can be
          // seen in the stack trace.
          throw new IllegalArgumentException("The tag for activity_lesson_material is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_my_course_0".equals(tag)) {
            return new ActivityMyCourseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_course is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_orders_0".equals(tag)) {
            return new ActivityOrdersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_orders is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/after_class_header_0".equals(tag)) {
            return new AfterClassHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_header is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/after_class_header_global_0".equals(tag)) {
            return new AfterClassHeaderGlobalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_header_global is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/after_class_header_pad_0".equals(tag)) {
            return new AfterClassHeaderPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_header_pad is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/after_class_item_absence_record_0".equals(tag)) {
            return new AfterClassItemAbsenceRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_absence_record is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/after_class_item_absence_record_global_0".equals(tag)) {
            return new AfterClassItemAbsenceRecordGlobalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_absence_record_global is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/after_class_item_absence_record_pad_0".equals(tag)) {
            return new AfterClassItemAbsenceRecordPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_absence_record_pad is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/after_class_item_absence_record_singapore_0".equals(tag)) {
            return new AfterClassItemAbsenceRecordSingaporeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_absence_record_singapore is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/after_class_item_absence_record_sinology_0".equals(tag)) {
            return new AfterClassItemAbsenceRecordSinologyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_absence_record_sinology is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/after_class_item_order_0".equals(tag)) {
            return new AfterClassItemOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/after_class_item_order_global_0".equals(tag)) {
            return new AfterClassItemOrderGlobalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order_global is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/after_class_item_order_pad_0".equals(tag)) {
            return new AfterClassItemOrderPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order_pad is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/after_class_item_order_singapore_0".equals(tag)) {
            return new AfterClassItemOrderSingaporeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order_singapore is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/after_class_item_order_sinology_0".equals(tag)) {
            return new AfterClassItemOrderSinologyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order_sinology is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/after_class_item_unit_exam_0".equals(tag)) {
            return new AfterClassItemUnitExamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_unit_exam is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/after_class_item_vice_course_record_0".equals(tag)) {
            return new AfterClassItemViceCourseRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_vice_course_record is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/after_class_item_vice_course_record_global_0".equals(tag)) {
            return new AfterClassItemViceCourseRecordGlobalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_vice_course_record_global is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/after_class_item_vice_course_record_pad_0".equals(tag)) {
            return new AfterClassItemViceCourseRecordPadBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_vice_course_record_pad is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/after_class_item_vice_course_record_singapore_0".equals(tag)) {
            return new AfterClassItemViceCourseRecordSingaporeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_vice_course_record_singapore is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/after_class_item_vice_course_record_sinology_0".equals(tag)) {
            return new AfterClassItemViceCourseRecordSinologyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_vice_course_record_sinology is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/customer_after_class_item_absence_record_0".equals(tag)) {
            return new CustomerAfterClassItemAbsenceRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_after_class_item_absence_record is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/customer_after_class_item_order_0".equals(tag)) {
            return new CustomerAfterClassItemOrderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_after_class_item_order is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/customer_after_class_item_vice_course_record_0".equals(tag)) {
            return new CustomerAfterClassItemViceCourseRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for customer_after_class_item_vice_course_record is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_customer_orders_0".equals(tag)) {
            return new FragmentCustomerOrdersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_orders is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_junior_pad_orders_0".equals(tag)) {
            return new FragmentJuniorPadOrdersBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_junior_pad_orders is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/junior_afterclass_fragment_vice_course_record_0".equals(tag)) {
            return new JuniorAfterclassFragmentViceCourseRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for junior_afterclass_fragment_vice_course_record is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/junior_afterclass_view_item_vice_course_record_0".equals(tag)) {
            return new JuniorAfterclassViewItemViceCourseRecordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for junior_afterclass_view_item_vice_course_record is invalid. Received: " + tag);
        }
        // Index 30 is the one layout with two accepted tags. Which binding class is built depends
        // on which folder's variant was inflated, as the tag records.
        case  30: {
          if ("layout/junior_dlg_study_diary_share_0".equals(tag)) {
            return new JuniorDlgStudyDiaryShareBindingImpl(bindingComponent, view);
          }
          // A view tagged "layout-land/junior_dlg_study_diary_share_0" gets the Land binding
          // class, which is not the class used for the "layout/" tag, even though both tags share
          // the same layout id.
          if ("layout-land/junior_dlg_study_diary_share_0".equals(tag)) {
            return new JuniorDlgStudyDiaryShareBindingLandImpl(bindingComponent, view);
          }
          // A tag from neither folder still fails here, so both accepted strings have to be kept
          // in step with the two entries in tagToLayoutId.
          throw new IllegalArgumentException("The tag for junior_dlg_study_diary_share is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/view_junior_order_fragment_0".equals(tag)) {
            return new ViewJuniorOrderFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_junior_order_fragment is invalid. Received: " + tag);
        }
        // Case 32 sits last because it mirrors the insertion order in layoutIdMap. Its position in
        // the switch has no effect on which binding is chosen.
        case  32: {
          if ("layout/after_class_item_order_training_0".equals(tag)) {
            return new AfterClassItemOrderTrainingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for after_class_item_order_training is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdMap had no entry for layoutId, because every known index either
    // returns or throws above.
    return null;
  }

  /**
   * Maps a tag string back to a layout resource id, giving 0 for a null tag and for any tag that
   * is not in the table. For example, both "layout/junior_dlg_study_diary_share_0" and
   * "layout-land/junior_dlg_study_diary_share_0" yield R.layout.junior_dlg_study_diary_share.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map lookup. A null tag therefore returns 0 without touching,
    // or initialising, InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The lookup result is boxed, so a missing tag comes back as null. It must not be unboxed
    // until the check on the next line.
    Integer tmpVal = InnerLayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for a layout whose root is given as several views. An empty or null array returns
   * null before any lookup, so views[0] is never read out of bounds. For a known layout, only the
   * first view's tag is checked: a null tag throws, and any other tag still ends in null, because
   * no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup uses the same table as the single-view overload, so an unknown layout id again
    // gives 0 and skips the tag check.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is inspected. Tags on the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up the name of a binding variable id. Ids 0 to 4 give their names, and any other id
   * gives null, because SparseArray.get returns null for an absent key. The value is passed
   * through as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for the variable-name table. Java initialises it on first use, so the table is
   * built on the first call to convertBrIdToString and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 5 matches the five ids put below.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(5);

    static {
      // The ids are stored without gaps from 0 to 4, and each id has exactly one name.
      brNames.put(0, "_all");
      brNames.put(1, "fragment");
      brNames.put(2, "info");
      brNames.put(3, "presenter");
      brNames.put(4, "item");
    }
  }

  /**
   * Holder class for the tag table, initialised the first time getLayoutId gets past its null
   * check. Its keys must match the tag literals tested in getDataBinder exactly. Otherwise
   * getLayoutId could return an id for which getDataBinder then rejects the same tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 33 tags for 32 layouts, because one layout is listed under two tags.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(33);

    static {
      // Each key is the folder name, a slash, the layout name and the suffix "_0". Each value is
      // the resource id that layoutIdMap turns into a local index.
      tagToLayoutId.put("layout/activity_lesson_material_0", R.layout.activity_lesson_material);
      tagToLayoutId.put("layout/activity_my_course_0", R.layout.activity_my_course);
      tagToLayoutId.put("layout/activity_orders_0", R.layout.activity_orders);
      tagToLayoutId.put("layout/after_class_header_0", R.layout.after_class_header);
      tagToLayoutId.put("layout/after_class_header_global_0", R.layout.after_class_header_global);
      tagToLayoutId.put("layout/after_class_header_pad_0", R.layout.after_class_header_pad);
      tagToLayoutId.put("layout/after_class_item_absence_record_0", R.layout.after_class_item_absence_record);
      tagToLayoutId.put("layout/after_class_item_absence_record_global_0", R.layout.after_class_item_absence_record_global);
      tagToLayoutId.put("layout/after_class_item_absence_record_pad_0", R.layout.after_class_item_absence_record_pad);
      tagToLayoutId.put("layout/after_class_item_absence_record_singapore_0", R.layout.after_class_item_absence_record_singapore);
      tagToLayoutId.put("layout/after_class_item_absence_record_sinology_0", R.layout.after_class_item_absence_record_sinology);
      tagToLayoutId.put("layout/after_class_item_order_0", R.layout.after_class_item_order);
      tagToLayoutId.put("layout/after_class_item_order_global_0", R.layout.after_class_item_order_global);
      tagToLayoutId.put("layout/after_class_item_order_pad_0", R.layout.after_class_item_order_pad);
      tagToLayoutId.put("layout/after_class_item_order_singapore_0", R.layout.after_class_item_order_singapore);
      tagToLayoutId.put("layout/after_class_item_order_sinology_0", R.layout.after_class_item_order_sinology);
      tagToLayoutId.put("layout/after_class_item_unit_exam_0", R.layout.after_class_item_unit_exam);
      tagToLayoutId.put("layout/after_class_item_vice_course_record_0", R.layout.after_class_item_vice_course_record);
      tagToLayoutId.put("layout/after_class_item_vice_course_record_global_0", R.layout.after_class_item_vice_course_record_global);
      tagToLayoutId.put("layout/after_class_item_vice_course_record_pad_0", R.layout.after_class_item_vice_course_record_pad);
      tagToLayoutId.put("layout/after_class_item_vice_course_record_singapore_0", R.layout.after_class_item_vice_course_record_singapore);
      tagToLayoutId.put("layout/after_class_item_vice_course_record_sinology_0", R.layout.after_class_item_vice_course_record_sinology);
      tagToLayoutId.put("layout/customer_after_class_item_absence_record_0", R.layout.customer_after_class_item_absence_record);
      tagToLayoutId.put("layout/customer_after_class_item_order_0", R.layout.customer_after_class_item_order);
      tagToLayoutId.put("layout/customer_after_class_item_vice_course_record_0", R.layout.customer_after_class_item_vice_course_record);
      tagToLayoutId.put("layout/fragment_customer_orders_0", R.layout.fragment_customer_orders);
      tagToLayoutId.put("layout/fragment_junior_pad_orders_0", R.layout.fragment_junior_pad_orders);
      tagToLayoutId.put("layout/junior_afterclass_fragment_vice_course_record_0", R.layout.junior_afterclass_fragment_vice_course_record);
      tagToLayoutId.put("layout/junior_afterclass_view_item_vice_course_record_0", R.layout.junior_afterclass_view_item_vice_course_record);
      // This entry and the next one both map to the same layout id. That is the one case where two
      // keys share a value.
      tagToLayoutId.put("layout/junior_dlg_study_diary_share_0", R.layout.junior_dlg_study_diary_share);
      // Because this entry shares its value with the one above, getLayoutId cannot tell the two
      // variants apart from its result. getDataBinder separates them again by comparing the tag
      // itself.
      tagToLayoutId.put("layout-land/junior_dlg_study_diary_share_0", R.layout.junior_dlg_study_diary_share);
      tagToLayoutId.put("layout/view_junior_order_fragment_0", R.layout.view_junior_order_fragment);
      // This entry matches index 32 in layoutIdMap and case 32 in getDataBinder, so all three
      // tables stay in step for this layout.
      tagToLayoutId.put("layout/after_class_item_order_training_0", R.layout.after_class_item_order_training);
    }
  }
}
