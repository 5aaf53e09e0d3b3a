/*
 * Three text rows are filled independently: the next-lesson row through a property setter, and the
 * subtask and activity rows through bindRow. All rows start hidden, so a row appears only once its
 * setter receives data.
 */
package com.rendavel.home.singaporemath.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.rendavel.home.R
import com.rendavel.home.singaporemath.model.ChangXueTask
import com.rendavel.home.singaporemath.model.DingKeXiaoTask
import com.rendavel.junior.model.RecentAppointment
import com.obvalia.log.Param
import com.obvalia.talk.baseservice.route.RouterConstants

/**
 * The task card of the S-level user view: the next lesson of the course, the current subtask with
 * its progress and the free-lesson activity. A row without data is hidden; a row with a route
 * opens it when tapped.
 */
class SSTaskCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val lessonView = TextView(context)
    private val subtaskView = TextView(context)
    private val activityView = TextView(context)

    /**
     * Assigning the property also redraws the row. Null hides it; otherwise the text is formatted
     * from the progress title and the courseware title.
     */
    var nextLessonInfo: RecentAppointment.Nextlessoninfo? = null
        set(value) {
            field = value
            if (value == null) {
                lessonView.visibility = View.GONE
            } else {
                lessonView.visibility = View.VISIBLE
                lessonView.text = context.getString(
                    R.string.singapore_next_lesson, value.progresstitle, value.coursewaretitle
                )
            }
        }

    init {
        orientation = VERTICAL
        addView(lessonView)
        addView(subtaskView)
        addView(activityView)
        lessonView.visibility = View.GONE
        subtaskView.visibility = View.GONE
        activityView.visibility = View.GONE
    }

    fun setDingKeXiaoTask(task: DingKeXiaoTask?) {
        // The row is shown or hidden by the title but displays the progress text. For example,
        // title "Fractions" with finishnum 2 and totalnum 5 formats the progress string with
        // "Fractions", 2 and 5. A null task gives a null title and hides the row.
        bindRow(
            subtaskView, task?.title,
            task?.let { context.getString(R.string.singapore_task_progress, it.title ?: "", it.finishnum, it.totalnum) },
            task?.route
        )
    }

    fun setChangXueTask(task: ChangXueTask?) {
        // The activity row shows its title as its text.
        bindRow(activityView, task?.title, task?.title, task?.route)
    }

    private fun bindRow(view: TextView, title: String?, text: String?, route: String?) {
        // Only the title decides visibility, so a row whose text is present but whose title is
        // null or empty stays hidden.
        if (TextUtils.isEmpty(title)) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        view.text = text
        // An empty route clears the earlier listener, so a rebind without a route leaves the row
        // untappable instead of keeping an old route.
        if (TextUtils.isEmpty(route)) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener {
                // The route is known to be non-empty here, so the !! cannot fail.
                RouterConstants.navigate(context as? Activity, route!!, Param())
            }
        }
    }
}
