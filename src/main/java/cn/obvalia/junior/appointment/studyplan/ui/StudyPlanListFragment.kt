/*
 * Shows a parent's list of fixed weekly study plans, lets them cancel a plan after a parent check
 * and a confirm dialog, and opens screens to add a plan or view the week list. The plan list is a
 * single ObservableArrayList that the view model's LiveData fills and the adapter renders, so
 * clearing, filling or removing from it is how every screen update happens. initViews must run
 * first because it attaches the adapter and the observer, and onResume then asks the view model to
 * reload on every return to the screen. Click and result handlers live in the companion and take
 * the fragment as an argument.
 */
package cn.obvalia.junior.appointment.studyplan.ui

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.ParentFragmentStudyPlanBinding
import cn.obvalia.junior.appointment.dialog.SelectCoureTypeDialog
import cn.obvalia.junior.appointment.model.SelectCourseContent
import cn.obvalia.junior.appointment.operation.CourseTypeOperation
import cn.obvalia.junior.appointment.studyplan.adapter.StudyPlanListAdapter
import cn.obvalia.junior.appointment.studyplan.dialog.FixedAppointIntroDialog
import cn.obvalia.junior.appointment.studyplan.model.StudyPlan
import cn.obvalia.junior.appointment.studyplan.viewmodel.StudyPlanViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.obvalia.base.appointment.dialog.AppointmentAlertDialog
import com.obvalia.base.appointment.dialog.AppointmentAlertStatus
import com.obvalia.baselogic.activity.RendaVelBaseActivity
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.constants.AppointmentEventType
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.baselogic.fragment.BaseFragment
import com.obvalia.baselogic.popup.dialog.ParentCheckDlg
import com.obvalia.log.Param
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.course.KidDefinition
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import com.obvalia.utils.Event
import com.obvalia.utils.LogEx
import com.obvalia.utils.TimeUtil
import de.greenrobot.event.EventBus
import org.json.JSONObject

