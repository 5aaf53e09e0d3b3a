/*
 * Turns the inflated root view of one of this module's twelve layouts into its binding object, and
 * answers the reverse lookups the data-binding library asks a mapper for. A layout resource id is
 * first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local number from 1 to 12. The root view's
 * tag must then equal the matching "layout/<name>_0" string before the binding class is built on
 * that view. getLayoutId goes the other way, from such a tag string back to the resource id,
 * through a holder class whose map is built on first use. collectDependencies lists four further
 * mappers: the data-binding base adapters and three other modules.
 */
package com.obvalia.learning.chart;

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
 * Chooses a binding class by layout id and root-view tag for this module's 12 layouts. Layouts
 * from other modules are handled by the mappers returned from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout id is not one of this module's. The numbers only need to be distinct and
   * positive; they serve as the switch labels in getDataBinder.
   */
  private static final int LAYOUT_LEARNINGCHARTITEMCHARTPRELEVEL = 1;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTGUIDE = 2;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTNEXTLEVEL = 3;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTEMPTY = 4;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTUNIT = 5;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTTRIAL = 6;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTASSESSMENT = 7;

  private static final int LAYOUT_LEARNINGCHARTITEMCHARTVIDEO = 8;

  private static final int LAYOUT_LEARNINGCHARTITEMCHART = 9;

  private static final int LAYOUT_LEARNINGCHARTITEMUNIT = 10;

  private static final int LAYOUT_LEARNINGCHARTITEMLEARNINGSYSTEMPOINT = 11;

  private static final int LAYOUT_LEARNINGCHARTACTIVITYLEARNINGSYSTEM = 12;

  /**
   * Maps each layout resource id to its local number. It is sized for the 12 entries put in the
   * static block below and is only read after class initialization.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_pre_level, LAYOUT_LEARNINGCHARTITEMCHARTPRELEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_guide, LAYOUT_LEARNINGCHARTITEMCHARTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_next_level, LAYOUT_LEARNINGCHARTITEMCHARTNEXTLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_empty, LAYOUT_LEARNINGCHARTITEMCHARTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_unit, LAYOUT_LEARNINGCHARTITEMCHARTUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_trial, LAYOUT_LEARNINGCHARTITEMCHARTTRIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_assessment, LAYOUT_LEARNINGCHARTITEMCHARTASSESSMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart_video, LAYOUT_LEARNINGCHARTITEMCHARTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_chart, LAYOUT_LEARNINGCHARTITEMCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_unit, LAYOUT_LEARNINGCHARTITEMUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_item_learning_system_point, LAYOUT_LEARNINGCHARTITEMLEARNINGSYSTEMPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.obvalia.learning.chart.R.layout.learning_chart_activity_learning_system, LAYOUT_LEARNINGCHARTACTIVITYLEARNINGSYSTEM);
  }

  /**
   * Works in three steps: translate layoutId to a local number, require a non-null root tag, then
   * compare the tag with the one expected string for that layout. For example,
   * R.layout.learning_chart_item_chart gives local 9, and a tag of
   * "layout/learning_chart_item_chart_0" yields a new LearningChartItemChartBindingImpl built on
   * this view. Any other tag throws IllegalArgumentException naming the received value.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout id not in this module's table gives 0 here and falls through to the null return at
    // the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what each case below checks. A missing tag is reported with a RuntimeException,
      // unlike the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LEARNINGCHARTITEMCHARTPRELEVEL: {
          // equals is called on the string literal, so a tag of another type, such as an Integer,
          // simply fails the match and reaches the throw below.
          if ("layout/learning_chart_item_chart_pre_level_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartPreLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_pre_level is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTGUIDE: {
          if ("layout/learning_chart_item_chart_guide_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTNEXTLEVEL: {
          if ("layout/learning_chart_item_chart_next_level_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartNextLevelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_next_level is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTEMPTY: {
          if ("layout/learning_chart_item_chart_empty_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTUNIT: {
          if ("layout/learning_chart_item_chart_unit_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTTRIAL: {
          if ("layout/learning_chart_item_chart_trial_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartTrialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_trial is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTASSESSMENT: {
          if ("layout/learning_chart_item_chart_assessment_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartAssessmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_assessment is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHARTVIDEO: {
          if ("layout/learning_chart_item_chart_video_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMCHART: {
          if ("layout/learning_chart_item_chart_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMUNIT: {
          if ("layout/learning_chart_item_unit_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTITEMLEARNINGSYSTEMPOINT: {
          if ("layout/learning_chart_item_learning_system_point_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartItemLearningSystemPointBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_item_learning_system_point is invalid. Received: " + tag);
        }
        case  LAYOUT_LEARNINGCHARTACTIVITYLEARNINGSYSTEM: {
          if ("layout/learning_chart_activity_learning_system_0".equals(tag)) {
            return new com.obvalia.learning.chart.databinding.LearningChartActivityLearningSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for learning_chart_activity_learning_system is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table, since every local number from 1 to
    // 12 either returns a binding or throws.
    return null;
  }

  /**
   * Every path that does not throw returns null. A null or empty array and an unknown layout id
   * return at once, and a known layout id only checks that the first view is tagged before also
   * returning null.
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

  /**
   * Reverse of the tag check in getDataBinder. A tag such as "layout/learning_chart_item_unit_0"
   * gives R.layout.learning_chart_item_unit, while a null or unknown tag gives 0. The early null
   * return also means the lookup map is not built for a null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key yields a null Integer, which would throw NullPointerException if it were
    // unboxed to int directly, so it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns "_all" for id 0 and null for any other id, as SparseArray.get does for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on each call, with the base-adapters mapper first and the three module
   * mappers after it. The capacity of 4 matches the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder classes: the JVM initializes a nested class only when it is first used, so each lookup
   * table is filled on the first call that reads it rather than when DataBinderMapperImpl loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are the same
   * resource ids as in INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout means updating this map, that
   * table, a LAYOUT_ constant and a switch case together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/learning_chart_item_chart_pre_level_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_pre_level);
      sKeys.put("layout/learning_chart_item_chart_guide_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_guide);
      sKeys.put("layout/learning_chart_item_chart_next_level_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_next_level);
      sKeys.put("layout/learning_chart_item_chart_empty_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_empty);
      sKeys.put("layout/learning_chart_item_chart_unit_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_unit);
      sKeys.put("layout/learning_chart_item_chart_trial_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_trial);
      sKeys.put("layout/learning_chart_item_chart_assessment_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_assessment);
      sKeys.put("layout/learning_chart_item_chart_video_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart_video);
      sKeys.put("layout/learning_chart_item_chart_0", com.obvalia.learning.chart.R.layout.learning_chart_item_chart);
      sKeys.put("layout/learning_chart_item_unit_0", com.obvalia.learning.chart.R.layout.learning_chart_item_unit);
      sKeys.put("layout/learning_chart_item_learning_system_point_0", com.obvalia.learning.chart.R.layout.learning_chart_item_learning_system_point);
      sKeys.put("layout/learning_chart_activity_learning_system_0", com.obvalia.learning.chart.R.layout.learning_chart_activity_learning_system);
    }
  }
}
