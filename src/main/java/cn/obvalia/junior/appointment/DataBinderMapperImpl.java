/*
 * Turns an Android layout resource id and an inflated view into the matching binding object for
 * this module, and answers the reverse and name lookups that the data binding runtime asks of a
 * mapper. getDataBinder first maps the resource id to a small internal id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then splits that id into blocks of fifty and hands it to one of
 * two switch methods, which check the view's tag string before building the binding. getLayoutId
 * reads the tag-to-resource table in InnerLayoutIdLookup, convertBrIdToString reads the id-to-name
 * table in InnerBrLookup, and collectDependencies lists the mappers of other modules. All tables
 * are static and are filled once, when their class is initialized.
 */
package cn.obvalia.junior.appointment;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.obvalia.junior.appointment.databinding.ActivityAppointmentJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.ActivityCancelSingleClassReasonJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.ActivityOfficialCourseSelectTeacherNewBindingImpl;
import cn.obvalia.junior.appointment.databinding.ActivtiyBindStudyPlanSuccessBindingImpl;
import cn.obvalia.junior.appointment.databinding.ActivtiyOfficialCourseSearchTeacherBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorCustomerBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorGlobalBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorSingaporeBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorSinologyBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentDialogFixAppointmentStudyPlanBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentFragmentMyAppointmentJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.AppointmentListHeaderCoursePlanBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentBindStudyPlanSuccessBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentCancelSingleClassBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentCancelSingleClassReasonJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentCancelViceCourseJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentGuideCancelFixedClassBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentGuideCancelSingleClassBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSearchTeacherBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSelectTeacherNewBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentOfficialCourseSelectTeacherNewOutBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentPadAppointmentBindingImpl;
import cn.obvalia.junior.appointment.databinding.FragmentStudyPlanOuterBindingImpl;
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentGetBindingImpl;
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentHeaderBindingImpl;
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentSingleBindingImpl;
import cn.obvalia.junior.appointment.databinding.ItemPadAppointmentTrialBindingImpl;
import cn.obvalia.junior.appointment.databinding.ItemStudyPlanEditTimeTableBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentActivityViceCourseJoinBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentFragmentViceCourseJoinBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerActivityBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerFragmentBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentTimePickerSliceBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewDialogSelectCourseTypeBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewDialogSelectCourseTypeItemBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewFooterViceCourseJoinBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewHeaderTimeBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewHeaderViceCourseJoinBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemItemSelectDateBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemSelectDateBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemSelectUnitBindingImpl;
import cn.obvalia.junior.appointment.databinding.JuniorAppointmentViewItemViceCourseScheduleBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentActivityStudyPlanBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentActivityStudyPlanEditBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentActivityStudyPlanTipBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentFragmentStudyPlanBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentFragmentStudyPlanEditBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentStudyPlanBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentStudyPlanEmptyBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentStudyPlanItemContentBindingImpl;
import cn.obvalia.junior.appointment.databinding.ParentTeacherTimeItemBindingImpl;
import cn.obvalia.junior.appointment.databinding.ReserveFragmentOfficialCourseSelectTeacherFollowBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListCustomerBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorGlobalBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSingaporeBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemAppointmentListJuniorSinologyBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemBindStudyPlanTimeBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemBindStudyPlanTimeFooterBindingImpl;
import cn.obvalia.junior.appointment.databinding.ViewItemCancelReasonJuniorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, so every instance reads the same static tables and any number of
 * instances behave alike. Each layout must be kept in step in four places: a LAYOUT_ constant, a
 * put in the static lookup block, a case in the block method chosen by (id - 1) / 50, and a tag
 * entry in InnerLayoutIdLookup. If any one of these is missing, that layout either resolves to 0
 * or reaches a switch that has no case for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 and run without gaps to 61. Zero is kept free because
   * SparseIntArray.get returns 0 for a key it lacks, and getDataBinder treats any value that is
   * not positive as not one of this module's layouts. A layout given id 0 would therefore be
   * unreachable.
   */
  private static final int LAYOUT_ACTIVITYAPPOINTMENTJUNIOR = 1;

  private static final int LAYOUT_ACTIVITYCANCELSINGLECLASSREASONJUNIOR = 2;

  private static final int LAYOUT_ACTIVITYOFFICIALCOURSESELECTTEACHERNEW = 3;

  /**
   * The ACTIVTIY letters follow the layout file activtiy_bind_study_plan_success exactly. The tag
   * string checked for this id and the key in InnerLayoutIdLookup use the same letters, so
   * renaming one spelling without the others breaks the match.
   */
  private static final int LAYOUT_ACTIVTIYBINDSTUDYPLANSUCCESS = 4;

  private static final int LAYOUT_ACTIVTIYOFFICIALCOURSESEARCHTEACHER = 5;

  /**
   * Ids 6 to 10 go to five list header layouts that share one prefix and differ only in the last
   * word. Each has its own binding class, tag and id, so no two of them share a case.
   */
  private static final int LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIOR = 6;

  private static final int LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORCUSTOMER = 7;

  private static final int LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORGLOBAL = 8;

  private static final int LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINGAPORE = 9;

  private static final int LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINOLOGY = 10;

  private static final int LAYOUT_APPOINTMENTDIALOGFIXAPPOINTMENTSTUDYPLAN = 11;

  private static final int LAYOUT_APPOINTMENTFRAGMENTMYAPPOINTMENTJUNIOR = 12;

  private static final int LAYOUT_APPOINTMENTLISTHEADERCOURSEPLAN = 13;

  private static final int LAYOUT_FRAGMENTBINDSTUDYPLANSUCCESS = 14;

  private static final int LAYOUT_FRAGMENTCANCELSINGLECLASS = 15;

  private static final int LAYOUT_FRAGMENTCANCELSINGLECLASSREASONJUNIOR = 16;

  private static final int LAYOUT_FRAGMENTCANCELVICECOURSEJUNIOR = 17;

  private static final int LAYOUT_FRAGMENTGUIDECANCELFIXEDCLASS = 18;

  private static final int LAYOUT_FRAGMENTGUIDECANCELSINGLECLASS = 19;

  private static final int LAYOUT_FRAGMENTOFFICIALCOURSESEARCHTEACHER = 20;

  private static final int LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEW = 21;

  private static final int LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEWOUT = 22;

  private static final int LAYOUT_FRAGMENTPADAPPOINTMENT = 23;

  private static final int LAYOUT_FRAGMENTSTUDYPLANOUTER = 24;

  private static final int LAYOUT_ITEMPADAPPOINTMENTGET = 25;

  private static final int LAYOUT_ITEMPADAPPOINTMENTHEADER = 26;

  private static final int LAYOUT_ITEMPADAPPOINTMENTSINGLE = 27;

  private static final int LAYOUT_ITEMPADAPPOINTMENTTRIAL = 28;

  private static final int LAYOUT_ITEMSTUDYPLANEDITTIMETABLE = 29;

  private static final int LAYOUT_JUNIORAPPOINTMENTACTIVITYVICECOURSEJOIN = 30;

  private static final int LAYOUT_JUNIORAPPOINTMENTFRAGMENTVICECOURSEJOIN = 31;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPE = 32;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPEITEM = 33;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWFOOTERVICECOURSEJOIN = 34;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWHEADERTIME = 35;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWHEADERVICECOURSEJOIN = 36;

  /**
   * Ids 37 and 38 differ by one extra "item" in the layout name. Tags are compared whole, so
   * "layout/junior_appointment_view_item_select_date_0" can only match id 38 and never its longer
   * neighbour.
   */
  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWITEMITEMSELECTDATE = 37;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTDATE = 38;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTUNIT = 39;

  private static final int LAYOUT_JUNIORAPPOINTMENTVIEWITEMVICECOURSESCHEDULE = 40;

  private static final int LAYOUT_PARENTACTIVITYSTUDYPLAN = 41;

  private static final int LAYOUT_PARENTACTIVITYSTUDYPLANEDIT = 42;

  private static final int LAYOUT_PARENTACTIVITYSTUDYPLANTIP = 43;

  private static final int LAYOUT_PARENTFRAGMENTSTUDYPLAN = 44;

  private static final int LAYOUT_PARENTFRAGMENTSTUDYPLANEDIT = 45;

  private static final int LAYOUT_PARENTSTUDYPLAN = 46;

  private static final int LAYOUT_PARENTSTUDYPLANEMPTY = 47;

  private static final int LAYOUT_PARENTSTUDYPLANITEMCONTENT = 48;

  private static final int LAYOUT_PARENTTEACHERTIMEITEM = 49;

  /**
   * Id 50 is the last id that block 0 handles. In integer division (50 - 1) / 50 = 49 / 50 = 0, so
   * getDataBinder sends it to internalGetViewDataBinding0.
   */
  private static final int LAYOUT_RESERVEFRAGMENTOFFICIALCOURSESELECTTEACHERFOLLOW = 50;

  /**
   * Id 51 opens block 1, because (51 - 1) / 50 = 1, so its case lives in
   * internalGetViewDataBinding1. Moving a layout across this boundary means moving its case to the
   * other method as well. Otherwise the lookup finds the id but the switch returns null.
   */
  private static final int LAYOUT_VIEWITEMAPPOINTMENTLISTCUSTOMER = 51;

  private static final int LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIOR = 52;

  private static final int LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORGLOBAL = 53;

  private static final int LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINGAPORE = 54;

  private static final int LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINOLOGY = 55;

  private static final int LAYOUT_VIEWITEMBINDSTUDYPLANTIME = 56;

  private static final int LAYOUT_VIEWITEMBINDSTUDYPLANTIMEFOOTER = 57;

  /**
   * Id 58 ends the run of ids that follow the alphabetical order of the layout names. The next
   * three ids go to the time picker layouts.
   */
  private static final int LAYOUT_VIEWITEMCANCELREASONJUNIOR = 58;

  /**
   * The time picker's layouts, which its code names by their short names (R.layout.P and R.layout.R).
   */
  private static final int LAYOUT_JUNIORAPPOINTMENTTIMEPICKERACTIVITY = 59;

  /**
   * The slice layout sits between the activity id (59) and the fragment id (61). These three
   * numbers only need to be unique and to stay inside block 1, that is, from 51 to 100.
   */
  private static final int LAYOUT_JUNIORAPPOINTMENTTIMEPICKERSLICE = 60;

  /**
   * This is the highest internal id. (61 - 1) / 50 = 1, so no third block is needed yet. Id 101
   * would need a case 2 in getDataBinder and a third helper method.
   */
  private static final int LAYOUT_JUNIORAPPOINTMENTTIMEPICKERFRAGMENT = 61;

  /**
   * 61 is the starting capacity and matches the number of layouts. The array still grows if more
   * entries are put, so the number is not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(61);

  static {
    // Each put maps an R.layout resource id, a large value set at build time, to the dense
    // internal id used by the switches. A second put with the same resource id would replace the
    // first, so each resource id must appear only once. Any layout absent from this block makes
    // getDataBinder return null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_appointment_junior, LAYOUT_ACTIVITYAPPOINTMENTJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_single_class_reason_junior, LAYOUT_ACTIVITYCANCELSINGLECLASSREASONJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_official_course_select_teacher_new, LAYOUT_ACTIVITYOFFICIALCOURSESELECTTEACHERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activtiy_bind_study_plan_success, LAYOUT_ACTIVTIYBINDSTUDYPLANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activtiy_official_course_search_teacher, LAYOUT_ACTIVTIYOFFICIALCOURSESEARCHTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_appointment_list_header_junior, LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_appointment_list_header_junior_customer, LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_appointment_list_header_junior_global, LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_appointment_list_header_junior_singapore, LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINGAPORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_appointment_list_header_junior_sinology, LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_dialog_fix_appointment_study_plan, LAYOUT_APPOINTMENTDIALOGFIXAPPOINTMENTSTUDYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_fragment_my_appointment_junior, LAYOUT_APPOINTMENTFRAGMENTMYAPPOINTMENTJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.appointment_list_header_course_plan, LAYOUT_APPOINTMENTLISTHEADERCOURSEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_study_plan_success, LAYOUT_FRAGMENTBINDSTUDYPLANSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cancel_single_class, LAYOUT_FRAGMENTCANCELSINGLECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cancel_single_class_reason_junior, LAYOUT_FRAGMENTCANCELSINGLECLASSREASONJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cancel_vice_course_junior, LAYOUT_FRAGMENTCANCELVICECOURSEJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_cancel_fixed_class, LAYOUT_FRAGMENTGUIDECANCELFIXEDCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_guide_cancel_single_class, LAYOUT_FRAGMENTGUIDECANCELSINGLECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_course_search_teacher, LAYOUT_FRAGMENTOFFICIALCOURSESEARCHTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_course_select_teacher_new, LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_official_course_select_teacher_new_out, LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEWOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pad_appointment, LAYOUT_FRAGMENTPADAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study_plan_outer, LAYOUT_FRAGMENTSTUDYPLANOUTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_appointment_get, LAYOUT_ITEMPADAPPOINTMENTGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_appointment_header, LAYOUT_ITEMPADAPPOINTMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_appointment_single, LAYOUT_ITEMPADAPPOINTMENTSINGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pad_appointment_trial, LAYOUT_ITEMPADAPPOINTMENTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_study_plan_edit_time_table, LAYOUT_ITEMSTUDYPLANEDITTIMETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_activity_vice_course_join, LAYOUT_JUNIORAPPOINTMENTACTIVITYVICECOURSEJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_fragment_vice_course_join, LAYOUT_JUNIORAPPOINTMENTFRAGMENTVICECOURSEJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_dialog_select_course_type, LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_dialog_select_course_type_item, LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_footer_vice_course_join, LAYOUT_JUNIORAPPOINTMENTVIEWFOOTERVICECOURSEJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_header_time, LAYOUT_JUNIORAPPOINTMENTVIEWHEADERTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_header_vice_course_join, LAYOUT_JUNIORAPPOINTMENTVIEWHEADERVICECOURSEJOIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_item_item_select_date, LAYOUT_JUNIORAPPOINTMENTVIEWITEMITEMSELECTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_item_select_date, LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_item_select_unit, LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_view_item_vice_course_schedule, LAYOUT_JUNIORAPPOINTMENTVIEWITEMVICECOURSESCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_activity_study_plan, LAYOUT_PARENTACTIVITYSTUDYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_activity_study_plan_edit, LAYOUT_PARENTACTIVITYSTUDYPLANEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_activity_study_plan_tip, LAYOUT_PARENTACTIVITYSTUDYPLANTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_fragment_study_plan, LAYOUT_PARENTFRAGMENTSTUDYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_fragment_study_plan_edit, LAYOUT_PARENTFRAGMENTSTUDYPLANEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_study_plan, LAYOUT_PARENTSTUDYPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_study_plan_empty, LAYOUT_PARENTSTUDYPLANEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_study_plan_item_content, LAYOUT_PARENTSTUDYPLANITEMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.parent_teacher_time_item, LAYOUT_PARENTTEACHERTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reserve_fragment_official_course_select_teacher_follow, LAYOUT_RESERVEFRAGMENTOFFICIALCOURSESELECTTEACHERFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_appointment_list_customer, LAYOUT_VIEWITEMAPPOINTMENTLISTCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_appointment_list_junior, LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_appointment_list_junior_global, LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORGLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_appointment_list_junior_singapore, LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINGAPORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_appointment_list_junior_sinology, LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINOLOGY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_bind_study_plan_time, LAYOUT_VIEWITEMBINDSTUDYPLANTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_bind_study_plan_time_footer, LAYOUT_VIEWITEMBINDSTUDYPLANTIMEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_cancel_reason_junior, LAYOUT_VIEWITEMCANCELREASONJUNIOR);
    // The same pairing appears in InnerLayoutIdLookup, where the tag text
    // junior_appointment_time_picker_activity_0 maps back to R.layout.P. Changing which R.layout
    // field stands for this layout means changing both rows together.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.P, LAYOUT_JUNIORAPPOINTMENTTIMEPICKERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.R, LAYOUT_JUNIORAPPOINTMENTTIMEPICKERSLICE);
    // This is the one time picker row keyed by its full field name. Its internal id 61 is the
    // largest value in the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_appointment_time_picker_fragment, LAYOUT_JUNIORAPPOINTMENTTIMEPICKERFRAGMENT);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case compares the view's tag with the exact
   * text "layout/<layout name>_0" and, on a match, constructs that layout's binding class from the
   * component and the view. A tag that differs in any way, or is not a String at all, fails
   * equals, and the case then throws IllegalArgumentException naming the layout and quoting the
   * tag received. An id that matches no case falls out of the switch and yields null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch compares internalId with the LAYOUT_ constants, so a case fires only when the
    // static lookup produced exactly that number.
    switch(internalId) {
      case  LAYOUT_ACTIVITYAPPOINTMENTJUNIOR: {
        // Worked case: for a view inflated from activity_appointment_junior, getDataBinder finds
        // internal id 1, and (1 - 1) / 50 = 0 sends it here. The tag
        // "layout/activity_appointment_junior_0" matches, so a new
        // ActivityAppointmentJuniorBindingImpl is returned. Calling equals on the literal rather
        // than on tag means a null tag simply fails the test instead of throwing
        // NullPointerException.
        if ("layout/activity_appointment_junior_0".equals(tag)) {
          return new ActivityAppointmentJuniorBindingImpl(component, view);
        }
        // Reached when the internal id is right but the tag text is not, for example a tag with a
        // different folder prefix or suffix number. The message quotes the received tag, so the
        // mismatch shows up in the exception.
        throw new IllegalArgumentException("The tag for activity_appointment_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCANCELSINGLECLASSREASONJUNIOR: {
        if ("layout/activity_cancel_single_class_reason_junior_0".equals(tag)) {
          return new ActivityCancelSingleClassReasonJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_cancel_single_class_reason_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOFFICIALCOURSESELECTTEACHERNEW: {
        if ("layout/activity_official_course_select_teacher_new_0".equals(tag)) {
          return new ActivityOfficialCourseSelectTeacherNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_official_course_select_teacher_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVTIYBINDSTUDYPLANSUCCESS: {
        if ("layout/activtiy_bind_study_plan_success_0".equals(tag)) {
          return new ActivtiyBindStudyPlanSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activtiy_bind_study_plan_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVTIYOFFICIALCOURSESEARCHTEACHER: {
        if ("layout/activtiy_official_course_search_teacher_0".equals(tag)) {
          return new ActivtiyOfficialCourseSearchTeacherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activtiy_official_course_search_teacher is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIOR: {
        if ("layout/appointment_appointment_list_header_junior_0".equals(tag)) {
          return new AppointmentAppointmentListHeaderJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_appointment_list_header_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORCUSTOMER: {
        if ("layout/appointment_appointment_list_header_junior_customer_0".equals(tag)) {
          return new AppointmentAppointmentListHeaderJuniorCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_appointment_list_header_junior_customer is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORGLOBAL: {
        if ("layout/appointment_appointment_list_header_junior_global_0".equals(tag)) {
          return new AppointmentAppointmentListHeaderJuniorGlobalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_appointment_list_header_junior_global is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINGAPORE: {
        if ("layout/appointment_appointment_list_header_junior_singapore_0".equals(tag)) {
          return new AppointmentAppointmentListHeaderJuniorSingaporeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_appointment_list_header_junior_singapore is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTAPPOINTMENTLISTHEADERJUNIORSINOLOGY: {
        if ("layout/appointment_appointment_list_header_junior_sinology_0".equals(tag)) {
          return new AppointmentAppointmentListHeaderJuniorSinologyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_appointment_list_header_junior_sinology is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTDIALOGFIXAPPOINTMENTSTUDYPLAN: {
        if ("layout/appointment_dialog_fix_appointment_study_plan_0".equals(tag)) {
          return new AppointmentDialogFixAppointmentStudyPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_dialog_fix_appointment_study_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTFRAGMENTMYAPPOINTMENTJUNIOR: {
        if ("layout/appointment_fragment_my_appointment_junior_0".equals(tag)) {
          return new AppointmentFragmentMyAppointmentJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_fragment_my_appointment_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_APPOINTMENTLISTHEADERCOURSEPLAN: {
        if ("layout/appointment_list_header_course_plan_0".equals(tag)) {
          return new AppointmentListHeaderCoursePlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for appointment_list_header_course_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBINDSTUDYPLANSUCCESS: {
        if ("layout/fragment_bind_study_plan_success_0".equals(tag)) {
          return new FragmentBindStudyPlanSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bind_study_plan_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCANCELSINGLECLASS: {
        if ("layout/fragment_cancel_single_class_0".equals(tag)) {
          return new FragmentCancelSingleClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cancel_single_class is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCANCELSINGLECLASSREASONJUNIOR: {
        if ("layout/fragment_cancel_single_class_reason_junior_0".equals(tag)) {
          return new FragmentCancelSingleClassReasonJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cancel_single_class_reason_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCANCELVICECOURSEJUNIOR: {
        if ("layout/fragment_cancel_vice_course_junior_0".equals(tag)) {
          return new FragmentCancelViceCourseJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cancel_vice_course_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDECANCELFIXEDCLASS: {
        if ("layout/fragment_guide_cancel_fixed_class_0".equals(tag)) {
          return new FragmentGuideCancelFixedClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_cancel_fixed_class is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGUIDECANCELSINGLECLASS: {
        if ("layout/fragment_guide_cancel_single_class_0".equals(tag)) {
          return new FragmentGuideCancelSingleClassBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_guide_cancel_single_class is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFICIALCOURSESEARCHTEACHER: {
        if ("layout/fragment_official_course_search_teacher_0".equals(tag)) {
          return new FragmentOfficialCourseSearchTeacherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_official_course_search_teacher is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEW: {
        if ("layout/fragment_official_course_select_teacher_new_0".equals(tag)) {
          return new FragmentOfficialCourseSelectTeacherNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_official_course_select_teacher_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOFFICIALCOURSESELECTTEACHERNEWOUT: {
        if ("layout/fragment_official_course_select_teacher_new_out_0".equals(tag)) {
          return new FragmentOfficialCourseSelectTeacherNewOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_official_course_select_teacher_new_out is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPADAPPOINTMENT: {
        if ("layout/fragment_pad_appointment_0".equals(tag)) {
          return new FragmentPadAppointmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pad_appointment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTUDYPLANOUTER: {
        if ("layout/fragment_study_plan_outer_0".equals(tag)) {
          return new FragmentStudyPlanOuterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_study_plan_outer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPADAPPOINTMENTGET: {
        if ("layout/item_pad_appointment_get_0".equals(tag)) {
          return new ItemPadAppointmentGetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pad_appointment_get is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPADAPPOINTMENTHEADER: {
        if ("layout/item_pad_appointment_header_0".equals(tag)) {
          return new ItemPadAppointmentHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pad_appointment_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPADAPPOINTMENTSINGLE: {
        if ("layout/item_pad_appointment_single_0".equals(tag)) {
          return new ItemPadAppointmentSingleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pad_appointment_single is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPADAPPOINTMENTTRIAL: {
        if ("layout/item_pad_appointment_trial_0".equals(tag)) {
          return new ItemPadAppointmentTrialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pad_appointment_trial is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSTUDYPLANEDITTIMETABLE: {
        if ("layout/item_study_plan_edit_time_table_0".equals(tag)) {
          return new ItemStudyPlanEditTimeTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study_plan_edit_time_table is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTACTIVITYVICECOURSEJOIN: {
        if ("layout/junior_appointment_activity_vice_course_join_0".equals(tag)) {
          return new JuniorAppointmentActivityViceCourseJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_activity_vice_course_join is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTFRAGMENTVICECOURSEJOIN: {
        if ("layout/junior_appointment_fragment_vice_course_join_0".equals(tag)) {
          return new JuniorAppointmentFragmentViceCourseJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_fragment_vice_course_join is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPE: {
        if ("layout/junior_appointment_view_dialog_select_course_type_0".equals(tag)) {
          return new JuniorAppointmentViewDialogSelectCourseTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_dialog_select_course_type is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWDIALOGSELECTCOURSETYPEITEM: {
        if ("layout/junior_appointment_view_dialog_select_course_type_item_0".equals(tag)) {
          return new JuniorAppointmentViewDialogSelectCourseTypeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_dialog_select_course_type_item is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWFOOTERVICECOURSEJOIN: {
        if ("layout/junior_appointment_view_footer_vice_course_join_0".equals(tag)) {
          return new JuniorAppointmentViewFooterViceCourseJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_footer_vice_course_join is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWHEADERTIME: {
        if ("layout/junior_appointment_view_header_time_0".equals(tag)) {
          return new JuniorAppointmentViewHeaderTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_header_time is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWHEADERVICECOURSEJOIN: {
        if ("layout/junior_appointment_view_header_vice_course_join_0".equals(tag)) {
          return new JuniorAppointmentViewHeaderViceCourseJoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_header_vice_course_join is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWITEMITEMSELECTDATE: {
        if ("layout/junior_appointment_view_item_item_select_date_0".equals(tag)) {
          return new JuniorAppointmentViewItemItemSelectDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_item_item_select_date is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTDATE: {
        if ("layout/junior_appointment_view_item_select_date_0".equals(tag)) {
          return new JuniorAppointmentViewItemSelectDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_item_select_date is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWITEMSELECTUNIT: {
        if ("layout/junior_appointment_view_item_select_unit_0".equals(tag)) {
          return new JuniorAppointmentViewItemSelectUnitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_item_select_unit is invalid. Received: " + tag);
      }
      case  LAYOUT_JUNIORAPPOINTMENTVIEWITEMVICECOURSESCHEDULE: {
        if ("layout/junior_appointment_view_item_vice_course_schedule_0".equals(tag)) {
          return new JuniorAppointmentViewItemViceCourseScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_view_item_vice_course_schedule is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTACTIVITYSTUDYPLAN: {
        if ("layout/parent_activity_study_plan_0".equals(tag)) {
          return new ParentActivityStudyPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_activity_study_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTACTIVITYSTUDYPLANEDIT: {
        if ("layout/parent_activity_study_plan_edit_0".equals(tag)) {
          return new ParentActivityStudyPlanEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_activity_study_plan_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTACTIVITYSTUDYPLANTIP: {
        if ("layout/parent_activity_study_plan_tip_0".equals(tag)) {
          return new ParentActivityStudyPlanTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_activity_study_plan_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTFRAGMENTSTUDYPLAN: {
        if ("layout/parent_fragment_study_plan_0".equals(tag)) {
          return new ParentFragmentStudyPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_fragment_study_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTFRAGMENTSTUDYPLANEDIT: {
        if ("layout/parent_fragment_study_plan_edit_0".equals(tag)) {
          return new ParentFragmentStudyPlanEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_fragment_study_plan_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTSTUDYPLAN: {
        if ("layout/parent_study_plan_0".equals(tag)) {
          return new ParentStudyPlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_study_plan is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTSTUDYPLANEMPTY: {
        if ("layout/parent_study_plan_empty_0".equals(tag)) {
          return new ParentStudyPlanEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_study_plan_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTSTUDYPLANITEMCONTENT: {
        if ("layout/parent_study_plan_item_content_0".equals(tag)) {
          return new ParentStudyPlanItemContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_study_plan_item_content is invalid. Received: " + tag);
      }
      case  LAYOUT_PARENTTEACHERTIMEITEM: {
        if ("layout/parent_teacher_time_item_0".equals(tag)) {
          return new ParentTeacherTimeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for parent_teacher_time_item is invalid. Received: " + tag);
      }
      // Id 50 is the last case of this block. Any id above 50 is routed to
      // internalGetViewDataBinding1 and never reaches this switch.
      case  LAYOUT_RESERVEFRAGMENTOFFICIALCOURSESELECTTEACHERFOLLOW: {
        if ("layout/reserve_fragment_official_course_select_teacher_follow_0".equals(tag)) {
          return new ReserveFragmentOfficialCourseSelectTeacherFollowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for reserve_fragment_official_course_select_teacher_follow is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case in this block. getDataBinder calls this method
    // only for ids 1 to 50, and each of them has a case above, so such a call either returns a
    // binding or throws.
    return null;
  }

  /**
   * Handles internal ids 51 to 61. getDataBinder routes an id here only when (id - 1) / 50 is 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The same tag rule as in block 0 applies here: the tag must be the exact string
    // "layout/<name>_0", or an IllegalArgumentException carrying the received tag is thrown.
    switch(internalId) {
      // Worked case: R.layout.view_item_appointment_list_customer looks up to 51, and (51 - 1) /
      // 50 = 1 routes it here. With the tag "layout/view_item_appointment_list_customer_0" it
      // returns a new ViewItemAppointmentListCustomerBindingImpl.
      case  LAYOUT_VIEWITEMAPPOINTMENTLISTCUSTOMER: {
        if ("layout/view_item_appointment_list_customer_0".equals(tag)) {
          return new ViewItemAppointmentListCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_appointment_list_customer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIOR: {
        if ("layout/view_item_appointment_list_junior_0".equals(tag)) {
          return new ViewItemAppointmentListJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_appointment_list_junior is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORGLOBAL: {
        if ("layout/view_item_appointment_list_junior_global_0".equals(tag)) {
          return new ViewItemAppointmentListJuniorGlobalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_appointment_list_junior_global is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINGAPORE: {
        if ("layout/view_item_appointment_list_junior_singapore_0".equals(tag)) {
          return new ViewItemAppointmentListJuniorSingaporeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_appointment_list_junior_singapore is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMAPPOINTMENTLISTJUNIORSINOLOGY: {
        if ("layout/view_item_appointment_list_junior_sinology_0".equals(tag)) {
          return new ViewItemAppointmentListJuniorSinologyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_appointment_list_junior_sinology is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMBINDSTUDYPLANTIME: {
        if ("layout/view_item_bind_study_plan_time_0".equals(tag)) {
          return new ViewItemBindStudyPlanTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_bind_study_plan_time is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMBINDSTUDYPLANTIMEFOOTER: {
        if ("layout/view_item_bind_study_plan_time_footer_0".equals(tag)) {
          return new ViewItemBindStudyPlanTimeFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_bind_study_plan_time_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWITEMCANCELREASONJUNIOR: {
        if ("layout/view_item_cancel_reason_junior_0".equals(tag)) {
          return new ViewItemCancelReasonJuniorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_cancel_reason_junior is invalid. Received: " + tag);
      }
      // Internal id 59 is reached from the key R.layout.P. The tag checked is the full text
      // junior_appointment_time_picker_activity_0, which InnerLayoutIdLookup also maps to
      // R.layout.P, so a tag resolves to the same layout in both directions.
      case  LAYOUT_JUNIORAPPOINTMENTTIMEPICKERACTIVITY: {
        if ("layout/junior_appointment_time_picker_activity_0".equals(tag)) {
          return new JuniorAppointmentTimePickerActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_time_picker_activity is invalid. Received: " + tag);
      }
      // Id 60 is reached from the key R.layout.R. Its tag likewise uses the full text
      // junior_appointment_time_picker_slice_0, not the short field name.
      case  LAYOUT_JUNIORAPPOINTMENTTIMEPICKERSLICE: {
        if ("layout/junior_appointment_time_picker_slice_0".equals(tag)) {
          return new JuniorAppointmentTimePickerSliceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_time_picker_slice is invalid. Received: " + tag);
      }
      // Id 61 is the highest internal id and is reached from
      // R.layout.junior_appointment_time_picker_fragment. Its tag text matches that field name.
      case  LAYOUT_JUNIORAPPOINTMENTTIMEPICKERFRAGMENT: {
        if ("layout/junior_appointment_time_picker_fragment_0".equals(tag)) {
          return new JuniorAppointmentTimePickerFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for junior_appointment_time_picker_fragment is invalid. Received: " + tag);
      }
    }
    // This is reached only for an id not in 51 to 61, which the routing in getDataBinder rules
    // out. Null means no binding.
    return null;
  }

  /**
   * Entry point for a layout whose root is a single view. It translates layoutId through
   * INTERNAL_LAYOUT_ID_LOOKUP, requires a non-null tag, then picks the block method by integer
   * division. Example: R.layout.parent_teacher_time_item gives 49, and (49 - 1) / 50 = 0 selects
   * block 0. R.layout.junior_appointment_time_picker_fragment gives 61, and (61 - 1) / 50 = 1
   * selects block 1. A layout from another module gives 0 and ends in null without the view being
   * touched.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = layoutId;
    // The same variable is reused. From here on internalId holds the internal id, not the resource
    // id, and it is 0 for any layoutId missing from the table.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    // Only positive results are this module's layouts. A miss gives 0 and skips everything,
    // including the tag check, so a view of an unknown layout is never inspected.
    if (internalId > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        // Every case compares the tag text, so a missing tag is rejected here with a
        // RuntimeException before any block method runs.
        throw new RuntimeException("view must have a tag");
      }
      // Integer division by 50 maps ids 1 to 50 to 0 and ids 51 to 100 to 1. The table holds only
      // ids 1 to 61, so no other result can occur, and the switch needs no default.
      switch ((internalId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // Reached when layoutId is not in the lookup table, because every positive id returns or
    // throws inside the switch above.
    return null;
  }

  /**
   * Reverse lookup from a tag string to the R.layout resource id, using InnerLayoutIdLookup. For
   * example, "layout/parent_study_plan_0" gives R.layout.parent_study_plan, and
   * "layout/junior_appointment_time_picker_slice_0" gives R.layout.R. A null tag, or any tag not
   * in the table, gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null guard returns 0 before the nested table is touched, so a null tag does not even
    // cause InnerLayoutIdLookup to be initialized.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a missing entry would throw NullPointerException, so the null test turns a miss
    // into 0. That is the same value used for "no layout" throughout this class.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for layouts whose root is several views, given as an array. It returns null for a null
   * or empty array and for layouts this mapper does not know. For a known layout it requires a tag
   * on the first view and throws RuntimeException if there is none. When the tag is present it
   * still returns null, because this method builds no binding for any layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The emptiness check must come first, because reading views[0] below would throw
    // ArrayIndexOutOfBoundsException on an empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    int internalId = layoutId;
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if (internalId > 0) {
      // Only the first view's tag is read; the other views in the array are not inspected.
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Builds the list of other modules' mappers and returns it so the caller can consult them as
   * well. Nine mappers are added: one from the androidx base adapters library and eight from other
   * modules' packages. The starting capacity of 9 matches that count. Each call creates a new list
   * and new mapper instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.base.appointment.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.course.DataBinderMapperImpl());
    result.add(new com.obvalia.picker.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. For example, 4 gives "presenter"
   * and 7 gives "within24hours". Ids outside 0 to 7 give null, because SparseArray.get returns
   * null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class for the binding variable names. As a nested static class, its table is built on
   * first access from convertBrIdToString, not when DataBinderMapperImpl loads. Its keys 0 to 7
   * are contiguous, and the capacity of 8 matches the entry count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 is listed like the others, so convertBrIdToString resolves it to "_all" instead of
      // returning null.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "info");
      sKeys.put(3, "openTime");
      sKeys.put(4, "presenter");
      sKeys.put(5, "time");
      sKeys.put(6, "value");
      sKeys.put(7, "within24hours");
    }
  }

  /**
   * Holder class for the tag-to-resource table, used only by getLayoutId and built on that
   * method's first non-null call. Its 61 keys are the same tag strings the two block methods
   * compare against. Each is paired with the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to
   * the matching internal id. A tag present here but missing there would resolve in getLayoutId
   * yet lead to null in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 58 is only the starting capacity. HashMap resizes as the puts run, so all 61 entries are
     * stored.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      sKeys.put("layout/activity_appointment_junior_0", R.layout.activity_appointment_junior);
      sKeys.put("layout/activity_cancel_single_class_reason_junior_0", R.layout.activity_cancel_single_class_reason_junior);
      sKeys.put("layout/activity_official_course_select_teacher_new_0", R.layout.activity_official_course_select_teacher_new);
      sKeys.put("layout/activtiy_bind_study_plan_success_0", R.layout.activtiy_bind_study_plan_success);
      sKeys.put("layout/activtiy_official_course_search_teacher_0", R.layout.activtiy_official_course_search_teacher);
      sKeys.put("layout/appointment_appointment_list_header_junior_0", R.layout.appointment_appointment_list_header_junior);
      sKeys.put("layout/appointment_appointment_list_header_junior_customer_0", R.layout.appointment_appointment_list_header_junior_customer);
      sKeys.put("layout/appointment_appointment_list_header_junior_global_0", R.layout.appointment_appointment_list_header_junior_global);
      sKeys.put("layout/appointment_appointment_list_header_junior_singapore_0", R.layout.appointment_appointment_list_header_junior_singapore);
      sKeys.put("layout/appointment_appointment_list_header_junior_sinology_0", R.layout.appointment_appointment_list_header_junior_sinology);
      sKeys.put("layout/appointment_dialog_fix_appointment_study_plan_0", R.layout.appointment_dialog_fix_appointment_study_plan);
      sKeys.put("layout/appointment_fragment_my_appointment_junior_0", R.layout.appointment_fragment_my_appointment_junior);
      sKeys.put("layout/appointment_list_header_course_plan_0", R.layout.appointment_list_header_course_plan);
      sKeys.put("layout/fragment_bind_study_plan_success_0", R.layout.fragment_bind_study_plan_success);
      sKeys.put("layout/fragment_cancel_single_class_0", R.layout.fragment_cancel_single_class);
      sKeys.put("layout/fragment_cancel_single_class_reason_junior_0", R.layout.fragment_cancel_single_class_reason_junior);
      sKeys.put("layout/fragment_cancel_vice_course_junior_0", R.layout.fragment_cancel_vice_course_junior);
      sKeys.put("layout/fragment_guide_cancel_fixed_class_0", R.layout.fragment_guide_cancel_fixed_class);
      sKeys.put("layout/fragment_guide_cancel_single_class_0", R.layout.fragment_guide_cancel_single_class);
      sKeys.put("layout/fragment_official_course_search_teacher_0", R.layout.fragment_official_course_search_teacher);
      sKeys.put("layout/fragment_official_course_select_teacher_new_0", R.layout.fragment_official_course_select_teacher_new);
      sKeys.put("layout/fragment_official_course_select_teacher_new_out_0", R.layout.fragment_official_course_select_teacher_new_out);
      sKeys.put("layout/fragment_pad_appointment_0", R.layout.fragment_pad_appointment);
      sKeys.put("layout/fragment_study_plan_outer_0", R.layout.fragment_study_plan_outer);
      sKeys.put("layout/item_pad_appointment_get_0", R.layout.item_pad_appointment_get);
      sKeys.put("layout/item_pad_appointment_header_0", R.layout.item_pad_appointment_header);
      sKeys.put("layout/item_pad_appointment_single_0", R.layout.item_pad_appointment_single);
      sKeys.put("layout/item_pad_appointment_trial_0", R.layout.item_pad_appointment_trial);
      sKeys.put("layout/item_study_plan_edit_time_table_0", R.layout.item_study_plan_edit_time_table);
      sKeys.put("layout/junior_appointment_activity_vice_course_join_0", R.layout.junior_appointment_activity_vice_course_join);
      sKeys.put("layout/junior_appointment_fragment_vice_course_join_0", R.layout.junior_appointment_fragment_vice_course_join);
      sKeys.put("layout/junior_appointment_view_dialog_select_course_type_0", R.layout.junior_appointment_view_dialog_select_course_type);
      sKeys.put("layout/junior_appointment_view_dialog_select_course_type_item_0", R.layout.junior_appointment_view_dialog_select_course_type_item);
      sKeys.put("layout/junior_appointment_view_footer_vice_course_join_0", R.layout.junior_appointment_view_footer_vice_course_join);
      sKeys.put("layout/junior_appointment_view_header_time_0", R.layout.junior_appointment_view_header_time);
      sKeys.put("layout/junior_appointment_view_header_vice_course_join_0", R.layout.junior_appointment_view_header_vice_course_join);
      sKeys.put("layout/junior_appointment_view_item_item_select_date_0", R.layout.junior_appointment_view_item_item_select_date);
      sKeys.put("layout/junior_appointment_view_item_select_date_0", R.layout.junior_appointment_view_item_select_date);
      sKeys.put("layout/junior_appointment_view_item_select_unit_0", R.layout.junior_appointment_view_item_select_unit);
      sKeys.put("layout/junior_appointment_view_item_vice_course_schedule_0", R.layout.junior_appointment_view_item_vice_course_schedule);
      sKeys.put("layout/parent_activity_study_plan_0", R.layout.parent_activity_study_plan);
      sKeys.put("layout/parent_activity_study_plan_edit_0", R.layout.parent_activity_study_plan_edit);
      sKeys.put("layout/parent_activity_study_plan_tip_0", R.layout.parent_activity_study_plan_tip);
      sKeys.put("layout/parent_fragment_study_plan_0", R.layout.parent_fragment_study_plan);
      sKeys.put("layout/parent_fragment_study_plan_edit_0", R.layout.parent_fragment_study_plan_edit);
      sKeys.put("layout/parent_study_plan_0", R.layout.parent_study_plan);
      sKeys.put("layout/parent_study_plan_empty_0", R.layout.parent_study_plan_empty);
      sKeys.put("layout/parent_study_plan_item_content_0", R.layout.parent_study_plan_item_content);
      sKeys.put("layout/parent_teacher_time_item_0", R.layout.parent_teacher_time_item);
      sKeys.put("layout/reserve_fragment_official_course_select_teacher_follow_0", R.layout.reserve_fragment_official_course_select_teacher_follow);
      sKeys.put("layout/view_item_appointment_list_customer_0", R.layout.view_item_appointment_list_customer);
      sKeys.put("layout/view_item_appointment_list_junior_0", R.layout.view_item_appointment_list_junior);
      sKeys.put("layout/view_item_appointment_list_junior_global_0", R.layout.view_item_appointment_list_junior_global);
      sKeys.put("layout/view_item_appointment_list_junior_singapore_0", R.layout.view_item_appointment_list_junior_singapore);
      sKeys.put("layout/view_item_appointment_list_junior_sinology_0", R.layout.view_item_appointment_list_junior_sinology);
      sKeys.put("layout/view_item_bind_study_plan_time_0", R.layout.view_item_bind_study_plan_time);
      sKeys.put("layout/view_item_bind_study_plan_time_footer_0", R.layout.view_item_bind_study_plan_time_footer);
      sKeys.put("layout/view_item_cancel_reason_junior_0", R.layout.view_item_cancel_reason_junior);
      // The time picker activity's tag maps to the short field R.layout.P.
      // INTERNAL_LAYOUT_ID_LOOKUP assigns that same key to internal id 59, so getLayoutId followed
      // by getDataBinder reaches case 59.
      sKeys.put("layout/junior_appointment_time_picker_activity_0", R.layout.P);
      // Likewise, the slice tag maps to R.layout.R, which INTERNAL_LAYOUT_ID_LOOKUP assigns to
      // internal id 60.
      sKeys.put("layout/junior_appointment_time_picker_slice_0", R.layout.R);
      sKeys.put("layout/junior_appointment_time_picker_fragment_0", R.layout.junior_appointment_time_picker_fragment);
    }
  }
}
