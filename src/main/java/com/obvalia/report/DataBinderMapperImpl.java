/*
 * Turns a layout resource id from this module into its binding object in two steps.
 * INTERNAL_LAYOUT_ID_LOOKUP maps the resource id to a local number from 1 to 7. getDataBinder then
 * switches on that number, checks the root view's tag and constructs the matching BindingImpl.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * Adding a layout means adding its constant, its entry in both tables and its switch case
 * together, or one direction of the lookup will miss it.
 */
package com.obvalia.report;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obvalia.report.databinding.ActivityIllegalityReportBindingImpl;
import com.obvalia.report.databinding.ActivityReportLessonByStudentBindingImpl;
import com.obvalia.report.databinding.ActivityReportStudentBindingImpl;
import com.obvalia.report.databinding.ActivityReportStudentHistoryBindingImpl;
import com.obvalia.report.databinding.FragmentIllegalityReportBindingImpl;
import com.obvalia.report.databinding.ViewItemReportLessonIssueTypeBindingImpl;
import com.obvalia.report.databinding.ViewItemReportStudentHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to binding classes and answers tag and variable-name
 * lookups for them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYILLEGALITYREPORT = 1;

  private static final int LAYOUT_ACTIVITYREPORTLESSONBYSTUDENT = 2;

  private static final int LAYOUT_ACTIVITYREPORTSTUDENT = 3;

  private static final int LAYOUT_ACTIVITYREPORTSTUDENTHISTORY = 4;

  private static final int LAYOUT_FRAGMENTILLEGALITYREPORT = 5;

  private static final int LAYOUT_VIEWITEMREPORTLESSONISSUETYPE = 6;

  private static final int LAYOUT_VIEWITEMREPORTSTUDENTHISTORY = 7;

  /**
   * Capacity 7 matches the seven entries put in the static block below; it is only an initial
   * size.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.activity_illegality_report, LAYOUT_ACTIVITYILLEGALITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.activity_report_lesson_by_student, LAYOUT_ACTIVITYREPORTLESSONBYSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.activity_report_student, LAYOUT_ACTIVITYREPORTSTUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.activity_report_student_history, LAYOUT_ACTIVITYREPORTSTUDENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.fragment_illegality_report, LAYOUT_FRAGMENTILLEGALITYREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.view_item_report_lesson_issue_type, LAYOUT_VIEWITEMREPORTLESSONISSUETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.report.R.layout.view_item_report_student_history, LAYOUT_VIEWITEMREPORTSTUDENTHISTORY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed as the only dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not put in the table yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag must equal the exact string expected for the layout in the matching case
      // below.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view without a tag cannot be matched to any case, so this fails before the switch.
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.activity_report_student yields 3, and a root tagged
      // "layout/activity_report_student_0" gets an ActivityReportStudentBindingImpl. Any other
      // non-null tag throws IllegalArgumentException naming that layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYILLEGALITYREPORT: {
          if ("layout/activity_illegality_report_0".equals(tag)) {
            return new ActivityIllegalityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_illegality_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTLESSONBYSTUDENT: {
          if ("layout/activity_report_lesson_by_student_0".equals(tag)) {
            return new ActivityReportLessonByStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_lesson_by_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTSTUDENT: {
          if ("layout/activity_report_student_0".equals(tag)) {
            return new ActivityReportStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTSTUDENTHISTORY: {
          if ("layout/activity_report_student_history_0".equals(tag)) {
            return new ActivityReportStudentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_student_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTILLEGALITYREPORT: {
          if ("layout/fragment_illegality_report_0".equals(tag)) {
            return new FragmentIllegalityReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_illegality_report is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMREPORTLESSONISSUETYPE: {
          if ("layout/view_item_report_lesson_issue_type_0".equals(tag)) {
            return new ViewItemReportLessonIssueTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_report_lesson_issue_type is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMREPORTSTUDENTHISTORY: {
          if ("layout/view_item_report_student_history_0".equals(tag)) {
            return new ViewItemReportStudentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_report_student_history is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, since each local number from 1 to 7 has a case
    // that returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null maps to 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_illegality_report_0" returns R.layout.fragment_illegality_report;
    // an unknown tag misses the map and returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards views[0] against a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Even for a known layout with a tagged first view, this overload builds nothing and returns
    // null. Only the single-view overload constructs bindings.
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
    // Only id 0 is known; every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Nested holder classes are initialized on first access, so each table is built only when first
   * used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      // Keys are the same tag strings that getDataBinder compares against, so each entry must
      // match its switch case exactly.
      sKeys.put("layout/activity_illegality_report_0", com.obvalia.report.R.layout.activity_illegality_report);
      sKeys.put("layout/activity_report_lesson_by_student_0", com.obvalia.report.R.layout.activity_report_lesson_by_student);
      sKeys.put("layout/activity_report_student_0", com.obvalia.report.R.layout.activity_report_student);
      sKeys.put("layout/activity_report_student_history_0", com.obvalia.report.R.layout.activity_report_student_history);
      sKeys.put("layout/fragment_illegality_report_0", com.obvalia.report.R.layout.fragment_illegality_report);
      sKeys.put("layout/view_item_report_lesson_issue_type_0", com.obvalia.report.R.layout.view_item_report_lesson_issue_type);
      sKeys.put("layout/view_item_report_student_history_0", com.obvalia.report.R.layout.view_item_report_student_history);
    }
  }
}
