/*
 * A FrameLayout header for the junior appointment list that inflates one of two data-bound layouts
 * and reaches its views through a BaseJuniorAppointmentHeader wrapper. Callers push state through
 * bindHeader, updateStatus and setAppointmentMode, which set texts, visibility and click
 * listeners. Clicks go to static companion handlers that log analytics, navigate by route or URL,
 * or pass a WeiXin id to the listener given to setBindWeiXinOnClickListener. setAppointmentMode
 * reads the hasFreeTrial value stored by whichever of bindHeader or updateStatus ran last, so it
 * should be called after them.
 */
package cn.obvalia.junior.appointment.header

import android.animation.AnimatorSet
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
import cn.cydevex.webimage.ImageLoaderImpl
import cn.obvalia.junior.appointment.R
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorBinding
import cn.obvalia.junior.appointment.databinding.AppointmentAppointmentListHeaderJuniorGlobalBinding
import cn.obvalia.junior.appointment.operation.ScheduleTableOperation
import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.baselogic.arse.InterStudentHelper
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.baselogic.base.UIStyleController
import com.obvalia.baselogic.constants.RendaVelAppUrlSuffix
import com.obvalia.baselogic.constants.RendaVelShareUrlSuffix
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.talk.baseui.toast.RendavelToastUtils
import java.util.Locale

class JuniorAppointmentHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAppointmentHeader {

    /**
     * Wraps whichever binding initViews inflated. Every access uses safe calls, so each call on it
     * does nothing while it is null.
     */
    private var header: BaseJuniorAppointmentHeader ? = null

    private var listener: BindWeiXinOnClickListener? = null

    /**
     * Set only by the checkRemainLesson callback and read when the fixed appointment button is
     * clicked. It stays false until that callback runs.
     */
    private var hasSchedule: Boolean = false
    /**
     * Written by both updateStatus and bindHeader and read by setAppointmentMode, which picks the
     * student card content from it.
     */
    private var hasFreeTrial: Boolean = false

    private var animator: AnimatorSet? = null


    init {
        initViews()
    }

