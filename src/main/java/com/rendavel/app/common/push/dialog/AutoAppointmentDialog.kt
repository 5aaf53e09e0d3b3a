/*
 * Builds a dialog for one auto-booked appointment, showing its first scheduled time, a rounded
 * teacher avatar, the teacher name and a fixed tip. Each view is filled by a ViewHolder looked up
 * by id, and the holders are all registered in init through the dialog's chained builder calls. A
 * check control routes to the junior appointment list and dismisses the dialog immediately.
 * Outside taps and cancel are both disabled, and the dismiss listener runs the supplied function.
 */
package com.rendavel.app.common.push.dialog

import android.app.Activity
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import cn.cydevex.webimage.ImageLoaderImpl
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.rendavel.app.common.R
import com.rendavel.app.common.push.model.AutoAppointment
import com.obvalia.autotracker.SensorsDataAutoTrackHelper
import com.obvalia.autotracker.SensorsDataInstrumented
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog
import com.obvalia.talk.baseui.dialog.base.RendaVelDialog.Companion.ViewHolder
import com.obvalia.talk.baseui.widgets.CornerImageView
import com.obvalia.utils.TimeUtil
import android.view.View

/**
 * function is not called directly; it runs only from the dismiss listener registered at the end of
 * init.
 */
open class AutoAppointmentDialog(val activity: Activity,
                                 data: AutoAppointment,
                                 private val function: () -> Unit) : RendaVelDialog(activity,
    R.layout.dialog_auto_appointment
) {

    init {
        this.addViewHolder(object : ViewHolder<LottieAnimationView>(R.id.lottie_view) {
            override fun onGetView(dialog: RendaVelDialog?, view: LottieAnimationView) {

            }
        }
        )
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_schedule_time) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    // This uses the same scaling as the adapter rows: firstschedule times 1000,
                    // formatted with the month-day, weekday and hour:minute pattern.
                    view.text =
                        TimeUtil.format(
                            data.firstschedule * 1000,
                            "MM-dd（E）HH:mm"
                        )
                }
            })
            .addViewHolder(object : ViewHolder<CornerImageView>(R.id.iv_teacher_avatar) {
                override fun onGetView(dialog: RendaVelDialog?, view: CornerImageView) {
                    // The dimension is read as a float and truncated to whole pixels by toInt,
                    // e.g. 7.5 becomes 7.
                    val radius = ResourcesUtils.getDimension(activity,
                        R.dimen.avatar_corner_radius
                    ).toInt()
                    view.setCornerRadius(radius)
                    ImageLoaderImpl.getInstance().displayImage(
                        data.teaavatar, view,
                        R.drawable.default_teacher_avatar
                    )
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_teacher_name) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = data.teaname
                }
            })
            .addViewHolder(object : ViewHolder<TextView>(R.id.tv_tip) {
                override fun onGetView(dialog: RendaVelDialog?, view: TextView) {
                    view.text = activity.getText(R.string.auto_appointment_tip)
                }
            })
            .addViewHolder(object : ViewHolder<View>(R.id.view_check) {
                @SensorsDataInstrumented
                private fun onJuniorAppointmentClick(dialog: RendaVelDialog?, view: View) {
                    // Navigation is requested before the immediate dismissal.
                    ARouter.getInstance().build("/junior_appointment/list/junior")
                        .navigation()
                    dialog?.dismiss(immediately = true)
                }

                override fun onGetView(dialog: RendaVelDialog?, view: View) {
                    // On each click, the routing and dismissal run first, and then the clicked
                    // view is reported to the tracking helper.
                    view.setOnClickListener {
                        onJuniorAppointmentClick(dialog, it)
                        it.let { SensorsDataAutoTrackHelper.trackViewOnClick(it) }
                    }
                }

            })
            .setCancelableOutSide(false)
            .setCancelAble(false)
            .setOnByDialogDismissListener {
                // Both cancel flags are set false, so the dialog closes only through a dismiss
                // call such as the check control's.
                function()
            }
    }

}
