/*
 * Inflates the upcoming-appointment card the first time rootView or bind reads the lazy binding.
 * On each bind it shows the card only when a recent appointment is present, and hides it
 * otherwise. When shown, it passes the appointment and the cache flag to the card view and logs an
 * exposure event. It also installs a listener that reports the lesson id on a classroom-entry tap
 * and routes to the classroom builder path with the lesson id and course type.
 */
package com.rendavel.junior.view.home

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ItemJuniorHomeAppointmentCardBinding
import com.rendavel.home.junior.model.AppointmentAndCourseData
import com.rendavel.home.junior.model.ClassRoomOption
import com.rendavel.home.junior.model.HomeEntityData
import com.rendavel.junior.view.AppointmentCardBigView
import com.obvalia.baselogic.base.BaseApp
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.log.Param
import com.obvalia.log.TKLog
import com.obvalia.talk.baseservice.route.RouterConstants

class HomeCourseCardView(val context: Context, val parent: ViewGroup) : IHomeView<HomeEntityData<AppointmentAndCourseData?>?> {
    private val binding: ItemJuniorHomeAppointmentCardBinding by lazy {
        DataBindingUtil.inflate<ItemJuniorHomeAppointmentCardBinding>(LayoutInflater.from(context), R.layout.item_junior_home_appointment_card, parent, false)
    }
    override val rootView: View
        get() = binding.getRoot()


    override fun bind(data: HomeEntityData<AppointmentAndCourseData?>?) {
        // Both conditions hold only when the entity and its recent appointment are non-null, so a
        // null data, entity or appointment all take the hiding branch.
        if (data?.entity?.recentAppointment != null && data?.entity != null) {
            binding.appointmentCardView.setVisibility(View.VISIBLE)
            // The exposure event fires on every bind that carries an appointment.
            UMAnalyticsHelper.onEvent("LessonPath", "待学课时卡片曝光")
            data?.entity?.recentAppointment?.let {
                // A null isCache flag counts as false here, because only an exact true passes.
                binding.appointmentCardView.setAppointment(it, data?.entity?.isCache == true)
            }
            // Setting the listener on every bind replaces any listener left from an earlier bind.
            binding.appointmentCardView.setEnterClassroomListener(object :
                AppointmentCardBigView.EnterClassroomListener {
                override fun onEnterClassroom(option: ClassRoomOption) {
                    val reportParam = Param()
                    // The report uses the key lessonid, while the route parameters below use
                    // lessonId.
                    reportParam.put("lessonid", option.mClassId)
                    TKLog.reportCustomSimple("room_enter_click_reserve", reportParam)

                    // When the context is not an Activity, navigation falls back to
                    // BaseApp.currentActivity.
                    val activity = context as? Activity
                    val param = Param()
                    param.put("lessonId", option.mClassId)
                    param.put("courseType", option.mCourseType.value())
                    RouterConstants
                        .navigate(
                            activity ?: BaseApp.currentActivity, "/classroom/service/classroom/builder",
                            param
                        )
                }
            })
        } else {
            binding.appointmentCardView.setVisibility(View.GONE)
        }
    }
}
