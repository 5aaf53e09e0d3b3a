/*
 * Fetches the lesson material of one courseware and hands the parsed LessonMaterialInformation, or
 * the server's error message, to the given listener.
 */
package cn.obvalia.junior.afterclass.material

import android.app.Activity
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Fetches the textbook and workbook audio of a courseware.
 */
object LessonMaterialOperation {

    interface OnGetLessonMaterialInformation {
        fun onSuccess(lessonMaterialInformation: LessonMaterialInformation?)

        fun onError(msg: String?)
    }

    /**
     * An answer without "ent" gives null.
     */
    fun requestLessonMaterial(activity: Activity, courseWareId: Long, listener: OnGetLessonMaterialInformation) {
        // The request is tied to the activity's lifecycle owner. A successful reply that has no
        // data or no "ent" object still reaches onSuccess, with null.
        HttpTaskBuilder("/kidapi/courseware/lesson/material")
            .addParam("coursewareid", courseWareId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(activity))
            .setListener { task ->
                if (task.result.success) {
                    listener.onSuccess(task.result.data?.optJSONObject("ent")?.let { LessonMaterialInformation.parse(it) })
                } else {
                    listener.onError(task.result.errorMessage())
                }
            }
            .execute()
    }
}
