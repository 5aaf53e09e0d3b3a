package com.rendavel.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.home.databinding.ActivityJuniorAllCourseBindingImpl;
import com.rendavel.home.databinding.FragmentJuniorAllCourseBindingImpl;
import com.rendavel.home.databinding.HomepageViewCourseGlobalBindingImpl;
import com.rendavel.home.databinding.HomepagerViewCourseAdBindingImpl;
import com.rendavel.home.databinding.HomepagerViewRecTeacherBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeMakeupAmountBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeOrderCardBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeReadingBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeRecCourseBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeRecStudentBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeRecTeacherBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeRefundViewBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeRendavelTvBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeServiceBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomeTrialCardBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomepageCourseAdBindingImpl;
import com.rendavel.home.databinding.ItemJuniorHomepageCourseGlobalBindingImpl;
import com.rendavel.home.databinding.JuniorGlobalHomeFragmentMainBindingImpl;
import com.rendavel.home.databinding.JuniorHomeFragmentBindingImpl;
import com.rendavel.home.databinding.JuniorHomeItemServiceBindingImpl;
import com.rendavel.home.databinding.JuniorHomeItemTabBannerBindingImpl;
import com.rendavel.home.databinding.JuniorHomeItemTabBannerGlobalBindingImpl;
import com.rendavel.home.databinding.JuniorHomeViewRefundBindingImpl;
import com.rendavel.home.databinding.JuniorSingaporeSscontainerBindingImpl;
import com.rendavel.home.databinding.SingaporeMathHomeFragmentBindingImpl;
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecCourseBindingImpl;
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecommendTeacherBindingImpl;
import com.rendavel.home.databinding.ViewItemJuniorHomepageRecommendTeacherGlobalBindingImpl;
import com.rendavel.home.databinding.ViewTrialCardCardflowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts to their binding classes. Each layout is known by its resource id,
 * a local index from 1 to 29 and the view tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITY_JUNIOR_ALL_COURSE = 1;
  private static final int LAYOUT_FRAGMENT_JUNIOR_ALL_COURSE = 2;
  private static final int LAYOUT_HOMEPAGE_VIEW_COURSE_GLOBAL = 3;
  private static final int LAYOUT_HOMEPAGER_VIEW_COURSE_AD = 4;
  private static final int LAYOUT_HOMEPAGER_VIEW_REC_TEACHER = 5;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_MAKEUP_AMOUNT = 6;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_ORDER_CARD = 7;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_READING = 8;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_REC_COURSE = 9;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_REC_STUDENT = 10;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_REC_TEACHER = 11;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_REFUND_VIEW = 12;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_RENDAVEL_TV = 13;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_SERVICE = 14;
  private static final int LAYOUT_ITEM_JUNIOR_HOME_TRIAL_CARD = 15;
  private static final int LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_AD = 16;
  private static final int LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_GLOBAL = 17;
  private static final int LAYOUT_JUNIOR_GLOBAL_HOME_FRAGMENT_MAIN = 18;
  private static final int LAYOUT_JUNIOR_HOME_FRAGMENT = 19;
  private static final int LAYOUT_JUNIOR_HOME_ITEM_SERVICE = 20;
  private static final int LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER = 21;
  private static final int LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER_GLOBAL = 22;
  private static final int LAYOUT_JUNIOR_HOME_VIEW_REFUND = 23;
  private static final int LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER = 24;
  private static final int LAYOUT_SINGAPORE_MATH_HOME_FRAGMENT = 25;
  private static final int LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_REC_COURSE = 26;
  private static final int LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER = 27;
  private static final int LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER_GLOBAL = 28;
  private static final int LAYOUT_VIEW_TRIAL_CARD_CARDFLOW = 29;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(29);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.activity_junior_all_course, LAYOUT_ACTIVITY_JUNIOR_ALL_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.fragment_junior_all_course, LAYOUT_FRAGMENT_JUNIOR_ALL_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.home_l, LAYOUT_HOMEPAGE_VIEW_COURSE_GLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.home_s, LAYOUT_HOMEPAGER_VIEW_COURSE_AD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.homepager_view_rec_teacher, LAYOUT_HOMEPAGER_VIEW_REC_TEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_makeup_amount, LAYOUT_ITEM_JUNIOR_HOME_MAKEUP_AMOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_order_card, LAYOUT_ITEM_JUNIOR_HOME_ORDER_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_reading, LAYOUT_ITEM_JUNIOR_HOME_READING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_rec_course, LAYOUT_ITEM_JUNIOR_HOME_REC_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_rec_student, LAYOUT_ITEM_JUNIOR_HOME_REC_STUDENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_rec_teacher, LAYOUT_ITEM_JUNIOR_HOME_REC_TEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_refund_view, LAYOUT_ITEM_JUNIOR_HOME_REFUND_VIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_rendavel_tv, LAYOUT_ITEM_JUNIOR_HOME_RENDAVEL_TV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_service, LAYOUT_ITEM_JUNIOR_HOME_SERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_home_trial_card, LAYOUT_ITEM_JUNIOR_HOME_TRIAL_CARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_homepage_course_ad, LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_AD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.item_junior_homepage_course_global, LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_GLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_global_home_fragment_main, LAYOUT_JUNIOR_GLOBAL_HOME_FRAGMENT_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_home_fragment, LAYOUT_JUNIOR_HOME_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_home_item_service, LAYOUT_JUNIOR_HOME_ITEM_SERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_home_item_tab_banner, LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_home_item_tab_banner_global, LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER_GLOBAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_home_view_refund, LAYOUT_JUNIOR_HOME_VIEW_REFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.junior_singapore_sscontainer, LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.singapore_math_home_fragment, LAYOUT_SINGAPORE_MATH_HOME_FRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.view_item_junior_homepage_rec_course, LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_REC_COURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.view_item_junior_homepage_recommend_teacher, LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.rendavel.home.R.layout.view_item_junior_homepage_recommend_teacher_global, LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER_GLOBAL);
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
        case  LAYOUT_FRAGMENT_JUNIOR_ALL_COURSE: {
          if ("layout/fragment_junior_all_course_0".equals(tag)) {
            return new FragmentJuniorAllCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_junior_all_course is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPAGE_VIEW_COURSE_GLOBAL: {
          if ("layout/homepage_view_course_global_0".equals(tag)) {
            return new HomepageViewCourseGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homepage_view_course_global is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPAGER_VIEW_COURSE_AD: {
          if ("layout/homepager_view_course_ad_0".equals(tag)) {
            return new HomepagerViewCourseAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homepager_view_course_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPAGER_VIEW_REC_TEACHER: {
          if ("layout/homepager_view_rec_teacher_0".equals(tag)) {
            return new HomepagerViewRecTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for homepager_view_rec_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_MAKEUP_AMOUNT: {
          if ("layout/item_junior_home_makeup_amount_0".equals(tag)) {
            return new ItemJuniorHomeMakeupAmountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_makeup_amount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_ORDER_CARD: {
          if ("layout/item_junior_home_order_card_0".equals(tag)) {
            return new ItemJuniorHomeOrderCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_order_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_READING: {
          if ("layout/item_junior_home_reading_0".equals(tag)) {
            return new ItemJuniorHomeReadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_reading is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_REC_COURSE: {
          if ("layout/item_junior_home_rec_course_0".equals(tag)) {
            return new ItemJuniorHomeRecCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_rec_course is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_REC_STUDENT: {
          if ("layout/item_junior_home_rec_student_0".equals(tag)) {
            return new ItemJuniorHomeRecStudentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_rec_student is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_REC_TEACHER: {
          if ("layout/item_junior_home_rec_teacher_0".equals(tag)) {
            return new ItemJuniorHomeRecTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_rec_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_REFUND_VIEW: {
          if ("layout/item_junior_home_refund_view_0".equals(tag)) {
            return new ItemJuniorHomeRefundViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_refund_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_RENDAVEL_TV: {
          if ("layout/item_junior_home_rendavel_tv_0".equals(tag)) {
            return new ItemJuniorHomeRendavelTvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_rendavel_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_SERVICE: {
          if ("layout/item_junior_home_service_0".equals(tag)) {
            return new ItemJuniorHomeServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOME_TRIAL_CARD: {
          if ("layout/item_junior_home_trial_card_0".equals(tag)) {
            return new ItemJuniorHomeTrialCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_home_trial_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_AD: {
          if ("layout/item_junior_homepage_course_ad_0".equals(tag)) {
            return new ItemJuniorHomepageCourseAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_homepage_course_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_JUNIOR_HOMEPAGE_COURSE_GLOBAL: {
          if ("layout/item_junior_homepage_course_global_0".equals(tag)) {
            return new ItemJuniorHomepageCourseGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_junior_homepage_course_global is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_GLOBAL_HOME_FRAGMENT_MAIN: {
          if ("layout/junior_global_home_fragment_main_0".equals(tag)) {
            return new JuniorGlobalHomeFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_global_home_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_HOME_FRAGMENT: {
          if ("layout/junior_home_fragment_0".equals(tag)) {
            return new JuniorHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_HOME_ITEM_SERVICE: {
          if ("layout/junior_home_item_service_0".equals(tag)) {
            return new JuniorHomeItemServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_home_item_service is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER: {
          if ("layout/junior_home_item_tab_banner_0".equals(tag)) {
            return new JuniorHomeItemTabBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_home_item_tab_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_HOME_ITEM_TAB_BANNER_GLOBAL: {
          if ("layout/junior_home_item_tab_banner_global_0".equals(tag)) {
            return new JuniorHomeItemTabBannerGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_home_item_tab_banner_global is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_HOME_VIEW_REFUND: {
          if ("layout/junior_home_view_refund_0".equals(tag)) {
            return new JuniorHomeViewRefundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_home_view_refund is invalid. Received: " + tag);
        }
        case  LAYOUT_JUNIOR_SINGAPORE_SSCONTAINER: {
          if ("layout/junior_singapore_sscontainer_0".equals(tag)) {
            return new JuniorSingaporeSscontainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for junior_singapore_sscontainer is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGAPORE_MATH_HOME_FRAGMENT: {
          if ("layout/singapore_math_home_fragment_0".equals(tag)) {
            return new SingaporeMathHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for singapore_math_home_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_REC_COURSE: {
          if ("layout/view_item_junior_homepage_rec_course_0".equals(tag)) {
            return new ViewItemJuniorHomepageRecCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_junior_homepage_rec_course is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER: {
          if ("layout/view_item_junior_homepage_recommend_teacher_0".equals(tag)) {
            return new ViewItemJuniorHomepageRecommendTeacherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_junior_homepage_recommend_teacher is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEW_ITEM_JUNIOR_HOMEPAGE_RECOMMEND_TEACHER_GLOBAL: {
          if ("layout/view_item_junior_homepage_recommend_teacher_global_0".equals(tag)) {
            return new ViewItemJuniorHomepageRecommendTeacherGlobalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_junior_homepage_recommend_teacher_global is invalid. Received: " + tag);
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
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

    static {
      sKeys.put("layout/activity_junior_all_course_0", com.rendavel.home.R.layout.activity_junior_all_course);
      sKeys.put("layout/fragment_junior_all_course_0", com.rendavel.home.R.layout.fragment_junior_all_course);
      sKeys.put("layout/homepage_view_course_global_0", com.rendavel.home.R.layout.home_l);
      sKeys.put("layout/homepager_view_course_ad_0", com.rendavel.home.R.layout.home_s);
      sKeys.put("layout/homepager_view_rec_teacher_0", com.rendavel.home.R.layout.homepager_view_rec_teacher);
      sKeys.put("layout/item_junior_home_makeup_amount_0", com.rendavel.home.R.layout.item_junior_home_makeup_amount);
      sKeys.put("layout/item_junior_home_order_card_0", com.rendavel.home.R.layout.item_junior_home_order_card);
      sKeys.put("layout/item_junior_home_reading_0", com.rendavel.home.R.layout.item_junior_home_reading);
      sKeys.put("layout/item_junior_home_rec_course_0", com.rendavel.home.R.layout.item_junior_home_rec_course);
      sKeys.put("layout/item_junior_home_rec_student_0", com.rendavel.home.R.layout.item_junior_home_rec_student);
      sKeys.put("layout/item_junior_home_rec_teacher_0", com.rendavel.home.R.layout.item_junior_home_rec_teacher);
      sKeys.put("layout/item_junior_home_refund_view_0", com.rendavel.home.R.layout.item_junior_home_refund_view);
      sKeys.put("layout/item_junior_home_rendavel_tv_0", com.rendavel.home.R.layout.item_junior_home_rendavel_tv);
      sKeys.put("layout/item_junior_home_service_0", com.rendavel.home.R.layout.item_junior_home_service);
      sKeys.put("layout/item_junior_home_trial_card_0", com.rendavel.home.R.layout.item_junior_home_trial_card);
      sKeys.put("layout/item_junior_homepage_course_ad_0", com.rendavel.home.R.layout.item_junior_homepage_course_ad);
      sKeys.put("layout/item_junior_homepage_course_global_0", com.rendavel.home.R.layout.item_junior_homepage_course_global);
      sKeys.put("layout/junior_global_home_fragment_main_0", com.rendavel.home.R.layout.junior_global_home_fragment_main);
      sKeys.put("layout/junior_home_fragment_0", com.rendavel.home.R.layout.junior_home_fragment);
      sKeys.put("layout/junior_home_item_service_0", com.rendavel.home.R.layout.junior_home_item_service);
      sKeys.put("layout/junior_home_item_tab_banner_0", com.rendavel.home.R.layout.junior_home_item_tab_banner);
      sKeys.put("layout/junior_home_item_tab_banner_global_0", com.rendavel.home.R.layout.junior_home_item_tab_banner_global);
      sKeys.put("layout/junior_home_view_refund_0", com.rendavel.home.R.layout.junior_home_view_refund);
      sKeys.put("layout/junior_singapore_sscontainer_0", com.rendavel.home.R.layout.junior_singapore_sscontainer);
      sKeys.put("layout/singapore_math_home_fragment_0", com.rendavel.home.R.layout.singapore_math_home_fragment);
      sKeys.put("layout/view_item_junior_homepage_rec_course_0", com.rendavel.home.R.layout.view_item_junior_homepage_rec_course);
      sKeys.put("layout/view_item_junior_homepage_recommend_teacher_0", com.rendavel.home.R.layout.view_item_junior_homepage_recommend_teacher);
      sKeys.put("layout/view_item_junior_homepage_recommend_teacher_global_0", com.rendavel.home.R.layout.view_item_junior_homepage_recommend_teacher_global);
      sKeys.put("layout/view_trial_card_cardflow_0", com.rendavel.home.R.layout.view_trial_card_cardflow);
    }
  }
}
