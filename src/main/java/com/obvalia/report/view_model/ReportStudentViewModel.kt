/*
 * Keeps the student being reported and the lesson id given to setup, and publishes the student's
 * avatar url and display name for observers. It also republishes a count that the screen passes to
 * updateTextCount. submitReport posts the student uid, the lesson id and the text, and openHistory
 * opens ReportStudentHistoryActivity for the same student.
 */
package com.obvalia.report.view_model

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.obvalia.image.MemberInfo
import com.obvalia.report.view.ReportStudentHistoryActivity
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import com.obvalia.talk.baseui.toast.RendavelToastUtils

/**
 * A teacher's report on a student after a lesson: the student shown, the typed length and the
 * submit request.
 */
class ReportStudentViewModel : RendaVelViewModel() {
    private val avatar = MutableLiveData<String?>()
    private val name = MutableLiveData<String?>()
    /**
     * Starts at 0, so observers get a value before any update.
     */
    private val textCount = MutableLiveData(0)
    private var student: MemberInfo? = null
    private var lessonId = 0L

    /**
     * avatar and name are published here, so observers see nothing until setup runs.
     */
    fun setup(student: MemberInfo, lessonId: Long) {
        this.student = student
        this.lessonId = lessonId
        avatar.value = student.avatarUrl()
        name.value = student.getDisplayName()
    }

    fun observeAvatar(owner: LifecycleOwner, observer: (String?) -> Unit) {
        avatar.observe(owner) { observer(it) }
    }

    fun observeName(owner: LifecycleOwner, observer: (String?) -> Unit) {
        name.observe(owner) { observer(it) }
    }

    fun observeTextCount(owner: LifecycleOwner, observer: (Int?) -> Unit) {
        textCount.observe(owner) { observer(it) }
    }

    fun updateTextCount(count: Int) {
        textCount.value = count
    }

    /**
     * Sends the report; a failure shows the server's message and calls onFailed.
     */
    fun submitReport(content: String, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // If setup has not run, stuid is sent as 0 and lessonid as 0.
        HttpTaskBuilder("/comment/teacher/classteacher/add")
            .setLifecycleOwner(lifeCycleOwner)
            .addParam("stuid", student?.getUid() ?: 0L)
            .addParam("lessonid", lessonId)
            .addParam("content", content)
            .setListener { httpTask ->
                val result = httpTask.result
                if (result.success) {
                    onSuccess()
                } else {
                    // The server's message is shown here as a toast, so onFailed receives no
                    // message and callers need not show one.
                    RendavelToastUtils.showLongToast(result.errorMessage())
                    onFailed()
                }
            }.execute()
    }

    fun openHistory(context: Context) {
        // Does nothing when setup has not been called.
        student?.let { ReportStudentHistoryActivity.start(context, it.getUid()) }
    }
}
