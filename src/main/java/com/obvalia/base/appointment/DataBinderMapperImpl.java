/*
 * Maps layout resource ids and view tags to generated binding classes for eight layouts.
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a local number from 1 to 8, which selects a
 * switch case in getDataBinder. InnerLayoutIdLookup turns a tag string back into the R.layout id
 * for getLayoutId. Each case checks a tag string that is also a key in InnerLayoutIdLookup, so the
 * two tables change together. convertBrIdToString reads a third table, and collectDependencies
 * lists mappers from other modules.
 */
package com.obvalia.base.appointment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.base.appointment.databinding.AppointmentDialogFixApproachConfirmBindingImpl;
import com.obvalia.base.appointment.databinding.AppointmentDialogForbiddenAppointmentBindingImpl;
import com.obvalia.base.appointment.databinding.ViewHeaderOtherScheduleTableBindingImpl;
import com.obvalia.base.appointment.databinding.ViewItemScheduleItemOtherJuniorBindingImpl;
import com.obvalia.base.appointment.databinding.ViewItemScheduleTableOtherBindingImpl;
import com.obvalia.base.appointment.databinding.ViewItemScheduleTableOtherJuniorBindingImpl;
import com.obvalia.base.appointment.databinding.ViewOtherScheduleTableFragmentBindingImpl;
import com.obvalia.base.appointment.databinding.ViewScheduleStatusDescribeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not one of these layouts".
   */
  private static final int LAYOUT_APPOINTMENTDIALOGFIXAPPROACHCONFIRM = 1;

  private static final int LAYOUT_APPOINTMENTDIALOGFORBIDDENAPPOINTMENT = 2;

  private static final int LAYOUT_VIEWHEADEROTHERSCHEDULETABLE = 3;

  private static final int LAYOUT_VIEWITEMSCHEDULEITEMOTHERJUNIOR = 4;

  private static final int LAYOUT_VIEWITEMSCHEDULETABLEOTHER = 5;

  private static final int LAYOUT_VIEWITEMSCHEDULETABLEOTHERJUNIOR = 6;

  private static final int LAYOUT_VIEWOTHERSCHEDULETABLEFRAGMENT = 7;

  private static final int LAYOUT_VIEWSCHEDULESTATUSDESCRIBE = 8;

  /**
   * Capacity 8 matches the eight entries put in the static block below; it is only an initial
   * size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_dialog_fix_approach_confirm, LAYOUT_APPOINTMENTDIALOGFIXAPPROACHCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_dialog_forbidden_appointment, LAYOUT_APPOINTMENTDIALOGFORBIDDENAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_header_other_schedule_table, LAYOUT_VIEWHEADEROTHERSCHEDULETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_schedule_item_other_junior, LAYOUT_VIEWITEMSCHEDULEITEMOTHERJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_schedule_table_other, LAYOUT_VIEWITEMSCHEDULETABLEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_schedule_table_other_junior, LAYOUT_VIEWITEMSCHEDULETABLEOTHERJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_other_schedule_table_fragment, LAYOUT_VIEWOTHERSCHEDULETABLEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_schedule_status_describe, LAYOUT_VIEWSCHEDULESTATUSDESCRIBE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, with one mapper per library module listed, for the data
    // binding framework to consult alongside this one; capacity 7 matches the seven adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.course.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, which skips the block and reaches the final return
    // null. For example, R.layout.view_schedule_status_describe yields 8 and selects the last
    // case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag identifies the layout that produced it; a view with no tag raises a
      // RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPOINTMENTDIALOGFIXAPPROACHCONFIRM: {
          // The tag must equal this exact string, which is the key stored for this layout in
          // InnerLayoutIdLookup. Any other tag throws IllegalArgumentException naming the layout
          // and the tag received, and the seven cases below follow the same pattern.
          if("layout/appointment_dialog_fix_approach_confirm_0".equals(tag)) {
            return new AppointmentDialogFixApproachConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appointment_dialog_fix_approach_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_APPOINTMENTDIALOGFORBIDDENAPPOINTMENT: {
          if("layout/appointment_dialog_forbidden_appointment_0".equals(tag)) {
            return new AppointmentDialogForbiddenAppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appointment_dialog_forbidden_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHEADEROTHERSCHEDULETABLE: {
          if("layout/view_header_other_schedule_table_0".equals(tag)) {
            return new ViewHeaderOtherScheduleTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_other_schedule_table is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSCHEDULEITEMOTHERJUNIOR: {
          if("layout/view_item_schedule_item_other_junior_0".equals(tag)) {
            return new ViewItemScheduleItemOtherJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_schedule_item_other_junior is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSCHEDULETABLEOTHER: {
          if("layout/view_item_schedule_table_other_0".equals(tag)) {
            return new ViewItemScheduleTableOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_schedule_table_other is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSCHEDULETABLEOTHERJUNIOR: {
          if("layout/view_item_schedule_table_other_junior_0".equals(tag)) {
            return new ViewItemScheduleTableOtherJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_schedule_table_other_junior is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWOTHERSCHEDULETABLEFRAGMENT: {
          if("layout/view_other_schedule_table_fragment_0".equals(tag)) {
            return new ViewOtherScheduleTableFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_other_schedule_table_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSCHEDULESTATUSDESCRIBE: {
          if("layout/view_schedule_status_describe_0".equals(tag)) {
            return new ViewScheduleStatusDescribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_schedule_status_describe is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns a binding or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag and for any tag outside the eight keys, the same "not found" value
    // the layout lookup uses.
    if (tag == null) {
      return 0;
    }
    // A tag such as "layout/view_schedule_status_describe_0" yields
    // R.layout.view_schedule_status_describe. An unknown tag gives null, which the next line turns
    // into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below cannot go out
    // of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws. No branch
    // builds a binding, so every call that does not throw returns null.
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
    // SparseArray.get returns null for an id not in InnerBrLookup, so callers can receive null.
    // Ids 0, 1 and 2 map to "_all", "info" and "presenter".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder whose static block runs on first access to sKeys, so the table is built only
   * when convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "info");
      sKeys.put(2, "presenter");
    }
  }

  /**
   * Nested holder filled on first use by getLayoutId. Its keys must stay identical to the tag
   * strings compared in getDataBinder, or a tag accepted by one method would be unknown to the
   * other.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/appointment_dialog_fix_approach_confirm_0", R.layout.appointment_dialog_fix_approach_confirm);
      sKeys.put("layout/appointment_dialog_forbidden_appointment_0", R.layout.appointment_dialog_forbidden_appointment);
      sKeys.put("layout/view_header_other_schedule_table_0", R.layout.view_header_other_schedule_table);
      sKeys.put("layout/view_item_schedule_item_other_junior_0", R.layout.view_item_schedule_item_other_junior);
      sKeys.put("layout/view_item_schedule_table_other_0", R.layout.view_item_schedule_table_other);
      sKeys.put("layout/view_item_schedule_table_other_junior_0", R.layout.view_item_schedule_table_other_junior);
      sKeys.put("layout/view_other_schedule_table_fragment_0", R.layout.view_other_schedule_table_fragment);
      sKeys.put("layout/view_schedule_status_describe_0", R.layout.view_schedule_status_describe);
    }
  }
}