    private fun initViews() {

        // The style check picks the global layout or the default one. Each cast must match its
        // layout's generated binding class or it throws. attachToRoot is true, so the inflated
        // tree becomes this view's child.
        header = if (UIStyleController.isStyle1()) {
            BaseJuniorAppointmentHeader(
                DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
                    R.layout.appointment_appointment_list_header_junior_global, this, true) as AppointmentAppointmentListHeaderJuniorGlobalBinding
            )
        } else {
            BaseJuniorAppointmentHeader(
                DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context),
                    R.layout.appointment_appointment_list_header_junior, this, true) as AppointmentAppointmentListHeaderJuniorBinding
            )
        }

        // Registered once per view. The result only takes effect through the hasSchedule check in
        // onFixedAppointmentClick.
        ScheduleTableOperation.checkRemainLesson(context) {
            hasSchedule = it
        }
    }

    override fun updateStatus(hasFreeTrial: Boolean, tip: String?) {
        this.hasFreeTrial = hasFreeTrial
        // The tip shows only when both conditions hold. For example, hasFreeTrial true with an
        // empty tip hides it.
        if (hasFreeTrial && !TextUtils.isEmpty(tip)) {
            header?.tipLayout()?.visibility = View.VISIBLE
        } else {
            header?.tipLayout()?.visibility = View.GONE
        }

        // The text is assigned even when the layout is hidden, so showing the layout later
        // displays the latest tip.
        header?.tipText()?.text = tip

        // Each call replaces the previous listener. The click opens a schedule page built from the
        // share base URL and then records the click.
        header?.setScheduleButton()?.setOnClickListener {
            val url = RendaVelShareUrlSuffix.getBaseUrl(false) + "/main/preparation/setclassschedule/"
            RouterConstants.navigate(null, url)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


    }

    override fun setAppointmentMode(context: Context?, isStudent: Boolean) {
        // With no context the header keeps whatever mode it last showed.
        if (context == null) {
            return
        }

        if (isStudent) {
            header?.studentStateLayout()?.visibility = View.VISIBLE
            // Trial users see a booking button. Other users see an apply-for-trial button.
            if (hasFreeTrial) {
                header?.studentStateTitle()?.text = context.getString(R.string.appointment_header_trial_title)
                header?.studentStateIcon()?.setImageResource(R.drawable.appointment_header_trial_icon)
                header?.studentStateButton()?.visibility = View.VISIBLE
                header?.studentStateButton()?.text = context.getString(R.string.appointment_header_book_lesson)
                header?.studentStateButton()?.setOnClickListener {
                    onAppointmentClick(context, this, it)
                }
            } else {
                header?.studentStateIcon()?.setImageResource(R.drawable.appointment_header_no_trial_icon)
                header?.studentStateTitle()?.text = context.getString(R.string.appointment_header_no_trial_title)
                // The apply button is hidden for students that InterStudentHelper reports,
                // although the title and icon still change.
                header?.studentStateButton()?.visibility = if (!InterStudentHelper.isInterStudent()) View.VISIBLE else View.GONE
                header?.studentStateButton()?.text = context.getString(R.string.appointment_header_apply_trial)
                header?.studentStateButton()?.setOnClickListener {
                    onFreeTrialClick(context, it)
                }
            }
        } else {
            header?.studentStateLayout()?.visibility = View.GONE
        }


    }

    override fun bindHeader(
        hasFreeTrial: Boolean,
        showWeiXin: Boolean?,
        title: String?,
        subtitle: String?,
        coinCount: Int,
        weiXinId: String?,
        avatarUrl: String?,
        isDark: Boolean
    ) {
        this.hasFreeTrial = hasFreeTrial

        // A null flag counts as false. The exposure event is logged on every bind that shows the
        // layout.
        if (showWeiXin == true) {
            header?.bindWeiXinLayout()?.visibility = View.VISIBLE
            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-绑定微信曝光")
        } else {
            header?.bindWeiXinLayout()?.visibility = View.GONE
        }

        header?.titleText()?.text = title

        header?.subtitleText()?.text = subtitle

        ImageLoaderImpl.getInstance().displayImage(avatarUrl, header?.cardImage())

        // Zero or negative counts clear the text instead of showing a coin span.
        if (coinCount > 0) {
            // A placeholder is formatted into the string and then replaced by an image span at the
            // position the format gives it. For example, if the text were "{ICON}5", the span
            // would cover 0 to 6.
            val text = context.getString(R.string.appointment_coin_count, "{ICON}", coinCount)
            val start = text.indexOf("{ICON}")
            header?.coinText()?.text =
                SpanUtils.imageSpan(context, text, start, start + "{ICON}".length, R.drawable.appointment_coin_icon)
        } else {
            header?.coinText()?.text = ""
        }

        // Without a card image to click, the bind layout handles the click instead
        avatarUrl?.let {
            UMAnalyticsHelper.onEvent("Appointment_Kid_Page", "显示添加企微卡片-${title}")
            // let returns what setOnClickListener returns, so if cardImage() is null the elvis
            // branch below also runs, and the bind layout gets the click even though an avatar URL
            // was given.
            header?.cardImage()?.setOnClickListener { view ->
                onBindWeiXinClick(weiXinId, this, title, view)
            }
        } ?: header?.bindWeiXinLayout()?.setOnClickListener {
            onMyScheduleBindClick(weiXinId, this, it)
        }


        header?.scheduleRecordButton()?.setOnClickListener {
            onScheduleRecordClick(this, it)
        }

        // This shows the tip layout whether or not a tip exists, so after bindHeader the tip's
        // visibility depends on which of this and updateStatus ran last.
        if (hasFreeTrial) {
            header?.freeTrialLayout()?.visibility = View.VISIBLE
            header?.tipLayout()?.visibility = View.VISIBLE
        } else {
            header?.freeTrialLayout()?.visibility = View.GONE
            header?.tipLayout()?.visibility = View.GONE
        }

        header?.fixedAppointmentButton()?.setOnClickListener {
            onFixedAppointmentClick(this, it)
        }

        header?.singleCourseButton()?.setOnClickListener {
            onSingleCourseClick(this, it)
        }
    }

    /**
     * start and cancel are paired with attach and detach so an animation does not keep running
     * while the view is off screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        animator?.start()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        animator?.cancel()
    }

    /**
     * Only one listener is held. A later call replaces the earlier one.
     */
    override fun setBindWeiXinOnClickListener(listener: BindWeiXinOnClickListener) {
        this.listener = listener
    }

    /**
     * Opens the course appointment route in single-class mode. Both the single-course and the
     * book-lesson buttons lead here.
     */
    private fun openSingleClassAppointment(activity: FragmentActivity) {
        val params = Param()
        params.put("method", "singleClassAppointment")
        RouterConstants.navigate(
            activity, "/junior_appointment/service/appointment/course", params
        )
    }

    /**
     * Each handler ends with trackViewOnClick whatever branch it took, so every click is recorded
     * even when nothing else happens.
     */
    companion object {

        @JvmStatic
        @SensorsDataInstrumented
        private fun onBindWeiXinClick(weiXinId: String?, headerView: JuniorAppointmentHeaderView, abGroup: String?, view: View) {
            // The id is forwarded only when it is non-empty and the view sits in an Activity. With
            // no listener registered, nothing happens beyond analytics.
            if (!TextUtils.isEmpty(weiXinId) && headerView.context is Activity) {
                UMAnalyticsHelper.onEvent("Appointment_Kid_Page", "点击加企微按钮-${abGroup}")

                weiXinId?.let { headerView.listener?.onBindWeiXin(it) }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onMyScheduleBindClick(weiXinId: String?, headerView: JuniorAppointmentHeaderView, view: View) {
            if (!TextUtils.isEmpty(weiXinId) && headerView.context is Activity) {
                UMAnalyticsHelper.onEvent("TimeTable", "我的课表-绑定微信点击")
                weiXinId?.let { headerView.listener?.onBindWeiXin(it) }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onScheduleRecordClick(headerView: JuniorAppointmentHeaderView, view: View) {
            // A non-Activity context turns into null here, and navigate receives that null.
            RouterConstants.navigate(
                headerView.context as? Activity, RendaVelAppUrlSuffix.kScheduleRecordList.getUrl()
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onFixedAppointmentClick(headerView: JuniorAppointmentHeaderView, view: View) {
            UMAnalyticsHelper.onEvent("TimeTable", "我的课表-固定预约点击")
            // If the remaining-lesson check has not returned true, the user gets a toast instead
            // of being navigated.
            if (!headerView.hasSchedule) {
                RendavelToastUtils.showLongToastRes(R.string.appointment_no_remain_lesson)
            } else {
                // The parent app opens the study plan page. Other apps open the distribute page
                // with method "all".
                if (BaseApp.isParentApp()) {
                    RouterConstants.navigate(
                        headerView.context as? Activity, "/junior_appointment/parent/studyplan"
                    )
                } else {
                    val param = Param()
                    param.put("method", "all")
                    RouterConstants.navigate(
                        headerView.context as? Activity, "/junior_appointment/appointment/distribute", param
                    )
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onSingleCourseClick(headerView: JuniorAppointmentHeaderView, view: View) {
            val context = headerView.context
            // Without a FragmentActivity the click is only tracked.
            if (context is FragmentActivity) {
                headerView.openSingleClassAppointment(context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onAppointmentClick(context: Context, headerView: JuniorAppointmentHeaderView, view: View) {
            // The check uses the context passed to setAppointmentMode, not the view's own context.
            if (context is FragmentActivity) {
                headerView.openSingleClassAppointment(context)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

       @JvmStatic
       @SensorsDataInstrumented
       private fun onFreeTrialClick(context: Context, view: View) {
            UMAnalyticsHelper.onEvent(context, "my_reserve", "申请试听课点击")

            // The official free-trial URL template gets the current user id and 11004 in that
            // order, under the default locale, and opens in the webview route.
            ARouter.getInstance().build("/webview/web/webview")
                .withString(
                    "url", String.format(
                        Locale.getDefault(),
                        RendaVelAppUrlSuffix.kOfficialCourseFreeTrialJunior.getUrl(),
                        AccountHelper.getAccount().userId,
                        11004
                    )
                )
                .navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The header is its own root view, so hosts add this object directly.
     */
    override fun getView(): View {
        return this
    }

    /**
     * Writes to a separate header text view and leaves the title and subtitle alone.
     */
    override fun setText(text: CharSequence?) {
        header?.headerText()?.text = text

    }
}
