/*
 * Loads a student's lesson totals and level from the server and reports them through the callback
 * interfaces below. Each public method builds a request tied to an optional lifecycle owner and
 * hands the finished task to a private handler. That handler reads the ent object and uses
 * defaults when it is missing.
 */
package com.rendavel.home.junior.operation

import androidx.lifecycle.LifecycleOwner
import com.obvalia.network.HttpTask
import com.obvalia.talk.baseservice.query.HttpTaskBuilder
import com.obvalia.utils.AppInstanceHelper
import org.json.JSONArray

object StudentOperation {

    private fun handleStudyLengthResult(listener: OnGetStudentStudyLength?, task: HttpTask) {
        task.result.apply {
            if (success) {
                val ext = data.optJSONObject("ent")
                listener?.onStudyLengthLoaded(
                    ext?.optInt("classcount") ?: 0,
                    ext?.optInt("classtime") ?: 0
                )
            } else {
                // A failed request reports zero lessons and zero time, so a failure looks the same
                // as a student with no lessons.
                listener?.onStudyLengthLoaded(0, 0)
            }
        }
    }

    private fun handleStudentLevelResult(listener: OnGetStudentLevel?, task: HttpTask) {
        task.result.apply {
            if (success) {
                val ext = data.optJSONObject("ent")
                // A missing ent object shows the level as "--". Unlike the lesson totals, a failed
                // request goes to onLevelFailed instead of a default value.
                listener?.onLevelLoaded(ext?.optString("level") ?: "--")
            } else {
                listener?.onLevelFailed(errorMessage())
            }
        }
    }

    fun getStudyLength(owner: LifecycleOwner?, listener: OnGetStudentStudyLength?) {
        HttpTaskBuilder("/ugc/curriculum/student/classinfo/get")
            .setLifecycleOwner(owner)
            .setListener {
                handleStudyLengthResult(listener, it)
            }.execute()
    }

    fun getStudentLevel(owner: LifecycleOwner?, studentUserId: Long, listener: OnGetStudentLevel?) {
        val ctypes = JSONArray()
        // ctypes holds one code: 1 when isCourseTypeOneApp is true, else 2 when isCourseTypeTwoApp
        // is true, otherwise 0. If both checks are true, 1 is sent.
        ctypes.put(if (AppInstanceHelper.getInstance().isCourseTypeOneApp()) 1 else if (AppInstanceHelper.getInstance().isCourseTypeTwoApp()) 2 else 0)
        HttpTaskBuilder("/userinfo/level/get/v2")
            .addParam("uid", studentUserId)
            .addParam("ctypes", ctypes)
            .setLifecycleOwner(owner)
            .setListener {
                handleStudentLevelResult(listener, it)
            }.execute()
    }

    interface OnGetStudentStudyLength {
        fun onStudyLengthLoaded(classCount: Int, classTime: Int)
    }

    interface OnGetStudentLevel {
        fun onLevelLoaded(level: String)
        fun onLevelFailed(failedMsg: String?)
    }
}
