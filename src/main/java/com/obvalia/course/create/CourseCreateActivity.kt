/*
 * Creates a course, or edits the one passed in, depending on whether the course extra is present.
 * open() starts the page for a result with the course and its kind as extras. initData reads them,
 * initViews fills the fields when editing, and the save button posts name, brief and type to the
 * create or update endpoint. Only a successful answer sets RESULT_OK and closes the page; a
 * failure keeps it open and shows the server's message.
 */
package com.obvalia.course.create

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.obvalia.baselogic.activity.BaseBindingActivity
import com.obvalia.course.R
import com.obvalia.course.base.Course
import com.obvalia.course.create.model.CreateType
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * Creates a course of the given type, or edits the course handed in: its name and description.
 * Saving finishes the page with RESULT_OK.
 */
class CourseCreateActivity : BaseBindingActivity<RendaVelViewModel, ViewDataBinding>() {

    private var course: Course? = null
    private var createType = CreateType.kOrdinaryCourse
    private lateinit var nameEdit: EditText
    private lateinit var briefEdit: EditText

    override fun getLayoutResId(): Int = R.layout.course_activity_create

    override fun supportDataBinding(): Boolean = false

    override fun initData(): Boolean {
        course = intent.getSerializableExtra(KEY_COURSE) as? Course
        // as? binds tighter than ?:, so a missing or non-CreateType extra falls back to
        // kOrdinaryCourse.
        createType = intent.getSerializableExtra(KEY_CREATE_TYPE) as? CreateType ?: CreateType.kOrdinaryCourse
        return true
    }

    override fun getViews() {
        nameEdit = findViewById(R.id.course_create_name)
        briefEdit = findViewById(R.id.course_create_brief)
    }

    override fun initViews() {
        // Only an edited course prefills the fields; creating starts with them empty.
        course?.let {
            nameEdit.setText(it.displayName)
            briefEdit.setText(it.brief)
        }
    }

    override fun registerListeners() {
        findViewById<TextView>(R.id.course_create_save).setOnClickListener { save() }
    }

    private fun save() {
        // Trimmed first, so a name of only spaces counts as empty and no request is sent.
        val name = nameEdit.text.toString().trim()
        if (name.isEmpty()) {
            RendavelToastUtils.showShortToastRes(R.string.course_create_name_empty)
            return
        }
        // Copied into a local val so the null check below smart-casts it; a var property would not
        // smart-cast.
        val editing = course
        // ctype follows the createType extra even when editing: kClassCourse sends kOrdinaryClass,
        // and anything else sends kOrdinary.
        val courseType = if (createType == CreateType.kClassCourse) CourseType.kOrdinaryClass else CourseType.kOrdinary
        val builder = HttpTaskBuilder(if (editing == null) "/ugc/curriculum/create" else "/ugc/curriculum/update")
            .addParam("name", name)
            .addParam("brief", briefEdit.text.toString().trim())
            .addParam("ctype", courseType.value())
        // Only an update names the course, through kid.
        if (editing != null) {
            builder.addParam("kid", editing.courseId)
        }
        builder.setLifecycleOwner(this)
            .setListener { task ->
                if (task.result.success) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    RendavelToastUtils.showShortToast(task.result.errorMessage())
                }
            }
            .execute()
    }

    companion object {
        private const val KEY_COURSE = "course"
        private const val KEY_CREATE_TYPE = "create_type"

        @JvmStatic
        fun open(activity: Activity, course: Course?, createType: CreateType, requestCode: Int) {
            val intent = Intent(activity, CourseCreateActivity::class.java)
                .putExtra(KEY_COURSE, course)
                .putExtra(KEY_CREATE_TYPE, createType)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
