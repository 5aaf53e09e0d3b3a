/*
 * Binds courses from a BaseList into rows showing cover, name, teacher or brief, and a formatted
 * price. Tapping a row opens CourseDetailActivity on the adapter's channel, after reporting up to
 * two analytics events. In search mode, a name that contains the keyword has its first match
 * colored. Subclasses add row actions through bindCourseActions, which runs last in each bind.
 */
package com.obvalia.course.create

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.BaseList
import cn.cydevex.ui.BaseListAdapter2
import cn.cydevex.webimage.ImageLoaderImpl
import com.obvalia.course.R
import com.obvalia.course.base.Course
import com.obvalia.course.detail.single.oridinary.CourseDetailActivity
import com.obvalia.data.UMAnalyticsHelper
import com.obvalia.talk.baseservice.course.Channel
import com.obvalia.talk.baseservice.span.SpanUtils
import com.obvalia.utils.FormatUtils

/**
 * A list of courses: cover, name, teacher and price per row. A tap opens the course's detail page
 * under this adapter's channel. In search mode the searched keyword is highlighted in the name.
 */
open class LessonAdapter(context: Context, list: BaseList<out Course>, private val channel: Channel) :
    BaseListAdapter2<LessonAdapter.ViewHolder, Course>(context, list) {

    /**
     * Made once per inflated row and kept as its tag; root is the row view that takes the tap.
     */
    class ViewHolder(view: View) {
        val root: View = view
        val cover: ImageView = view.findViewById(R.id.course_lesson_cover)
        val name: TextView = view.findViewById(R.id.course_lesson_name)
        val teacher: TextView = view.findViewById(R.id.course_lesson_teacher)
        val price: TextView = view.findViewById(R.id.course_lesson_price)
        val edit: TextView = view.findViewById(R.id.course_lesson_edit)
    }

    private var searchMode = false
    private var searchKeyword: String? = null
    private var analyseCourseName: String? = null
    private var analyseClassName: String? = null

    /**
     * Does not redraw; rows already shown pick up highlighting on their next bind or after
     * setSearchKeyword.
     */
    fun setSearchMode() {
        searchMode = true
    }

    /**
     * The analytics event (course name) and label (class name) a tap on a row reports.
     */
    fun setAnalyseInfo(courseName: String?, className: String?) {
        analyseCourseName = courseName
        analyseClassName = className
    }

    fun setSearchKeyword(keyword: String?) {
        searchKeyword = keyword
        notifyDataSetChanged()
    }

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.course_item_lesson, parent, false)
        view.tag = ViewHolder(view)
        return view
    }

    override fun bindItemView(position: Int, data: ViewHolder?) {
        data ?: return
        val course = getItem(position)
        val name = course.displayName ?: ""
        val keyword = searchKeyword
        // The match is case-sensitive and only the first occurrence counts: the name "Piano
        // basics" with the keyword "basics" is colored from index 6 for 6 characters.
        data.name.text = if (searchMode && !keyword.isNullOrEmpty() && name.contains(keyword)) {
            SpanUtils.colorSpan(name.indexOf(keyword), keyword.length, name,
                ResourcesUtils.getColor(context, R.color.course_highlight))
        } else {
            name
        }
        // Falls back to the brief when the course has no teacher or the teacher's nickname is
        // null.
        data.teacher.text = course.teacher?.nickname() ?: course.brief
        data.price.text = context.getString(R.string.course_price, FormatUtils.formatPrice(course.price.toLong()))
        ImageLoaderImpl.getInstance().displayImage(course.cover?.url, data.cover)
        // Hidden on every bind before bindCourseActions, so the edit button shows only where a
        // subclass's hook makes it visible.
        data.edit.visibility = View.GONE
        data.root.setOnClickListener { onCourseClick(course) }
        bindCourseActions(course, data)
    }

    /**
     * Lets a subclass add its own actions to a row.
     */
    protected open fun bindCourseActions(course: Course, holder: ViewHolder) {
    }

    private fun onCourseClick(course: Course) {
        // The two analytics reports are independent; with both set, a tap sends two events before
        // opening the detail page.
        if (!analyseCourseName.isNullOrEmpty()) {
            UMAnalyticsHelper.onEvent(context, analyseCourseName, analyseClassName)
        }
        if (analyticsKey.isNotEmpty()) {
            UMAnalyticsHelper.onEvent(context, analyticsKey, analyticsTag)
        }
        CourseDetailActivity.open(context, course, channel, false)
    }
}
