/*
 * Maps this rating module's layout resource ids and view tags to their binding classes for the
 * data binding library. A layout id is first narrowed through INTERNAL_LAYOUT_ID_LOOKUP to a small
 * local number. The root view's tag is then checked against the expected layout tag before the
 * matching binding is built. getLayoutId goes the other way, from a tag string to a layout id,
 * through InnerLayoutIdLookup. collectDependencies returns the mappers of the libraries this
 * module depends on, so layouts outside this module are not resolved here.
 */
package com.rendavel.rating;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.rating.databinding.ActivityAdviceBindingImpl;
import com.rendavel.rating.databinding.ActivityAdviceSingleClassBindingImpl;
import com.rendavel.rating.databinding.ActivityRatingBindingImpl;
import com.rendavel.rating.databinding.ActivityRatingDetailForLessonBindingImpl;
import com.rendavel.rating.databinding.ActivityRatingDetailForTeacherBindingImpl;
import com.rendavel.rating.databinding.ActivityRatingSingleClassBindingImpl;
import com.rendavel.rating.databinding.ActivityReplyOrderBindingImpl;
import com.rendavel.rating.databinding.ActivityShareCheckInRecordBindingImpl;
import com.rendavel.rating.databinding.ActivityShareCheckInSuccessBindingImpl;
import com.rendavel.rating.databinding.FragmentRatingDetailForTeacherBindingImpl;
import com.rendavel.rating.databinding.FragmentRatingSingleClassBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 so that 0, which SparseIntArray returns for a missing key, can
   * mean that a layout is not handled here. Each number must stay unique and match exactly one
   * case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYADVICE = 1;

  private static final int LAYOUT_ACTIVITYADVICESINGLECLASS = 2;

  private static final int LAYOUT_ACTIVITYRATING = 3;

  private static final int LAYOUT_ACTIVITYRATINGDETAILFORLESSON = 4;

  private static final int LAYOUT_ACTIVITYRATINGDETAILFORTEACHER = 5;

  private static final int LAYOUT_ACTIVITYRATINGSINGLECLASS = 6;

  private static final int LAYOUT_ACTIVITYREPLYORDER = 7;

  private static final int LAYOUT_ACTIVITYSHARECHECKINRECORD = 8;

  private static final int LAYOUT_ACTIVITYSHARECHECKINSUCCESS = 9;

  private static final int LAYOUT_FRAGMENTRATINGSINGLECLASS = 10;

  private static final int LAYOUT_FRAGMENTRATINGDETAILFORTEACHER = 11;

  /**
   * Keyed by R.layout id and valued by the local numbers above, sized for the eleven layouts put
   * in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_advice, LAYOUT_ACTIVITYADVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_advice_single_class, LAYOUT_ACTIVITYADVICESINGLECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_rating, LAYOUT_ACTIVITYRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_rating_detail_for_lesson, LAYOUT_ACTIVITYRATINGDETAILFORLESSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_rating_detail_for_teacher, LAYOUT_ACTIVITYRATINGDETAILFORTEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_rating_single_class, LAYOUT_ACTIVITYRATINGSINGLECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_reply_order, LAYOUT_ACTIVITYREPLYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_share_check_in_record, LAYOUT_ACTIVITYSHARECHECKINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.activity_share_check_in_success, LAYOUT_ACTIVITYSHARECHECKINSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.fragment_rating_single_class, LAYOUT_FRAGMENTRATINGSINGLECLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.rating.R.layout.fragment_rating_detail_for_teacher, LAYOUT_FRAGMENTRATINGDETAILFORTEACHER);
  }

  /**
   * Builds a new list on each call, holding the androidx base adapters mapper and the mappers of
   * six other modules; the initial capacity of 7 matches the seven adds.
   */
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

  /**
   * Returns a binding for a single root view. A layout that is not in the lookup gives 0 and falls
   * through to null. For a known layout, a view with no tag throws RuntimeException, and a tag
   * other than the expected one throws IllegalArgumentException. For example,
   * R.layout.activity_rating looks up to 3, and a view tagged "layout/activity_rating_0" then
   * yields an ActivityRatingBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so this method never asks
      // views from other layouts for a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADVICE: {
          // Each case accepts only the _0 tag of its own layout, so a view inflated from a
          // different layout than the id passed in is rejected instead of being bound with the
          // wrong class.
          if ("layout/activity_advice_0".equals(tag)) {
            return new ActivityAdviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_advice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADVICESINGLECLASS: {
          if ("layout/activity_advice_single_class_0".equals(tag)) {
            return new ActivityAdviceSingleClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_advice_single_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATING: {
          if ("layout/activity_rating_0".equals(tag)) {
            return new ActivityRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATINGDETAILFORLESSON: {
          if ("layout/activity_rating_detail_for_lesson_0".equals(tag)) {
            return new ActivityRatingDetailForLessonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_detail_for_lesson is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATINGDETAILFORTEACHER: {
          if ("layout/activity_rating_detail_for_teacher_0".equals(tag)) {
            return new ActivityRatingDetailForTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_detail_for_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRATINGSINGLECLASS: {
          if ("layout/activity_rating_single_class_0".equals(tag)) {
            return new ActivityRatingSingleClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_single_class is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPLYORDER: {
          if ("layout/activity_reply_order_0".equals(tag)) {
            return new ActivityReplyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reply_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECHECKINRECORD: {
          if ("layout/activity_share_check_in_record_0".equals(tag)) {
            return new ActivityShareCheckInRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_check_in_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARECHECKINSUCCESS: {
          if ("layout/activity_share_check_in_success_0".equals(tag)) {
            return new ActivityShareCheckInSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_check_in_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATINGSINGLECLASS: {
          if ("layout/fragment_rating_single_class_0".equals(tag)) {
            return new FragmentRatingSingleClassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating_single_class is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRATINGDETAILFORTEACHER: {
          if ("layout/fragment_rating_detail_for_teacher_0".equals(tag)) {
            return new FragmentRatingDetailForTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rating_detail_for_teacher is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the lookup in getDataBinder: a null or unknown tag gives 0, and a known tag such as
   * "layout/activity_advice_0" gives R.layout.activity_advice.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for a layout whose root is several views. A null or empty array gives null. For a
   * layout of this module, only the first view's tag is checked, throwing if it is missing. Every
   * path then ends in null, because no case here builds a binding from several views.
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
   * Only id 0 is registered, mapping to "_all"; SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holds the id-to-name table used by convertBrIdToString, sized for its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId. Because it sits in a nested class, the map is built only
   * on first access. Its eleven keys must match the tags checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each key is the layout name with a layout/ prefix and a _0 suffix, the same strings the
      // switch compares against.
      sKeys.put("layout/activity_advice_0", com.rendavel.rating.R.layout.activity_advice);
      sKeys.put("layout/activity_advice_single_class_0", com.rendavel.rating.R.layout.activity_advice_single_class);
      sKeys.put("layout/activity_rating_0", com.rendavel.rating.R.layout.activity_rating);
      sKeys.put("layout/activity_rating_detail_for_lesson_0", com.rendavel.rating.R.layout.activity_rating_detail_for_lesson);
      sKeys.put("layout/activity_rating_detail_for_teacher_0", com.rendavel.rating.R.layout.activity_rating_detail_for_teacher);
      sKeys.put("layout/activity_rating_single_class_0", com.rendavel.rating.R.layout.activity_rating_single_class);
      sKeys.put("layout/activity_reply_order_0", com.rendavel.rating.R.layout.activity_reply_order);
      sKeys.put("layout/activity_share_check_in_record_0", com.rendavel.rating.R.layout.activity_share_check_in_record);
      sKeys.put("layout/activity_share_check_in_success_0", com.rendavel.rating.R.layout.activity_share_check_in_success);
      sKeys.put("layout/fragment_rating_single_class_0", com.rendavel.rating.R.layout.fragment_rating_single_class);
      sKeys.put("layout/fragment_rating_detail_for_teacher_0", com.rendavel.rating.R.layout.fragment_rating_detail_for_teacher);
    }
  }
}
