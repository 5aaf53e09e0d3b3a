/*
 * Shows the user's own courses on the kAppLogic channel and, through the bindCourseActions hook,
 * reveals each row's edit button while an edit listener is set.
 */
package com.obvalia.course.create.list

import android.content.Context
import android.view.View
import cn.cydevex.data.list.BaseList
import com.obvalia.course.base.Course
import com.obvalia.course.create.LessonAdapter
import com.obvalia.talk.baseservice.course.Channel

/**
 * The courses the user created: a course list whose rows also show an edit button.
 */
class MyLessonAdapter(context: Context, list: BaseList<out Course>) :
    LessonAdapter(context, list, Channel.kAppLogic) {

    fun interface OnCourseEditListener {
        fun onCourseEdit(course: Course)
    }

    private var editListener: OnCourseEditListener? = null

    /**
     * Does not redraw; rows already shown update on their next bind.
     */
    fun setOnCourseEditListener(listener: OnCourseEditListener?) {
        editListener = listener
    }

    override fun bindCourseActions(course: Course, holder: ViewHolder) {
        holder.edit.visibility = if (editListener == null) View.GONE else View.VISIBLE
        // Each bind captures its own row's course for the click.
        holder.edit.setOnClickListener { editListener?.onCourseEdit(course) }
    }
}
