/*
 * Shows the junior learner's course page by loading learning, remaining-lesson and recommendation
 * data through HomepageViewModel and choosing which parts of the page to show. refreshData runs on
 * every resume and on every pull-to-refresh: it resets countLiveData and starts the loads, and the
 * observers registered in initData apply each result as it arrives. countLiveData joins two
 * separate results, whether any course exists and whether a recommendation exists, so the trial
 * bar appears only once both are known to be absent. courseCount and officialStudent keep the
 * latest results so click handlers can read them later.
 */
package com.rendavel.junior

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import cn.cydevex.ResourcesUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.FragmentJuniorAllCourseBinding
import com.rendavel.junior.viewmodel.HomepageViewModel
import com.obvalia.account.AccountImpl
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale

@Route(path = "/junior/fragment/allcourse" )
class JuniorAllCourseFragment: BaseFragment<FragmentJuniorAllCourseBinding>() {

    private val homepageViewModel by lazy {
        RendaVelViewModel.create(BaseApp.getApplication(), this, HomepageViewModel::class.java, this)
    }
    /**
     * Each slot is 0 while unknown, 1 when present and -1 when absent; the first tracks courses
     * and the second tracks the recommendation. The value is null until the first refreshData, and
     * the copy calls elsewhere leave a null value unchanged.
     */
    private val countLiveData = MutableLiveData<Pair<Int /*课程数量*/, Int /*转化推荐数量*/>>()
    /**
     * Stays 0 until remainLessonCount delivers, so a tap before then shows the no-lessons toast.
     */
    private var courseCount = 0
    private var officialStudent = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_junior_all_course
    }

    override fun initViews() {
        dataBindingView.tvAllCourse.setOnClickListener {
            if(courseCount <=0 ) {
                RendavelToastUtils.showLongToastRes(R.string.no_remaining_lessons);
            } else {
                RouterConstants.navigate(context as? Activity?, "/junior_appointment/parent/studyplan");
            }
        }
    }

    override fun initData(): Boolean {
        // Each learn-info result rebinds the no-class layout; the hasCourse callback writes only
        // the first slot of countLiveData, so the recommendation result is left as it was.
        homepageViewModel.appointmentAndCourse.observe(this) {
            dataBindingView.layoutNoClass.setCourseVisible(!InterStudentHelper.isInterStudent());
            dataBindingView.layoutNoClass.hasCourse = {
                countLiveData.value = countLiveData.value?.copy(first = if (it) 1 else -1);
            }
            dataBindingView.layoutNoClass.updateView(it);
            // Kept for updateTrialBar, which picks its texts and its click action from it.
            officialStudent = it.isOfficialStudent;
            dataBindingView.tvAllCourse.visibility = if(it.isOfficialStudent) View.VISIBLE else View.GONE;
            // Only the learn-info result ends the pull-to-refresh spinner; the other loads never
            // end it.
            dataBindingView.smartRefreshLayout.finishRefresh();
        }

        dataBindingView.smartRefreshLayout.setOnRefreshListener {
            refreshData();
        }
        homepageViewModel.remainLessonCount.observe(this) {
            courseCount = it;
        }
        homepageViewModel.recommendedCourse.observe(this) {
            if (it != null) {
                dataBindingView.itemEnglishHomepageCategory.visibility = View.VISIBLE;
                dataBindingView.itemEnglishHomepageCategory.setAvatar(it.first);
                dataBindingView.itemEnglishHomepageCategory.setOnClickListener { view ->
                    RouterConstants.navigate(activity as? Activity?, it.second);
                }
                // For example, a count of 3 gives a title that contains "3"; the span colours the
                // first occurrence of that text, one character long, in the highlight colour.
                var title =  (activity?.getString(R.string.recommended_course_count, it.third.toString())).orEmpty()
                dataBindingView.itemEnglishHomepageCategory.findViewById<TextView>(R.id.text_title)
                    .text = title.indexOf(it.third.toString(), 0).let {index ->
                    SpanUtils.colorSpan(
                        index,
                        it.third.toString().length, title,
                        ResourcesUtils.getColor(activity, R.color.text_highlight)
                    )
                }
                // Marks the recommendation as present, which keeps the trial bar hidden whatever
                // the course result is.
                countLiveData.value = countLiveData.value?.copy(second = 1);
            } else {
                dataBindingView.itemEnglishHomepageCategory.visibility = View.GONE;
                countLiveData.value = countLiveData.value?.copy(second = -1);
            }
        }
        countLiveData.observe(this) { pair ->
            if(pair != null && pair.first < 0 && pair.second < 0) {
                updateTrialBar();
            } else {
                dataBindingView.layoutTrialCourse.visibility = View.GONE;
            }
        }
        return true;
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the page, so changes made elsewhere appear again.
        refreshData();
    }

    private fun refreshData() {
        // Resets both slots to unknown so results from the previous refresh cannot show or hide
        // the trial bar; it also makes the value non-null for the copy calls that follow.
        countLiveData.value = 0 to 0;
        val interStudent = InterStudentHelper.isInterStudent();
        if (!interStudent) {
            homepageViewModel.loadBuyInfo(activity);
            homepageViewModel.loadCurriculum(activity);
        } else {
            // International students skip the buy-info and curriculum loads, so the recommendation
            // is hidden and marked absent here.
            dataBindingView.itemEnglishHomepageCategory.visibility = View.GONE;
            countLiveData.value = countLiveData.value?.copy(second = -1);
        }
        homepageViewModel.buildLearnInfoQuery().execute();
        homepageViewModel.loadRemainLessons();
    }

    private fun updateTrialBar() {
        // Loads can finish after the fragment is gone, so the bar is updated only while activity
        // is non-null and isDestroy() is false.
        if(activity == null || isDestroy()) {
            return;
        }
        dataBindingView.layoutTrialCourse.visibility = View.VISIBLE;
        dataBindingView.ivTrial.text = getString(if(officialStudent) R.string.appoint_trial_course else R.string.free_trial_course)
        dataBindingView.tvTrialTime.text = getString(if(officialStudent) R.string.appoint_trial_course_tip else R.string.free_trial_course_tip)
        // Non-official international students get no trial button, although its texts are still
        // set.
        dataBindingView.ivTrial.visibility =
            if(!officialStudent && InterStudentHelper.isInterStudent()) View.GONE else View.VISIBLE;
        dataBindingView.ivTrial.setOnClickListener {
            if(officialStudent) {
                //正式生 去预约体验课
                UMAnalyticsHelper.trackEvent(
                    context,
                    false,
                    2,
                    Util.buildParams("refer_url", "unknown"),
                    "1.2_A514329_page.2_Default_area.2_A514334_ele"
                )
                // Checked after tracking, so the event is logged even when the fragment has lost
                // its activity.
                val activity = activity ?: return@setOnClickListener;
                val param = Param();
                param.put("method", "singleClassAppointment");
                RouterConstants.navigate(
                    activity,
                    "/junior_appointment/service/appointment/course", param
                );
            } else {
                // Non-official students open the free-trial page in a web view; the
                // kOfficialCourseFreeTrialJunior URL template is filled with the current user id
                // and a fixed number.
                ARouter.getInstance().build("/webview/web/webview").withString(
                    "url",
                    String.format(
                        Locale.getDefault(),
                        RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                        AccountImpl.getCurrentAccount().getUserId(), 11002
                    )
                ).navigation();
            }
        }
    }
}
