package com.rendavel.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.rendavel.home.junior.model.ClassRoomOption
import com.rendavel.junior.home.R
import com.rendavel.junior.home.databinding.ViewAppointmentBigCardBinding
import com.rendavel.junior.model.RecentAppointment
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.utils.TimeUtil

/**
 * The next-lesson card of the junior home page: lesson title, start time, teacher and a button
 * that asks the listener to enter the classroom. Cached data is shown the same way as fresh data.
 */
class AppointmentCardBigView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface EnterClassroomListener {
        fun onEnterClassroom(option: ClassRoomOption)
    }

    private val binding: ViewAppointmentBigCardBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.view_appointment_big_card, this, true
    )
    private var listener: EnterClassroomListener? = null
    private var appointment: RecentAppointment? = null

    init {
        binding.tvEnterClassroom.setOnClickListener {
            appointment?.let {
                listener?.onEnterClassroom(ClassRoomOption(it.lessonid, CourseType.fromValue(it.ctype ?: 0)))
            }
        }
    }

    fun setEnterClassroomListener(listener: EnterClassroomListener?) {
        this.listener = listener
    }

    fun setAppointment(data: RecentAppointment, isCache: Boolean) {
        appointment = data
        binding.tvLessonTitle.text = data.title
        binding.tvLessonTime.text = if (data.stamp > 0) TimeUtil.formatDateDetail(data.stamp * 1000) else ""
        binding.tvTeacherName.text = data.teacher?.getDisplayName() ?: ""
        // An appointment without a lesson (only next-lesson info) has no classroom to enter.
        binding.tvEnterClassroom.visibility = if (data.lessonid != 0L) VISIBLE else GONE
    }
}
