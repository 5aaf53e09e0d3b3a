/*
 * initData reads the course id and name from the intent and creates the query list. initViews
 * fills the tabs, attaches the adapter and starts the first load. registerListeners subscribes to
 * query completion. Each finished query hands the list's days to the adapter and shows or hides
 * the empty view. A tab tap only sets the filter on the list; the table follows through the next
 * finished query.
 */
package com.obvalia.base.appointment.timemanager

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import cn.cydevex.ResourcesUtils
import cn.cydevex.data.list.IQueryList
import com.obvalia.base.appointment.R
import com.obvalia.base.appointment.adapter.OfficialCourseScheduleTableAdapter
import com.obvalia.base.appointment.model.OfficialCourseOpenedScheduleList
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel

/**
 * Free-trial times of an official course, one row of slots per day. The two tabs switch the list
 * between Chinese-speaking (filter 1) and foreign (filter 2) teachers; booking a slot finishes
 * this screen with RESULT_OK.
 */
class OfficialCourseFreeTrialScheduleTableActivity :
    BaseBindingActivity<RendaVelViewModel, ViewDataBinding>(), IQueryList.OnQueryFinishListener {

    /**
     * 0 stands for a missing extra, which initData rejects.
     */
    private var courseId = 0L
    private var courseName: String? = null
    /**
     * Created only when initData accepts the course, which is why onDestroy checks isInitialized.
     */
    private lateinit var scheduleList: OfficialCourseOpenedScheduleList
    private lateinit var tableAdapter: OfficialCourseScheduleTableAdapter
    private lateinit var chineseTab: TextView
    private lateinit var foreignTab: TextView
    private lateinit var emptyView: View

    override fun getLayoutResId(): Int = R.layout.base_appointment_activity_free_trial_schedule

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        courseId = intent.getLongExtra(KEY_COURSE_ID, 0L)
        courseName = intent.getStringExtra(KEY_COURSE_NAME)
        // Without a course there is nothing to book.
        if (courseId == 0L) {
            return false
        }
        scheduleList = OfficialCourseOpenedScheduleList(courseId)
        return true
    }

    override fun getViews() {
        chineseTab = findViewById(R.id.base_appointment_tab_chinese)
        foreignTab = findViewById(R.id.base_appointment_tab_foreign)
        emptyView = findViewById(R.id.base_appointment_empty)
    }

    override fun initViews() {
        // A missing name leaves the title blank.
        findViewById<TextView>(R.id.base_appointment_course_name).text = courseName
        chineseTab.text = intent.getStringExtra(KEY_CHINESE_DESC)
        foreignTab.text = intent.getStringExtra(KEY_FOREIGN_DESC)
        // The adapter receives the same list object this screen queries and filters.
        tableAdapter = OfficialCourseScheduleTableAdapter(this, null, 0L, courseName, scheduleList)
        findViewById<ListView>(R.id.base_appointment_day_list).adapter = tableAdapter
        // Highlights the Chinese tab before the first load.
        selectTab(FILTER_CHINESE)
        scheduleList.refresh()
    }

    override fun registerListeners() {
        scheduleList.registerOnQueryFinishListener(this)
        chineseTab.setOnClickListener { switchFilter(FILTER_CHINESE) }
        foreignTab.setOnClickListener { switchFilter(FILTER_FOREIGN) }
    }

    private fun switchFilter(filter: Int) {
        // A tap on the tab already selected does nothing, so it starts no repeat query.
        if (scheduleList.filter != filter) {
            selectTab(filter)
            scheduleList.setFilter(filter)
        }
    }

    private fun selectTab(filter: Int) {
        chineseTab.setTextColor(tabColor(filter == FILTER_CHINESE))
        foreignTab.setTextColor(tabColor(filter == FILTER_FOREIGN))
    }

    private fun tabColor(selected: Boolean): Int = ResourcesUtils.getColor(this,
        if (selected) R.color.base_appointment_date_selected else R.color.base_appointment_date_normal)

    override fun onQueryFinish(success: Boolean, isFirstPage: Boolean, errorMessage: String?) {
        // Runs after failed queries too, so the table keeps whatever days the list still holds.
        tableAdapter.setDayTimestamps(scheduleList.days())
        emptyView.visibility = if (scheduleList.days().isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // initData may have returned false before the list was created, and unregistering an
        // uncreated lateinit would throw.
        if (::scheduleList.isInitialized) {
            scheduleList.unregisterOnQueryFinishedListener(this)
        }
        super.onDestroy()
    }

    companion object {
        private const val KEY_COURSE_ID = "course_id"
        private const val KEY_COURSE_NAME = "course_name"
        private const val KEY_CHINESE_DESC = "chinese_desc"
        private const val KEY_FOREIGN_DESC = "foreign_desc"
        /**
         * Values given to setFilter and compared with scheduleList.filter.
         */
        private const val FILTER_CHINESE = 1
        private const val FILTER_FOREIGN = 2

        @JvmStatic
        fun open(
            activity: Activity, courseId: Long, courseName: String?, chineseDesc: String?,
            foreignDesc: String?, requestCode: Int
        ) {
            val intent = Intent(activity, OfficialCourseFreeTrialScheduleTableActivity::class.java)
                .putExtra(KEY_COURSE_ID, courseId)
                .putExtra(KEY_COURSE_NAME, courseName)
                .putExtra(KEY_CHINESE_DESC, chineseDesc)
                .putExtra(KEY_FOREIGN_DESC, foreignDesc)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
