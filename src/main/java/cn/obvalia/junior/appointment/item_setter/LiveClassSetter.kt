/*
 * Fills an AppointmentViewItemHolder row for a live-cast appointment and binds its taps. render()
 * first resets the shared views: it hides the teacher name, sets the live tag, shows the enter
 * button, and hides the course area and clears its listener. It then fetches LiveCastService
 * through ARouter and asks it for a LiveCastInfoOperator for appointment.`object`. With an
 * operator, the servicer's nickname, avatar and the title are filled in, and the avatar, info and
 * enter taps go to the three private handlers. Without one, those views and listeners are cleared.
 */
package cn.obvalia.junior.appointment.item_setter

import android.content.Context
import android.view.View

import cn.cydevex.ResourcesUtils
import cn.obvalia.junior.appointment.R

import com.alibaba.android.arouter.launcher.ARouter
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.base.appointment.module.Appointment
import com.obvalia.baselogic.service.ProfileService
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.imageloader.ImageLoadUtil
import com.obvalia.talk.baseservice.data.LiveCastInfoOperator
import com.obvalia.talk.baseservice.service.LiveCastService
import com.obvalia.talk.profile.profile.ServicerProfile
import com.obvalia.utils.LogEx

class LiveClassSetter(
    private val appointment: Appointment,
    private val context: Context,
    private val holder: AppointmentViewItemHolder
) {

    /**
     * If the ARouter lookup does not yield a ProfileService, nothing opens, but the click is still
     * tracked.
     */
    @SensorsDataInstrumented
    private fun onTeacherProfileClick(servicerProfile: ServicerProfile, view: View) {
        ((ARouter.getInstance()
            .build("/app_common/service/profile")
            .navigation() as? ProfileService)?.openServicerProfile(context,
            servicerProfile))

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onLiveCastInfoClick(liveCastInfoOperator: LiveCastInfoOperator, view: View) {
        // Opening the detail screen is left entirely to the operator.
        liveCastInfoOperator.openDetail(context)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onEnterLiveClassClick(liveCastInfoOperator: LiveCastInfoOperator, view: View) {
        // Unlike the official-class handlers, this event passes the context as its first argument.
        UMAnalyticsHelper.onEvent(
            context, "my_reserve",
            "直播课进入按钮点击"
        )
        liveCastInfoOperator.enterRoom(context)

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * render() binds its own listeners, so no separate binding call is needed after it.
     */
    fun render() {
        LogEx.log("直播課程")

        // 1. 老师信息
        holder.teacherName?.visibility = View.GONE

        // 2. 状态区
        holder.statusText?.visibility = View.VISIBLE
        // Background, color and text are set together, so a holder styled for another kind of item
        // shows the live tag in full.
        holder.statusText?.setBackgroundResource(R.drawable.bg_live_class_tag)
        holder.statusText?.setTextColor(
            ResourcesUtils.getColor(
                context,
                R.color.live_class_tag_text
            )
        )
        holder.statusText?.setText(R.string.live_class_tag)

        // 3. 进入按钮
        holder.enterButton?.visibility = View.VISIBLE
        // The enter text is set here before the operator is known. The else branch below may then
        // hide the button.
        holder.enterButton?.text = context
            .getString(R.string.enter_live_class)

        // 4. 课程区默认隐藏
        holder.courseArea?.visibility = View.GONE
        // Clearing the listener means no handler set earlier on this holder stays active while the
        // area is hidden.
        holder.courseArea?.setOnClickListener(null)

        // 5. 通过 ARouter 获取直播服务
        val liveCastService = ARouter.getInstance()
            .build("/livecast/service/live")
            .navigation() as? LiveCastService
        // Both the service lookup and the operator may be null. In that case the else branch
        // hides or clears noticeText, the avatar, the title, the enter button and the info and
        // enter listeners.
        val liveCastInfoOperator =
            liveCastService?.getLiveCastInfo(appointment.`object`)

        // Every listener bound in this branch captures this operator.
        if (liveCastInfoOperator != null) {
            // 6. 讲师信息
            val servicerProfile =
                ServicerProfile(liveCastInfoOperator.servicer)

            // 文本区域：显示老师昵称
            holder.noticeText?.visibility = View.VISIBLE
            // The servicer's nickname goes into noticeText, because teacherName was hidden above.
            holder.noticeText?.text = servicerProfile.nickname()

            // 加载老师头像
            ImageLoadUtil.loader().displayCircleImage(
                servicerProfile.avatarUrl(), holder.avatar, R.mipmap.ic_default_avatar
            )

            // The lambda captures the ServicerProfile built above, so the tap opens the profile of
            // the servicer shown in this row.
            holder.avatar?.setOnClickListener { v ->
                onTeacherProfileClick(
                    servicerProfile,
                    v
                )
            }

            // 课程标题
            holder.courseName?.text = liveCastInfoOperator.getTitle()

            // 点击课程信息区域
            holder.infoArea?.setOnClickListener { v ->
                onLiveCastInfoClick(
                    liveCastInfoOperator,
                    v
                )
            }

            // 点击进入按钮
            holder.enterButton?.setOnClickListener { v ->
                onEnterLiveClassClick(
                    liveCastInfoOperator,
                    v
                )
            }
        } else {
            holder.enterButton?.visibility = View.GONE
            holder.enterButton?.setOnClickListener(null)
            holder.noticeText?.visibility = View.GONE
            holder.courseName?.text = ""
            ImageLoadUtil.loader().displayCircleImage(
                "", holder.avatar, R.mipmap.ic_default_avatar
            )
            holder.avatar?.setOnClickListener(null)
            holder.infoArea?.setOnClickListener(null)
        }
    }
}
