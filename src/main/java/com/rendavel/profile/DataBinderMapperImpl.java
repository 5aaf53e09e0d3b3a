/*
 * Maps this module's layout resources to their data-binding classes. getDataBinder turns a view
 * inflated from one of the fourteen layouts in layoutIds into its binding. It first converts the
 * resource id to a local index from 1 to 14, then checks the root view's tag string before
 * constructing the binding. getLayoutId goes the other way, from tag string to resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids through
 * InnerBrLookup. collectDependencies supplies the mappers of other modules, which the library can
 * consult for layouts this mapper does not list.
 */
package com.rendavel.profile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.profile.databinding.ActivityCustomerProfileBindingImpl;
import com.rendavel.profile.databinding.ActivityServicerProfileJuniorBindingImpl;
import com.rendavel.profile.databinding.ActivitySetBlackBindingImpl;
import com.rendavel.profile.databinding.FollowFragmentFollowedTeacherBindingImpl;
import com.rendavel.profile.databinding.FollowItemFollowedTeacherBindingImpl;
import com.rendavel.profile.databinding.FragmentFollowingsBindingImpl;
import com.rendavel.profile.databinding.FragmentFollwersBindingImpl;
import com.rendavel.profile.databinding.FragmentServicerProfileJuniorBindingImpl;
import com.rendavel.profile.databinding.ItemFollowedTeacherEmptyBindingImpl;
import com.rendavel.profile.databinding.ItemFollowedTeacherTitleBindingImpl;
import com.rendavel.profile.databinding.ViewCustomerProfileDetailFragmentBindingImpl;
import com.rendavel.profile.databinding.ViewHeaderCustomerProfileBindingImpl;
import com.rendavel.profile.databinding.ViewHeaderServicerProfileJuniorBindingImpl;
import com.rendavel.profile.databinding.ViewItemTeacherCertificationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a resource id to a local case index. The indices start at 1 because SparseIntArray.get
   * returns 0 for an absent key, so 0 means the layout is not one of this module's. The capacity
   * 14 matches the fourteen entries put in the static block.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(14);

  static {
    layoutIds.put(com.rendavel.profile.R.layout.activity_customer_profile, 1);
    layoutIds.put(com.rendavel.profile.R.layout.activity_servicer_profile_junior, 2);
    layoutIds.put(com.rendavel.profile.R.layout.activity_set_black, 3);
    layoutIds.put(com.rendavel.profile.R.layout.follow_fragment_followed_teacher, 4);
    layoutIds.put(com.rendavel.profile.R.layout.follow_item_followed_teacher, 5);
    layoutIds.put(com.rendavel.profile.R.layout.fragment_followings, 6);
    layoutIds.put(com.rendavel.profile.R.layout.fragment_follwers, 7);
    layoutIds.put(com.rendavel.profile.R.layout.fragment_servicer_profile_junior, 8);
    layoutIds.put(com.rendavel.profile.R.layout.item_followed_teacher_empty, 9);
    layoutIds.put(com.rendavel.profile.R.layout.item_followed_teacher_title, 10);
    layoutIds.put(com.rendavel.profile.R.layout.view_customer_profile_detail_fragment, 11);
    layoutIds.put(com.rendavel.profile.R.layout.view_header_customer_profile, 12);
    layoutIds.put(com.rendavel.profile.R.layout.view_header_servicer_profile_junior, 13);
    layoutIds.put(com.rendavel.profile.R.layout.view_item_teacher_certification, 14);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 equals the number of mappers added below. Each call builds fresh mapper
    // instances rather than reusing earlier ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.obvalia.picture.DataBinderMapperImpl());
    result.add(new com.rendavel.chat.DataBinderMapperImpl());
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
    // An unknown layout id yields 0 here, which skips the whole switch and reaches the final
    // return null. For example, R.layout.fragment_followings gives 6, so case 6 runs and requires
    // the tag "layout/fragment_followings_0".
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what each case compares against, so a known layout whose view carries no tag
      // cannot be matched and fails here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only the exact tag string for its layout. Any other tag, such as
          // "layout/activity_customer_profile_1", throws, because the layout id was recognised but
          // the view does not match it.
          if("layout/activity_customer_profile_0".equals(tag)) {
            return new ActivityCustomerProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_profile is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_servicer_profile_junior_0".equals(tag)) {
            return new ActivityServicerProfileJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_servicer_profile_junior is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_set_black_0".equals(tag)) {
            return new ActivitySetBlackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_black is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/follow_fragment_followed_teacher_0".equals(tag)) {
            return new FollowFragmentFollowedTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follow_fragment_followed_teacher is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/follow_item_followed_teacher_0".equals(tag)) {
            return new FollowItemFollowedTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for follow_item_followed_teacher is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/fragment_followings_0".equals(tag)) {
            return new FragmentFollowingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_followings is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/fragment_follwers_0".equals(tag)) {
            return new FragmentFollwersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_follwers is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/fragment_servicer_profile_junior_0".equals(tag)) {
            return new FragmentServicerProfileJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_servicer_profile_junior is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/item_followed_teacher_empty_0".equals(tag)) {
            return new ItemFollowedTeacherEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followed_teacher_empty is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/item_followed_teacher_title_0".equals(tag)) {
            return new ItemFollowedTeacherTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followed_teacher_title is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/view_customer_profile_detail_fragment_0".equals(tag)) {
            return new ViewCustomerProfileDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_customer_profile_detail_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/view_header_customer_profile_0".equals(tag)) {
            return new ViewHeaderCustomerProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_customer_profile is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/view_header_servicer_profile_junior_0".equals(tag)) {
            return new ViewHeaderServicerProfileJuniorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_header_servicer_profile_junior is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/view_item_teacher_certification_0".equals(tag)) {
            return new ViewItemTeacherCertificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_teacher_certification is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutIds. Every known id either returns a binding
    // or throws inside its case.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value an unknown tag gets, so callers cannot tell the two
    // apart.
    if (tag == null) {
      return 0;
    }
    // The match must be exact. For example, "layout/fragment_follwers_0" returns
    // R.layout.fragment_follwers, while "layout/fragment_followers_0" is absent and returns 0. The
    // null check keeps a missing entry from being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This overload is for bindings with several root views. It returns null when there are no
    // views or the layout is not in layoutIds. views[0] is read only after the length check has
    // passed.
    if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is examined, and a missing tag throws just as in the single-view
    // overload.
    if (views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 are not in the table and give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Maps binding variable ids to their names, with id 0 holding the library's reserved _all entry.
   * Being a static nested class, its table is filled only when convertBrIdToString first touches
   * sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "info");
      sKeys.put(2, "presenter");
      sKeys.put(3, "item");
    }
  }

  /**
   * Inverse lookup keyed by tag string, whose values are the same resource ids used as keys in
   * layoutIds. Each key here is the tag tested in the matching getDataBinder case. Adding a layout
   * therefore means updating layoutIds, the switch and this map together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_customer_profile_0", com.rendavel.profile.R.layout.activity_customer_profile);
      sKeys.put("layout/activity_servicer_profile_junior_0", com.rendavel.profile.R.layout.activity_servicer_profile_junior);
      sKeys.put("layout/activity_set_black_0", com.rendavel.profile.R.layout.activity_set_black);
      sKeys.put("layout/follow_fragment_followed_teacher_0", com.rendavel.profile.R.layout.follow_fragment_followed_teacher);
      sKeys.put("layout/follow_item_followed_teacher_0", com.rendavel.profile.R.layout.follow_item_followed_teacher);
      sKeys.put("layout/fragment_followings_0", com.rendavel.profile.R.layout.fragment_followings);
      sKeys.put("layout/fragment_follwers_0", com.rendavel.profile.R.layout.fragment_follwers);
      sKeys.put("layout/fragment_servicer_profile_junior_0", com.rendavel.profile.R.layout.fragment_servicer_profile_junior);
      sKeys.put("layout/item_followed_teacher_empty_0", com.rendavel.profile.R.layout.item_followed_teacher_empty);
      sKeys.put("layout/item_followed_teacher_title_0", com.rendavel.profile.R.layout.item_followed_teacher_title);
      sKeys.put("layout/view_customer_profile_detail_fragment_0", com.rendavel.profile.R.layout.view_customer_profile_detail_fragment);
      sKeys.put("layout/view_header_customer_profile_0", com.rendavel.profile.R.layout.view_header_customer_profile);
      sKeys.put("layout/view_header_servicer_profile_junior_0", com.rendavel.profile.R.layout.view_header_servicer_profile_junior);
      sKeys.put("layout/view_item_teacher_certification_0", com.rendavel.profile.R.layout.view_item_teacher_certification);
    }
  }
}
