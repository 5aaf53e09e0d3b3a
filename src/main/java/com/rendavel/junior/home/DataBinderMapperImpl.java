/*
 * Maps the data-binding layouts of this package to their binding classes, and lists the other
 * mappers that must also be consulted. A caller holding a root view and an R.layout id calls
 * getDataBinder, which turns the id into a local index from 1 to 44 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag names the same layout and builds
 * the matching binding. getLayoutId runs the other way, from a tag string to an R.layout id
 * through InnerLayoutIdLookup, and convertBrIdToString turns a binding-variable id into its name
 * through InnerBrLookup. All three tables are filled once in static initialisers and only read
 * afterwards, so a new layout needs an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case and an
 * InnerLayoutIdLookup entry, all kept in step.
 */
package com.rendavel.junior.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rendavel.junior.home.databinding.DlgGlobalAppointGuideBindingImpl;
import com.rendavel.junior.home.databinding.FragmentJuniorAllCourseBindingImpl;
import com.rendavel.junior.home.databinding.HomepageViewCourseBindingImpl;
import com.rendavel.junior.home.databinding.HomepageViewCourseGlobalBindingImpl;
import com.rendavel.junior.home.databinding.HomepageViewThreeGroupBindingImpl;
import com.rendavel.junior.home.databinding.HomepageViewTrialCardBindingImpl;
import com.rendavel.junior.home.databinding.HomepageViewTrialCardGlobalBindingImpl;
import com.rendavel.junior.home.databinding.HomepagerViewCourseAdBindingImpl;
import com.rendavel.junior.home.databinding.HomepagerViewRecTeacherBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeAppointmentCardBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeBannerBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeBottomBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeCourseListBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeFreeTrialBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeHorAdvertiseBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeHorOperationBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeImportantNoticeViewBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeMakeupAmountBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeOrderCardBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeRendavelTvBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomePictureBookCardBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeReadingBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecCourseBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecStudentBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeRecTeacherBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeRefundViewBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeServiceBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeTrialCardBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomeTrialCardCardflowBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseAdBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseBindingImpl;
import com.rendavel.junior.home.databinding.ItemJuniorHomepageCourseGlobalBindingImpl;
import com.rendavel.junior.home.databinding.JuniorGlobalHomeFragmentMainBindingImpl;
import com.rendavel.junior.home.databinding.JuniorHomeFragmentMain2BindingImpl;
import com.rendavel.junior.home.databinding.JuniorHomeItemServiceBindingImpl;
import com.rendavel.junior.home.databinding.JuniorHomeItemTabBannerBindingImpl;
import com.rendavel.junior.home.databinding.JuniorHomeItemTabBannerGlobalBindingImpl;
import com.rendavel.junior.home.databinding.JuniorHomeViewRefundBindingImpl;
import com.rendavel.junior.home.databinding.SingaporeMathHomeFragmentBindingImpl;
import com.rendavel.junior.home.databinding.ViewAppointmentBigCardBindingImpl;
import com.rendavel.junior.home.databinding.ViewAppointmentCardSingaporeBindingImpl;
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecCourseBindingImpl;
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecommendTeacherBindingImpl;
import com.rendavel.junior.home.databinding.ViewItemJuniorHomepageRecommendTeacherGlobalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two lookup tables and a dispatch switch tie each of 44 layouts to its binding class. The
 * instance keeps no fields of its own, so every method answers from the static tables and any
 * number of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id and valued by the local index used as the switch label in
     * getDataBinder. 44 is only the starting capacity, and it matches the number of entries put
     * below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

    static {
        // Indexes run from 1 to 44 with no gaps and no zero, because SparseIntArray.get answers 0
        // for a missing key and getDataBinder treats 0 as unknown. A layout given index 0 could
        // never be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_global_appoint_guide, 1);
        // Each key is an R.layout constant, so its value is fixed by the resources and not chosen
        // here; only the right-hand indexes are this file's choice.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_junior_all_course, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_view_course, 3);
        // Global variants such as homepage_view_course_global are separate layouts with their own
        // index (4 here, against 3 for the plain one) and their own binding class.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_view_course_global, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_view_three_group, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_view_trial_card, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_view_trial_card_global, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepager_view_course_ad, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepager_view_rec_teacher, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_appointment_card, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_banner, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_bottom, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_course_list, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_free_trial, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_hor_advertise, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_hor_operation, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_important_notice_view, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_makeup_amount, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_order_card, 19);
        // The order of these puts does not matter to lookup. What matters is that each index
        // appears once and has a matching case in getDataBinder.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_rendavel_tv, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_picture_book_card, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_reading, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_rec_course, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_rec_student, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_rec_teacher, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_refund_view, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_service, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_trial_card, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_home_trial_card_cardflow, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_homepage_course, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_homepage_course_ad, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_junior_homepage_course_global, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_global_home_fragment_main, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_home_fragment_main_2, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_home_item_service, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_home_item_tab_banner, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_home_item_tab_banner_global, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.junior_home_view_refund, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.singapore_math_home_fragment, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_appointment_big_card, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_appointment_card_singapore, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_junior_homepage_rec_course, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_junior_homepage_recommend_teacher, 43);
        // 44 is the highest index in use, so a new layout would take 45 and would need case 45 in
        // getDataBinder plus its tag string in InnerLayoutIdLookup.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_junior_homepage_recommend_teacher_global, 44);
    }

    /**
     * Returns the mappers of the modules this one depends on, so the data binding library can also
     * search their layouts and binding variables.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 7 matches the seven mappers added below. Each call builds fresh instances and a
        // fresh list, so a caller may keep or change the result without affecting later calls.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        // The androidx baseAdapters mapper comes first; the other six are the mappers of the
        // modules named in the packages on the following lines.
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
     * Builds the binding for a single-root layout, where view is the inflated root and layoutId is
     * its R.layout id. It returns null for a layout this mapper does not index, and it throws when
     * the root's tag is missing or names another layout. A null result therefore means the layout
     * is unknown here, while an exception means the view and the id disagree.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
        int layoutId) {
        // A layoutId that is not in the table gives 0, for example the id of another module's
        // layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only known layouts go on to the tag checks; every other id skips straight to the final
        // return null.
        if(localizedLayoutId > 0) {
            // The tag is compared whole against one expected string per layout and is never
            // parsed, so any difference in prefix or suffix counts as a mismatch.
            final Object tag = view.getTag();
            // A null tag is rejected for every known layout before the switch, so no case has to
            // handle it.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case follows one pattern. It compares the tag with "layout/<name>_0", builds
            // that layout's binding on a match, and otherwise throws IllegalArgumentException
            // naming the layout and echoing the tag it received.
            switch(localizedLayoutId) {
                case  1: {
                    // equals is called on the string literal, so a tag of another type, such as an
                    // Integer, is simply unequal. It leads to the throw below rather than to a
                    // ClassCastException.
                    if ("layout/dlg_global_appoint_guide_0".equals(tag)) {
                        return new DlgGlobalAppointGuideBindingImpl(bindingComponent, view);
                    }
                    // Reached only when the tag is non-null but different, for example a tag that
                    // belongs to another layout, which shows that the view and layoutId do not
                    // belong together.
                    throw new IllegalArgumentException("The tag for dlg_global_appoint_guide is invalid. Received: " + tag);
                }
                case  2: {
                    // Case 2 shows the general mapping: the expected tag is "layout/" + name +
                    // "_0", and the class built is the name in camel case followed by BindingImpl.
                    if ("layout/fragment_junior_all_course_0".equals(tag)) {
                        return new FragmentJuniorAllCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_junior_all_course is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/homepage_view_course_0".equals(tag)) {
                        return new HomepageViewCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepage_view_course is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/homepage_view_course_global_0".equals(tag)) {
                        return new HomepageViewCourseGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepage_view_course_global is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/homepage_view_three_group_0".equals(tag)) {
                        return new HomepageViewThreeGroupBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepage_view_three_group is invalid. Received: " + tag);
                }
                case  6: {
                    if ("layout/homepage_view_trial_card_0".equals(tag)) {
                        return new HomepageViewTrialCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepage_view_trial_card is invalid. Received: " + tag);
                }
                case  7: {
                    // Passing homepage_view_trial_card_global's id with a root tagged for the
                    // plain card (case 6) throws below instead of building the wrong binding.
                    if ("layout/homepage_view_trial_card_global_0".equals(tag)) {
                        return new HomepageViewTrialCardGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepage_view_trial_card_global is invalid. Received: " + tag);
                }
                case  8: {
                    if ("layout/homepager_view_course_ad_0".equals(tag)) {
                        return new HomepagerViewCourseAdBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepager_view_course_ad is invalid. Received: " + tag);
                }
                case  9: {
                    if ("layout/homepager_view_rec_teacher_0".equals(tag)) {
                        return new HomepagerViewRecTeacherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for homepager_view_rec_teacher is invalid. Received: " + tag);
                }
                case  10: {
                    if ("layout/item_junior_home_appointment_card_0".equals(tag)) {
                        return new ItemJuniorHomeAppointmentCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_appointment_card is invalid. Received: " + tag);
                }
                case  11: {
                    // Worked case: R.layout.item_junior_home_banner maps to 11, so a root tagged
                    // "layout/item_junior_home_banner_0" yields an
                    // ItemJuniorHomeBannerBindingImpl. The tag "layout/item_junior_home_bottom_0"
                    // would throw here, even though it is valid for case 12.
                    if ("layout/item_junior_home_banner_0".equals(tag)) {
                        return new ItemJuniorHomeBannerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_banner is invalid. Received: " + tag);
                }
                case  12: {
                    if ("layout/item_junior_home_bottom_0".equals(tag)) {
                        return new ItemJuniorHomeBottomBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_bottom is invalid. Received: " + tag);
                }
                case  13: {
                    if ("layout/item_junior_home_course_list_0".equals(tag)) {
                        return new ItemJuniorHomeCourseListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_course_list is invalid. Received: " + tag);
                }
                case  14: {
                    if ("layout/item_junior_home_free_trial_0".equals(tag)) {
                        return new ItemJuniorHomeFreeTrialBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_free_trial is invalid. Received: " + tag);
                }
                case  15: {
                    if ("layout/item_junior_home_hor_advertise_0".equals(tag)) {
                        return new ItemJuniorHomeHorAdvertiseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_hor_advertise is invalid. Received: " + tag);
                }
                case  16: {
                    if ("layout/item_junior_home_hor_operation_0".equals(tag)) {
                        return new ItemJuniorHomeHorOperationBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_hor_operation is invalid. Received: " + tag);
                }
                case  17: {
                    if ("layout/item_junior_home_important_notice_view_0".equals(tag)) {
                        return new ItemJuniorHomeImportantNoticeViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_important_notice_view is invalid. Received: " + tag);
                }
                case  18: {
                    if ("layout/item_junior_home_makeup_amount_0".equals(tag)) {
                        return new ItemJuniorHomeMakeupAmountBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_makeup_amount is invalid. Received: " + tag);
                }
                case  19: {
                    if ("layout/item_junior_home_order_card_0".equals(tag)) {
                        return new ItemJuniorHomeOrderCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_order_card is invalid. Received: " + tag);
                }
                case  20: {
                    if ("layout/item_junior_home_rendavel_tv_0".equals(tag)) {
                        return new ItemJuniorHomeRendavelTvBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_rendavel_tv is invalid. Received: " + tag);
                }
                case  21: {
                    if ("layout/item_junior_home_picture_book_card_0".equals(tag)) {
                        return new ItemJuniorHomePictureBookCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_picture_book_card is invalid. Received: " + tag);
                }
                case  22: {
                    if ("layout/item_junior_home_reading_0".equals(tag)) {
                        return new ItemJuniorHomeReadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_reading is invalid. Received: " + tag);
                }
                case  23: {
                    if ("layout/item_junior_home_rec_course_0".equals(tag)) {
                        return new ItemJuniorHomeRecCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_rec_course is invalid. Received: " + tag);
                }
                case  24: {
                    if ("layout/item_junior_home_rec_student_0".equals(tag)) {
                        return new ItemJuniorHomeRecStudentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_rec_student is invalid. Received: " + tag);
                }
                case  25: {
                    if ("layout/item_junior_home_rec_teacher_0".equals(tag)) {
                        return new ItemJuniorHomeRecTeacherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_rec_teacher is invalid. Received: " + tag);
                }
                case  26: {
                    if ("layout/item_junior_home_refund_view_0".equals(tag)) {
                        return new ItemJuniorHomeRefundViewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_refund_view is invalid. Received: " + tag);
                }
                case  27: {
                    if ("layout/item_junior_home_service_0".equals(tag)) {
                        return new ItemJuniorHomeServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_service is invalid. Received: " + tag);
                }
                case  28: {
                    if ("layout/item_junior_home_trial_card_0".equals(tag)) {
                        return new ItemJuniorHomeTrialCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_trial_card is invalid. Received: " + tag);
                }
                case  29: {
                    // The cardflow trial card is its own layout at index 29, separate from
                    // item_junior_home_trial_card at 28, even though one name extends the other;
                    // the full string must match.
                    if ("layout/item_junior_home_trial_card_cardflow_0".equals(tag)) {
                        return new ItemJuniorHomeTrialCardCardflowBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_home_trial_card_cardflow is invalid. Received: " + tag);
                }
                case  30: {
                    if ("layout/item_junior_homepage_course_0".equals(tag)) {
                        return new ItemJuniorHomepageCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_homepage_course is invalid. Received: " + tag);
                }
                case  31: {
                    if ("layout/item_junior_homepage_course_ad_0".equals(tag)) {
                        return new ItemJuniorHomepageCourseAdBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_homepage_course_ad is invalid. Received: " + tag);
                }
                case  32: {
                    if ("layout/item_junior_homepage_course_global_0".equals(tag)) {
                        return new ItemJuniorHomepageCourseGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_junior_homepage_course_global is invalid. Received: " + tag);
                }
                case  33: {
                    if ("layout/junior_global_home_fragment_main_0".equals(tag)) {
                        return new JuniorGlobalHomeFragmentMainBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_global_home_fragment_main is invalid. Received: " + tag);
                }
                case  34: {
                    // This layout name already ends in _2, so its tag ends in _2_0, because the
                    // trailing _0 is appended after the full name in every case.
                    if ("layout/junior_home_fragment_main_2_0".equals(tag)) {
                        return new JuniorHomeFragmentMain2BindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_home_fragment_main_2 is invalid. Received: " + tag);
                }
                case  35: {
                    if ("layout/junior_home_item_service_0".equals(tag)) {
                        return new JuniorHomeItemServiceBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_home_item_service is invalid. Received: " + tag);
                }
                case  36: {
                    if ("layout/junior_home_item_tab_banner_0".equals(tag)) {
                        return new JuniorHomeItemTabBannerBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_home_item_tab_banner is invalid. Received: " + tag);
                }
                case  37: {
                    if ("layout/junior_home_item_tab_banner_global_0".equals(tag)) {
                        return new JuniorHomeItemTabBannerGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_home_item_tab_banner_global is invalid. Received: " + tag);
                }
                case  38: {
                    if ("layout/junior_home_view_refund_0".equals(tag)) {
                        return new JuniorHomeViewRefundBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for junior_home_view_refund is invalid. Received: " + tag);
                }
                case  39: {
                    if ("layout/singapore_math_home_fragment_0".equals(tag)) {
                        return new SingaporeMathHomeFragmentBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for singapore_math_home_fragment is invalid. Received: " + tag);
                }
                case  40: {
                    // Appointment cards 40 and 41 follow the same pattern. Each binding
                    // constructor receives the same bindingComponent and root view that were
                    // passed into this method.
                    if ("layout/view_appointment_big_card_0".equals(tag)) {
                        return new ViewAppointmentBigCardBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_appointment_big_card is invalid. Received: " + tag);
                }
                case  41: {
                    if ("layout/view_appointment_card_singapore_0".equals(tag)) {
                        return new ViewAppointmentCardSingaporeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_appointment_card_singapore is invalid. Received: " + tag);
                }
                case  42: {
                    if ("layout/view_item_junior_homepage_rec_course_0".equals(tag)) {
                        return new ViewItemJuniorHomepageRecCourseBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_junior_homepage_rec_course is invalid. Received: " + tag);
                }
                case  43: {
                    if ("layout/view_item_junior_homepage_recommend_teacher_0".equals(tag)) {
                        return new ViewItemJuniorHomepageRecommendTeacherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_junior_homepage_recommend_teacher is invalid. Received: " + tag);
                }
                case  44: {
                    // Last case. The table holds only the values 1 to 44, each with a case here,
                    // and every case returns or throws, so no known layout falls out of the
                    // switch.
                    if ("layout/view_item_junior_homepage_recommend_teacher_global_0".equals(tag)) {
                        return new ViewItemJuniorHomepageRecommendTeacherGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_junior_homepage_recommend_teacher_global is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout this mapper does not index. Null is the not-found answer, kept
        // separate from the exceptions above, which report a known layout with a bad tag.
        return null;
    }

    /**
     * Turns a root tag string back into its R.layout id, the reverse of the check in
     * getDataBinder; 0 means the tag is unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag is answered with 0 up front. The HashMap would accept a null key, but the
        // table holds none, so a lookup would give the same 0.
        if (tag == null) {
            return 0;
        }
        // Tags match only in their exact form. For example, "layout/junior_home_view_refund_0"
        // gives R.layout.junior_home_view_refund, while "junior_home_view_refund" without the
        // prefix and suffix gives null.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxing a null Integer would throw, so a missing key is turned into 0 before returning.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Variant for a binding whose root is several views. It reads the tag of views[0] only and has
     * no switch, so even a known layout with a non-null tag reaches return null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        // A null or empty array returns null before views[0] is touched, since reading it would
        // otherwise throw.
        if(views == null || views.length == 0) {
            return null;
        }
        // Uses the same table as the single-view method, so 0 again means an unknown layout.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is read; the remaining views are not examined.
            final Object tag = views[0].getTag();
            // For a known layout a missing tag still throws, the only outcome of this method other
            // than null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, for known and unknown layouts alike.
        return null;
    }

    /**
     * Gives the variable name for a binding-variable id using InnerBrLookup. Ids 0 to 3 have names
     * and any other id gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key: 2 gives "info" but 4 gives null, and the
        // null is passed straight back to the caller.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Holds the binding-variable names. As a nested static class, its table is built on first use
     * by convertBrIdToString, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * Keys 0 to 3 are dense, and the starting capacity of 4 matches the four puts.
         */
        private static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            // Id 0 is "_all", the data binding name that stands for every variable at once rather
            // than for one property.
            sKeys.put(0, "_all");
            sKeys.put(1, "homecourseData");
            sKeys.put(2, "info");
            // 3 is the highest id, so convertBrIdToString(3) returns "presenter" and any id above
            // it gives null.
            sKeys.put(3, "presenter");
        }
    }

    /**
     * Reverse of the layout table, from tag string to R.layout id. Like InnerBrLookup, it is
     * initialised on first use, here by getLayoutId.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds one entry per layout, 44 in all, matching INTERNAL_LAYOUT_ID_LOOKUP. Each key is
         * the exact string that getDataBinder compares against for that layout.
         */
        private static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

        static {
            // Every key has the form "layout/<name>_0" and maps to R.layout.<name>, so the tag
            // accepted by case 1 resolves here to the same id that selects case 1.
            sKeys.put("layout/dlg_global_appoint_guide_0", R.layout.dlg_global_appoint_guide);
            sKeys.put("layout/fragment_junior_all_course_0", R.layout.fragment_junior_all_course);
            sKeys.put("layout/homepage_view_course_0", R.layout.homepage_view_course);
            sKeys.put("layout/homepage_view_course_global_0", R.layout.homepage_view_course_global);
            sKeys.put("layout/homepage_view_three_group_0", R.layout.homepage_view_three_group);
            sKeys.put("layout/homepage_view_trial_card_0", R.layout.homepage_view_trial_card);
            sKeys.put("layout/homepage_view_trial_card_global_0", R.layout.homepage_view_trial_card_global);
            sKeys.put("layout/homepager_view_course_ad_0", R.layout.homepager_view_course_ad);
            sKeys.put("layout/homepager_view_rec_teacher_0", R.layout.homepager_view_rec_teacher);
            sKeys.put("layout/item_junior_home_appointment_card_0", R.layout.item_junior_home_appointment_card);
            sKeys.put("layout/item_junior_home_banner_0", R.layout.item_junior_home_banner);
            sKeys.put("layout/item_junior_home_bottom_0", R.layout.item_junior_home_bottom);
            sKeys.put("layout/item_junior_home_course_list_0", R.layout.item_junior_home_course_list);
            sKeys.put("layout/item_junior_home_free_trial_0", R.layout.item_junior_home_free_trial);
            sKeys.put("layout/item_junior_home_hor_advertise_0", R.layout.item_junior_home_hor_advertise);
            sKeys.put("layout/item_junior_home_hor_operation_0", R.layout.item_junior_home_hor_operation);
            sKeys.put("layout/item_junior_home_important_notice_view_0", R.layout.item_junior_home_important_notice_view);
            sKeys.put("layout/item_junior_home_makeup_amount_0", R.layout.item_junior_home_makeup_amount);
            sKeys.put("layout/item_junior_home_order_card_0", R.layout.item_junior_home_order_card);
            sKeys.put("layout/item_junior_home_rendavel_tv_0", R.layout.item_junior_home_rendavel_tv);
            sKeys.put("layout/item_junior_home_picture_book_card_0", R.layout.item_junior_home_picture_book_card);
            sKeys.put("layout/item_junior_home_reading_0", R.layout.item_junior_home_reading);
            sKeys.put("layout/item_junior_home_rec_course_0", R.layout.item_junior_home_rec_course);
            sKeys.put("layout/item_junior_home_rec_student_0", R.layout.item_junior_home_rec_student);
            sKeys.put("layout/item_junior_home_rec_teacher_0", R.layout.item_junior_home_rec_teacher);
            sKeys.put("layout/item_junior_home_refund_view_0", R.layout.item_junior_home_refund_view);
            sKeys.put("layout/item_junior_home_service_0", R.layout.item_junior_home_service);
            sKeys.put("layout/item_junior_home_trial_card_0", R.layout.item_junior_home_trial_card);
            sKeys.put("layout/item_junior_home_trial_card_cardflow_0", R.layout.item_junior_home_trial_card_cardflow);
            sKeys.put("layout/item_junior_homepage_course_0", R.layout.item_junior_homepage_course);
            sKeys.put("layout/item_junior_homepage_course_ad_0", R.layout.item_junior_homepage_course_ad);
            sKeys.put("layout/item_junior_homepage_course_global_0", R.layout.item_junior_homepage_course_global);
            sKeys.put("layout/junior_global_home_fragment_main_0", R.layout.junior_global_home_fragment_main);
            // A name ending in _2 gets _0 appended like every other, giving
            // "layout/junior_home_fragment_main_2_0"; the key must match the case 34 literal
            // character for character.
            sKeys.put("layout/junior_home_fragment_main_2_0", R.layout.junior_home_fragment_main_2);
            sKeys.put("layout/junior_home_item_service_0", R.layout.junior_home_item_service);
            sKeys.put("layout/junior_home_item_tab_banner_0", R.layout.junior_home_item_tab_banner);
            sKeys.put("layout/junior_home_item_tab_banner_global_0", R.layout.junior_home_item_tab_banner_global);
            sKeys.put("layout/junior_home_view_refund_0", R.layout.junior_home_view_refund);
            sKeys.put("layout/singapore_math_home_fragment_0", R.layout.singapore_math_home_fragment);
            sKeys.put("layout/view_appointment_big_card_0", R.layout.view_appointment_big_card);
            sKeys.put("layout/view_appointment_card_singapore_0", R.layout.view_appointment_card_singapore);
            sKeys.put("layout/view_item_junior_homepage_rec_course_0", R.layout.view_item_junior_homepage_rec_course);
            sKeys.put("layout/view_item_junior_homepage_recommend_teacher_0", R.layout.view_item_junior_homepage_recommend_teacher);
            // Last of the 44 entries. A key missing here makes getLayoutId answer 0 for that tag,
            // even though getDataBinder still accepts it.
            sKeys.put("layout/view_item_junior_homepage_recommend_teacher_global_0", R.layout.view_item_junior_homepage_recommend_teacher_global);
        }
    }
}
