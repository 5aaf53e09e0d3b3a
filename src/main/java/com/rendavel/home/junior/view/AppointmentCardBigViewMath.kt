package com.rendavel.home.junior.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rendavel.home.R
import com.rendavel.home.junior.model.ClassRoomOption
import com.rendavel.junior.model.RecentAppointment
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.utils.TimeUtil

/**
 * The next-lesson card of the Singapore math home page: the lesson title, its start time and
 * teacher, and a button that asks the listener to enter the classroom. Without a lesson the card
 * is hidden.
 */
class AppointmentCardBigViewMath @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface EnterClassroomListener {
        fun onEnterClassroom(option: ClassRoomOption)
    }

    private val titleView = TextView(context)
    private val timeView = TextView(context)
    private val teacherView = TextView(context)
    private val enterView = TextView(context)
    private var listener: EnterClassroomListener? = null
    private var appointment: RecentAppointment? = null

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(timeView)
        addView(teacherView)
        addView(enterView)
        enterView.setText(R.string.appointment_enter_classroom)
        enterView.setBackgroundResource(R.drawable.bg_contact_way_action)
        enterView.setOnClickListener {
            appointment?.let {
                listener?.onEnterClassroom(ClassRoomOption(it.lessonid, CourseType.fromValue(it.ctype ?: 0)))
            }
        }
        visibility = View.GONE
    }

    fun setEnterClassroomListener(listener: EnterClassroomListener?) {
        this.listener = listener
    }

    fun setAppointmentData(data: RecentAppointment?) {
        appointment = data
        // An empty appointment (lesson id 0) only carries the next-lesson info, shown elsewhere.
        if (data == null || data.lessonid == 0L) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        titleView.text = data.title
        timeView.text = TimeUtil.formatDateDetail(data.stamp * 1000)
        teacherView.text = data.teacher?.getDisplayName() ?: ""
    }
}
