package com.rendavel.home.junior.operation

import android.content.Context
import com.obvalia.baselogic.base.AccountHelper
import com.obvalia.talk.baseservice.course.CourseType
import com.obvalia.talk.baseservice.query.HttpTaskBuilder

/**
 * Looks up the student's next lesson, the one the home page offers to enter.
 */
object ScheduleNearOperation {

    /**
     * result gets the lesson id, the courseware id, the start time in seconds, the course type and
     * the category (kid) id. It is called only when a lesson with a start time is found; a voice
     * course counts only while the student is marked absent.
     */
    fun checkScheduleNear(
        context: Context?,
        result: (lessonId: Long, coursewareId: Long, stamp: Long, courseType: CourseType, kid: Long) -> Unit
    ) {
        HttpTaskBuilder("/ugc/curriculum/student/startinfo")
            .addParam("uid", AccountHelper.getAccount().userId)
            .setLifecycleOwner(HttpTaskBuilder.getLifecycleOwner(context))
            .setListener { task ->
                val ent = if (task.result.success) task.result.data?.optJSONObject("ent") else null
                if (ent != null) {
                    val courseType = CourseType.fromValue(ent.optInt("ctype"))
                    val lessonId = ent.optLong("lessonid")
                    val stamp = ent.optLong("stamp")
                    val voiceAttended = courseType == CourseType.kVoiceCourse && !ent.optBoolean("absence", true)
                    if (lessonId > 0 && stamp > 0 && !voiceAttended) {
                        result(lessonId, ent.optLong("cid"), stamp, courseType, ent.optLong("kid"))
                    }
                }
            }
            .execute()
    }
}
