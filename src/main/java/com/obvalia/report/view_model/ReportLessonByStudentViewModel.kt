/*
 * Drives a student's report on a lesson. initReportInfo stores the four ids and requests the
 * issue-type list, which arrives in issueTypes for observers. selectIssueType picks one entry by
 * list position, keeps it for submission and publishes its description. submitReport uploads the
 * photos and, in the upload callback, posts the report with the stored ids, the chosen type and
 * the uploaded photo data. The ids and the selection live in plain fields, so initReportInfo and
 * selectIssueType must run before submitReport for real values to be sent.
 */
package com.obvalia.report.view_model

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.obvalia.picture.operation.InnerPhotoOperation
import com.obvalia.image.InnerPhoto
import com.obvalia.report.model.ReportLessonIssueType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.talk.baseservice.viewmodel.RendaVelViewModel
import org.json.JSONArray

/**
 * A student's report on a lesson: the issue types offered by the server, the chosen one, and the
 * submit request with the uploaded photos.
 */
class ReportLessonByStudentViewModel : RendaVelViewModel() {
    private val issueTypes = MutableLiveData<ArrayList<ReportLessonIssueType>?>()
    private val selectedIssueType = MutableLiveData<String?>()
    /**
     * Kept apart from selectedIssueType, which holds only the text shown. submitReport reads the
     * type from here and sends 0 when nothing was chosen.
     */
    private var selectedType: ReportLessonIssueType? = null
    /**
     * Read only when the list request fails, so it has to be set before that response arrives.
     * Setting it before initReportInfo covers that.
     */
    private var callback: (() -> Unit)? = null

    private var userId = 0L
    private var teacherId = 0L
    private var lessonId = 0L
    private var sectionId = 0L

    /**
     * Stores the four ids before starting the request, so a later submitReport sends them.
     */
    fun initReportInfo(userId: Long, teacherId: Long, lessonId: Long, sectionId: Long) {
        this.userId = userId
        this.teacherId = teacherId
        this.lessonId = lessonId
        this.sectionId = sectionId
        loadIssueTypes()
    }

    /**
     * Called when the issue types could not be loaded.
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * Uses the base class's lifeCycleOwner for the request.
     */
    private fun loadIssueTypes() {
        HttpTaskBuilder("/comment/lesson/report/issuetype/list")
            .setLifecycleOwner(lifeCycleOwner)
            .setListener { httpTask ->
                val result = httpTask.result
                if (result.success) {
                    val types = ArrayList<ReportLessonIssueType>()
                    // A missing or non-array "types" value still counts as success and publishes
                    // an empty list.
                    val array = result.data?.optJSONArray("types")
                    if (array != null) {
                        for (i in 0 until array.length()) {
                            // Entries that are not JSON objects are skipped. A missing "type"
                            // becomes 0 and a missing "desc" an empty string, through optInt and
                            // optString.
                            val item = array.optJSONObject(i) ?: continue
                            types.add(ReportLessonIssueType(item.optInt("type"), item.optString("desc")))
                        }
                    }
                    issueTypes.value = types
                } else {
                    // On failure issueTypes is left unchanged, so its observers get no new value.
                    callback?.invoke()
                }
            }.execute()
    }

    fun observeIssueTypes(owner: LifecycleOwner, observer: (ArrayList<ReportLessonIssueType>?) -> Unit) {
        issueTypes.observe(owner) { observer(it) }
    }

    fun observeSelectedIssueType(owner: LifecycleOwner, observer: (String?) -> Unit) {
        selectedIssueType.observe(owner) { observer(it) }
    }

    fun selectIssueType(position: Int) {
        // Before the list loads, or with a position outside it (for example 4 in a three-entry
        // list), the call returns and the earlier choice stays.
        val type = issueTypes.value?.getOrNull(position) ?: return
        selectedType = type
        selectedIssueType.value = type.description
    }

    /**
     * Uploads the photos first, then sends the report with their urls.
     */
    fun submitReport(
        activity: Activity,
        photos: ArrayList<InnerPhoto>?,
        description: String,
        onSuccess: () -> Unit,
        onFailed: (String?) -> Unit
    ) {
        // A null photo list is handed to the upload as an empty one. If the upload callback gives
        // null, an empty JSONArray is sent as "photos".
        InnerPhotoOperation.uploadPhotos(activity, photos ?: ArrayList(), null) { uploaded ->
            HttpTaskBuilder("/comment/lesson/report/add")
                .setLifecycleOwner(lifeCycleOwner)
                .addParam("stuid", userId)
                .addParam("teaid", teacherId)
                .addParam("lessonid", lessonId)
                .addParam("sectionid", sectionId)
                .addParam("type", selectedType?.type ?: 0)
                .addParam("desc", description)
                .addParam("photos", uploaded ?: JSONArray())
                .setListener { httpTask ->
                    val result = httpTask.result
                    // Only the outcome of the report request reaches onSuccess or onFailed, with
                    // the result's error message passed on failure.
                    if (result.success) {
                        onSuccess()
                    } else {
                        onFailed(result.errorMessage())
                    }
                }.execute()
        }
    }
}
