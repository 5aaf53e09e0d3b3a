/*
 * A header view for the sinology variant of the junior appointment list that inflates its own
 * data-binding layout into itself. On creation it starts a remain-lesson check and caches the
 * result for the study-plan button. bindHeader records whether a course plan exists, shows or
 * hides the plan section and footer, and wires the plan, single-class and my-course buttons.
 * setAppointmentMode later reuses that recorded flag to fill one shared empty-state block, with
 * either booking text or free-trial text. setText sets the title and also wires the
 * schedule-record button, and every click is reported to the tracking helper after it acts.
 */
package cn.obvalia.junior.appointment.header

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorSinologyBinding
import cn.obvalia.junior.appointment.operation.ScheduleTableOperation
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale

class SinologyAppointmentHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), IAppointmentHeader {
    /**
     * Assigned in the init block; later code still reaches it only through safe calls.
     */
    private var binding: AppointmentAppointmentListHeaderJuniorSinologyBinding?
    private var scheduleLessonRemainOpened = false
    /**
     * Set only by bindHeader, so setAppointmentMode shows free-trial text until bindHeader has run
     * with true.
     */
    private var hasCoursePlan = false

    init {
        // The binding type is inferred from the property's declared type, so no cast is needed,
        // and attachToRoot true makes the layout a child of this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.appointment_appointment_list_header_junior_sinology,
            this,
            true)
        // The callback only stores the flag; no view is updated when it arrives.
        ScheduleTableOperation.checkRemainLesson(context) { isOpen ->
            scheduleLessonRemainOpened = isOpen
        }
    }

    override fun updateStatus(has: Boolean, hint: String?) {}

    /**
     * With lessons, the same empty block gets either course-plan or free-trial title, action text
     * and listener; without lessons it is hidden; a null activity changes nothing.
     */
    override fun setAppointmentMode(activity: Context?, hasLessons: Boolean) {
        if (activity == null) {
            return
        }
        if (hasLessons) {
            binding?.emptyLayout?.visibility = View.VISIBLE
            if (hasCoursePlan) {
                binding?.emptyTitleText?.text = activity.getString(R.string.appointment_course_plan_title)
                binding?.emptyActionText?.text = activity.getString(R.string.appointment_course_plan_action)
                binding?.emptyActionText?.setOnClickListener {
                    onAppointmentClick(activity, it)
                }
            } else {
                binding?.emptyTitleText?.text = activity.getString(R.string.appointment_free_trial_title)
                binding?.emptyActionText?.text = activity.getString(R.string.appointment_free_trial_action)
                // Each call replaces the action listener, so only the branch from the latest call
                // stays active.
                binding?.emptyActionText?.setOnClickListener {
                    UMAnalyticsHelper.onEvent(
                        "my_reserve",
                        "申请试听课点击")
                    // Builds the same free-trial URL pattern as the other header, with the user id
                    // and a different fixed integer.
                    ARouter.getInstance()
                        .build("/webview/web/webview")
                        .withString(
                            "url",
                            String.format(
                                Locale.getDefault(), RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                                AccountHelper.getAccount().getUserId(), 11004
                            )
                        )
                        .navigation()

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        } else {
            binding?.emptyLayout?.visibility = View.GONE
        }
    }

    override fun bindHeader(
        hasSchedule: Boolean,
        showWeiXin: Boolean?,
        title: String?,
        subtitle: String?,
        coinCount: Int,
        routeUrl: String?,
        avatarUrl: String?,
        isDark: Boolean
    ) {
        hasCoursePlan = hasSchedule
        // The plan section and its footer always share one visibility, driven by hasSchedule.
        binding?.coursePlanLayout?.visibility = if (hasSchedule) {
            VISIBLE
        } else {
            GONE
        }

        binding?.coursePlanFooter?.visibility = if (hasSchedule) {
            VISIBLE
        } else {
            GONE
        }

        binding?.studyPlanButton?.setOnClickListener {
            onStudyPlanClick(it)
        }

        binding?.singleClassButton?.setOnClickListener {
            onSingleClassClick(it)
        }

        // Opens the my-course screen with can_back_press set to true.
        binding?.myCourseButton?.setOnClickListener {
            ARouter.getInstance()
                .build("/junior_afterclass/activity/mycourse")
                .withBoolean("can_back_press", true)
                .navigation()

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The schedule-record button has no listener until setText has been called at least once.
     */
    override fun setText(content: CharSequence?) {
        binding?.titleText?.text = content
        binding?.scheduleRecordButton?.setOnClickListener {
            onScheduleRecordClick(it)
        }
    }

    override fun setBindWeiXinOnClickListener(listener: BindWeiXinOnClickListener) {}

    private fun onAppointmentClick(activity: Context, view: View) {
        if (activity is FragmentActivity) {
            openSingleClassAppointment(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onSingleClassClick(view: View) {
        val activity = context
        if (activity is FragmentActivity) {
            openSingleClassAppointment(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * When lessons are open, this opens the same course route as single-class booking but with
     * "studyPlanAppointment" as the method.
     */
    private fun onStudyPlanClick(view: View) {
        UMAnalyticsHelper.onEvent("TimeTable", "我的课表-固定预约点击")
        if (!scheduleLessonRemainOpened) {
            RendavelToastUtils.showLongToastRes(R.string.appointment_schedule_not_opened)
        } else {
            val param = Param()
            param.put("method", "studyPlanAppointment")
            RouterConstants.navigate(context as? Activity,
                "/junior_appointment/service/appointment/course", param)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onScheduleRecordClick(view: View) {
        // The schedule-record URL constant is passed to the router as the target; if the context
        // is not an Activity, null is passed instead.
        RouterConstants.navigate(context as? Activity,
            RendaVelAppUrlSuffix.kScheduleRecordList.getUrl())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Sends "singleClassAppointment" so the shared course route opens in single-class mode.
     */
    private fun openSingleClassAppointment(activity: FragmentActivity) {
        val param = Param()
        param.put("method", "singleClassAppointment")
        RouterConstants.navigate(activity, "/junior_appointment/service/appointment/course", param)
    }
}
