package com.rendavel.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.home.databinding.ActivityJuniorAllCourseBindingImpl;
import com.rendavel.home.databinding.JuniorSingaporeSscontainerBindingImpl;
import com.rendavel.home.databinding.ViewTrialCardCardflowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Each layout is known by its resource id,
 * a local index from 1 to 3 and the view tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITY_JUNIOR_ALL_COURSE = 1;
  private static final int LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER = 2;
  private static final int LAYOUT_VIEW_TRIAL_CARD_CARDFLOW = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.activity_junior_all_course, LAYOUT_ACTIVITY_JUNIOR_ALL_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_singapore_sscontainer, LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.view_trial_card_cardflow, LAYOUT_VIEW_TRIAL_CARD_CARDFLOW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_JUNIOR_ALL_COURSE: {
          if ("layout/activity_junior_all_course_0".equals(tag)) {
            return new ActivityJuniorAllCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_junior_all_course is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER: {
          if ("layout/junior_singapore_sscontainer_0".equals(tag)) {
            return new JuniorSingaporeSscontainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_singapore_sscontainer is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_TRIAL_CARD_CARDFLOW: {
          if ("layout/view_trial_card_cardflow_0".equals(tag)) {
            return new ViewTrialCardCardflowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_trial_card_cardflow is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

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
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.alvevel.reading.DataBinderMapperImpl());
    result.add(new com.obvalia.compose.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baselogic.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseservice.DataBinderMapperImpl());
    result.add(new com.obvalia.talk.baseui.DataBinderMapperImpl());
    result.add(new com.obvalia.task_cache.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "presenter");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_junior_all_course_0", com.rendavel.home.R.layout.activity_junior_all_course);
      sKeys.put("layout/junior_singapore_sscontainer_0", com.rendavel.home.R.layout.junior_singapore_sscontainer);
      sKeys.put("layout/view_trial_card_cardflow_0", com.rendavel.home.R.layout.view_trial_card_cardflow);
    }
  }
}
