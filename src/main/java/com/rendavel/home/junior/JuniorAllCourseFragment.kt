/*
 * Shows a junior learner's course list, a trial card and, when neither exists, an empty-state
 * entry for booking or a free trial. Each onResume calls refreshData, which resets statusLiveData
 * to (0, 0) and starts the view model's requests. The appointment and trial-card observers then
 * fill the views and write 1 (present) or -1 (absent) into their slot of the pair. onStatusChanged
 * reads the pair after each write. The officialStudent flag, taken from the appointment data,
 * picks the empty-state texts and where its button leads.
 */
package com.rendavel.home.junior

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.lifecycle.MutableLiveData

import cn.cydevex.ResourcesUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.home.R
import com.rendavel.home.common.viewmodel.HomepageViewModel
import com.rendavel.home.databinding.FragmentJuniorAllCourseBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.utils.FreeTrialUrlProvider
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.data.Util
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

@Route(path = "/junior/fragment/allcourse")
class JuniorAllCourseFragment : BaseFragment<FragmentJuniorAllCourseBinding>() {
    /**
     * Stays false until the first appointment data arrives, so the empty state treats the user as
     * non-official until then.
     */
    private var officialStudent = false
    /**
     * Uses the activity as view model owner when attached, and the fragment itself otherwise.
     */
    private val homepageViewModel by lazy {
        RendaVelViewModel.create(
            BaseApp.getApplication(),
            activity ?: this,
            HomepageViewModel::class.java,
            activity ?: this
        )
    }

    // first: course state, second: trial card state (0 loading, 1 present, -1 absent)
    private val statusLiveData = MutableLiveData<Pair<Int?, Int?>>()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_junior_all_course
    }

    override fun initViews() {
        dataBindingView.studyPlanEntry.setOnClickListener {
            onStudyPlanClick(it)
        }
    }

    override fun initData(): Boolean {
        homepageViewModel.getAppointmentData().observe(this) { data ->
            onAppointmentData(data)
        }
        dataBindingView.refreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        homepageViewModel.getTrialCard().observe(this) { value: Triple<String, String, Int>? ->
            onCourseInfo(value)
        }
        statusLiveData.observe(this) {
            onStatusChanged(it)
        }
        return true
    }

    private fun onAppointmentData(data: AppointmentAndCourseData) {
        val courseView = dataBindingView.courseView
        courseView.setShowCourse(!InterStudentHelper.isInterStudent())
        // Set before updateView, so a course report made while updating is already received; true
        // becomes 1 in the first slot, false becomes -1.
        courseView.hasCourse = {
            statusLiveData.value = statusLiveData.value?.copy(first = if (it) 1 else -1)
        }
        courseView.updateView(data)
        officialStudent = data.isOfficialStudent
        dataBindingView.studyPlanEntry.visibility = if (data.isOfficialStudent) View.VISIBLE else View.GONE
        // Only this observer stops the pull-to-refresh spinner, so a refresh ends when appointment
        // data arrives.
        dataBindingView.refreshLayout.finishRefresh()
    }

    private fun onRefresh(it: RefreshLayout) {
        refreshData()
    }

    /**
     * The triple's first value is the avatar, its second the route opened on click, and its third
     * the count shown in the card text.
     */
    private fun onCourseInfo(it: Triple<String, String, Int>?) {
        if (it != null) {
            dataBindingView.trialCardView.visibility = View.VISIBLE
            dataBindingView.trialCardView.setAvatar(it.first)
            dataBindingView.trialCardView.setOnClickListener { _ -> openCourseDetail(it) }
            // Formats the count into the card text, then colours the first match of the count's
            // digits. For example, with a count of 3, the first "3" found in the text gets the
            // highlight colour.
            dataBindingView.trialCardView.findViewById<TextView>(R.id.trial_card_text).text =
                activity?.getString(R.string.trial_card_count_format, it.third.toString()).orEmpty().run {
                    SpanUtils.colorSpan(
                        indexOf(it.third.toString()),
                        it.third.toString().length,
                        this,
                        ResourcesUtils.getColor(activity, R.color.highlight_text)
                    )
                }
            statusLiveData.value = statusLiveData.value?.copy(second = 1)
        } else {
            dataBindingView.trialCardView.visibility = View.GONE
            statusLiveData.value = statusLiveData.value?.copy(second = -1)
        }
    }

    private fun openCourseDetail(it: Triple<String, String, Int>) {
        RouterConstants.navigate(
            activity,
            it.second
        )
    }

    private fun onStatusChanged(it: Pair<Int?, Int?>?) {
        // The empty layout stays hidden unless both slots are -1. For example, (0, -1) hides it
        // while courses are still loading, (1, -1) hides it, and only (-1, -1) shows the entry.
        if (it == null || it.second!! >= 0 || it.first!! >= 0) {
            dataBindingView.emptyLayout.visibility = View.GONE
        } else {
            showFreeTrialEntry()
        }
    }

    @SensorsDataInstrumented
    private fun onStudyPlanClick(it: View) {
        RouterConstants.navigate(
            context as? Activity, "/junior_appointment/parent/studyplan"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    private fun refreshData() {
        // Must run first: the copy updates below do nothing while the value is still null, which
        // it is before the first refresh.
        statusLiveData.value = Pair(0, 0)
        val interStudent = InterStudentHelper.isInterStudent()

        // Inter students skip the trial-card request, and their trial slot is marked absent at
        // once, so only the course slot decides the empty state. The curriculum query runs for
        // every user.
        if (!interStudent) {
            homepageViewModel.fetchCurriculum(activity)
        } else {
            dataBindingView.trialCardView.visibility = View.GONE
            statusLiveData.value = statusLiveData.value?.copy(second = -1)
        }
        homepageViewModel.buildCurriculumQuery().execute()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each return to the screen, so bookings made elsewhere show up.
        refreshData()
    }

    private fun showFreeTrialEntry() {
        // Skips the update when the fragment is detached or destroyed, because the views and
        // string resources may no longer be usable.
        if (activity == null || isDestroy()) return
        dataBindingView.emptyLayout.visibility = View.VISIBLE
        dataBindingView.emptyButton.text =
            getString(if (officialStudent) R.string.book_lesson else R.string.free_trial)
        dataBindingView.emptyTip.setText(
            if (officialStudent) {
                R.string.no_course_tip_official
            } else {
                R.string.no_course_tip_trial
            }
        )
        dataBindingView.emptyButton.setOnClickListener {
            onFreeTrialClick(it)
        }
    }

    @SensorsDataInstrumented
    private fun onFreeTrialClick(it: View) {
        // Official students are sent to single-class booking, with the method passed as a route
        // parameter; other users get the free-trial page in a web view.
        if (officialStudent) {
            UMAnalyticsHelper.trackEvent(
                context,
                false,
                2,
                Util.buildParams(
                    "refer_url",
                    "unknown"
                ),
                "1.2_A514329_page.2_Default_area.2_A514334_ele"
            )
            activity?.let { ctx ->
                val newInstance = Param().apply {
                    put("method", "singleClassAppointment")
                }
                RouterConstants.navigate(
                    ctx, "/junior_appointment/service/appointment/course", newInstance
                )
            }
        } else {
            ARouter.getInstance().build("/webview/web/webview")
                .withString(
                    "url", FreeTrialUrlProvider.getUrl(5)
                ).navigation()
        }
        // Records the click after navigation has started, in both branches.
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
