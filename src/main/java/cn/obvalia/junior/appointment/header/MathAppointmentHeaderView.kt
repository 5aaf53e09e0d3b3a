/*
 * A header view for a junior appointment list that inflates a data-binding layout into itself and
 * switches which booking controls are shown. When it is built, it starts an asynchronous check of
 * whether scheduled lessons are open and keeps the answer for the study-plan button. hasCoursePlan
 * is written by both updateStatus and bindHeader and read by setAppointmentMode, so
 * setAppointmentMode should run after one of them to show the current plan state. Each click
 * handler opens a web page or router path and then reports the click to the tracking helper.
 */
package cn.obvalia.junior.appointment.header

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorSingaporeBinding
import cn.obvalia.junior.appointment.operation.ScheduleTableOperation
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale

/**
 * Implements IAppointmentHeader, and getView returns this same instance, so callers place the
 * header directly in their layout.
 */
class MathAppointmentHeaderView : FrameLayout, IAppointmentHeader {
    /**
     * Filled in by initViews during construction; every use goes through safe calls.
     */
    private var binding: AppointmentAppointmentListHeaderJuniorSingaporeBinding? = null
    private var listener: BindWeiXinOnClickListener? = null
    /**
     * Stays false until the remain-lesson check reports back, so a study-plan tap before then
     * shows the "not opened" toast.
     */
    private var scheduleLessonRemainOpened = false
    /**
     * Whichever of updateStatus or bindHeader ran last decides the value.
     */
    private var hasCoursePlan = false

    /**
     * Both shorter constructors delegate here, with null attributes and a default style of 0, so
     * initViews runs exactly once per instance.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout; the
        // cast is needed because the generic call is typed as ViewDataBinding.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.appointment_appointment_list_header_junior_singapore,
            this,
            true
        ) as AppointmentAppointmentListHeaderJuniorSingaporeBinding

        // Only stores the result; nothing on screen is refreshed when the callback arrives.
        ScheduleTableOperation.checkRemainLesson(context) { isOpen ->
            scheduleLessonRemainOpened = isOpen
        }
    }

    /**
     * The group shows only when has is true and hint is non-empty, so has=true with hint "" hides
     * it; the text is assigned either way, including null.
     */
    override fun updateStatus(has: Boolean, hint: String?) {
        hasCoursePlan = has

        // 课表不存在不显示预约框
        if (has && !TextUtils.isEmpty(hint)) {
            binding?.coursePlanLayout?.nextCoursePlanGroup?.visibility = View.VISIBLE
        } else {
            binding?.coursePlanLayout?.nextCoursePlanGroup?.visibility = View.GONE
        }
        binding?.coursePlanLayout?.nextCoursePlanText?.text = hint
        // Replaces any earlier listener on each call and opens the class-schedule setup page on
        // the share base URL.
        binding?.coursePlanLayout?.setSchedulePlanButton?.setOnClickListener {
            val url = RendaVelShareUrlSuffix.getBaseUrl(false) + "/main/preparation/setclassschedule/"
            RouterConstants.openHttpUrl(null, url)

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Three outcomes: lessons with a plan show the appointment button, lessons without a plan show
     * the free-trial block, and no lessons hide both; a null activity leaves the views unchanged.
     */
    override fun setAppointmentMode(activity: Context?, hasLessons: Boolean) {
        activity ?: return
        if (hasLessons) {
            if (hasCoursePlan) {
                binding?.freeTrialLayout?.visibility = View.GONE
                binding?.appointmentButton?.visibility = View.VISIBLE
                binding?.appointmentButton?.setOnClickListener {
                    onAppointmentClick(activity, it)
                }
            } else {
                binding?.freeTrialLayout?.visibility = View.VISIBLE
                binding?.appointmentButton?.visibility = View.GONE
                binding?.freeTrialButton?.setOnClickListener {
                    onFreeTrialClick(activity, it)
                }
            }
        } else {
            binding?.freeTrialLayout?.visibility = View.GONE
            binding?.appointmentButton?.visibility = View.GONE
        }
    }

    /**
     * Only hasSchedule is used here; the other arguments are accepted for the interface.
     */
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
        binding?.coursePlanLayout?.appointmentGroup?.visibility = if (hasSchedule) {
            VISIBLE
        } else {
            GONE
        }

        binding?.coursePlanLayout?.studyPlanButton?.setOnClickListener {
            onStudyPlanClick(it)
        }

        binding?.coursePlanLayout?.singleClassButton?.setOnClickListener {
            onSingleClassClick(it)
        }
    }

    override fun setText(content: CharSequence?) {
        binding?.titleText?.text = content
    }

    /**
     * Navigation runs only for a FragmentActivity, but the click is tracked in every case.
     */
    private fun onAppointmentClick(activity: Context, view: View) {
        if (activity is FragmentActivity) {
            openSingleClassAppointment(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Uses the view's own context, not an argument, so a context that is not a FragmentActivity
     * skips navigation.
     */
    private fun onSingleClassClick(view: View) {
        val activity = context
        if (activity is FragmentActivity) {
            openSingleClassAppointment(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Entry to the study plan depends on the cached remain-lesson result rather than a fresh
     * check.
     */
    private fun onStudyPlanClick(view: View) {
        UMAnalyticsHelper.onEvent("TimeTable", "我的课表-固定预约点击")
        if (!scheduleLessonRemainOpened) {
            RendavelToastUtils.showLongToastRes(R.string.appointment_schedule_not_opened)
        } else {
            RouterConstants.navigate(
                context as? Activity,
                "/junior_appointment/parent/studyplan"
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onFreeTrialClick(activity: Context, view: View) {
        UMAnalyticsHelper.onEvent(
            activity,
            "my_reserve",
            "申请试听课点击"
        )
        // Fills the free-trial URL template, in order, with the current user id and a fixed
        // integer, and formats it with the default locale.
        ARouter.getInstance()
            .build("/webview/web/webview")
            .withString(
                "url",
                String.format(
                    Locale.getDefault(), RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                    AccountHelper.getAccount().getUserId(), 8042
                )
            )
            .navigation()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun setBindWeiXinOnClickListener(listener: BindWeiXinOnClickListener) {
        this.listener = listener
    }

    /**
     * The "method" entry tells the shared course-appointment route which mode to open.
     */
    private fun openSingleClassAppointment(activity: FragmentActivity) {
        val param = Param()
        param.put("method", "singleClassAppointment")
        RouterConstants.navigate(activity, "/junior_appointment/service/appointment/course", param)
    }

    override fun getView(): View {
        return this
    }
}