@Route(
    path = "/junior_appointment/parent/studyplan/outer",
    name = "固定预约页面"
)
class StudyPlanListFragment :
    BaseFragment<ParentFragmentStudyPlanBinding>() {

    /**
     * Shared with StudyPlanListAdapter by reference, so the adapter and this fragment always see
     * the same contents; it is changed only by onPlansLoaded (full replace) and onCancelPlanResult
     * (single removal).
     */
    private val studyPlans = ObservableArrayList<StudyPlan>()

    override fun initViews() {
        val binding = dataBindingView
        val recyclerView = binding.rvStudyPlan
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        recyclerView.isFocusable = false
        val adapter = StudyPlanListAdapter(recyclerView.context, studyPlans).apply {
            // Cancelling is gated twice: the parent check dialog must return 0, and then the
            // confirm dialog's left button must be pressed, before any request is sent.
            onPlanClickListener = fun (studyPlan: StudyPlan) {
                ParentCheckDlg().show(activity, true) {
                    if (it == 0) {
                        // schedulestamp is in seconds and TimeUtil takes milliseconds, e.g.
                        // 1700000000 becomes 1700000000000 before formatting as weekday plus hour
                        // and minute.
                        val time = TimeUtil.format(studyPlan.schedulestamp * 1000, "E HH:mm")
                        val content = this@apply.context?.getString(
                                R.string.study_plan_cancel_content,
                                studyPlan.name,
                                time
                        )
                        // The index of the formatted time inside the message picks the span to
                        // colour; when context is null the content is null and the start falls
                        // back to 0.
                        val start = content?.indexOf(time) ?: 0
                        val topContent = SpanUtils.colorSpan(
                                start,
                                time.length,
                                content,
                                ResourcesUtils.getColor(
                                        this@StudyPlanListFragment.activity,
                                        R.color.study_plan_highlight
                                )
                        )
                        AppointmentAlertDialog(
                                activity = this@StudyPlanListFragment.activity!!,
                                title = this@apply.context?.getString(R.string.study_plan_cancel_title),
                                contentText = topContent,
                                avatarUrl = studyPlan.avatar,
                                subtitle = time,
                                note = studyPlan.title,

                                rightText = this@apply.context?.getString(R.string.study_plan_cancel_right),
                                leftText = this@apply.context?.getString(R.string.study_plan_cancel_left)
                        ) {
                            if (it == AppointmentAlertStatus.kLeft) {
                                this@StudyPlanListFragment.requestCancel(studyPlan)
                            }
                        }.show()
                    }
                }
            }

            // Keeps the empty view in step with list changes the adapter reports, including the
            // removal done after a successful cancel.
            onChangedCallback = {
                this@StudyPlanListFragment.updateEmptyView()
            }
        }
        recyclerView.adapter = adapter

        binding.clNavBar.run {
            setRightTextSize(12f)
            setRightTextColor(ResourcesUtils.getColor(context, R.color.study_plan_nav_right_text))
            // Handlers are routed through companion functions that receive this fragment
            // explicitly rather than capturing it implicitly.
            setOnRightTextClick { onRightTextClick(this@StudyPlanListFragment, it) }
            setBackViewClickListener { onBackClick(this@StudyPlanListFragment, it) }
        }

        binding.btnAddPlan.setOnClickListener { onCourseTypeClick(this, it) }
        binding.btnIntro.setOnClickListener { onIntroClick(this, it) }

        // Registered after the adapter is set, so the first LiveData value lands in a list that is
        // already bound to the RecyclerView.
        observePlans()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so plans added or changed on another screen appear when the
        // user comes back; the result arrives through the observer set in observePlans.
        viewModel.loadLessonTable()
    }

    override fun getLayoutResId(): Int {
        return R.layout.parent_fragment_study_plan
    }

    override fun getNavBar(): View {
        return dataBindingView.clNavBar
    }

    private fun requestCancel(plan: StudyPlan) {
        // Sends both the schedule id and its timestamp; the response is handled in
        // onCancelPlanResult, which removes the plan only on success.
        viewModel.deleteStudyPlanStamp(plan.schedule_id, plan.schedulestamp) {
            onCancelPlanResult(this, plan, it)
        }
    }

    /**
     * Created on first access, which is the observePlans call in initViews or the load in
     * onResume, whichever runs first.
     */
    private val viewModel by lazy {
        RendaVelViewModel.create(
                BaseApp.getApplication(),
                this,
                StudyPlanViewModel::class.java,
                this
        )
    }

    private fun observePlans() {
        viewModel.studyPlans.observe(this) {
            onPlansLoaded(this, it)
        }
    }

    private fun updateEmptyView() {
        dataBindingView.run {
            emptyView.visibility = if (studyPlans.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds a readable list of the reserved times returned by a cancel, e.g. two stamps give
     * "date1、date2"; returns an empty string when the object or its reserve_items array is null.
     */
    private fun formatReserveTimes(jsonObject: JSONObject?): String {
        val sb = StringBuilder()
        jsonObject?.optJSONArray("reserve_items")?.let { array ->
            for (index in 0 until array.length()) {
                val stamp = array.optJSONObject(index).optLong("stamp")
                // optLong yields 0 for a missing stamp, so such entries are skipped rather than
                // shown as a 1970 date.
                if (stamp != 0L) {
                    sb.append(
                            TimeUtil.format(
                                    stamp * 1000,
                                    "yyyy-MM-dd E HH:mm"
                            )
                    )
                    // The separator is decided by array position, not by how many times were
                    // written.
                    if (index != array.length() - 1) {
                        sb.append("、")
                    }
                }
            }
        }
        return sb.toString()
    }

    companion object {
        /**
         * Replaces the whole list instead of merging, so plans that vanished on the server
         * disappear here too.
         */
        private fun onPlansLoaded(
                fragment: StudyPlanListFragment,
                plans: ArrayList<StudyPlan>
        ) {
            fragment.studyPlans.clear()
            fragment.studyPlans.addAll(plans)
            fragment.updateEmptyView()
        }

        private fun onRightTextClick(fragment: StudyPlanListFragment, view: View) {
            // Uses the host's transactor when one is attached and otherwise opens the web week
            // list through the router.
            fragment.mFragmentTransactor?.transactActivity(fixedWeekListUrl)
                    ?: RouterConstants.openHttpUrl(
                    fragment.activity,
                    fixedWeekListUrl
                )
        }

        private fun onBackClick(fragment: StudyPlanListFragment, view: View?) {
            fragment.mFragmentTransactor?.transactBack()
                    ?: fragment.activity?.onBackPressed()
        }

        private fun onCourseTypeClick(fragment: StudyPlanListFragment, view: View) {
            // Two paths lead to the plan edit screen: fixed passes the course values straight
            // through, while more first lets the user pick a course type from a dialog; both build
            // the same parameters.
            CourseTypeOperation.fetchCourseTypeList(
                    activity = fragment.activity!!,
                    fixed = { servicer, kid, sid, stype, ctype ->
                        val param = Param().apply {
                            put("kid", kid)
                            put("servicerProfile", servicer)
                            put("sid", sid)
                            put("stype", stype)
                            put("ctype", ctype)
                            // The extra source value is added only for the default kid id.
                            if (kid == KidDefinition.defaultKidId()) {
                                put("source", 7)
                            }
                        }
                        fragment.mFragmentTransactor?.transactActivity("/junior_appointment/parent/studyplanedit", param)
                                ?: RouterConstants.navigate(
                                fragment.activity,
                                "/junior_appointment/parent/studyplanedit",
                                param
                        )
                    },
                    more = {
                        val json = JSONObject(it)
                        val content = SelectCourseContent.parse(json)
                        if (fragment.activity != null) {
                            // The dialog is shown only if the fragment is still attached and the
                            // JSON parsed; otherwise the choice is dropped silently.
                            if (content != null) {
                                SelectCoureTypeDialog(
                                        activity = (RendaVelBaseActivity.getFrontActivity() as? FragmentActivity)
                                                ?: fragment.activity!!,
                                        contetList = content,
                                        confirmListener = { stype, ctype, kid, sid, servicer ->
                                            val param = Param().apply {
                                                put("kid", kid)
                                                put("servicerProfile", servicer)
                                                put("sid", sid)
                                                put("stype", stype)
                                                put("ctype", ctype)
                                                if (kid == KidDefinition.defaultKidId()) {
                                                    put("source", 7)
                                                }
                                            }
                                            fragment.mFragmentTransactor?.transactActivity(
                                                    "/junior_appointment/parent/studyplanedit",
                                                    param
                                            ) ?: RouterConstants.navigate(
                                                    fragment.activity,
                                                    "/junior_appointment/parent/studyplanedit",
                                                    param
                                            )
                                        }
                                ).show()
                            }
                        }
                    }
            )
        }

        private fun onIntroClick(fragment: StudyPlanListFragment, view: View) {
            FixedAppointIntroDialog(fragment.activity!!).show()
        }

        private fun onCancelPlanResult(
                fragment: StudyPlanListFragment,
                studyPlan: StudyPlan,
                task: HttpTask
        ) {
            // A task without a result ends here with no toast and no change to the list.
            val result = task.result ?: return
            if (result.success) {
                val ent = result.data.optJSONObject("ent")
                // Posts a refresh event on the shared EventBus so other screens showing
                // appointments reload after the cancel.
                EventBus.getDefault().post(Event(AppointmentEventType.kRefreshAppointment))
                LogEx.logDebug("ent:$ent")
                // Removes by equality with the clicked plan; the adapter's change callback then
                // updates the empty view.
                fragment.studyPlans.remove(studyPlan)

                val times = fragment.formatReserveTimes(ent)
                // The guide screen opens only when the cancel response lists at least one reserved
                // time to show.
                if (!TextUtils.isEmpty(times)) {
                    val param = Param().apply {
                        put("times", times)
                    }
                    fragment.mFragmentTransactor?.transactActivity(
                            "/junior_appointment/cancel/guide_single_cancel",
                            param
                    ) ?: RouterConstants.navigate(
                            fragment.activity,
                            "/junior_appointment/cancel/guide_single_cancel",
                            param
                    )
                }
            } else {
                RendavelToastUtils.showLongToast(result.errorMessage())
            }
        }

        /**
         * Built once when the companion is initialised, from the base URL returned for a false
         * argument plus the fixed week list path.
         */
        private val fixedWeekListUrl = "${RendaVelShareUrlSuffix.getBaseUrl(false)}/main/fixedappointment/fixedweeklist"
    }
}
